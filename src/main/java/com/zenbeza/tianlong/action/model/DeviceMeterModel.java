/*
 * Models a device list whose rows expand into electric meter readings. DeviceMeter is a top-level
 * expandable row that inherits its name, alarm and id fields from BaseDeviceBean and holds one
 * Meter as its child. Meter reports item type 2, so a multi-type adapter draws it as the expanded
 * detail under the type 1 row. The inherited BaseModel wraps a list of DeviceMeter.
 */
package com.zenbeza.tianlong.action.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sd.core.action.model.BaseModel;

import java.util.List;

public class DeviceMeterModel extends BaseModel<List<DeviceMeterModel.DeviceMeter>> {

    public static class DeviceMeter extends BaseDeviceBean<Meter> {

        private Meter other;

        /**
         * Fills the inherited fields directly and registers other as the only sub item when it is
         * not null, so a row built with a null meter has no child to expand.
         */
        public DeviceMeter(String bname, String bursttime, String dname, int did,
                           String brustcontent, int isnormal, Meter other) {
            this.bname = bname;
            this.bursttime = bursttime;
            this.dname = dname;
            this.did = did;
            this.brustcontent = brustcontent;
            this.isnormal = isnormal;
            this.other = other;
            if (other != null) addSubItem(other);
        }

        /**
         * Leaves other null and adds no sub item; only setOther can attach a meter afterwards.
         */
        public DeviceMeter() {}

        public Meter getOther() {
            return other;
        }

        /**
         * Each non-null call passes the meter to addSubItem. Nothing here removes a child added
         * earlier by the constructor or by another call, so the field and the sub-item list can
         * end up holding different meters.
         */
        public void setOther(Meter other) {
            this.other = other;
            if (other != null) addSubItem(other);
        }
    }

    public static class Meter implements MultiItemEntity {

        /**
         * Phase currents and electricity are doubles, voltages are ints, and energy and datatype
         * are strings.
         */
        private String datatype;
        private double current_a;
        private double current_b;
        private double current_c;
        private int voltage_a;
        private int voltage_b;
        private int voltage_c;
        private String energy;
        private double electricity;
        private double grid_frequency;

        public double getCurrent_a() {
            return current_a;
        }

        public double getCurrent_b() {
            return current_b;
        }

        public double getCurrent_c() {
            return current_c;
        }

        public String getDatatype() {
            return datatype;
        }

        public double getElectricity() {
            return electricity;
        }

        public String getEnergy() {
            return energy;
        }

        public double getGrid_frequency() {
            return grid_frequency;
        }

        public int getVoltage_a() {
            return voltage_a;
        }

        public int getVoltage_b() {
            return voltage_b;
        }

        public int getVoltage_c() {
            return voltage_c;
        }

        public void setCurrent_a(double current_a) {
            this.current_a = current_a;
        }

        public void setCurrent_b(double current_b) {
            this.current_b = current_b;
        }

        public void setCurrent_c(double current_c) {
            this.current_c = current_c;
        }

        public void setDatatype(String datatype) {
            this.datatype = datatype;
        }

        public void setElectricity(double electricity) {
            this.electricity = electricity;
        }

        public void setEnergy(String energy) {
            this.energy = energy;
        }

        public void setGrid_frequency(double grid_frequency) {
            this.grid_frequency = grid_frequency;
        }

        public void setVoltage_a(int voltage_a) {
            this.voltage_a = voltage_a;
        }

        public void setVoltage_b(int voltage_b) {
            this.voltage_b = voltage_b;
        }

        public void setVoltage_c(int voltage_c) {
            this.voltage_c = voltage_c;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

}
