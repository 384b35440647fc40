/*
 * Binds a two-level expandable history list: type 3 rows are HistoryFireHead headers in item_fire,
 * and type 4 rows are HistoryFireDetail children in item_fire_history_detail. Tapping a header
 * calls the library's expand or collapse, which insert or remove that header's sub items in mData.
 * expandedPosition records the last opened header, so opening another header first collapses it.
 * reset clears the list and that index together before new data is loaded.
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

public class HistoryFireAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter index of the header opened by the last click, or -1 when none is recorded; the next
     * click on a closed header collapses the row at this index first.
     */
    private int expandedPosition = -1;

    public HistoryFireAdapter(List data) {
        super(data);
        addItemType(3, R.layout.item_fire);
        addItemType(4, R.layout.item_fire_history_detail);
    }

    /**
     * Clears the rows and the recorded index together, so an old index cannot point into a new
     * list; it sends no change notification, so the caller must trigger the redraw.
     */
    public void reset() {
        expandedPosition = -1;
        mData.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    /**
     * Picks the branch by the holder's view type, which the library derives from each entity's
     * item type as registered in the constructor.
     */
    protected void bindItem(BaseViewHolder holder, MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 3:
                // Only the first row hides its separator line.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                HistoryFireHead historyHead = (HistoryFireHead) entity;

                holder.setText(R.id.txt_fire_title, historyHead.getDname())
                        .setText(R.id.txt_fire_date, historyHead.getBursttime())
                        .setText(R.id.txt_fire_type, historyHead.getBname())
                        .setImageResource(R.id.ivIcon, R.mipmap.a_028)
                        .setVisible(R.id.ll_cb, false)
                        .setImageResource(R.id.ivArrow, ((HistoryFireHead) entity).isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);

                // Statuses 1 and 2 get their own colours and every other value falls to a8, so a
                // recycled view always has its type colour reset.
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
                        // The header is fetched again at click time rather than captured at bind
                        // time, because the holder's position can change after binding.
                        if (t.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {
                            // The earlier header is collapsed first, and getAdapterPosition is
                            // read again afterwards. If that header sat above this one, this index
                            // moves up: this header at 5 and an open header at 1 with three
                            // children means expand acts on 2.
                            if (expandedPosition >= 0) collapse(expandedPosition);
                            if (t.getSubItems() != null && t.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                        }

                        expandedPosition = holder.getAdapterPosition();

                        // A header without children is never expanded, so the index is cleared and
                        // the next click will not collapse it.
                        if (t.getSubItems() == null || t.getSubItems().size() == 0) {
                            expandedPosition = -1;
                        }
                        // Rebinds this header so the arrow image follows its new isExpanded state.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 4:
                //二级列表
                HistoryFireDetail historyDetail = (HistoryFireDetail) entity;
                // The stored login object is read on every detail bind, and the ll_project block
                // is shown unless its isplatform value is 1.
                LoginModel.LoginBean user = PrefsHelper.getInstance(mContext).getObject(LoginModel.LoginBean.class);
                holder.setText(R.id.txt_project_title, historyDetail.getProname())
                        .setText(R.id.txt_project_address, historyDetail.getAddressinfo())
                        .setText(R.id.txt_install_time, mContext.getString(R.string.txt_fire_install_time, historyDetail.getInstalldate()))
                        .setText(R.id.txt_deal_time, mContext.getString(R.string.txt_fire_deal_time, historyDetail.getProdate()))
                        .setText(R.id.txt_method, historyDetail.getProcessdesc())
                        .setVisible(R.id.ll_project, user.getIsplatform() != 1)
                        .setText(R.id.txt_fire_desc, mContext.getString(R.string.txt_fire_desc, historyDetail.getBname()));
                break;
        }
    }
}
