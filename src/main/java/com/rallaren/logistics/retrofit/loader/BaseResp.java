/*
 * Shared reply shape for form posts: a flat set of public string fields plus a list of BaseEntry
 * items, filled by whatever builds the response object. Most fields also have a getter and setter,
 * but since the fields are public, direct access and the accessors read and write the same value.
 * Nothing is validated or defaulted, so any field the reply lacks stays null.
 */
package com.rallaren.logistics.retrofit.loader;

import com.rallaren.logistics.retrofit.entry.BaseEntry;

import java.util.List;

public class BaseResp {
    /**
     * ret and retyy have no accessors; callers read them as fields.
     */
    public String ret;
    public String retyy;

    /**
     * vnumber through waybillno mirror the same names in LoginEntry, but neither class extends the
     * other, so values must be copied field by field between them.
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
    public String linecontent;
    public String managetype;
    public String type;
    public String name;
    public String state;
    public String distance;

    /**
     * The only collection field; it stays null rather than empty when nothing sets it, so callers
     * iterating it must check for null first.
     */
    public List<BaseEntry> data;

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
     * distance is kept as a string; any numeric use must parse it and handle null or non-numeric
     * text.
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
