/*
 * Read-only data for the expanded part of an alarm row: six strings set once in the constructor
 * and read through getters. ActivitySearch builds one from each history result and hands it to a
 * HistoryFireHead as that head's child.
 */
package com.zenbeza.tianlong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Detail row of one alarm record (item type 4): where the device is and how the alarm was handled.
 */
public class HistoryFireDetail implements MultiItemEntity {

    private String addressinfo; // 详细安装地址
    private String installdate; // 安装日期
    private String prodate; // 处理日期
    private String processdesc; // 处理描述
    private String proname; // 处理人
    private String bname; // 告警名称

    public HistoryFireDetail(String addressinfo, String installdate, String prodate, String processdesc,
                             String proname, String bname) {
        this.addressinfo = addressinfo;
        this.installdate = installdate;
        this.prodate = prodate;
        this.processdesc = processdesc;
        this.proname = proname;
        this.bname = bname;
    }

    public String getAddressinfo() {
        return addressinfo;
    }

    public String getInstalldate() {
        return installdate;
    }

    public String getProdate() {
        return prodate;
    }

    public String getProcessdesc() {
        return processdesc;
    }

    public String getProname() {
        return proname;
    }

    public String getBname() {
        return bname;
    }

    @Override
    public int getItemType() {
        // Must differ from HistoryFireHead's type 3 so a multi-type adapter can give head rows and
        // detail rows different layouts.
        return 4;
    }
}
