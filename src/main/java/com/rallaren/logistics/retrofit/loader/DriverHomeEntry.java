/*
 * Flat holder of six public strings, each with a getter and setter; since the fields are public,
 * direct reads and the accessors see the same value, and unset fields stay null.
 */
package com.rallaren.logistics.retrofit.loader;

public class DriverHomeEntry {

    public String maketime;
    public String state;
    public String ret;
    public String retyy;
    public String wuname;
    public String targetname;

    public String getMaketime() {
        return maketime;
    }

    public void setMaketime(String maketime) {
        this.maketime = maketime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Unlike BaseResp, ret and retyy here have accessors as well as public fields.
     */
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

    public String getWuname() {
        return wuname;
    }

    public void setWuname(String wuname) {
        this.wuname = wuname;
    }

    public String getTargetname() {
        return targetname;
    }

    public void setTargetname(String targetname) {
        this.targetname = targetname;
    }
}
