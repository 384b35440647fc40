/*
 * Response model for a list of DeviceWaterVapor rows. Each row has at most one WaterVapor child,
 * which holds four channel values with their descriptions. The child is the same object as the
 * passage field, so a multi-item adapter shows the channel readings directly beneath the device
 * row. The constructor and setPassage both keep that link and add the child only when passage is
 * non-null.
 */
package com.zenbeza.tianlong.action.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.core.action.model.BaseModel;

import java.util.List;

public class DeviceWaterVaporModel extends BaseModel<List<DeviceWaterVaporModel.DeviceWaterVapor>> {

    /**
     * Four channel readings paired by index with their descriptions (passage_1 with ptype1, and so
     * on), all kept as Strings.
     */
    public static class WaterVapor implements MultiItemEntity {
        private String passage_1; // 通道数值1
        private String passage_2; // 通道数值2
        private String passage_3; // 通道数值3
        private String passage_4; // 通道数值4
        private String ptype1; // 通道描述1
        private String ptype2; // 通道描述2
        private String ptype3; // 通道描述3
        private String ptype4; // 通道描述4

        public String getPassage_1() {
            return passage_1;
        }

        public void setPassage_1(String passage_1) {
            this.passage_1 = passage_1;
        }

        public String getPassage_2() {
            return passage_2;
        }

        public void setPassage_2(String passage_2) {
            this.passage_2 = passage_2;
        }

        public String getPassage_3() {
            return passage_3;
        }

        public void setPassage_3(String passage_3) {
            this.passage_3 = passage_3;
        }

        public String getPassage_4() {
            return passage_4;
        }

        public void setPassage_4(String passage_4) {
            this.passage_4 = passage_4;
        }

        public String getPtype1() {
            return ptype1;
        }

        public void setPtype1(String ptype1) {
            this.ptype1 = ptype1;
        }

        public String getPtype2() {
            return ptype2;
        }

        public void setPtype2(String ptype2) {
            this.ptype2 = ptype2;
        }

        public String getPtype3() {
            return ptype3;
        }

        public void setPtype3(String ptype3) {
            this.ptype3 = ptype3;
        }

        public String getPtype4() {
            return ptype4;
        }

        public void setPtype4(String ptype4) {
            this.ptype4 = ptype4;
        }

        @Override
        public int getItemType() {
            // Type 2, the same value the detail and text children in DeviceStrModel use.
            return 2;
        }
    }

    /**
     * Children are WaterVapor items, and passage is both a field and the single child.
     */
    public static class DeviceWaterVapor extends BaseDeviceBean<WaterVapor> {
        private WaterVapor passage;

        public DeviceWaterVapor() {
        }

        /**
         * Fields are written directly, then the same passage reference is passed to addSubItem; a
         * null passage leaves the row with no child.
         */
        public DeviceWaterVapor(String bname, String bursttime, String dname, int did, String brustcontent, int isnormal, WaterVapor passage) {
            this.bname = bname;
            this.bursttime = bursttime;
            this.dname = dname;
            this.did = did;
            this.brustcontent = brustcontent;
            this.isnormal = isnormal;
            this.passage = passage;
            if (this.passage!=null){
                addSubItem(this.passage);
            }
        }

        public WaterVapor getPassage() {
            return passage;
        }

        public void setPassage(WaterVapor passage) {
            // The old passage child gives way to the new one, so the child always matches the field.
            if (this.passage != null) {
                getSubItems().remove(this.passage);
            }
            // A null argument clears the field and leaves no passage child.
            this.passage = passage;
            if (this.passage!=null) {
                addSubItem(this.passage);
            }
        }
    }
}
