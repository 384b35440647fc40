/*
 * Binds a list of device rows (view type 1) and their detail rows (view type 2) to a RecyclerView
 * through the library's multi-item adapter, which picks a layout for each item type. Two shared
 * fields, checkedPosition and expandedPosition, tie the click handlers together so that at most
 * one device row is bound as checked and row clicks keep one group open at a time. Each handler
 * redraws the old and new rows with notifyItemChanged so that the next bind pass shows the new
 * state. Detail rows read their parent device from the backing list to fill in the alarm text.
 */
package com.zenbeza.tianlong.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.view.LeftIconTextView;

import java.util.List;

public class FireDeviceAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Told the adapter position and new checked state after either device-row click handler runs;
     * when null, nothing is reported.
     */
    private ItemCheckListener checkListener;

    private String projectAddress;

    /**
     * Shown with projectAddress at the top of each detail row; when null or empty the whole
     * project block is hidden.
     */
    private String projectTitle;

    /**
     * Adapter position of the single row bound as checked, or -1 for none; every bind compares it
     * with the holder's own position.
     */
    private int checkedPosition = -1;

    /**
     * Position of the device row last opened by a row click, or -1; it is collapsed before another
     * row is opened.
     */
    private int expandedPosition = -1;

    /**
     * Maps item type 1 to the device row layout and type 2 to the detail layout; every item in the
     * list must report one of these types.
     */
    public FireDeviceAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_fire);
        addItemType(2, R.layout.item_fire_detail);
    }

    /**
     * Positions are cleared together with the data so that old indexes cannot point into a new
     * list; no notify call is made here, so the caller refreshes the view.
     */
    public void reset() {
        checkedPosition = -1;
        expandedPosition = -1;
        mData.clear();
    }

    /**
     * Lets a caller that opened a group itself record it, so the next row click collapses that
     * group first.
     */
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    protected void convertItem(final BaseViewHolder holder, MultiItemEntity entry) {
        // The holder's view type was taken from the item's type when the holder was created, so it
        // matches the cast below.
        switch (holder.getItemViewType()) {
            case 1:
                // The top divider is hidden only on the first row.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                final DeviceModel.DeviceBean device = (DeviceModel.DeviceBean) entry;
                holder.setText(R.id.txt_fire_title, device.getDname())
                        .setText(R.id.txt_fire_date, device.getBursttime())
                        .setText(R.id.txt_fire_type, device.getBname());
                // Rows are enabled again on every bind because a recycled holder may still be
                // disabled from a row whose isnormal was 2.
                holder.itemView.setEnabled(true);
                holder.getView(R.id.cb_fire).setEnabled(true);

                // isnormal selects the colour of the type text; the value 2 also disables the row
                // and its check box, so neither click handler fires for it.
                if (device.getIsnormal() == 1) {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a9));
                } else if (device.getIsnormal() == 2) {
                    holder.itemView.setEnabled(false);
                    holder.getView(R.id.cb_fire).setEnabled(false);
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a7));
                } else {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a8));
                }
                // The arrow follows the bean's expanded flag, which the library's expand and
                // collapse calls update.
                holder.setImageResource(R.id.ivArrow, device.isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);
                // The check box state comes only from checkedPosition, so any state left on a
                // recycled view is overwritten.
                holder.setChecked(R.id.cb_fire, checkedPosition == holder.getAdapterPosition());
                // By the time onClick runs the box has already toggled itself, so isChecked is the
                // new state. Example: row 3 is checked and the box on row 5 is tapped;
                // checkedPosition becomes 5 and rows 3 and 5 are both rebound. Tapping row 5 again
                // sets it to -1.
                holder.getView(R.id.cb_fire).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = holder.getView(R.id.cb_fire);
                        int position = checkedPosition;
                        checkedPosition = checkBox.isChecked() ? holder.getAdapterPosition() : -1;
                        if (position >= 0) {
                            notifyItemChanged(position);
                        }
                        if (checkListener != null) {
                            checkListener.onItemChecked(holder.getAdapterPosition(), checkBox.isChecked());
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                // A row click toggles expansion and check together. Example with nothing open:
                // tapping row 5 checks it, expand(5) inserts its detail at 6, and both positions
                // become 5. Tapping row 5 again collapses it, unchecks it, sets checkedPosition to
                // -1 and reports (5, false).
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = holder.getView(R.id.cb_fire);

                        // The bean captured at bind time decides whether to expand or collapse,
                        // and this one, read at the current position, decides whether there are
                        // details.
                        DeviceModel.DeviceBean deviceBean = (DeviceModel.DeviceBean) getItem(holder.getAdapterPosition());
                        int position = checkedPosition;
                        checkedPosition = holder.getAdapterPosition();
                        if (position >= 0) {
                            notifyItemChanged(position);
                        }
                        if (device.isExpanded()) {
                            checkedPosition = -1;
                            collapse(holder.getAdapterPosition());
                            checkBox.setChecked(false);
                        } else {
                            checkBox.setChecked(true);
                            // Closing the previous group first keeps at most one group open.
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            // A device with no sub items is still checked but is not expanded.
                            if (deviceBean.getSubItems() != null && deviceBean.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                            checkedPosition = holder.getAdapterPosition();
                        }
                        if (checkListener != null) {
                            checkListener.onItemChecked(holder.getAdapterPosition(), checkBox.isChecked());
                        }
                        expandedPosition = holder.getAdapterPosition();
                        // With no details there is nothing to collapse later, so the open position
                        // goes back to -1.
                        if (deviceBean.getSubItems() == null || deviceBean.getSubItems().size() == 0) {
                            expandedPosition = -1;
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 2:
                // Readings are shown by appending a unit suffix to each getter's value.
                DeviceModel.DeviceDetailBean detailBean = (DeviceModel.DeviceDetailBean) entry;

                holder.setText(R.id.txt_fire_install_time, mContext.getString(R.string.txt_fire_install_time, detailBean.getInstalldate()));

                LeftIconTextView litv_4 = holder.getView(R.id.litv_4);
                LeftIconTextView litv_5 = holder.getView(R.id.litv_5);
                LeftIconTextView litv_6 = holder.getView(R.id.litv_6);

                LeftIconTextView litv_7 = holder.getView(R.id.litv_7);
                LeftIconTextView litv_8 = holder.getView(R.id.litv_8);
                LeftIconTextView litv_9 = holder.getView(R.id.litv_9);

                LeftIconTextView litv_10 = holder.getView(R.id.litv_10);
                LeftIconTextView litv_11 = holder.getView(R.id.litv_11);
                LeftIconTextView litv_12 = holder.getView(R.id.litv_12);
                LeftIconTextView litv_13 = holder.getView(R.id.litv_13);
                LeftIconTextView litv_total = holder.getView(R.id.litv_total);

                litv_4.getTextView().setText(detailBean.getVoltage_a() + "V");
                litv_5.getTextView().setText(detailBean.getVoltage_b() + "V");
                litv_6.getTextView().setText(detailBean.getVoltage_c() + "V");

                litv_7.getTextView().setText(detailBean.getCurrent_a() + "A");
                litv_8.getTextView().setText(detailBean.getCurrent_b() + "A");
                litv_9.getTextView().setText(detailBean.getCurrent_c() + "A");

                litv_10.getTextView().setText(detailBean.getTemperature1() + "℃");
                litv_11.getTextView().setText(detailBean.getTemperature2() + "℃");
                litv_12.getTextView().setText(detailBean.getTemperature3() + "℃");
                litv_13.getTextView().setText(detailBean.getTemperature4() + "℃");

                litv_total.getTextView().setText(mContext.getString(R.string.d_total, detailBean.getEnergy() + ""));

                // The total block is hidden when the energy reading is 0.
                holder.setVisible(R.id.rl_total, detailBean.getEnergy() != 0);

                // The library finds the device row that owns this detail; its alarm content fills
                // the detail text, and that block is hidden when the content is empty.
                int parentPosition = getParentPosition(entry);

                DeviceModel.DeviceBean parentBean = (DeviceModel.DeviceBean) mData.get(parentPosition);
                holder.setText(R.id.txt_fire_leak, mContext.getString(R.string.txt_leak, detailBean.getCurrent_leak()))
                        .setText(R.id.txt_fire_detail, parentBean.getBrustcontent()).setVisible(R.id.ll_detail, !TextUtils.isEmpty(parentBean.getBrustcontent()));
                // Title and address are only written when a title exists, and the visibility line
                // below uses the same test.
                if (!TextUtils.isEmpty(projectTitle)) {
                    holder.setText(R.id.txt_project_title, projectTitle)
                            .setText(R.id.txt_project_address, projectAddress);
                }
                holder.setVisible(R.id.ll_project, !TextUtils.isEmpty(projectTitle));
                break;
        }
    }

    public void setCheckListener(ItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * The library's bind callback; it casts every item to MultiItemEntity, so the data may hold
     * only such items.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem(holder, (MultiItemEntity) item);
    }
}
