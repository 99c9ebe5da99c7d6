/*
 * Holds one area at the province, city or county level; the three-argument constructor fills only
 * the name and id pair of its level and leaves the other two pairs null.
 */
package com.rallaren.logistics.model;

/**
 * 省/市/县 区域
 */
public class AreaBean {

    private String provinceid;
    private String provincename;
    private String cityid;
    private String cityname;
    private String countryid;
    private String countryname;

    public AreaBean() {
    }

    /**
     * @param level 1 省 2 市 3 县
     */
    public AreaBean(int level, String name, String id) {
        if (level == 1) {
            provincename = name;
            provinceid = id;
        } else if (level == 2) {
            cityname = name;
            cityid = id;
        } else {
            countryname = name;
            countryid = id;
        }
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getCountryname() {
        return countryname;
    }
}
