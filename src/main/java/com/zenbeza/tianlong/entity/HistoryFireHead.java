package com.zenbeza.tianlong.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Head row of one alarm record (item type 3, top level). It expands into its single
 * HistoryFireDetail.
 */
public class HistoryFireHead extends AbstractExpandableItem<HistoryFireDetail> implements MultiItemEntity {

    private int bid; // 告警ID
    private String dname; // 设备名称
    private String bname; // 告警名称
    private String bursttime; // 告警时间
    private int isnormal;

    public HistoryFireHead(int bid, String dname, String bname, String bursttime, HistoryFireDetail detail) {
        this.bid = bid;
        this.dname = dname;
        this.bname = bname;
        this.bursttime = bursttime;
        addSubItem(detail);
    }

    public int getBid() {
        return bid;
    }

    public String getDname() {
        return dname;
    }

    public String getBname() {
        return bname;
    }

    public String getBursttime() {
        return bursttime;
    }

    /**
     * The records carry no state, so this reads 0.
     */
    public int getIsnormal() {
        return isnormal;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
