/*
 * Describes one registered vehicle: its identity (carCity, carNumber, mRegCarId), its registration
 * details held as Strings, two selection lists, and the RegisterDriverModel entries linked to it.
 * All three lists start empty, but any constructor or setter that receives a list stores that
 * reference as given. Four constructors each fill a different subset of fields, and every field a
 * constructor skips stays null. Dimensions, weights and weight ranges are text, so any numeric
 * check or conversion happens in callers.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册车辆信息
 */
public class RegisterCarModel implements Serializable {
    /**
     * Replaced, not appended to, by the four-argument constructor and by setRegisterDriverList.
     * The getter hands out this same list, so adding entries through it changes the model.
     */
    private List<RegisterDriverModel> registerDriverList = new ArrayList<>();
    private List<String> carryDirectionSel = new ArrayList<>();     //运输方向
    private List<String> liftCargoSel = new ArrayList<>();     //提货货物
    private String stateyw;
    private String carState;
    private String carCity;
    private String carNumber;
    /**
     * A plain boolean that stays false until setChooseAddDriver(true) is called.
     */
    private boolean chooseAddDriver;

    ////////////////////////////////////////////////////////////////车辆注册需要

    private String ownerid;
    /**
     * Read and written through getRegCarId and setRegCarId, whose names drop the leading m.
     */
    private String mRegCarId;   //车注册ID
    private String vehicleType;   //车辆类型
    private String vehicleLength;//车辆长度
    private String vehicleWidth;   //车辆宽度
    private String vehicleWeight;   //车辆荷载
    private String businessAttr;   //业务属性
    private String guestName;  //客户名称
    private String guestNum;   //客户账号
    private String carryUnit;  //承运单位
    private String weightType; //重量类型
    private String wagonBox;   //货箱类型
    /**
     * weightRangeDown and weightRangeUp are independent Strings stored as given, with no ordering
     * check between them; for example, a lower value of "30" and an upper value of "10" are both
     * kept as they are.
     */
    private String weightRangeDown;    //重量幅度下线
    private String weightRangeUp;  //重量幅度上线
    private String carryDirName;   //运输方向(品名)
    private String carryDirNum;    //运输方向(品值编码)
    private String carryGoodsName; //提货货物(品名)
    private String carryGoodsNum;  //提货货物(品值编码)
    private String vehicleLicenseFaceStr;//车辆证件图片(正)
    private String vehicleLicenseBackStr;//车辆证件图片(反)
    /////////////////////////////////////////////////////////////////////////////

    public RegisterCarModel() {

    }

    /**
     * Sets only carCity, carNumber and mRegCarId; every other String stays null and the lists stay
     * empty.
     */
    public RegisterCarModel(String carCity, String carNumber, String mRegCarId) {
        this.carCity = carCity;
        this.carNumber = carNumber;
        this.mRegCarId = mRegCarId;
    }

    /**
     * Takes twenty positional Strings, with ownerid first. It is the only constructor that sets
     * ownerid, guestNum, vehicleWidth and the carryDir and carryGoods name and code pairs. It
     * leaves the license image strings null and the lists empty.
     */
    public RegisterCarModel(String ownerid, String carCity, String carNumber, String mRegCarId, String vehicleType, String vehicleLength, String vehicleWidth, String vehicleWeight, String businessAttr, String guestName, String guestNum, String carryUnit, String weightType, String wagonBox, String weightRangeDown, String weightRangeUp, String carryDirName, String carryDirNum, String carryGoodsName, String carryGoodsNum) {
        this.ownerid = ownerid;
        this.carCity = carCity;
        this.carNumber = carNumber;
        this.mRegCarId = mRegCarId;
        this.vehicleType = vehicleType;
        this.vehicleLength = vehicleLength;
        this.vehicleWidth = vehicleWidth;
        this.vehicleWeight = vehicleWeight;
        this.businessAttr = businessAttr;
        this.guestName = guestName;
        this.guestNum = guestNum;
        this.carryUnit = carryUnit;
        this.weightType = weightType;
        this.wagonBox = wagonBox;
        this.weightRangeDown = weightRangeDown;
        this.weightRangeUp = weightRangeUp;
        this.carryDirName = carryDirName;
        this.carryDirNum = carryDirNum;
        this.carryGoodsName = carryGoodsName;
        this.carryGoodsNum = carryGoodsNum;
    }

