/*
 * Supplies the shared fields and list-adapter behaviour for device rows. As an
 * AbstractExpandableItem it can hold child items of type T, and as a MultiItemEntity it reports
 * item type 1 at level 0, which marks it as a top-level row. The child classes DeviceDetailBean
 * and Meter report type 2.
 */
package com.zenbeza.tianlong.action.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseDeviceBean<T> extends AbstractExpandableItem<T> implements MultiItemEntity {
    /**
     * The fields are protected so subclass constructors can assign them directly instead of going
     * through setters.
     */
    protected String bname;
    protected String bursttime;
    protected String dname;
    protected int did;
    protected String brustcontent;
    protected int isnormal;

    public String getBname() { return bname; }
    public String getBursttime() { return bursttime; }
    public String getDname() { return dname; }
    public int getDid() { return did; }
    public String getBrustcontent() { return brustcontent; }
    public int getIsnormal() { return isnormal; }

    public void setBname(String bname) { this.bname = bname; }
    public void setBursttime(String bursttime) { this.bursttime = bursttime; }
    public void setDname(String dname) { this.dname = dname; }
    public void setDid(int did) { this.did = did; }
    public void setBrustcontent(String brustcontent) { this.brustcontent = brustcontent; }
    public void setIsnormal(int isnormal) { this.isnormal = isnormal; }

    @Override
    public int getItemType() { return 1; }

    @Override
    public int getLevel() { return 0; }
}
