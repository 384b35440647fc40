/*
 * Holds the reply of loadBanners as a list of BannerBean entries, each holding the three strings
 * banid, banurl and thumb_path.
 */
package com.zenbeza.tianlong.action.model;

import com.sd.core.action.model.BaseModel;

import java.util.List;

public class BannerModel extends BaseModel<List<BannerModel.BannerBean>> {

    public static class BannerBean {

        private String banurl;
        private String thumb_path;
        private String banid;

        public String getBanid() {
            return banid;
        }

        public String getBanurl() {
            return banurl;
        }

        public String getThumb_path() {
            return thumb_path;
        }

        public void setBanid(String banid) {
            this.banid = banid;
        }

        public void setBanurl(String banurl) {
            this.banurl = banurl;
        }

        public void setThumb_path(String thumb_path) {
            this.thumb_path = thumb_path;
        }
    }

}
