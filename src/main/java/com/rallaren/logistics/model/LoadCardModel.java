/*
 * Holds one load-card record as plain mutable fields, with a list of LoadCardChildModel entries
 * under data. Three constructors fill different subsets of the fields, and the setters fill the
 * rest; any field not set stays null, data included. No method copies or checks its input, so the
 * object holds exactly the references handed to it. It implements Serializable without declaring
 * serialVersionUID, so the runtime derives one from the class shape, and adding, removing or
 * retyping a field makes earlier serialized forms fail to load.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;
import java.util.List;

/**
 * 装货到卡model
 */

public class LoadCardModel implements Serializable {

    //fnumber	string	运单号
    //htnumber	string	合同编号
    //khname	string	客户名称
    //fbiztime	string	单据日期
    //ywyname	string	业务员
    //ywycell	string	业务员手机
    //yunorgname	string	运输部
    //fcarnumber	string	车号
    //carcell	string	车手机
    //address	string	卸货地址
    //status	string	状态
    //data	object array

    private String contracttypename;
    /**
     * Like contracttypename above, fhtype is filled only by its setter; no constructor takes
     * either of them.
     */
    private String fhtype;
    /**
     * ret and retyy are set only by the full constructor or their setters; the two-argument
     * constructor leaves them null.
     */
    private String ret;
    private String retyy;
    private String fnumber;
    private String htnumber;
    private String khname;
    private String fbiztime;
    private String ywyname;
    private String ywycell;
    private String yunorgname;
    private String fcarnumber;
    private String carcell;
    private String address;
    private String status;
    /**
     * Null unless the full constructor or setData supplies a list, so callers that iterate
     * getData() must handle null.
     */
    private List<LoadCardChildModel> data;

    public LoadCardModel() {

    }

    /**
     * Fills only fnumber and fbiztime; every other field, data included, stays null.
     */
    public LoadCardModel(String fnumber, String fbiztime) {
        this.fnumber = fnumber;
        this.fbiztime = fbiztime;
    }

    /**
     * Every argument but the last is a positional String, so swapping two of them compiles without
     * error. contracttypename and fhtype are not taken here and stay null.
     */
    public LoadCardModel(String ret, String retyy, String fnumber, String htnumber, String khname, String fbiztime, String ywyname, String ywycell, String yunorgname, String fcarnumber, String carcell, String address, String status, List<LoadCardChildModel> data) {
        this.ret = ret;
        this.retyy = retyy;
        this.fnumber = fnumber;
        this.htnumber = htnumber;
        this.khname = khname;
        this.fbiztime = fbiztime;
        this.ywyname = ywyname;
        this.ywycell = ywycell;
        this.yunorgname = yunorgname;
        this.fcarnumber = fcarnumber;
        this.carcell = carcell;
        this.address = address;
        this.status = status;
        this.data = data;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }


    public String getRetyy() {
        return retyy;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public String getFnumber() {
        return fnumber;
    }

    public void setFnumber(String fnumber) {
        this.fnumber = fnumber;
    }

    public String getHtnumber() {
        return htnumber;
    }

    public void setHtnumber(String htnumber) {
        this.htnumber = htnumber;
    }

    public String getKhname() {
        return khname;
    }

    public void setKhname(String khname) {
        this.khname = khname;
    }

    public String getFbiztime() {
        return fbiztime;
    }

    public String getContracttypename() {
        return contracttypename;
    }

    public void setContracttypename(String contracttypename) {
        this.contracttypename = contracttypename;
    }

    public String getFhtype() {
        return fhtype;
    }

    public void setFhtype(String fhtype) {
        this.fhtype = fhtype;
    }

    public void setFbiztime(String fbiztime) {
        this.fbiztime = fbiztime;
    }

    public String getYwyname() {
        return ywyname;
    }

    public void setYwyname(String ywyname) {
        this.ywyname = ywyname;
    }

    public String getYwycell() {
        return ywycell;
    }

    public void setYwycell(String ywycell) {
        this.ywycell = ywycell;
    }

    public String getYunorgname() {
        return yunorgname;
    }

    public void setYunorgname(String yunorgname) {
        this.yunorgname = yunorgname;
    }

    public String getFcarnumber() {
        return fcarnumber;
    }

    public void setFcarnumber(String fcarnumber) {
        this.fcarnumber = fcarnumber;
    }

    public String getCarcell() {
        return carcell;
    }

    public void setCarcell(String carcell) {
        this.carcell = carcell;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * model.
     */
    public List<LoadCardChildModel> getData() {
        return data;
    }

    public void setData(List<LoadCardChildModel> data) {
        this.data = data;
    }
}
