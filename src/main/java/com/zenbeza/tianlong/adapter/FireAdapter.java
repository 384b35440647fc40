/*
 * Binds project summary rows in one layout, showing title, address, an alarm count next to a
 * "/total" device count, and a logo loaded through GlideImageView.
 */
package com.zenbeza.tianlong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.sunfusheng.glideimageview.GlideImageView;

import java.util.List;

public class FireAdapter extends BaseQuickAdapter {

    public FireAdapter(List data) {
        super(R.layout.item_fire_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item must be a ProjectModel.ProjectBean, or this cast throws.
        renderProject(helper, (ProjectModel.ProjectBean) item);
    }

    protected void renderProject(BaseViewHolder holder, ProjectModel.ProjectBean item) {
        // The divider is hidden only on the first row.
        holder.setVisible(R.id.v_line, holder.getAdapterPosition() != 0);

        // Example: a project with 12 devices and 3 alarms shows "3" in txt_count and "/12" in
        // txt_total_count.
        holder
                .setText(R.id.txt_project_title, item.getProname())
                .setText(R.id.txt_project_address, item.getAddressinfo())
                .setText(R.id.txt_total_count, "/" + String.valueOf(item.getDevicecount()))
                .setText(R.id.txt_count, String.valueOf(item.getAlarmcount()));

        GlideImageView imageView = holder.getView(R.id.iv_fire_logo);
        // Color a5 fills the view both as the placeholder while the image loads and as the
        // fallback if loading fails.
        imageView.load(item.getImg_path(), imageView.requestOptions(R.color.a5).error(R.color.a5));
    }
}
