/*
 * Flat login reply holding twenty-two public strings with no list field. Most have a getter and
 * setter, but ret, retyy, shownum, ftype, ftitle and fcontent have none and are read as fields.
 * Because the fields are public, the accessors and direct reads share the same value, and anything
 * the reply lacks stays null.
 */
package com.rallaren.logistics.retrofit.loader;

public class LoginEntry {

    /**
     * These first ten fields and their accessors match BaseResp, so code that handles both must
     * copy values across by hand, as neither class extends the other.
     */
    public String vnumber;
    public String vfilename;
    public String upinfo;
    public String updatetime;
    public String apkid;
    public String ysid;
    public String ysname;
    public String ownerid;
    public String carnumber;
    public String waybillno;
    /**
     * shownum has no accessor; it is reachable only as a public field.
     */
    public String shownum;
    public String ret;
    public String retyy;
    public String linecontent;
    public String managetype;
    /**
     * ftype, ftitle and fcontent likewise have no accessors and appear only here, not in BaseResp.
     */
    public String ftype;
    public String ftitle;
    public String fcontent;
    public String type;
    public String name;
    public String state;
    public String distance;

    public String getVnumber() {
        return vnumber;
    }

    public void setVnumber(String vnumber) {
        this.vnumber = vnumber;
    }

    public String getVfilename() {
        return vfilename;
    }

    public void setVfilename(String vfilename) {
        this.vfilename = vfilename;
    }

    public String getUpinfo() {
        return upinfo;
    }

    public void setUpinfo(String upinfo) {
        this.upinfo = upinfo;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getApkid() {
        return apkid;
    }

    public void setApkid(String apkid) {
        this.apkid = apkid;
    }

    public String getYsid() {
        return ysid;
    }

    public void setYsid(String ysid) {
        this.ysid = ysid;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getManagetype() {
        return managetype;
    }

    public void setManagetype(String managetype) {
        this.managetype = managetype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYsname() {
        return ysname;
    }

    public void setYsname(String ysname) {
        this.ysname = ysname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * distance is a string; callers that compare or sort by it must parse it and deal with null or
     * text that is not a number.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLinecontent() {
        return linecontent;
    }

    public void setLinecontent(String linecontent) {
        this.linecontent = linecontent;
    }
}
