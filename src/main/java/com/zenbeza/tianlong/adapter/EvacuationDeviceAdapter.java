/*
 * Binds a two-level expandable evacuation-device list: type 1 rows show a device's name, time,
 * status icon and status text, and type 2 rows show the parent device's detail text and an
 * optional project block. Tapping a type 1 row expands its sub items and collapses the row opened
 * before, with selectedPosition and expandedPosition carrying that state between clicks. The
 * adapter starts with no data because null is passed to the super constructor.
 */
package com.zenbeza.tianlong.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceStrModel;

public class EvacuationDeviceAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Starts at 0 rather than -1, so the first tap also rebinds row 0.
     */
    private int    selectedPosition;
    /**
     * Starts at 0, so the first tap on a closed row also calls collapse(0).
     */
    private int    expandedPosition;
    private String projectTitle;
    private String projectAddress;

    protected EvacuationDeviceAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        renderItem(helper, (MultiItemEntity) item);
    }

    protected void renderItem(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                // The divider is hidden only on the first row.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

                final DeviceStrModel.DeviceBean device = (DeviceStrModel.DeviceBean) item;

                holder.itemView.setEnabled(true);

                holder.setText(R.id.txt_title, device.getDname());
                holder.setText(R.id.txt_title, device.getDname());
                holder.setText(R.id.txt_date, device.getBursttime());

                // Status 1 writes to txt_type and also sets the linkage-signal text. The other
                // statuses write to txt_type1. All three are emptied first for a recycled view.
                holder.setText(R.id.txt_type, "").setText(R.id.txt_type1, "").setText(R.id.txt_xinhao, "");
                // Every branch shows rl_3; status 1 gets a_058 and a5, status 2 gets a_056 and a7,
                // and any other value gets a_057 and a8.
                if (device.getIsnormal() == 1) {
                    holder.setVisible(R.id.rl_3, true);
                    holder.setImageResource(R.id.iv, R.mipmap.a_058);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a5));
                    holder.setText(R.id.txt_type, device.getBname());
                    holder.setText(R.id.txt_xinhao,"联动信号：无");
                } else if (device.getIsnormal() == 2) {
                    holder.setVisible(R.id.rl_3, true);
                    holder.setImageResource(R.id.iv, R.mipmap.a_056);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a7));
                    holder.setText(R.id.txt_type1, device.getBname());
                } else {
                    holder.setVisible(R.id.rl_3, true);
                    holder.setImageResource(R.id.iv, R.mipmap.a_057);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a8));
                    holder.setText(R.id.txt_type1, device.getBname());
                }

                // Toggles this row, collapsing the previously expanded one
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The item is read again at the current position, since expand and
                        // collapse can move this row after it was bound.
                        DeviceStrModel.DeviceBean deviceBean = (DeviceStrModel.DeviceBean) getItem(holder.getAdapterPosition());
                        int preSelection = selectedPosition;
                        selectedPosition = holder.getAdapterPosition();

                        // The previously selected row is rebound so its look updates.
                        if (preSelection >= 0) {
                            notifyItemChanged(preSelection);
                        }
                        // Expanded state comes from the item captured at bind time, while sub
                        // items come from the item at the current position.
                        if (device.isExpanded()) {
                            selectedPosition = -1;
                            collapse(holder.getAdapterPosition());
                        } else {
                            // Example: row 1 is open and row 5 is tapped; row 1 is collapsed
                            // first, then row 5 expands only if it has sub items.
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            if (deviceBean.getSubItems() != null && deviceBean.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                            selectedPosition = holder.getAdapterPosition();
                        }
                        // Set to this row even after a closing tap; only a row without sub items
                        // resets it to -1.
                        expandedPosition = holder.getAdapterPosition();
                        if (deviceBean.getSubItems() == null || deviceBean.getSubItems().size() == 0)
                            expandedPosition = -1;
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 2:

                // getParentPosition gives the index in mData of the device that owns this detail
                // row.
                int position = getParentPosition(item);
                DeviceStrModel.DeviceBean bean = (DeviceStrModel.DeviceBean) mData.get(position);
                // The detail block is hidden when the parent's text is null or empty, while the
                // project block below still shows whenever a title is set.
                holder.setText(R.id.txt_fire_detail, bean.getBrustcontent())
                        .setVisible(R.id.ll_detail, !TextUtils.isEmpty(bean.getBrustcontent()));

                if (!TextUtils.isEmpty(projectTitle)) {
                    holder
                            .setText(R.id.txt_project_title, projectTitle)
                            .setText(R.id.txt_project_address, projectAddress);
                }
                holder.setVisible(R.id.ll_project, !TextUtils.isEmpty(projectTitle));

                // A status other than 0, 1 or 2 sets no color here.
                switch (bean.getIsnormal()) {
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
