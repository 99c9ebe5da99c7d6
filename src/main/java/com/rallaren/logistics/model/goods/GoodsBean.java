/*
 * Holds one goods entry as nine String fields with plain accessors. Values such as price, amountt
 * and amounts stay text, so any arithmetic needs parsing by the caller, and a field never set
 * reads as null.
 */
package com.rallaren.logistics.model.goods;

public class GoodsBean {
    private String amounts;
    private String amountt;
    private String areaname;
    private String goodsid;
    private String havename;
    private String price;
    /**
     * Kept as a plain string; no time format is checked here.
     */
    private String pricetime;
    private String wucode;
    private String wuname;

    public GoodsBean() {
    }

    public String getAmounts() {
        return this.amounts;
    }

    public String getAmountt() {
        return this.amountt;
    }

    public String getAreaname() {
        return this.areaname;
    }

    public String getGoodsid() {
        return this.goodsid;
    }

    public String getHavename() {
        return this.havename;
    }

    public String getPrice() {
        return this.price;
    }

    public String getPricetime() {
        return this.pricetime;
    }

    public String getWucode() {
        return this.wucode;
    }

    public String getWuname() {
        return this.wuname;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public void setAmountt(String amountt) {
        this.amountt = amountt;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setHavename(String havename) {
        this.havename = havename;
    }

    /**
     * Stored unparsed; an empty or non-numeric value is kept as is.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPricetime(String pricetime) {
        this.pricetime = pricetime;
    }

    public void setWucode(String wucode) {
        this.wucode = wucode;
    }

    public void setWuname(String wuname) {
        this.wuname = wuname;
    }

    /**
     * Fills all nine fields, but the parameter order differs from the field declaration order.
     * Since every parameter is a String, swapped arguments such as amountt and amounts compile
     * without error and land in the wrong field.
     */
    public GoodsBean(String goodsid, String wuname, String wucode, String amountt, String amounts, String price, String havename, String areaname, String pricetime) {
        this.goodsid = goodsid;
        this.wuname = wuname;
        this.wucode = wucode;
        this.amountt = amountt;
        this.amounts = amounts;
        this.price = price;
        this.havename = havename;
        this.areaname = areaname;
        this.pricetime = pricetime;
    }
}
