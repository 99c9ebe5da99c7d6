/*
 * Carries one agreement entry as eight String fields with plain accessors. Nothing is parsed,
 * checked or converted, so each getter returns exactly what its setter or a constructor stored,
 * and a field never set reads as null.
 */
package com.rallaren.logistics.model.agreement;

public class AgreementBean {
    private String endtime;
    private String ptname;
    private String ptnumber;
    private String ret;
    private String retyy;
    /**
     * starttime and endtime are held as raw strings; no date format is enforced here.
     */
    private String starttime;
    private String state;
    private String url;

    /**
     * Leaves all eight fields null; each must be filled through its setter.
     */
    public AgreementBean() {
    }

    public String getEndtime() {
        return this.endtime;
    }

    public String getPtname() {
        return this.ptname;
    }

    public String getPtnumber() {
        return this.ptnumber;
    }

    public String getRet() {
        return this.ret;
    }

    public String getRetyy() {
        return this.retyy;
    }

    public String getStarttime() {
        return this.starttime;
    }

    public String getState() {
        return this.state;
    }

    public String getUrl() {
        return this.url;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPtname(String ptname) {
        this.ptname = ptname;
    }

    public void setPtnumber(String ptnumber) {
        this.ptnumber = ptnumber;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets only ptname, ptnumber and state; endtime, ret, retyy, starttime and url stay null until
     * their setters run.
     */
    public AgreementBean(String ptname, String ptnumber, String state) {
        this.ptname = ptname;
        this.ptnumber = ptnumber;
        this.state = state;
    }
}
