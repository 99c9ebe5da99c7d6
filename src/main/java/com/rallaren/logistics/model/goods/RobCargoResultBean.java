/*
 * Holds the ret and retyy strings plus waybillno and waybilltime as plain text; every getter
 * returns what was stored, and unset fields read as null.
 */
package com.rallaren.logistics.model.goods;

public class RobCargoResultBean {

    private String ret;
    private String retyy;
    private String waybillno;
    private String waybilltime;

    public RobCargoResultBean() {
    }

    public String getRet() {
        return this.ret;
    }

    public String getRetyy() {
        return this.retyy;
    }

    public String getWaybillno() {
        return this.waybillno;
    }

    public String getWaybilltime() {
        return this.waybilltime;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    public void setWaybilltime(String waybilltime) {
        this.waybilltime = waybilltime;
    }

    /**
     * Sets all four fields in the order ret, retyy, waybillno, waybilltime; all are Strings, so
     * swapped arguments still compile.
     */
    public RobCargoResultBean(String ret, String retyy, String waybillno, String waybilltime) {
        this.ret = ret;
        this.retyy = retyy;
        this.waybillno = waybillno;
        this.waybilltime = waybilltime;
    }
}
