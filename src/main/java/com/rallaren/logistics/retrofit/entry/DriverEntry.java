/*
 * Response of driver queries: ret, retyy and a list of DriverModel rows, each holding driver id,
 * name, phone, state and car number as strings. The fields are public and also have getters,
 * except ret, which has none.
 */
package com.rallaren.logistics.retrofit.entry;

import java.util.List;

/**
 * 司机列表 / 司机车辆关联结果
 */
public class DriverEntry {

    public String ret;
    public String retyy;
    public List<DriverModel> data;

    public String getRetyy() {
        return retyy;
    }

    public List<DriverModel> getData() {
        return data;
    }

    /**
     * static, so rows can be created without an enclosing DriverEntry.
     */
    public static class DriverModel {
        public String driverid;
        public String drivername;
        public String driverphone;
        public String driverstate;
        public String carnumber;

        public String getDriverid() {
            return driverid;
        }

        public String getDrivername() {
            return drivername;
        }

        public String getDriverphone() {
            return driverphone;
        }

        public String getDriverstate() {
            return driverstate;
        }

        public String getCarnumber() {
            return carnumber;
        }
    }
}
