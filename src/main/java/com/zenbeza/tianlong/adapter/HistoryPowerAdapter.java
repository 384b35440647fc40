/*
 * Binds an expandable history list with HistoryFireHead headers (type 3, item_fire) and
 * HistoryFireDetail children (type 4, item_fire_history_detail). Tapping a header collapses the
 * header recorded in expandedPosition, then expands the tapped one if it has children, through the
 * library's expand and collapse on mData. Detail rows fill in the project, times and processing
 * text, and read the stored login object to decide whether the project block is shown.
 */
package com.zenbeza.tianlong.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.LoginModel;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.sd.core.common.PrefsHelper;

import java.util.List;

public class HistoryPowerAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter index of the last opened header, or -1 when none is recorded.
     */
    private int expandedPosition = -1;

    public HistoryPowerAdapter(List data) {
        super(data);
        addItemType(3, R.layout.item_fire);
        addItemType(4, R.layout.item_fire_history_detail);
    }

    /**
     * Clears rows and the recorded index together; the caller must refresh the view afterwards.
     */
    public void reset() {
        expandedPosition = -1;
        mData.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 3:
                // The separator line is shown on every row except position 0.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

                HistoryFireHead historyHead = (HistoryFireHead) entity;
                holder.setText(R.id.txt_fire_title, historyHead.getDname())
                        .setText(R.id.txt_fire_date, historyHead.getBursttime())
                        .setText(R.id.txt_fire_type, historyHead.getBname())
                        .setImageResource(R.id.ivIcon, R.mipmap.a_059)
                        .setVisible(R.id.ll_cb, false)
                        .setImageResource(R.id.ivArrow, ((HistoryFireHead) entity).isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);
                // Status 1 and 2 have dedicated colours; any other value uses a8, so recycled
                // views are always recoloured.
                if (historyHead.getIsnormal() == 1) {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a9));
                } else if (historyHead.getIsnormal() == 2) {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a7));
                } else {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a8));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展开当前项，并收起之前展开的项
                        HistoryFireHead t = (HistoryFireHead) getItem(holder.getAdapterPosition());
                        if (t.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {
                            // After collapsing the earlier header, getAdapterPosition is read
                            // again: an open header at 1 with three children moves this header
                            // from 5 to 2 before expand.
                            if (expandedPosition >= 0) collapse(expandedPosition);
                            if (t.getSubItems() != null && t.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                        }

                        expandedPosition = holder.getAdapterPosition();

                        // Without children nothing was expanded, so the index is reset to -1
                        // instead of recording this header.
                        if (t.getSubItems() == null || t.getSubItems().size() == 0) {
                            expandedPosition = -1;
                        }
                        // Rebinds the header so the arrow icon reflects isExpanded.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 4:
                //二级列表
                HistoryFireDetail historyDetail = (HistoryFireDetail) entity;
                // Reads the stored login object on each detail bind; ll_project stays visible
                // unless isplatform equals 1.
                LoginModel.LoginBean user = PrefsHelper.getInstance(mContext).getObject(LoginModel.LoginBean.class);
                holder.setText(R.id.txt_project_title, historyDetail.getProname())
                        .setText(R.id.txt_project_address, historyDetail.getAddressinfo())
                        .setText(R.id.txt_install_time, mContext.getString(R.string.txt_elec_install_time, historyDetail.getInstalldate()))
                        .setText(R.id.txt_deal_time, mContext.getString(R.string.txt_fire_deal_time, historyDetail.getProdate()))
                        .setText(R.id.txt_method, historyDetail.getProcessdesc())
                        .setVisible(R.id.ll_project, user.getIsplatform() != 1)
                        .setText(R.id.txt_fire_desc, mContext.getString(R.string.txt_fire_desc, historyDetail.getBname()));
                break;
        }
    }
}
