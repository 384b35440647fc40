/*
 * Binds an expandable list of electricity meters: DeviceMeterModel.DeviceMeter rows (type 1,
 * item_meter) expand into DeviceMeterModel.Meter readings (type 2, item_meter_detail). A tap on a
 * meter row collapses the row recorded in expandedPosition and expands the tapped one through the
 * library's expand and collapse. The reading row fills in voltage, current, energy and frequency
 * only when the parent meter's status is 1, and otherwise hides them.
 */
package com.zenbeza.tianlong.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceMeterModel;
import com.zenbeza.tianlong.view.LeftIconTextView;

import java.util.List;
import java.util.Locale;

/**
 * 电表
 */
public class MeterAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Adapter index recorded by the last click, or -1 before any click; package-private, so other
     * classes in the package can set it.
     */
    int expandedPosition = -1;

    public MeterAdapter(List data) {
        super(data);
        addItemType(1, R.layout.item_meter);
        addItemType(2, R.layout.item_meter_detail);
    }

    /**
     * SetTextI18n is suppressed because readings are joined to unit strings before setText.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    @SuppressLint("SetTextI18n")
    protected void bindItem(BaseViewHolder holder, MultiItemEntity entity) {
        // Branches on the entity's own item type rather than the holder's view type; both carry
        // the values registered in the constructor.
        switch (entity.getItemType()) {
            case 1:
                holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);
                DeviceMeterModel.DeviceMeter device = (DeviceMeterModel.DeviceMeter) entity;
                holder.setText(R.id.txt_title, device.getDname())
                        .setText(R.id.txt_date, device.getBursttime())
                        .setText(R.id.txt_type, device.getBname());
                // Status 2 disables the row, so its click listener never fires. Every other status
                // re-enables it, clearing the disabled state a recycled holder may carry.
                if (device.getIsnormal() == 2) {
                    holder.itemView.setEnabled(false);
                    holder.setImageResource(R.id.iv, R.drawable.a_061);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a7));
                } else {
                    holder.itemView.setEnabled(true);
                    holder.setImageResource(R.id.iv, R.drawable.a_060);
                    holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a5));
                }
                holder.setImageResource(R.id.ivArrow, device.isExpanded() ? R.mipmap.a_019 : R.mipmap.a_020);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展开当前项，并收起之前展开的项
                        if (device.isExpanded()) {
                            collapse(holder.getAdapterPosition());
                        } else {
                            if (expandedPosition >= 0) collapse(expandedPosition);
                            expand(holder.getAdapterPosition());
                        }
                        expandedPosition = holder.getAdapterPosition();
                    }
                });
                break;
            case 2:
                //二级列表
                DeviceMeterModel.DeviceMeter parent = (DeviceMeterModel.DeviceMeter) mData.get(getParentPosition(entity));
                // The reading block is visible and filled only for status 1; for other statuses
                // its views keep old text but stay hidden.
                holder.setVisible(R.id.rl_detail, parent.getIsnormal() == 1);
                DeviceMeterModel.Meter meterReading = (DeviceMeterModel.Meter) entity;
                if (parent.getIsnormal() == 1) {
                    LeftIconTextView txtA = holder.getView(R.id.litv_4);
                    LeftIconTextView txtB = holder.getView(R.id.litv_5);
                    LeftIconTextView txtC = holder.getView(R.id.litv_6);
                    LeftIconTextView txtD = holder.getView(R.id.litv_7);
                    LeftIconTextView txtE = holder.getView(R.id.litv_8);
                    LeftIconTextView txtF = holder.getView(R.id.litv_9);
                    // Voltage values are appended to "V" without formatting.
                    txtA.getTextView().setText(meterReading.getVoltage_a() + "V");
                    txtB.getTextView().setText(meterReading.getVoltage_b() + "V");
                    txtC.getTextView().setText(meterReading.getVoltage_c() + "V");
                    // Currents are converted with Double.valueOf and rounded to two decimals, so
                    // 3.456 becomes "3.46 A". Locale.CHINA keeps '.' as the decimal separator
                    // whatever the device locale.
                    txtD.getTextView().setText(String.format(Locale.CHINA, "%.2f A", Double.valueOf(meterReading.getCurrent_a())));
                    txtE.getTextView().setText(String.format(Locale.CHINA, "%.2f A", Double.valueOf(meterReading.getCurrent_b())));
                    txtF.getTextView().setText(String.format(Locale.CHINA, "%.2f A", Double.valueOf(meterReading.getCurrent_c())));
                    // Energy is shown as given, followed by " kwh".
                    holder.setText(R.id.txt_total, meterReading.getEnergy() + " kwh");
                    // Frequency uses the same two-decimal format after a fixed Chinese label, so
                    // 50.004 becomes 50.00 Hz.
                    holder.setText(R.id.txt_hz, String.format(Locale.CHINA, "频率：%.2f Hz", Double.valueOf(meterReading.getGrid_frequency())));
                }
                break;
        }
    }
}
