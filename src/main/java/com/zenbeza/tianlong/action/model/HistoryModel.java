/*
 * Response model for a page of alarm history. HistoryResultBean holds the list of HistoryBean
 * records plus listcount, a separate count carried beside the list. Each HistoryBean is one alarm
 * with its device, install address and date, and the handling record (who, when, what was done).
 * These are plain beans, not multi-item entities, unlike the device models.
 */
package com.zenbeza.tianlong.action.model;

import com.sd.core.action.model.BaseModel;

import java.util.List;

public class HistoryModel extends BaseModel<HistoryModel.HistoryResultBean> {
    public static class HistoryResultBean {
        /**
         * Nothing here ties the size of this list to listcount.
         */
        private List<HistoryBean> historylist_app;
        private int listcount;

        public List<HistoryBean> getHistorylist_app() {
            return historylist_app;
        }

        public void setHistorylist_app(List<HistoryBean> historylist_app) {
            this.historylist_app = historylist_app;
        }

        public int getListcount() {
            return listcount;
        }

        public void setListcount(int listcount) {
            this.listcount = listcount;
        }
    }

    public static class HistoryBean {
        private String addressinfo; // 详细安装地址
        private int bid; // 告警ID
        private String bname; // 告警名称
        /**
         * Every time and date in this bean is a plain String; no parsing or format is applied
         * here.
         */
        private String bursttime; // 告警时间
        private String dname; // 设备名称
        private String installdate; // 安装日期
        private String processdesc; // 处理描述
        private String prodate; // 处理日期
        private String proname; // 处理人

        public String getAddressinfo() {
            return addressinfo;
        }

        public void setAddressinfo(String addressinfo) {
            this.addressinfo = addressinfo;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public String getBname() {
            return bname;
        }

        public void setBname(String bname) {
            this.bname = bname;
        }

        public String getBursttime() {
            return bursttime;
        }

        public void setBursttime(String bursttime) {
            this.bursttime = bursttime;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public String getInstalldate() {
            return installdate;
        }

        public void setInstalldate(String installdate) {
            this.installdate = installdate;
        }

        public String getProcessdesc() {
            return processdesc;
        }

        public void setProcessdesc(String processdesc) {
            this.processdesc = processdesc;
        }

        public String getProdate() {
            return prodate;
        }

        public void setProdate(String prodate) {
            this.prodate = prodate;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }
    }
}
