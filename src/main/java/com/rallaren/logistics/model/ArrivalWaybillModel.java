/*
 * Describes one arrived waybill: the waybill and vehicle numbers, pickup name, receiving province,
 * city, county and address, and the salesperson contact. It also carries a chooseArriva flag that
 * the setters can toggle. All fields are plain text except that flag.
 */
package com.rallaren.logistics.model;

/**
 * 到达的运单
 */
public class ArrivalWaybillModel {

    /**
     * waybilNumber : 运单编号
     * carnumber :	车牌号
     * kfname : 提货快发名称
     * shengname : 收货省份名称
     * shiname : 收货城市名称
     * address : 收货人详细地址
     * xianname : 收货县区名称
     * ywymsg : 业务员联系方式
     */

    private String waybilNumber;

    private String carnumber;
    private String kfname;
    private String shengname;
    private String shiname;
    private String  xianname;
    private String  address;
    private String  ywymsg;

    /**
     * Not one of the waybill's listed data fields; it is a boolean that isChooseArriva and
     * setChooseArriva read and toggle, and it is false after the no-argument constructor.
     */
    private boolean  chooseArriva;


    /**
     * Leaves every field null and chooseArriva false.
     */
    public ArrivalWaybillModel() {
    }

    /**
     * Sets only the number and the flag, so every location and contact field stays null.
     */
    public ArrivalWaybillModel(String waybilNumber, boolean chooseArriva) {
        this.waybilNumber = waybilNumber;
        this.chooseArriva = chooseArriva;
    }

    /**
     * The parameter order is shengname, shiname, xianname, then address, which differs from the
     * order of the field list above; all of them are Strings, so a swapped argument still
     * compiles.
     */
    public ArrivalWaybillModel(String waybilNumber, String carnumber, String kfname, String shengname, String shiname, String xianname, String address, String ywymsg, boolean chooseArriva) {
        this.waybilNumber = waybilNumber;
        this.carnumber = carnumber;
        this.kfname = kfname;
        this.shengname = shengname;
        this.shiname = shiname;
        this.xianname = xianname;
        this.address = address;
        this.ywymsg = ywymsg;
        this.chooseArriva = chooseArriva;
    }

    public String getWaybilNumber() {
        return waybilNumber;
    }

    public void setWaybilNumber(String waybilNumber) {
        this.waybilNumber = waybilNumber;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getKfname() {
        return kfname;
    }

    public void setKfname(String kfname) {
        this.kfname = kfname;
    }

    public String getShengname() {
        return shengname;
    }

    public void setShengname(String shengname) {
        this.shengname = shengname;
    }

    public String getShiname() {
        return shiname;
    }

    public void setShiname(String shiname) {
        this.shiname = shiname;
    }

    public String getXianname() {
        return xianname;
    }

    public void setXianname(String xianname) {
        this.xianname = xianname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYwymsg() {
        return ywymsg;
    }

    public void setYwymsg(String ywymsg) {
        this.ywymsg = ywymsg;
    }

    /**
     * Returns the chooseArriva flag.
     */
    public boolean isChooseArriva() {
        return chooseArriva;
    }

    public void setChooseArriva(boolean chooseArriva) {
        this.chooseArriva = chooseArriva;
    }
}
