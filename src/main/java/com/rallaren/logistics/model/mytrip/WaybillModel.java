/*
 * Holds one waybill as seven strings, set through the seven-argument constructor or the setters;
 * all are null after the no-argument constructor. None of the values is validated or converted
 * here.
 */
package com.rallaren.logistics.model.mytrip;

/**
 * 开单
 */
public class WaybillModel {
    /*custname	托运方
    address	装货地
    shrname	收货人
    shrphone	收货电话
    cpname	货名
    billweight	货重(吨)
    carno	车牌号*/

    private String custname;
    private String address;
    private String shrname;
    private String shrphone;
    private String cpname;
    private String billweight;
    private String carno;

    public WaybillModel() {
    }

    /**
     * Arguments follow field order; with seven String parameters, swapping shrname and shrphone,
     * for example, compiles and stores each in the other's field.
     */
    public WaybillModel(String custname, String address, String shrname, String shrphone, String cpname, String billweight, String carno) {
        this.custname = custname;
        this.address = address;
        this.shrname = shrname;
        this.shrphone = shrphone;
        this.cpname = cpname;
        this.billweight = billweight;
        this.carno = carno;
    }

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShrname() {
        return shrname;
    }

    public void setShrname(String shrname) {
        this.shrname = shrname;
    }

    public String getShrphone() {
        return shrphone;
    }

    public void setShrphone(String shrphone) {
        this.shrphone = shrphone;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    /**
     * The weight is text: Double.parseDouble("2.5") yields 2.5, while null throws
     * NullPointerException and "" or non-numeric text throws NumberFormatException.
     */
    public String getBillweight() {
        return billweight;
    }

    public void setBillweight(String billweight) {
        this.billweight = billweight;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }
}
