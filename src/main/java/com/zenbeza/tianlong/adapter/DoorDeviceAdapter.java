/*
 * Binds a two-level expandable device list: type 1 rows show a device's name, time, status icon
 * and status text, and type 2 rows show the detail text of their parent device plus an optional
 * project block. Tapping a type 1 row expands its sub items and collapses the row opened before,
 * so opening one device closes the previous one. selectedPosition and expandedPosition carry that
 * state from one click to the next, and clearSelection resets both together with the data.
 */
package com.zenbeza.tianlong.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceStrModel;

import java.util.List;

public class DoorDeviceAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter position of the last tapped device row, or -1 when none; the click handler reads the
     * old value first so that row can be rebound.
     */
    private int    selectedPosition = -1;
    /**
     * Adapter position of the row whose sub items are showing, or -1; a tap on a row with no sub
     * items sets it to -1, so a later tap does not collapse that row.
     */
    private int    expandedPosition = -1;
    /**
     * Detail rows show the project block only when this is non-empty; projectAddress is written
     * alongside it but never checked by itself.
     */
    private String projectTitle;
    private String projectAddress;

    /**
     * Each item's type picks both the layout and the renderItem branch: 1 uses item_door, 2 uses
     * item_door_detail.
     */
    public DoorDeviceAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_door);
        addItemType(2, R.layout.item_door_detail);
    }

    /**
     * Empties the backing list in place and does not notify the view, so rows stay on screen until
     * the caller triggers a refresh.
     */
    public void clearSelection() {
        selectedPosition = -1;
        expandedPosition = -1;
        mData.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a MultiItemEntity, or this cast throws ClassCastException.
        renderItem(helper, (MultiItemEntity) item);
    }

    protected void renderItem(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:

                // The divider is hidden only on the first row, so no line sits above the top of
                // the list.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

                final DeviceStrModel.DeviceBean device = (DeviceStrModel.DeviceBean) item;

                holder.itemView.setEnabled(true);

                holder.setText(R.id.txt_title, device.getDname());
                holder.setText(R.id.txt_title, device.getDname());
                holder.setText(R.id.txt_date, device.getBursttime());

                // Every branch shows rl_3 and picks icon and text color by status, e.g. status 2
                // gets a_056 with color a7; statuses 2 and other values also hide rl_2, while
                // status 1 does not touch it.
                if (device.getIsnormal() == 1) {
                    holder.setVisible(R.id.rl_3, true);
                    holder.setImageResource(R.id.iv, R.mipmap.a_058);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a5));
                    holder.setText(R.id.txt_type1, device.getBname());
                } else if (device.getIsnormal() == 2) {
                    holder.setVisible(R.id.rl_2, false);
                    holder.setVisible(R.id.rl_3, true);
                    holder.setImageResource(R.id.iv, R.mipmap.a_056);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a7));
                    holder.setText(R.id.txt_type1, device.getBname());
                } else {
                    holder.setVisible(R.id.rl_2, false);
                    holder.setVisible(R.id.rl_3, true);
                    holder.setImageResource(R.id.iv, R.mipmap.a_057);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a8));
                    holder.setText(R.id.txt_type1, device.getBname());
                }

                // Toggles this row, collapsing the previously expanded one
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read again at the current adapter position, because expand
                        // and collapse insert and remove rows, which can move this row after it
                        // was bound.
                        DeviceStrModel.DeviceBean deviceBean = (DeviceStrModel.DeviceBean) getItem(holder.getAdapterPosition());
                        int preSelection = selectedPosition;
                        selectedPosition = holder.getAdapterPosition();

                        // The previously selected row is rebound so its look updates; this is
                        // skipped when nothing was selected (-1).
                        if (preSelection >= 0) {
                            notifyItemChanged(preSelection);
                        }
                        // Expanded state comes from the item captured when this row was bound,
                        // while sub items come from the item at the current position.
                        if (device.isExpanded()) {
                            selectedPosition = -1;
                            collapse(holder.getAdapterPosition());
                        } else {
                            // Example: row 2 is open and row 6 is tapped; row 2 is collapsed
                            // first, then row 6 expands only if it has sub items.
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            if (deviceBean.getSubItems() != null && deviceBean.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                            selectedPosition = holder.getAdapterPosition();
                        }
                        // Set to this row even after a closing tap; the next check resets it to -1
                        // only when the row has no sub items.
                        expandedPosition = holder.getAdapterPosition();
                        if (deviceBean.getSubItems() == null || deviceBean.getSubItems().size() == 0)
                            expandedPosition = -1;
                        // Rebinding the tapped row refreshes it after its expanded state changed.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });

                break;
            case 2:

                // getParentPosition gives the index in mData of the device that owns this detail,
                // and that device supplies both the text and the status color.
                int position = getParentPosition(item);
                final DeviceStrModel.DeviceBean deviceBean = (DeviceStrModel.DeviceBean) mData.get(position);

                holder.setText(R.id.txt_fire_detail, deviceBean.getBrustcontent());
                if (!TextUtils.isEmpty(projectTitle)) {
                    holder.setText(R.id.txt_project_title, projectTitle)
                            .setText(R.id.txt_project_address, projectAddress);
                }
                holder.setVisible(R.id.ll_project, !TextUtils.isEmpty(projectTitle));

                // A status other than 0, 1 or 2 sets no color here.
                switch (deviceBean.getIsnormal()) {
                    case 0:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a8));
                        break;
                    case 1:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a5));
                        break;
                    case 2:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a7));
                        break;
                }
                break;
            default:
                break;
        }
    }
}
