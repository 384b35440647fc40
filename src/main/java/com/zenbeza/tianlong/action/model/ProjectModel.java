/*
 * Response model for a project list. Each ProjectBean is one project site with its address, device
 * and alarm counts, map coordinates, image path, id and name. ProjectBean reports item type 0,
 * which keeps it apart from the type-2 children used by the device models, so a multi-item adapter
 * can give projects their own layout.
 */
package com.zenbeza.tianlong.action.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.core.action.model.BaseModel;

import java.util.List;

public class ProjectModel extends BaseModel<List<ProjectModel.ProjectBean>> {

    public static class ProjectBean implements MultiItemEntity {

        private String addressinfo;
        /**
         * Both counts are ints and read 0 until set.
         */
        private int alarmcount;
        private int devicecount;
        /**
         * Which of gps_x and gps_y is latitude is not fixed here; check callers before handing
         * them to a map.
         */
        private double gps_x;
        private double gps_y;
        private String img_path;
        /**
         * A String id, the same type as LoginBean.pid.
         */
        private String pid;
        private String proname;

        public String getAddressinfo() {
            return addressinfo;
        }

        public void setAddressinfo(String addressinfo) {
            this.addressinfo = addressinfo;
        }

        public int getAlarmcount() {
            return alarmcount;
        }

        public void setAlarmcount(int alarmcount) {
            this.alarmcount = alarmcount;
        }

        public int getDevicecount() {
            return devicecount;
        }

        public void setDevicecount(int devicecount) {
            this.devicecount = devicecount;
        }

        public double getGps_x() {
            return gps_x;
        }

        public void setGps_x(double gps_x) {
            this.gps_x = gps_x;
        }

        public double getGps_y() {
            return gps_y;
        }

        public void setGps_y(double gps_y) {
            this.gps_y = gps_y;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        @Override
        public int getItemType() {
            // Setting this to 2 would make an adapter treat project rows like the device children.
            return 0;
        }
    }
}