    /**
     * Takes seventeen arguments ending in the two selection lists. It sets the license image
     * strings and replaces carryDirectionSel and liftCargoSel with the passed references, but it
     * leaves ownerid, guestNum, vehicleWidth and the carryDir and carryGoods name and code pairs
     * null. Its String order differs from the twenty-argument form, so arguments must be matched
     * by position with care.
     */
    public RegisterCarModel(String carCity, String carNumber, String mRegCarId, String vehicleType, String vehicleLength, String vehicleWeight, String vehicleLicenseFaceStr, String vehicleLicenseBackStr, String businessAttr, String guestName, String carryUnit, String weightType, String wagonBox, String weightRangeDown, String weightRangeUp, List<String> carryDirectionSel, List<String> liftCargoSel) {
        this.carCity = carCity;
        this.carNumber = carNumber;
        this.mRegCarId = mRegCarId;
        this.vehicleType = vehicleType;
        this.vehicleLength = vehicleLength;
        this.vehicleWeight = vehicleWeight;
        this.vehicleLicenseFaceStr = vehicleLicenseFaceStr;
        this.vehicleLicenseBackStr = vehicleLicenseBackStr;
        this.businessAttr = businessAttr;
        this.guestName = guestName;
        this.carryUnit = carryUnit;
        this.weightType = weightType;
        this.wagonBox = wagonBox;
        this.weightRangeDown = weightRangeDown;
        this.weightRangeUp = weightRangeUp;
        this.carryDirectionSel = carryDirectionSel;
        this.liftCargoSel = liftCargoSel;
    }

    /**
     * Attaches the given driver list in place of the empty default; passing null makes
     * getRegisterDriverList return null.
     */
    public RegisterCarModel(String carCity, String carNumber, String mRegCarId, List<RegisterDriverModel> registerDriverList) {
        this.carCity = carCity;
        this.carNumber = carNumber;
        this.mRegCarId = mRegCarId;
        this.registerDriverList = registerDriverList;
    }

    public boolean isChooseAddDriver() {
        return chooseAddDriver;
    }

    public void setChooseAddDriver(boolean chooseAddDriver) {
        this.chooseAddDriver = chooseAddDriver;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getCarCity() {
        return carCity;
    }

    public void setCarCity(String carCity) {
        this.carCity = carCity;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public List<RegisterDriverModel> getRegisterDriverList() {
        return registerDriverList;
    }

    public void setRegisterDriverList(List<RegisterDriverModel> registerDriverList) {
        this.registerDriverList = registerDriverList;
    }

    public String getRegCarId() {
        return mRegCarId;
    }

    public void setRegCarId(String mRegCarId) {
        this.mRegCarId = mRegCarId;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    public String getBusinessAttr() {
        return businessAttr;
    }

    public void setBusinessAttr(String businessAttr) {
        this.businessAttr = businessAttr;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public String getCarryUnit() {
        return carryUnit;
    }

    public void setCarryUnit(String carryUnit) {
        this.carryUnit = carryUnit;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    public String getWagonBox() {
        return wagonBox;
    }

    public void setWagonBox(String wagonBox) {
        this.wagonBox = wagonBox;
    }

    public String getWeightRangeUp() {
        return weightRangeUp;
    }

    public void setWeightRangeUp(String weightRangeUp) {
        this.weightRangeUp = weightRangeUp;
    }

    public String getWeightRangeDown() {
        return weightRangeDown;
    }

    public void setWeightRangeDown(String weightRangeDown) {
        this.weightRangeDown = weightRangeDown;
    }

    public String getCarryDirName() {
        return carryDirName;
    }

    public void setCarryDirName(String carryDirName) {
        this.carryDirName = carryDirName;
    }

    public String getCarryDirNum() {
        return carryDirNum;
    }

    public void setCarryDirNum(String carryDirNum) {
        this.carryDirNum = carryDirNum;
    }

    public String getCarryGoodsName() {
        return carryGoodsName;
    }

    public void setCarryGoodsName(String carryGoodsName) {
        this.carryGoodsName = carryGoodsName;
    }

    public String getCarryGoodsNum() {
        return carryGoodsNum;
    }

    public void setCarryGoodsNum(String carryGoodsNum) {
        this.carryGoodsNum = carryGoodsNum;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getVehicleWeight() {
        return vehicleWeight;
    }

    public void setVehicleWeight(String vehicleWeight) {
        this.vehicleWeight = vehicleWeight;
    }

    public String getStateyw() {
        return stateyw;
    }

    public void setStateyw(String stateyw) {
        this.stateyw = stateyw;
    }

    /**
     * Declared apart from the other fields. Like stateyw and carState, it is set only through its
     * setter and is null until then.
     */
    private String blackcarno;

    public String getBlackcarno() {
        return blackcarno;
    }

    public void setBlackcarno(String blackcarno) {
        this.blackcarno = blackcarno;
    }
}
