/*
 * Binds a mixed search-result list with five view types: project headers (0) that open a device
 * list screen, device rows (1) that expand into detail rows (2), and history headers (3) that
 * expand into history detail rows (4). Types 1 and 3 use the same row layout. All click handlers
 * share checkedPosition and expandedPosition, so opening a history group closes an open device
 * group, and the reverse also holds. The device-row handlers keep at most one row checked and
 * report each change to the listener. The history handler checks nothing, but it finds the checked
 * item again after rows shift.
 */
package com.zenbeza.tianlong.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.zenbeza.tianlong.ui.ActivityDeviceList;
import com.zenbeza.tianlong.view.LeftIconTextView;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.List;

public class FireSearchAapter extends BaseMultiItemQuickAdapter {

    /**
     * Receives the position and new checked state from both device-row handlers; the history and
     * project handlers never call it.
     */
    private ItemCheckListener checkListener;

    private String projectAddress;

    /**
     * Used only by detail rows; when null or empty their project block is hidden.
     */
    private String projectTitle;

    /**
     * Adapter position of the checked device row, or -1; the history click handler updates it when
     * rows above it are inserted or removed.
     */
    private int checkedPosition = -1;

    /**
     * Position of the header, device or history, last opened by a click, or -1; a different
     * header's click collapses it first.
     */
    private int expandedPosition = -1;

    /**
     * Each item's type selects one of these layouts; types 1 and 3 share the device row layout,
     * and type 3 hides its check box when bound.
     */
    public FireSearchAapter(List data) {
        super(data);
        addItemType(0, R.layout.item_fire_head);
        addItemType(1, R.layout.item_fire);
        addItemType(2, R.layout.item_fire_detail);
        addItemType(3, R.layout.item_fire);
        addItemType(4, R.layout.item_fire_history_detail);
    }

    /**
     * Positions are reset together with the data so that they cannot index into a new list; the
     * view is not notified here.
     */
    public void reset() {
        checkedPosition = -1;
        expandedPosition = -1;
        mData.clear();
    }

    /**
     * Lets a caller that opened a group directly keep the one-open-group rule in step.
     */
    public void setExpandedPosition(int expandedPosition) {
        this.expandedPosition = expandedPosition;
    }

