/*
 * Holds the reply for one vehicle's progress through a factory visit. It carries the status, the
 * vehicle state, a queue number, the timestamps for each stage, the exit checker and an error
 * reason. The block comment at the end describes each field. Every field is a String, and nothing
 * is parsed or checked here. The class can be built empty and filled through setters, or filled at
 * once through the thirteen-argument constructor.
 */
package com.rallaren.logistics.model;

public class ProcurementEnterFactoryBean {
    /**
     * A string, not a boolean, so callers compare it with `"true"` or `"false"` as text.
     */
    private String ret;
    /**
     * The state code stays a String. A check for the loaded-exit state must compare against "2" as
     * text, not against the int 2.
     */
    private String state;
    private String port;
    /**
     * The time fields appear in the order of the visit as the end note lists them: creation,
     * matching, queue entry, gross weighing, unloading, tare weighing, then exit. No format is
     * enforced.
     */
    private String createtime;
    private String matchtime;
    private String matchid;
    private String putcattime;
    private String mztime;
    private String shtime;
    private String pztime;
    private String outgatename;
    private String outgatetime;
    private String retyy;

    /**
     * The arguments are positional and all of type String, so swapping two of them still compiles.
     * Keep the order ret, state, port, the timestamps as declared, outgatename, outgatetime, and
     * retyy last.
     */
    public ProcurementEnterFactoryBean(String ret, String state, String port, String createtime, String matchtime, String matchid, String putcattime, String mztime, String shtime, String pztime, String outgatename, String outgatetime, String retyy) {
        this.ret = ret;
        this.state = state;
        this.port = port;
        this.createtime = createtime;
        this.matchtime = matchtime;
        this.matchid = matchid;
        this.putcattime = putcattime;
        this.mztime = mztime;
        this.shtime = shtime;
        this.pztime = pztime;
        this.outgatename = outgatename;
        this.outgatetime = outgatetime;
        this.retyy = retyy;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getMatchid() {
        return matchid;
    }

    public String getMatchtime() {
        return matchtime;
    }

    public String getMztime() {
        return mztime;
    }

    public String getOutgatename() {
        return outgatename;
    }

    public String getOutgatetime() {
        return outgatetime;
    }

    public String getPort() {
        return port;
    }

    public String getPutcattime() {
        return putcattime;
    }

    public String getPztime() {
        return pztime;
    }

    public String getRet() {
        return ret;
    }

    public String getRetyy() {
        return retyy;
    }

    public String getShtime() {
        return shtime;
    }

    public String getState() {
        return state;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public void setMatchtime(String matchtime) {
        this.matchtime = matchtime;
    }

    public void setMztime(String mztime) {
        this.mztime = mztime;
    }

    public void setOutgatename(String outgatename) {
        this.outgatename = outgatename;
    }

    public void setOutgatetime(String outgatetime) {
        this.outgatetime = outgatetime;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPutcattime(String putcattime) {
        this.putcattime = putcattime;
    }

    public void setPztime(String pztime) {
        this.pztime = pztime;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public void setShtime(String shtime) {
        this.shtime = shtime;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public ProcurementEnterFactoryBean() {
    }

    /*
       "ret":"状态，true或false",
       "state":"车辆状态，进厂—0，空车出厂—1，重车出厂—2，完成—3",
       "port":"车辆状态排号",
       "createtime":"建立时间",
	   "matchtime":"匹配时间",
	   "matchid":"匹配编号"
       "putcattime":"排队入场时间",
       "mztime":"称毛重时间"
       "shtime":"卸货时间"
       "pztime":"称皮重时间"
       "outgatename":"出门岗检查人",
       "outgatetime":"出门时间",
        "retyy":"错误原因"
     */


}
