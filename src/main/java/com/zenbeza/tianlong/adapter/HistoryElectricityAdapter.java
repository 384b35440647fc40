/*
 * Binds history header rows (view type 3) that expand into history detail rows (view type 4). A
 * single field, expandedPosition, makes a header click collapse the last opened group before it
 * opens a new one. isnormal on each header picks the type-text colour and whether the row can be
 * tapped. Detail rows look up their parent header, and its isnormal chooses the install-time label
 * and the detail text colour.
 */
package com.zenbeza.tianlong.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;

public class HistoryElectricityAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Position of the header last opened by a click, or -1 when that header had no sub items; it
     * is collapsed before another header opens.
     */
    private int expandedPosition;

    /**
     * Passes null to the library as the initial list; the constructor is protected, so instances
     * come from subclasses or this package.
     */
    protected HistoryElectricityAdapter() {
        super(null);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity entry) {
        switch (holder.getItemViewType()) {
            case 3:
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                final HistoryFireHead head = (HistoryFireHead) entry;
                // Headers use a fixed icon and hide the check box container, so tapping the row is
                // their only action.
                holder.setText(R.id.txt_fire_title, head.getDname())
                        .setText(R.id.txt_fire_date, head.getBursttime())
                        .setText(R.id.txt_fire_type, head.getBname())
                        .setImageResource(R.id.ivIcon, R.mipmap.a_059)
                        .setVisible(R.id.ll_cb, false)
                        .setImageResource(R.id.ivArrow, ((HistoryFireHead) entry).isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);
                // Colour a9 for isnormal 1, a7 for 2, and a8 for any other value.
                if (head.getIsnormal() == 1) {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a9));
                } else if (head.getIsnormal() == 2) {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a7));
                } else {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a8));
                }
                // The row is enabled unless isnormal is 1, so those headers cannot be tapped open.
                holder.itemView.setEnabled(head.getIsnormal() != 1);

                // Example: the head at 2 is open with one detail at 3 and the head at 5 is tapped;
                // collapse(2) runs first, then the tapped head expands if it has sub items, and it
                // becomes the open position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HistoryFireHead head = (HistoryFireHead) getItem(holder.getAdapterPosition());
                        if (head.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            if (head.getSubItems() != null && head.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                        }
                        expandedPosition=holder.getAdapterPosition();
                        if (head.getSubItems() == null || head.getSubItems().size() == 0) {
                            expandedPosition = -1;
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;

            case 4:
                final HistoryFireDetail fireDetail = (HistoryFireDetail) entry;
                // The parent header's isnormal, not the detail's own value, decides the label and
                // colour below.
                int parentPosition=getParentPosition(entry);
                HistoryFireHead parentBean= (HistoryFireHead) mData.get(parentPosition);
                holder.setText(R.id.txt_deal_time, mContext.getString(R.string.txt_fire_deal_time, fireDetail.getProdate()))
                        .setText(R.id.txt_method, fireDetail.getProcessdesc())
                        .setText(R.id.txt_detail, fireDetail.getBname())
              ;
                // 0 uses the install-time string resource and 2 uses a fixed literal prefix; 1
                // sets only the detail colour, and any other value sets neither.
                switch (parentBean.getIsnormal()){
                    case 0:
                        holder.setText(R.id.txt_install_time, mContext.getString(R.string.txt_elec_install_time, fireDetail.getInstalldate()))
                            ;
                        holder.setTextColor(R.id.txt_detail,  mContext.getResources().getColor(R.color.a8));
                        break;
                    case 1:
                        holder.setTextColor(R.id.txt_detail,  mContext.getResources().getColor(R.color.a9));
                        break;
                    case 2:
                        holder.setText(R.id.txt_install_time, "离线时间：" + fireDetail.getInstalldate())
                        ;
                        holder.setTextColor(R.id.txt_detail,  mContext.getResources().getColor(R.color.a7));
                        break;
                }
                break;
        }
    }

    /**
     * The library's bind callback; every item must implement MultiItemEntity for the cast.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (MultiItemEntity) item);
    }
}