    protected void convertItem(final BaseViewHolder holder, MultiItemEntity entry) {
        switch (holder.getItemViewType()) {
            case 0:
                // The divider above a header is hidden only when it is the first row.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                final ProjectModel.ProjectBean projectBean = (ProjectModel.ProjectBean) entry;
                holder.setText(R.id.txt_project_title, projectBean.getProname())
                        .setText(R.id.txt_project_address, projectBean.getAddressinfo())
                        .setText(R.id.txt_total_count, "/" + String.valueOf(projectBean.getDevicecount()))
                        .setText(R.id.txt_count, String.valueOf(projectBean.getAlarmcount()));
                // Colour a5 serves as both the placeholder and the error image while the project
                // logo loads.
                GlideImageView ivLogo = holder.getView(R.id.iv_fire_logo);
                ivLogo.load(projectBean.getImg_path(), ivLogo.requestOptions(R.color.a5)
                        .error(R.color.a5));
                // The bean is read again at the current position when clicked, so the intent
                // carries that project's id and name as the "id" and "title" extras.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProjectModel.ProjectBean projectBean = (ProjectModel.ProjectBean) getItem(holder.getAdapterPosition());
                        Intent intent = new Intent(mContext, ActivityDeviceList.class);
                        intent.putExtra("id", projectBean.getPid());
                        intent.putExtra("title", projectBean.getProname());
                        mContext.startActivity(intent);
                    }
                });
                break;

            case 1:
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                final DeviceModel.DeviceBean device = (DeviceModel.DeviceBean) entry;
                holder.setText(R.id.txt_fire_title, device.getDname())
                        .setText(R.id.txt_fire_date, device.getBursttime())
                        .setText(R.id.txt_fire_type, device.getBname());
                // Enabled state is restored first, because only isnormal 2 disables it and
                // recycled holders keep what was set before.
                holder.itemView.setEnabled(true);
                holder.getView(R.id.cb_fire).setEnabled(true);

                if (device.getIsnormal() == 1) {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a9));
                } else if (device.getIsnormal() == 2) {
                    holder.itemView.setEnabled(false);
                    holder.getView(R.id.cb_fire).setEnabled(false);
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a7));
                } else {
                    holder.setTextColor(R.id.txt_fire_type, mContext.getResources().getColor(R.color.a8));
                }
                // The arrow follows the expanded flag that the library's expand and collapse calls
                // keep on the bean.
                holder.setImageResource(R.id.ivArrow, device.isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);
                // The checked state comes from checkedPosition alone, so at most one bound row
                // shows as checked.
                holder.setChecked(R.id.cb_fire, checkedPosition == holder.getAdapterPosition());
                // The box has already toggled when onClick runs, so isChecked is its new state;
                // the old checked row is rebound so that it clears.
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
                // Example with nothing open: tapping row 4 checks it, expand(4) inserts its detail
                // at 5, and checkedPosition and expandedPosition both become 4. Tapping row 4
                // again collapses it, sets checkedPosition to -1 and reports (4, false).
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = holder.getView(R.id.cb_fire);

                        // The bean captured at bind time decides whether to collapse or expand,
                        // and this one, read at the current position, decides whether there are
                        // sub items.
                        DeviceModel.DeviceBean deviceBean = (DeviceModel.DeviceBean) getItem(holder.getAdapterPosition());
                        int position = checkedPosition;
                        checkedPosition = holder.getAdapterPosition();
                        if (position >= 0) {
                            notifyItemChanged(position);
                        }
                        // The arrow is set straight on the holder in both branches, and only the
                        // expand branch rebinds the tapped row.
                        if (device.isExpanded()) {
                            checkedPosition = -1;
                            collapse(holder.getAdapterPosition());
                            checkBox.setChecked(false);
                            holder.setImageResource(R.id.ivArrow, R.mipmap.a_020);
                        } else {
                            checkBox.setChecked(true);
                            // Collapsing the previously opened group first keeps at most one open,
                            // whether it was a device or a history header.
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            // Without sub items the row is still checked but nothing is inserted.
                            if (deviceBean.getSubItems() != null && deviceBean.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                            checkedPosition = holder.getAdapterPosition();
                            holder.setImageResource(R.id.ivArrow, R.mipmap.a_019);
                            notifyItemChanged(holder.getAdapterPosition());
                        }
                        if (checkListener != null) {
                            checkListener.onItemChecked(holder.getAdapterPosition(), checkBox.isChecked());
                        }
                        // The open position is kept only when the row has details, so a
                        // detail-less row never becomes the group to collapse.
                        expandedPosition = holder.getAdapterPosition();
                        if (deviceBean.getSubItems() == null || deviceBean.getSubItems().size() == 0) {
                            expandedPosition = -1;
                        }
                    }
                });
                break;
            case 2:
                // Each reading is turned into text by appending its unit to the getter's value.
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

                // The energy total is hidden when the reading is 0.
                holder.setVisible(R.id.rl_total, detailBean.getEnergy() != 0);

                // The library returns the position of the device row that owns this detail; that
                // parent's alarm content fills the detail text and is hidden when empty.
                int parentPosition = getParentPosition(entry);

                DeviceModel.DeviceBean parentBean = (DeviceModel.DeviceBean) mData.get(parentPosition);
                holder.setText(R.id.txt_fire_leak, mContext.getString(R.string.txt_leak, detailBean.getCurrent_leak()))
                        .setText(R.id.txt_fire_detail, parentBean.getBrustcontent()).setVisible(R.id.ll_detail, !TextUtils.isEmpty(parentBean.getBrustcontent()));
                // Project title and address are written only when a title exists; otherwise the
                // block is hidden below.
                if (!TextUtils.isEmpty(projectTitle)) {
                    holder.setText(R.id.txt_project_title, projectTitle)
                            .setText(R.id.txt_project_address, projectAddress);
                }
                holder.setVisible(R.id.ll_project, !TextUtils.isEmpty(projectTitle));
                break;

            case 3:
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                // History heads have no check box; they only share the one-open-group rule, and
                // keep checkedPosition on its row as theirs open or close.
                final HistoryFireHead head = (HistoryFireHead) entry;
                // Type 3 uses the device row layout with a fixed icon and with the check box
                // container hidden.
                holder.setText(R.id.txt_fire_title, head.getDname())
                        .setText(R.id.txt_fire_date, head.getBursttime())
                        .setText(R.id.txt_fire_type, head.getBname())
                        .setImageResource(R.id.ivIcon, R.mipmap.a_028)
                        .setVisible(R.id.ll_cb, false)
                        .setImageResource(R.id.ivArrow, ((HistoryFireHead) entry).isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HistoryFireHead head = (HistoryFireHead) getItem(holder.getAdapterPosition());
                        // The checked device row moves when rows open or close above it.
                        Object checked = checkedPosition >= 0 ? getItem(checkedPosition) : null;

                        // Same open and close rule as device rows, but with no check change and no
                        // listener call.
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
                        // Example: opening a head at 2 with two details inserts rows 3 and 4, so
                        // expandedPosition becomes 2; a head without sub items leaves it at -1.
                        expandedPosition = holder.getAdapterPosition();
                        if (head.getSubItems() == null || head.getSubItems().size() == 0) {
                            expandedPosition = -1;
                        }
                        // indexOf finds the saved item by equals. Example: the checked device is
                        // at 6 and a head at 1 opens with two details, so it is now at 8. If the
                        // item is not found the result is -1, which clears the check.
                        if (checked != null) {
                            checkedPosition = mData.indexOf(checked);
                        }
                        // Rebinding the head updates its arrow icon.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;

            case 4:
                // History details fill text fields only and have no click handling.
                HistoryFireDetail fireDetail = (HistoryFireDetail) entry;
                holder.setText(R.id.txt_project_title, fireDetail.getProname())
                        .setText(R.id.txt_project_address, fireDetail.getAddressinfo())
                        .setText(R.id.txt_install_time, mContext.getString(R.string.txt_fire_install_time, fireDetail.getInstalldate()))
                        .setText(R.id.txt_deal_time, mContext.getString(R.string.txt_fire_deal_time, fireDetail.getProdate()))
                        .setText(R.id.txt_method,fireDetail.getProcessdesc());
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
     * The library's bind callback; every item must implement MultiItemEntity for the cast to
     * succeed.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem(holder, (MultiItemEntity) item);
    }
}
