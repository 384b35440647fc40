/*
 * Binds an expandable list of BaseDeviceBean rows (type 1, item_electricity) whose child rows
 * (type 2, item_light_detail) show text taken from the parent. A tap on a device row records it in
 * selectedPosition, collapses the row last stored in expandedPosition and expands the tapped one
 * through the library's expand and collapse. Callers can read the selection through
 * getSelectedPosition, set the expanded index from outside, and clear the list and both indices
 * with reset.
 */
package com.zenbeza.tianlong.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.BaseDeviceBean;

import java.util.List;

public class LightDeviceAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter index of the row chosen by the last click, or -1 after a row is toggled closed or
     * after reset.
     */
    private int selectedPosition = -1;
    /**
     * Adapter index of the last expanded row, or -1; the next click on a closed row collapses the
     * row at this index first.
     */
    private int expandedPosition = -1;

    public LightDeviceAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_electricity);
        addItemType(2, R.layout.item_light_detail);
    }

    /**
     * Clears both indices and the rows at once so neither index refers into a new list; no
     * notification is sent.
     */
    public void reset() {
        selectedPosition = -1;
        expandedPosition = -1;
        mData.clear();
    }

    /**
     * Lets a caller set the index the next click will collapse, keeping it in step with any
     * expansion made outside the click handler.
     */
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity entity) {
        switch (holder.getItemViewType()) {
            case 1:
                // Only the first row hides its separator line.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

                BaseDeviceBean t = (BaseDeviceBean) entity;
                holder.setText(R.id.txt_title, t.getDname())
                        .setText(R.id.txt_date, t.getBursttime())
                        .setText(R.id.txt_type, t.getBname());
                // Enabled state and title colour are rewritten on every bind because holders are
                // recycled.
                holder.itemView.setEnabled(true);
                holder.setTextColor(R.id.txt_title, mContext.getResources().getColor(R.color.a9));

                // Statuses 0, 1 and 2 each pick an icon and colour; any other value sets neither,
                // so the recycled view keeps its previous icon and type colour.
                if (t.getIsnormal() == 1) {
                    holder.setImageResource(R.id.iv, R.mipmap.a_058);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a9));
                } else if (t.getIsnormal() == 2) {
                    holder.setImageResource(R.id.iv, R.mipmap.a_056);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a7));
                } else if (t.getIsnormal() == 0) {
                    holder.setImageResource(R.id.iv, R.mipmap.a_057);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a8));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //记录选中项，展开当前项，并收起之前展开的项
                        BaseDeviceBean t = (BaseDeviceBean) getItem(holder.getAdapterPosition());
                        // The library's getItem returns null when the index is outside mData, as
                        // with -1 from a detached holder, so the click is ignored then.
                        if (t != null) {
                            int lastSelected = selectedPosition;
                            selectedPosition = holder.getAdapterPosition();
                            // The previously selected row is redrawn before the selection moves.
                            if (lastSelected >= 0) {
                                notifyItemChanged(lastSelected);
                            }
                            if (t.isExpanded()) {
                                // Closing an open row also clears the selection.
                                selectedPosition = -1;
                                collapse(holder.getAdapterPosition());
                            } else {
                                if (expandedPosition >= 0) collapse(expandedPosition);
                                if (t.getSubItems() != null && t.getSubItems().size() != 0) {
                                    expand(holder.getAdapterPosition());
                                }
                                // The selection is read again after collapse and expand, because
                                // collapsing a row above moves this one: from 5 to 2 when the row
                                // at 1 had three children.
                                selectedPosition = holder.getAdapterPosition();
                            }

                            expandedPosition = holder.getAdapterPosition();

                            // Rows without children are never expanded, so the index is cleared.
                            if (t.getSubItems() == null || t.getSubItems().size() == 0) {
                                expandedPosition = -1;
                            }
                        }
                    }
                });
                break;
            case 2:
                //二级列表
                BaseDeviceBean parentBean = (BaseDeviceBean) mData.get(getParentPosition(entity));
                holder.setText(R.id.txt_detail, parentBean.getBrustcontent());
                switch (parentBean.getIsnormal()) {
                    case 0:
                        holder.setTextColor(R.id.txt_detail, mContext.getResources().getColor(R.color.a8));
                        break;
                    case 1:
                        holder.setTextColor(R.id.txt_detail, mContext.getResources().getColor(R.color.a9));
                        break;
                    case 2:
                        holder.setTextColor(R.id.txt_detail, mContext.getResources().getColor(R.color.a7));
                        break;
                }
                break;
        }
    }

    /**
     * Returns the last clicked row's index, or -1 when there is none.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
