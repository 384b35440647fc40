/*
 * Shows water and vapor meter rows that expand into a detail row listing up to four labelled
 * readings. convert casts each item and bindItem switches on its item type: type 1 draws the meter
 * row and wires its tap to open or close, and type 2 reads its parent meter's status to decide
 * whether the readings appear. expandedPosition links taps so that opening one meter first closes
 * the row stored there.
 */
package com.zenbeza.tianlong.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceWaterVaporModel;

import java.util.List;
import java.util.Locale;

public class WaterVaporAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Position of the last tapped meter row, or -1 before any tap; it is set after both opening
     * and closing.
     */
    int expandedPosition = -1;

    public WaterVaporAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_meter);//设备标题
        addItemType(2, R.layout.item_water_vapor_detail);//设备详情
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
        // Switches on the entity's own item type, which should be 1 or 2 to match the constructor;
        // any other value binds nothing.
        switch (item.getItemType()) {
            case 1:
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

                final DeviceWaterVaporModel.DeviceWaterVapor door = (DeviceWaterVaporModel.DeviceWaterVapor) item;
                holder.setText(R.id.txt_title, door.getDname())
                        .setText(R.id.txt_date, door.getBursttime())
                        .setText(R.id.txt_type, door.getBname());

                // Status 2 disables the row so taps do not open it, and any other status enables
                // it again, which recycled holders need.
                if (door.getIsnormal() == 2) {
                    holder.itemView.setEnabled(false);
                    holder.setImageResource(R.id.iv, R.drawable.a_061);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a7));
                } else {
                    holder.itemView.setEnabled(true);
                    holder.setImageResource(R.id.iv, R.drawable.a_060);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a5));
                }

                // The arrow icon shows whether this meter's detail is currently open.
                holder.setImageResource(R.id.ivArrow, door.isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Decides with the bean captured at bind time; when opening, the row
                        // stored in expandedPosition is closed first.
                        if (door.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {//点击之前是收缩的，如有上一次点击处于展开状态，就先收缩
                            if (expandedPosition >= 0) {
                                collapse(expandedPosition);
                            }
                            expand(holder.getAdapterPosition());
                        }
                        // Stored in both branches, so after closing a row it still points at that
                        // row.
                        expandedPosition = holder.getAdapterPosition();
                    }
                });
                break;
            case 2:
                // The detail row's visibility comes from the parent meter that getParentPosition
                // finds; only status 1 shows the readings.
                int parentPosition = getParentPosition(item);
                DeviceWaterVaporModel.DeviceWaterVapor parent = (DeviceWaterVaporModel.DeviceWaterVapor) mData.get(parentPosition);
                holder.setVisible(R.id.rl_detail, parent.getIsnormal() == 1);

                DeviceWaterVaporModel.WaterVapor bean = (DeviceWaterVaporModel.WaterVapor) item;

                if (parent.getIsnormal() == 1) {
                    // Each reading line shows only when its label is non-empty, written as label,
                    // full-width colon, value; e.g. label A with value 12 gives A：12.
                    if (!TextUtils.isEmpty(bean.getPtype1())) {
                        holder.setText(R.id.txt_total, String.format(Locale.CHINA, "%s：%s", bean.getPtype1(), bean.getPassage_1()))
                                .setVisible(R.id.rl_1, true);
                    } else {
                        holder.setVisible(R.id.rl_1, false);
                    }

                    if (!TextUtils.isEmpty(bean.getPtype2())) {
                        holder.setText(R.id.txt_hz, String.format(Locale.CHINA, "%s：%s", bean.getPtype2(), bean.getPassage_2()))
                                .setVisible(R.id.rl_2, true);
                    } else {
                        holder.setVisible(R.id.rl_2, false);
                    }

                    if (!TextUtils.isEmpty(bean.getPtype3())) {
                        holder.setText(R.id.txt_3, String.format(Locale.CHINA, "%s：%s", bean.getPtype3(), bean.getPassage_3()))
                                .setVisible(R.id.rl_3, true);
                    } else {
                        holder.setVisible(R.id.rl_3, false);
                    }

                    if (!TextUtils.isEmpty(bean.getPtype4())) {
                        holder.setText(R.id.txt_4, String.format(Locale.CHINA, "%s：%s", bean.getPtype4(), bean.getPassage_4()))
                                .setVisible(R.id.rl_4, true);
                    } else {
                        holder.setVisible(R.id.rl_4, false);
                    }
                }
                break;
        }

    }

    /**
     * Library callback for each row; the cast assumes every item is a MultiItemEntity.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object holderItem) {
        bindItem(holder, (MultiItemEntity) holderItem);
    }
}
