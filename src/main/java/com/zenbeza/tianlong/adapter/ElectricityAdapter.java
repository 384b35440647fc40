/*
 * Binds a flat, single-layout device list in which each row shows name, time and type text, with
 * an icon and text color picked by the device status; it has no expansion or click handling.
 */
package com.zenbeza.tianlong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.DeviceModel;

import java.util.List;

public class ElectricityAdapter extends BaseQuickAdapter {

    public ElectricityAdapter(List data) {
        super(R.layout.item_electricity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be a MultiItemEntity and also a DeviceModel.DeviceBean, or one of the
        // casts throws.
        renderItem(helper, (MultiItemEntity) item);
    }

    protected void renderItem(BaseViewHolder holder, MultiItemEntity item) {
        final DeviceModel.DeviceBean deviceBean = (DeviceModel.DeviceBean) item;

        // The divider is hidden only on the first row.
        holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

        holder.setText(R.id.txt_title, deviceBean.getDname());
        holder.setText(R.id.txt_date, deviceBean.getBursttime());
        holder.setText(R.id.txt_type, deviceBean.getBname());

        // Status 0 uses a_057 and a8, status 1 uses a_058 and a5, status 2 uses a_056 and a7;
        // other values change neither the icon nor the color.
        switch (deviceBean.getIsnormal()) {
            case 0:
                holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a8));
                holder.setImageResource(R.id.iv, R.mipmap.a_057);
                break;
            case 1:
                holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a5));
                holder.setImageResource(R.id.iv, R.mipmap.a_058);
                break;
            case 2:
                holder.setTextColor(R.id.txt_type, mContext.getResources().getColor(R.color.a7));
                holder.setImageResource(R.id.iv, R.mipmap.a_056);
                break;
            default:
                break;
        }
    }
}
