/*
 * Carries one source entry: province, city, country, prodclass, planamount and freight, set
 * through the six-argument constructor or the setters. It is Serializable and holds only String
 * fields, so every field can be written by Java serialization.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

/*
* 货源
* */
public class SourceModel implements Serializable {

    public SourceModel() {
    }

    public SourceModel(String province, String city, String country, String prodclass, String planamount, String freight) {
        this.province = province;
        this.city = city;
        this.country = country;
        this.prodclass = prodclass;
        this.planamount = planamount;
        this.freight = freight;
    }

    private String province;
    private String city;
    private String country;
    private String prodclass;
    private String planamount;
    private String freight;
    /**
     * These two are public with no accessors, and neither constructor sets them, so they stay null
     * unless assigned directly. The spelling here is retty, not the retyy used in SourceListBean.
     */
    public String ret;
    public String retty;


    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProdclass() {
        return prodclass;
    }

    public void setProdclass(String prodclass) {
        this.prodclass = prodclass;
    }

    /**
     * Amounts are held as text, so compare them only after converting: "10".compareTo("9") is
     * negative even though 10 is larger.
     */
    public String getPlanamount() {
        return planamount;
    }

    public void setPlanamount(String planamount) {
        this.planamount = planamount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }
}
