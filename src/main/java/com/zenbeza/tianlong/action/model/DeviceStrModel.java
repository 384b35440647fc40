/*
 * Response models for a device list, whose payload is a list of DeviceBean rows for a multi-type
 * list adapter (the MultiItemEntity interface). Each DeviceBean keeps its detailed readings in
 * devicedata and exposes its alarm text as StrBean child items that can be shown under the row.
 * StrModel wraps a single StrBean for a response that returns one text item. StrBean and
 * DeviceDetailBean both report item type 2, so an adapter keyed on item type draws them with the
 * same layout.
 */
package com.zenbeza.tianlong.action.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.core.action.model.BaseModel;

import java.util.List;

/**
 * The generic argument fixes the payload as a List of DeviceBean, so each element is one device
 * row with its own children.
 */
public class DeviceStrModel extends BaseModel<List<DeviceStrModel.DeviceBean>> {

    /**
     * Same model envelope, but its payload is one StrBean instead of a list.
     */
    public static class StrModel extends BaseModel<StrBean> {

    }

    /**
     * Child row holding one line of text; DeviceBean creates these from its alarm content.
     */
    public static class StrBean implements MultiItemEntity {
        private String content;

        public StrBean() {
        }

        public StrBean(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int getItemType() {
            // Fixed type 2 tells the multi-item adapter which layout to use. DeviceDetailBean
            // returns the same value, so changing one without the other puts them on different
            // layouts.
            return 2;
        }
    }

    /**
     * Per-device readings: three phase voltages and currents, leak current, four temperature
     * probes, and install and alarm times. All of these are Strings, so no numeric parsing happens
     * in this class; only energy is an int, which reads 0 until it is set.
     */
    public static class DeviceDetailBean implements MultiItemEntity {
        private String current_leak; // 漏电流
        private String installdate; // 安装日期
        private String voltage_a; // A相电压
        private String voltage_b; // B相电压
        private String current_a; // A相电流
        private String voltage_c; // C相电压
        private String temperature4;
        private String current_b; // B相电流
        private String current_c; // C相电流
        private String temperature3;
        private String temperature2;
        private String temperature1;
        private String alarmtime; // 告警时间
        private String dname; // 设备名称
        /**
         * This is separate from the brustcontent on DeviceBean; the StrBean child is built from
         * the DeviceBean value, not from this one.
         */
        private String brustcontent;
        private int energy; // 能量

        public DeviceDetailBean() {
        }

        /**
         * Sixteen positional arguments in field-declaration order, not getter order. Most are
         * Strings, so swapped arguments still compile.
         */
        public DeviceDetailBean(String current_leak, String installdate, String voltage_a, String voltage_b, String current_a, String voltage_c, String temperature4, String current_b, String current_c, String temperature3, String temperature2, String temperature1, String alarmtime, String dname, String brustcontent, int energy) {
            this.current_leak = current_leak;
            this.installdate = installdate;
            this.voltage_a = voltage_a;
            this.voltage_b = voltage_b;
            this.current_a = current_a;
            this.voltage_c = voltage_c;
            this.temperature4 = temperature4;
            this.current_b = current_b;
            this.current_c = current_c;
            this.temperature3 = temperature3;
            this.temperature2 = temperature2;
            this.temperature1 = temperature1;
            this.alarmtime = alarmtime;
            this.dname = dname;
            this.brustcontent = brustcontent;
            this.energy = energy;
        }

        public String getAlarmtime() {
            return alarmtime;
        }

        public void setAlarmtime(String alarmtime) {
            this.alarmtime = alarmtime;
        }

        public String getBrustcontent() {
            return brustcontent;
        }

        public void setBrustcontent(String brustcontent) {
            this.brustcontent = brustcontent;
        }

        public String getCurrent_a() {
            return current_a;
        }

        public void setCurrent_a(String current_a) {
            this.current_a = current_a;
        }

        public String getCurrent_b() {
            return current_b;
        }

        public void setCurrent_b(String current_b) {
            this.current_b = current_b;
        }

        public String getCurrent_c() {
            return current_c;
        }

        public void setCurrent_c(String current_c) {
            this.current_c = current_c;
        }

        public String getCurrent_leak() {
            return current_leak;
        }

        public void setCurrent_leak(String current_leak) {
            this.current_leak = current_leak;
        }

        public String getDname() {
            return dname;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public int getEnergy() {
            return energy;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public String getInstalldate() {
            return installdate;
        }

        public void setInstalldate(String installdate) {
            this.installdate = installdate;
        }

        @Override
        public int getItemType() {
            return 2;
        }

        public String getTemperature1() {
            return temperature1;
        }

        public void setTemperature1(String temperature1) {
            this.temperature1 = temperature1;
        }

        public String getTemperature2() {
            return temperature2;
        }

        public void setTemperature2(String temperature2) {
            this.temperature2 = temperature2;
        }

        public String getTemperature3() {
            return temperature3;
        }

        public void setTemperature3(String temperature3) {
            this.temperature3 = temperature3;
        }

        public String getTemperature4() {
            return temperature4;
        }

        public void setTemperature4(String temperature4) {
            this.temperature4 = temperature4;
        }

        public String getVoltage_a() {
            return voltage_a;
        }

        public void setVoltage_a(String voltage_a) {
            this.voltage_a = voltage_a;
        }

        public String getVoltage_b() {
            return voltage_b;
        }

        public void setVoltage_b(String voltage_b) {
            this.voltage_b = voltage_b;
        }

        public String getVoltage_c() {
            return voltage_c;
        }

        public void setVoltage_c(String voltage_c) {
            this.voltage_c = voltage_c;
        }
    }

    /**
     * The fields assigned below are inherited from BaseDeviceBean, and the children of this row
     * are StrBean items.
     */
    public static class DeviceBean extends BaseDeviceBean<StrBean> {
        private DeviceDetailBean devicedata;

        public DeviceBean() {

        }

        /**
         * Inherited fields are written directly, so the overridden setBrustcontent does not run
         * here. One StrBean child is added only when devicedata is non-null, even if brustcontent
         * is null. Example: devicedata present and brustcontent "x" gives one child with content
         * "x"; with devicedata null there is no child, whatever brustcontent holds.
         */
        public DeviceBean(String bname, String bursttime, String dname, int did, String brustcontent, int isnormal, DeviceDetailBean devicedata) {
            this.bname = bname;
            this.bursttime = bursttime;
            this.dname = dname;
            this.did = did;
            this.brustcontent = brustcontent;
            this.isnormal = isnormal;
            this.devicedata = devicedata;
            if (devicedata != null) {
                addSubItem(new StrBean(brustcontent));
            }
        }

        public DeviceDetailBean getDevicedata() {
            return devicedata;
        }

        @Override
        public void setBrustcontent(String brustcontent) {
            // The value is stored through BaseDeviceBean first. Then each non-null value appends a
            // new StrBean child, and earlier children are kept, so two calls leave two children. A
            // null value updates the field but adds no child.
            super.setBrustcontent(brustcontent);
            if (brustcontent != null) {
                addSubItem(new StrBean(brustcontent));
            }
        }

        /**
         * Unlike the constructor, setting devicedata here adds no child item.
         */
        public void setDevicedata(DeviceDetailBean devicedata) {
            this.devicedata = devicedata;
        }
    }
}
