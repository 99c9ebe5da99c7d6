/*
 * Holds a user's identity strings, all of which start non-null: ownerid as "0" and every other
 * field as "". Getters therefore return those defaults, not null, until a setter or constructor
 * replaces them. Fields are package-private, so classes in this package can read and write them
 * without the accessors.
 */
package com.rallaren.logistics.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel {

    public UserModel() {
    }

    /**
     * Each argument overwrites its default exactly as passed, so passing null here makes the
     * matching getter return null.
     */
    public UserModel(String ownerid, String ownerphone, String name, String carnumber, String waybillnumber, String sfflag, String ysid) {
        this.ownerid = ownerid;
        this.ownerphone = ownerphone;
        this.name = name;
        this.carnumber = carnumber;
        this.waybillnumber = waybillnumber;
        this.sfflag = sfflag;
        this.ysid = ysid;
    }

    /**
     * This default differs from the other fields, so an isEmpty check never treats an unset
     * ownerid as blank.
     */
    String ownerid = "0";
    String ownerphone = "";
    String carnumber = "";
    String waybillnumber = "";
    String name = "";
    //实名制
    String sfflag = "";
    String ysid = "";

    public String getSfflag() {
        return sfflag;
    }

    public void setSfflag(String sfflag) {
        this.sfflag = sfflag;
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

    public String getOwnerphone() {
        return ownerphone;
    }

    public void setOwnerphone(String ownerphone) {
        this.ownerphone = ownerphone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getWaybillnumber() {
        return waybillnumber;
    }

    public void setWaybillnumber(String waybillnumber) {
        this.waybillnumber = waybillnumber;
    }

    // Only validates the JSON; returns an empty model
    public UserModel parseJSON(String jString) throws JSONException {
        UserModel userModel = new UserModel();
        // A malformed string such as "{" makes this constructor throw JSONException before the
        // return, so callers get either that exception or a model holding the defaults.
        new JSONObject(jString);
        return userModel;
    }


}
