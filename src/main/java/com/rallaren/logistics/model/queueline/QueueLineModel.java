/*
 * Mutable record of twelve String values, each with a getter and a setter. ApiService's
 * saveBdLineInfo and getQueueLineState emit it as their parsed response. Implementing Serializable
 * lets instances pass through Java serialization.
 */
package com.rallaren.logistics.model.queueline;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields makes previously serialized instances unreadable.
 */
public class QueueLineModel implements Serializable {
    /**
     * ret and retyy are public and also have accessors, so writes through either path reach the
     * same field.
     */
    public String ret;
    public String retyy;
    private String pdnum;
    private String pdtime;
    private String managetype;
    private String productname;
    /**
     * Like every field, it is held as text, so no number parsing or unit handling happens in this
     * class.
     */
    private String weight;
    private String pcname;
    private String pctime;
    private String pcflag;
    private String state;
    private String waybillno;

    /**
     * Leaves all twelve fields null.
     */
    public QueueLineModel() {
    }

    /**
     * Sets eight of the twelve fields; ret, retyy, state and waybillno stay null until their
     * setters are called.
     */
    public QueueLineModel(String pdnum, String pdtime, String managetype, String productname, String weight, String pcname, String pctime, String pcflag) {
        this.pdnum = pdnum;
        this.pdtime = pdtime;
        this.managetype = managetype;
        this.productname = productname;
        this.weight = weight;
        this.pcname = pcname;
        this.pctime = pctime;
        this.pcflag = pcflag;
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

    public String getPdnum() {
        return pdnum;
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPdnum(String pdnum) {
        this.pdnum = pdnum;
    }

    public String getPdtime() {
        return pdtime;
    }

    public void setPdtime(String pdtime) {
        this.pdtime = pdtime;
    }

    public String getManagetype() {
        return managetype;
    }

    public void setManagetype(String managetype) {
        this.managetype = managetype;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPcname() {
        return pcname;
    }

    public void setPcname(String pcname) {
        this.pcname = pcname;
    }

    public String getPctime() {
        return pctime;
    }

    public void setPctime(String pctime) {
        this.pctime = pctime;
    }

    public String getPcflag() {
        return pcflag;
    }

    public void setPcflag(String pcflag) {
        this.pcflag = pcflag;
    }
}
