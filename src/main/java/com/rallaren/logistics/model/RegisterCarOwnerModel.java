/*
 * Groups an account owner's details with the vehicles registered under that account. There is no
 * no-argument constructor, so every instance starts with ownerId, ownerName, ownerPhone and
 * ownerYsid. The other two constructors add either the caridStr text or a ready-made list of
 * RegisterCarModel entries. registerCarList starts empty and is replaced, not copied, by the list
 * constructor or by the setter.
 */
package com.rallaren.logistics.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号注册(可能有多个车辆信息)
 */
public class RegisterCarOwnerModel {
    private String ownerId;//车主在服务器系统的标志身份信息
    private String ownerName;//车主姓名
    private String ownerPhone;//车主手机号
    private String ownerYsid;//车主id
    private String caridStr;//车主车的列表
    /**
     * getRegisterCarList returns this same list, so cars added through it stay on the owner; the
     * two String-only constructors keep it empty.
     */
    private List<RegisterCarModel> registerCarList = new ArrayList<>();//车主的车


    public RegisterCarOwnerModel(String ownerId, String ownerName, String ownerPhone, String ownerYsid) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerPhone = ownerPhone;
        this.ownerYsid = ownerYsid;
    }

    /**
     * The only way to set caridStr; the other constructors leave it null.
     */
    public RegisterCarOwnerModel(String ownerId, String ownerName, String ownerPhone, String ownerYsid, String caridStr) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerPhone = ownerPhone;
        this.ownerYsid = ownerYsid;
        this.caridStr = caridStr;
    }


    public RegisterCarOwnerModel(String ownerId, String ownerName, String ownerPhone, String ownerYsid, List<RegisterCarModel> registerCarList) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerPhone = ownerPhone;
        this.ownerYsid = ownerYsid;
        this.registerCarList = registerCarList;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerYsid() {
        return ownerYsid;
    }

    public void setOwnerYsid(String ownerYsid) {
        this.ownerYsid = ownerYsid;
    }

    public List<RegisterCarModel> getRegisterCarList() {
        return registerCarList;
    }

    public void setRegisterCarList(List<RegisterCarModel> registerCarList) {
        this.registerCarList = registerCarList;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

}
