/*
 * Models device replies in two shapes: DeviceModel wraps a list of DeviceBean for the device list
 * calls, and DetailModel wraps a single DeviceDetailBean for the one-device detail call.
 * DeviceBean is a top-level expandable row built on BaseDeviceBean that holds its DeviceDetailBean
 * both as a field and as a sub item. DeviceDetailBean reports item type 2, so a multi-type adapter
 * shows it as the expanded content under a type 1 row. DeviceDetailBean keeps most readings as
 * strings; only did and energy are ints.
 */
package com.zenbeza.tianlong.action.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.core.action.model.BaseModel;

import java.util.List;

public class DeviceModel extends BaseModel<List<DeviceModel.DeviceBean>> {

    /**
     * Used by loadDeviceDetail. Its data is one DeviceDetailBean rather than a list, so it shares
     * the bean class with DeviceModel but not the list shape.
     */
    public static class DetailModel extends BaseModel<DeviceDetailBean> {
    }

    public static class DeviceBean extends BaseDeviceBean<DeviceDetailBean> {

        private DeviceDetailBean devicedata;

        /**
         * Assigns the inherited fields and the detail, and adds the detail as the only sub item
         * when it is not null. A row built with null therefore has nothing to expand.
         */
        public DeviceBean(String bname, String bursttime, String dname, int did,
                          String brustcontent, int isnormal, DeviceDetailBean devicedata) {
            this.bname = bname;
            this.bursttime = bursttime;
            this.dname = dname;
            this.did = did;
            this.brustcontent = brustcontent;
            this.isnormal = isnormal;
            this.devicedata = devicedata;
            if (devicedata != null) addSubItem(devicedata);
        }

        /**
         * Leaves devicedata null, with no sub item, until setDevicedata is called.
         */
        public DeviceBean() {}

        public DeviceDetailBean getDevicedata() {
            return devicedata;
        }

        /**
         * Like the constructor, each non-null call adds another sub item without removing any
         * earlier one.
         */
        public void setDevicedata(DeviceDetailBean devicedata) {
            this.devicedata = devicedata;
            if (devicedata != null) addSubItem(devicedata);
        }
    }

    public static class DeviceDetailBean implements MultiItemEntity {

        /**
         * Leak current, voltages, phase currents and the four temperatures are strings, so callers
         * must format or parse them themselves. energy is an int here, whereas Meter keeps energy
         * as a string.
         */
        private String current_leak;
        private String installdate;
        private String voltage_a;
        private String voltage_b;
        private String current_a;
        private String voltage_c;
        private String temperature4;
        private String current_b;
        private String current_c;
        private String temperature3;
        private String temperature2;
        private String temperature1;
        private String alarmtime;
        private String dname;
        /**
         * The full constructor has no did parameter, so a bean built with it keeps did at 0 until
         * setDid is called.
         */
        private int did;
        private String brustcontent;
        private int energy;

        /**
         * Takes the fields in declaration order, skipping did. Because fifteen String arguments
         * come in a row, swapping two of them, such as voltage_b and current_a, still compiles but
         * stores each value in the other's field.
         */
        public DeviceDetailBean(String current_leak, String installdate, String voltage_a,
                                String voltage_b, String current_a, String voltage_c,
                                String temperature4, String current_b, String current_c,
                                String temperature3, String temperature2, String temperature1,
                                String alarmtime, String dname, String brustcontent, int energy) {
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
            // dname and brustcontent also exist on BaseDeviceBean. The detail keeps its own
            // copies, which are set independently of the parent row's values.
            this.dname = dname;
            this.brustcontent = brustcontent;
            this.energy = energy;
        }

        /**
         * Leaves all strings null and both ints at 0.
         */
        public DeviceDetailBean() {}

        public String getAlarmtime() {
            return alarmtime;
        }

        public String getBrustcontent() {
            return brustcontent;
        }

        public String getCurrent_a() {
            return current_a;
        }

        public String getCurrent_b() {
            return current_b;
        }

        public String getCurrent_c() {
            return current_c;
        }

        public String getCurrent_leak() {
            return current_leak;
        }

        public int getDid() {
            return did;
        }

        public String getDname() {
            return dname;
        }

        public int getEnergy() {
            return energy;
        }

        public String getInstalldate() {
            return installdate;
        }

        /**
         * Returns 2, the same type as Meter, so an adapter keyed only on item type treats the two
         * child kinds alike.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        public String getTemperature1() {
            return temperature1;
        }

        public String getTemperature2() {
            return temperature2;
        }

        public String getTemperature3() {
            return temperature3;
        }

        public String getTemperature4() {
            return temperature4;
        }

        public String getVoltage_a() {
            return voltage_a;
        }

        public String getVoltage_b() {
            return voltage_b;
        }

        public String getVoltage_c() {
            return voltage_c;
        }

        public void setAlarmtime(String alarmtime) {
            this.alarmtime = alarmtime;
        }

        public void setBrustcontent(String brustcontent) {
            this.brustcontent = brustcontent;
        }

        public void setCurrent_a(String current_a) {
            this.current_a = current_a;
        }

        public void setCurrent_b(String current_b) {
            this.current_b = current_b;
        }

        public void setCurrent_c(String current_c) {
            this.current_c = current_c;
        }

        public void setCurrent_leak(String current_leak) {
            this.current_leak = current_leak;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setInstalldate(String installdate) {
            this.installdate = installdate;
        }

        public void setTemperature1(String temperature1) {
            this.temperature1 = temperature1;
        }

        public void setTemperature2(String temperature2) {
            this.temperature2 = temperature2;
        }

        public void setTemperature3(String temperature3) {
            this.temperature3 = temperature3;
        }

        public void setTemperature4(String temperature4) {
            this.temperature4 = temperature4;
        }

        public void setVoltage_a(String voltage_a) {
            this.voltage_a = voltage_a;
        }

        public void setVoltage_b(String voltage_b) {
            this.voltage_b = voltage_b;
        }

        public void setVoltage_c(String voltage_c) {
            this.voltage_c = voltage_c;
        }
    }

}
