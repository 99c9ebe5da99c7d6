/*
 * Holds one driver registration record as plain mutable strings, filled through one of three
 * constructors or the setters and read back through the getters. Any field a constructor does not
 * take stays null, so after the short or full constructor, callers must null-check values such as
 * carNumber, driLicensePhotoStr or state before using them.
 */
package com.rallaren.logistics.model;

public class RegisterDriverModel {
    /*car_sno	车辆编号
    car_no	车牌号
    driver_nm	司机姓名
    driver_mobile	司机电话
    driver_idcard	司机身份证号码
    dri_license_photo	司机驾照照片*/


    private String mRegCarId;
    private String carNumber;
    private String driverName;
    private String driverPhone;
    private String driverIDNumber;
    private String driLicensePhotoStr;
    private String mRegDriverId;
    // 申请状态; 0 草稿; 1 待审核; 2 审核不通过; 3 审核通过
    private String state;

    private  String ownerid;

    // Checked row in AcceptDriverListAdapter; false unless the data sets it.
    private boolean chooseAccept;


    /**
     * Leaves every string field null and chooseAccept false, so all values come from the setters
     * afterwards.
     */
    public RegisterDriverModel(){

    }
    /**
     * Sets only the name, phone and registration car id; carNumber, driverIDNumber,
     * driLicensePhotoStr, mRegDriverId and state remain null.
     */
    public RegisterDriverModel(String driverName,String driverPhone,String mRegCarId){

        this.driverName=driverName;
        this.driverPhone=driverPhone;
        this.mRegCarId=mRegCarId;

    }

    /**
     * Takes both ids and the identity fields but not the licence photo or state, which stay null
     * until their setters run. The car id comes first and the driver id last; both are String, so
     * swapping them compiles and silently mixes the two ids.
     */
    public RegisterDriverModel(String regCarId, String carNumber, String driverName, String driverPhone,
                             String driverIDNumber, String regDriverId) {
        mRegCarId = regCarId;
        this.carNumber = carNumber;
        this.driverName = driverName;
        this.driverPhone = driverPhone;
        this.driverIDNumber = driverIDNumber;
        mRegDriverId = regDriverId;
    }

    public String getmRegCarId() {
        return mRegCarId;
    }

    public void setmRegCarId(String mRegCarId) {
        this.mRegCarId = mRegCarId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }



    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverIDNumber() {
        return driverIDNumber;
    }

    public void setDriverIDNumber(String driverIDNumber) {
        this.driverIDNumber = driverIDNumber;
    }

    public String getDriLicensePhotoStr() {
        return driLicensePhotoStr;
    }

    public void setDriLicensePhotoStr(String driLicensePhotoStr) {
        this.driLicensePhotoStr = driLicensePhotoStr;
    }

    public String getmRegDriverId() {
        return mRegDriverId;
    }

    public void setmRegDriverId(String mRegDriverId) {
        this.mRegDriverId = mRegDriverId;
    }

    /**
     * Returns the code exactly as stored, or null if nothing set it, so compare with the constant
     * first, as in "1".equals(getState()).
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isChooseAccept() {
        return chooseAccept;
    }
}
