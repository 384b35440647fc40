/*
 * Response model for an app version record. VersionBean holds a display version string, a numeric
 * versionvalue, a download url, the package length, an update time, versiondep text, an int
 * isforcibly flag and an id.
 */
package com.zenbeza.tianlong.action.model;

import com.sd.core.action.model.BaseModel;

public class VersionModel extends BaseModel<VersionModel.VersionBean> {
    /**
     * Non-static inner class, so each VersionBean is bound to an enclosing VersionModel and cannot
     * be built without one.
     */
    public class VersionBean {
        /**
         * A long, so lengths beyond the int range (about 2.1 billion) still fit.
         */
        private long apklength;
        /**
         * An int flag that reads 0 until set.
         */
        private int isforcibly;
        private String updatetime;
        private String updateurl;
        /**
         * Numeric ordering only holds for versionvalue; compared as Strings, "10" sorts before
         * "9".
         */
        private String version;
        private String versiondep;
        private int versionvalue;
        private int vid;

        public long getApklength() {
            return apklength;
        }

        public void setApklength(long apklength) {
            this.apklength = apklength;
        }

        public int getIsforcibly() {
            return isforcibly;
        }

        public void setIsforcibly(int isforcibly) {
            this.isforcibly = isforcibly;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getUpdateurl() {
            return updateurl;
        }

        public void setUpdateurl(String updateurl) {
            this.updateurl = updateurl;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersiondep() {
            return versiondep;
        }

        public void setVersiondep(String versiondep) {
            this.versiondep = versiondep;
        }

        public int getVersionvalue() {
            return versionvalue;
        }

        public void setVersionvalue(int versionvalue) {
            this.versionvalue = versionvalue;
        }

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }
    }
}
