/*
 * Holds the reply of loadAllProjects. The inherited BaseModel wraps a list of Result entries, one
 * per project, each with coordinates, an image path, an address, a name and two counts.
 */
package com.zenbeza.tianlong.action.model;

import com.sd.core.action.model.BaseModel;

import java.util.List;

public class AllProjectModel extends BaseModel<List<AllProjectModel.Result>> {

    public static class Result {
        /**
         * gps_y and gps_x are doubles that stay 0.0 when not set. A project whose coordinates were
         * never set therefore reads the same as one at 0,0.
         */
        private double gps_y;
        private double gps_x;
        private String pid;
        private String img_path;
        private String addressinfo;
        private String proname;
        /**
         * alarmcount and devicecount are kept as strings, so callers must parse them before
         * comparing or adding them.
         */
        private String alarmcount;
        private String devicecount;

        public String getAddressinfo() {
            return addressinfo;
        }

        public String getAlarmcount() {
            return alarmcount;
        }

        public String getDevicecount() {
            return devicecount;
        }

        public double getGps_x() {
            return gps_x;
        }

        public double getGps_y() {
            return gps_y;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getPid() {
            return pid;
        }

        public String getProname() {
            return proname;
        }

        public void setAddressinfo(String addressinfo) {
            this.addressinfo = addressinfo;
        }

        public void setAlarmcount(String alarmcount) {
            this.alarmcount = alarmcount;
        }

        public void setDevicecount(String devicecount) {
            this.devicecount = devicecount;
        }

        public void setGps_x(double gps_x) {
            this.gps_x = gps_x;
        }

        public void setGps_y(double gps_y) {
            this.gps_y = gps_y;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }
    }

}
