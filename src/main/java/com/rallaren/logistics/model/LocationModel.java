/*
 * Carries one location fix with its vehicle, waybill and device context, all as String fields.
 * Every field starts as the empty string except isupload, which starts as "0", so a freshly built
 * object has no null fields. A constructor or setter that is given null replaces that default.
 * Latitude and longitude are kept as text, which leaves any parsing or formatting to callers. The
 * class does not implement Serializable.
 */
package com.rallaren.logistics.model;

/**
 * 定位信息
 */
public class LocationModel {

    /**
     * These fields have package access, so code in this package can read or write them directly
     * and bypass the setters.
     */
    String tmpid = "";
    String userphone = "";
    String carnumber = "";
    String waybillnumber = "";
    String sfflag = "";
    String ysid = "";
    String latitude = "";
    String longitude = "";
    String locationtype = "";
    /**
     * Held as a String and compared as text, not as a boolean; it stays "0" until a constructor or
     * setIsupload supplies another value.
     */
    String isupload = "0";  //判断是否已经被上传
    String address = "";
    String province = "";
    String city = "";
    String district = "";
    String dttime = "";
    String poiName = "";
    String deviceId = "";
    String phoneModel = "";


    public LocationModel() {
    }

    /**
     * Takes dttime before locationtype and isupload, while the full constructor takes them in a
     * different order. Because all of them are Strings, a mix-up still compiles. address,
     * province, city, district, poiName, deviceId, phoneModel and tmpid keep their empty-string
     * defaults.
     */
    public LocationModel(String userphone, String carnumber, String waybillnumber, String sfflag, String ysid, String latitude, String longitude, String dttime, String locationtype, String isupload) {
        this.userphone = userphone;
        this.carnumber = carnumber;
        this.waybillnumber = waybillnumber;
        this.sfflag = sfflag;
        this.ysid = ysid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.dttime = dttime;
        this.locationtype = locationtype;
        this.isupload = isupload;
    }

    /**
     * Sets every field except tmpid, which only setTmpid can change. Here locationtype and
     * isupload come right after longitude, and dttime comes after district.
     */
    public LocationModel(String userphone, String carnumber, String waybillnumber, String sfflag, String ysid, String latitude, String longitude, String locationtype, String isupload, String address, String province, String city, String district, String dttime, String poiName, String deviceId, String phoneModel) {
        this.userphone = userphone;
        this.carnumber = carnumber;
        this.waybillnumber = waybillnumber;
        this.sfflag = sfflag;
        this.ysid = ysid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationtype = locationtype;
        this.isupload = isupload;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.dttime = dttime;
        this.poiName = poiName;
        this.deviceId = deviceId;
        this.phoneModel = phoneModel;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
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

    /**
     * Returned as stored text; it is the empty string when nothing has set a value.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocationtype() {
        return locationtype;
    }

    public void setLocationtype(String locationtype) {
        this.locationtype = locationtype;
    }

    public String getIsupload() {
        return isupload;
    }

    public void setIsupload(String isupload) {
        this.isupload = isupload;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDttime() {
        return dttime;
    }

    public void setDttime(String dttime) {
        this.dttime = dttime;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getTmpid() {
        return tmpid;
    }

    public void setTmpid(String tmpid) {
        this.tmpid = tmpid;
    }
}
