/*
 * Binds history records as an expandable list: type 3 heads show name, time, type text, a fixed
 * icon and an arrow for the open state, and type 4 details show handling time, method and type
 * text, with an install-time line and a color chosen by the parent head's status. Tapping a head
 * expands its details and collapses the head opened before, which expandedPosition tracks between
 * clicks. The adapter starts with no data because null is passed to the super constructor.
 */
package com.zenbeza.tianlong.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;

public class DoorHistoryAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter position of the head whose details are showing, or -1 after a tap on a head without
     * details; it holds 0 until the first tap.
     */
    private int expandedPosition;

    protected DoorHistoryAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderItem(helper, (MultiItemEntity) item);
    }

    protected void renderItem(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 3:
                // The divider is hidden only on the first row.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

                final HistoryFireHead head = (HistoryFireHead) item;

                // ll_cb is hidden on every head, and the arrow shows a_019 when open and a_020
                // when closed, so it flips when the row is rebound after each tap.
                holder
                        .setText(R.id.txt_fire_title, head.getDname())
                        .setText(R.id.txt_fire_date, head.getBursttime())
                        .setText(R.id.txt_fire_type, head.getBname())
                        .setImageResource(R.id.ivIcon, R.mipmap.a_059)
                        .setVisible(R.id.ll_cb, false)
                        .setImageResource(R.id.ivArrow, ((HistoryFireHead) item).isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);

                // Status 1 colors the type text a9, status 2 uses a7, and any other value a8.
                if (head.getIsnormal() == 1)
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a9));
                else if (head.getIsnormal() == 2)
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a7));
                else
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a8));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The head is read again at the current position, since earlier expand and
                        // collapse calls can move this row.
                        HistoryFireHead historyFireHead = (HistoryFireHead) getItem(holder.getAdapterPosition());
                        if (historyFireHead.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {
                            // Example: head 1 is open and head 4 is tapped; head 1 is collapsed
                            // before head 4 expands, provided head 4 has details.
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            if (historyFireHead.getSubItems() != null && historyFireHead.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                        }
                        // Set to this head even after a closing tap; only a head without details
                        // resets it to -1.
                        expandedPosition = holder.getAdapterPosition();
                        if (historyFireHead.getSubItems() == null || historyFireHead.getSubItems().size() == 0)
                            expandedPosition = -1;
                        // Rebinding the tapped head updates its arrow to the new expanded state.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 4:
                final HistoryFireDetail fireDetail = (HistoryFireDetail) item;
                // Install line and text color come from the parent head found through
                // getParentPosition, not from the detail itself.
                int parentPosition = getParentPosition(item);
                HistoryFireHead parentHead = (HistoryFireHead) mData.get(parentPosition);
                // The deal-time text is a formatted string resource with the detail's date filled
                // in.
                holder
                        .setText(R.id.txt_deal_time, mContext.getString(R.string.txt_fire_deal_time, fireDetail.getProdate()))
                        .setText(R.id.txt_method, fireDetail.getProcessdesc())
                        .setText(R.id.txt_detail, fireDetail.getBname());
                // Only statuses 0 and 2 fill the install-time line, and status 1 empties it. Status
                // 0 uses a formatted string resource, while status 2 uses a fixed label.
                switch (parentHead.getIsnormal()) {
                    case 0:
                        holder.setText(R.id.txt_install_time, mContext.getString(R.string.txt_elec_install_time, fireDetail.getInstalldate()));
                        holder.setTextColor(R.id.txt_detail, mContext.getResources().getColor(R.color.a8));
                        break;
                    case 1:
                        holder.setText(R.id.txt_install_time, "");
                        holder.setTextColor(R.id.txt_detail, mContext.getResources().getColor(R.color.a9));
                        break;
                    case 2:
                        holder.setText(R.id.txt_install_time, "离线时间：" + fireDetail.getInstalldate());
                        holder.setTextColor(R.id.txt_detail, mContext.getResources().getColor(R.color.a7));
                        break;
                }
                break;
        }
    }
}
