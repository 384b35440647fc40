/*
 * Binds a mixed list of five row kinds for a RecyclerView: project headers, device rows with their
 * detail rows, and alarm-history heads with their detail rows, each kind tied to its own layout in
 * the constructor. The library calls convert for each row, which casts the item and hands it to
 * bindItem, where a switch on the holder's view type fills the views. Tapping a project header
 * opens ActivityDeviceList, while device rows and history heads open and close their sub-items
 * through the base adapter's expand and collapse. The position fields are shared by both kinds of
 * expanding rows, so a tap on one kind can collapse a row of the other kind.
 */
package com.zenbeza.tianlong.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.zenbeza.tianlong.ui.ActivityDeviceList;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.List;

public class SearchAapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter position of the device row last opened, or -1 for none; a device tap re-binds the
     * row stored here before moving the mark.
     */
    private int expandedPosition = -1;
    /**
     * Position of the row whose sub-items the previous tap opened, or -1 when none are open;
     * written by both the device and the history-head tap handlers, so opening either kind first
     * collapses the other.
     */
    private int lastClickedPosition = -1;

    /**
     * Passed through unchanged as the TYPE extra when a project header is tapped.
     */
    private int type = 0;

    public SearchAapter(List<MultiItemEntity> data, int type) {
        super(data);
        this.type = type;

        // These view-type numbers must match the item types the entities report, since bindItem
        // switches on the same numbers.
        addItemType(0, R.layout.item_fire_head);//标题
        addItemType(1, R.layout.item_door);//设备
        addItemType(2, R.layout.item_door_detail);//设备详情
        addItemType(3, R.layout.item_fire);//消防警情头
        addItemType(4, R.layout.item_fire_history_detail);//消防警情详情
    }

    /**
     * Each case casts the item to the class its view type implies, so type 0 must hold a
     * ProjectBean, type 1 a DeviceBean and so on, or a ClassCastException follows.
     */
    protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
        ProjectModel.ProjectBean projectBean;
        GlideImageView iv;
        switch (holder.getItemViewType()) {
            case 0:
                // The divider line is hidden on the first row only.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                projectBean = (ProjectModel.ProjectBean) item;
                holder.setText(R.id.txt_project_title, projectBean.getProname())
                        .setText(R.id.txt_project_address, projectBean.getAddressinfo())
                        .setText(R.id.txt_total_count, "/" + String.valueOf(projectBean.getDevicecount()))
                        .setText(R.id.txt_count, String.valueOf(projectBean.getAlarmcount()));

                iv = holder.getView(R.id.iv_fire_logo);
                // Color a5 serves as both placeholder and error image, so a missing or failing
                // path still shows that color.
                iv.load(projectBean.getImg_path(), iv.requestOptions(R.color.a5).error(R.color.a5));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item is read again by the holder's position at tap time, not from
                        // the bound variable, because the recycled holder may by then show another
                        // row.
                        ProjectModel.ProjectBean projectBean = (ProjectModel.ProjectBean) getItem(holder.getAdapterPosition());
                        Intent intent = new Intent(mContext, ActivityDeviceList.class);
                        intent.putExtra("id", projectBean.getPid());
                        intent.putExtra("title", projectBean.getProname());
                        intent.putExtra("TYPE", type);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1:
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                final DeviceModel.DeviceBean deviceBean = (DeviceModel.DeviceBean) item;

                // Re-enabled on every bind because holders are recycled; a row disabled for status
                // 1 would otherwise stay disabled when reused for another device.
                holder.itemView.setEnabled(true);
                holder.setText(R.id.txt_title, deviceBean.getDname());

                holder.setText(R.id.txt_title, deviceBean.getDname());
                holder.setText(R.id.txt_date, deviceBean.getBursttime());

                // rl_2 is always hidden and rl_3 always shown; only the icon, label color and
                // enabled state depend on the status.
                holder.setVisible(R.id.rl_2, false);
                // Status 1 disables the row, so it ignores taps and never expands; status 2 and
                // any other value keep it tappable, each with its own icon and color.
                if (deviceBean.getIsnormal() == 1) {
                    holder.setVisible(R.id.rl_3, true);

                    holder.itemView.setEnabled(false);
                    holder.setImageResource(R.id.iv, R.mipmap.a_058);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a5));
                    holder.setText(R.id.txt_type1, deviceBean.getBname());
                } else if (deviceBean.getIsnormal() == 2) {
                    holder.setVisible(R.id.rl_3, true);

                    holder.setImageResource(R.id.iv, R.mipmap.a_056);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a7));
                    holder.setText(R.id.txt_type1, deviceBean.getBname());
                } else {
                    holder.setVisible(R.id.rl_3, true);

                    holder.setImageResource(R.id.iv, R.mipmap.a_057);
                    holder.setTextColor(R.id.txt_type1, mContext.getResources().getColor(R.color.a8));
                    holder.setText(R.id.txt_type1, deviceBean.getBname());
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeviceModel.DeviceBean clickedBean = (DeviceModel.DeviceBean) getItem(holder.getAdapterPosition());

                        // Keeps the previous mark and re-binds that row so it redraws in its
                        // closed look; e.g. row 3 open and row 8 tapped gives lastExpandedPos 3,
                        // notifyItemChanged(3), then the opening branch.
                        int lastExpandedPos = expandedPosition;
                        expandedPosition = holder.getAdapterPosition();
                        if (lastExpandedPos >= 0) {
                            notifyItemChanged(lastExpandedPos);
                        }
                        //点击之前是展开的，点击之后就收缩
                        if (deviceBean.isExpanded()) {
                            // The open state is read from the bean captured at bind time; tapping
                            // an open row closes its own sub-items and clears the mark.
                            expandedPosition = -1;
                            collapse(holder.getAdapterPosition());
                        } else {//点击之前是收缩的，如有上一次点击处于展开状态，就先收缩
                            // Before this row opens, the row opened by the previous tap, of either
                            // row kind, is closed.
                            if (lastClickedPosition >= 0) {
                                collapse(lastClickedPosition);
                            }
                            // A row with no sub-items is not expanded, but it still becomes the
                            // marked row.
                            if (clickedBean.getSubItems() != null && clickedBean.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                            expandedPosition = holder.getAdapterPosition();
                        }
                        lastClickedPosition = holder.getAdapterPosition();

                        // A row with nothing to open is not kept as the last opened row, so the
                        // next tap does not try to collapse it.
                        if (clickedBean.getSubItems() == null || clickedBean.getSubItems().size() == 0) {
                            lastClickedPosition = -1;
                        }

                        // Re-binds the tapped row so its look matches the new state.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });

                break;
            case 2:
                // Detail rows carry no data of their own; their text and color come from the
                // parent device row that getParentPosition finds.
                int parentPosition = getParentPosition(item);
                DeviceModel.DeviceBean parentBean = (DeviceModel.DeviceBean) mData.get(parentPosition);
                // The detail block is hidden when the parent's content text is empty.
                holder.setText(R.id.txt_fire_detail, parentBean.getBrustcontent())
                        .setVisible(R.id.ll_detail, !TextUtils.isEmpty(parentBean.getBrustcontent()));

                if (!TextUtils.isEmpty(projectTitle)) {
                    holder.setText(R.id.txt_project_title, projectTitle)
                            .setText(R.id.txt_project_address, projectAddress);
                }
                // The project block shows only when projectTitle is non-empty, and the address is
                // set only in that case as well.
                holder.setVisible(R.id.ll_project, !TextUtils.isEmpty(projectTitle));

                // Same mapping as the device row: 1 gives a5, 2 gives a7, anything else a8.
                switch (parentBean.getIsnormal()) {
                    case 1:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a5));
                        break;
                    case 0:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a8));
                        break;
                    case 2:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a7));
                        break;
                    default:
                        holder.setTextColor(R.id.txt_fire_detail, mContext.getResources().getColor(R.color.a8));
                        break;
                }
                break;
            case 3:
                // History heads use a fixed icon, hide the checkbox area and show the arrow for
                // the current open state.
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                HistoryFireHead head = (HistoryFireHead) item;
                holder.setText(R.id.txt_fire_title, head.getDname())
                        .setText(R.id.txt_fire_date, head.getBursttime())
                        .setText(R.id.txt_fire_type, head.getBname())
                        .setImageResource(R.id.ivIcon, R.mipmap.a_028)
                        .setVisible(R.id.ll_cb, false)
                        .setImageResource(R.id.ivArrow, ((HistoryFireHead) item).isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HistoryFireHead fireHead = (HistoryFireHead) getItem(holder.getAdapterPosition());

                        // Follows the device-row rules, but reads the open state from the item
                        // fetched at tap time and keeps no expandedPosition.
                        if (fireHead.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {//点击之前是收缩的，如有上一次点击处于展开状态，就先收缩
                            if (lastClickedPosition >= 0) {
                                collapse(lastClickedPosition);
                            }
                            if (fireHead.getSubItems() != null && fireHead.getSubItems().size() != 0) {
                                expand(holder.getAdapterPosition());
                            }
                        }

                        // Shares lastClickedPosition with device rows, and resets it to -1 when
                        // this head has no sub-items.
                        lastClickedPosition = holder.getAdapterPosition();
                        if (fireHead.getSubItems() == null || fireHead.getSubItems().size() == 0) {
                            lastClickedPosition = -1;
                        }
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                break;
            case 4:
                // The install and process dates go into format strings from resources; the other
                // fields are shown as they are.
                HistoryFireDetail fireHistoryDetail = (HistoryFireDetail) item;
                holder.setText(R.id.txt_project_title, fireHistoryDetail.getProname())
                        .setText(R.id.txt_project_address, fireHistoryDetail.getAddressinfo())
                        .setText(R.id.txt_install_time, mContext.getString(R.string.txt_fire_install_time, fireHistoryDetail.getInstalldate()))
                        .setText(R.id.txt_deal_time, mContext.getString(R.string.txt_fire_deal_time, fireHistoryDetail.getProdate()))
                        .setText(R.id.txt_method, fireHistoryDetail.getProcessdesc());
                break;
            default:
                break;

        }
    }

    /**
     * Library callback for each row; the cast assumes every item in the data list is a
     * MultiItemEntity.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object holderItem) {
        bindItem(holder, (MultiItemEntity) holderItem);
    }

    /**
     * Read only by detail rows (type 2) to fill the project block.
     */
    private String projectTitle;
    private String projectAddress;
}
