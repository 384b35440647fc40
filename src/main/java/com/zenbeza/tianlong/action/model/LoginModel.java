/*
 * Response model for a login call: LoginBean carries an access token and three identifiers as
 * plain values with getters and setters.
 */
package com.zenbeza.tianlong.action.model;

import com.sd.core.action.model.BaseModel;

public class LoginModel extends BaseModel<LoginModel.LoginBean> {

    public static class LoginBean {

        /**
         * The token is held as a String; this class does not store, refresh or check it.
         */
        private String accesstoken;
        /**
         * An int flag rather than a boolean, reading 0 until set.
         */
        private int isplatform;
        private int mid;
        /**
         * pid is a String, the same type as ProjectBean.pid, while mid is an int.
         */
        private String pid;

        public String getAccesstoken() {
            return accesstoken;
        }

        public void setAccesstoken(String accesstoken) {
            this.accesstoken = accesstoken;
        }

        public int getIsplatform() {
            return isplatform;
        }

        public void setIsplatform(int isplatform) {
            this.isplatform = isplatform;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
