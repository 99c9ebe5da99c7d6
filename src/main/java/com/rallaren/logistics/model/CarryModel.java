/*
 * Describes one freight rate: the goods identifiers, the destination name and code, the
 * heavy-goods and light-goods charges, and the publish time. It implements Serializable, so it can
 * be written out with standard Java serialization.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

/**
 * 运往地
 */
public class CarryModel implements Serializable{

    /**
     * goodsid : 运费编号
     * wuname : 物品名称
     * wucode : 物品编号
     * targetname : 运往地名称
     * targetcode : 运往地编号
     * amountt : 重货运费
     * amounts : 轻货运费
     * fbtime : 发布时间
     */

    private String goodsid;
    private String wuname;
    private String wucode;
    private String targetname;
    private String targetcode;
    /**
     * Both charges are kept as text, so comparing or adding them needs parsing first.
     */
    private String amountt;
    private String amounts;
    private String fbtime;

    /**
     * Leaves all eight fields null for the setters to fill.
     */
    public CarryModel() {

    }


    /**
     * Eight String parameters in the order of the field list; arguments passed in the wrong order
     * still compile and give wrong values.
     */
    public CarryModel(String goodsid, String wuname, String wucode, String targetname, String targetcode, String amountt, String amounts, String fbtime) {
        this.goodsid = goodsid;
        this.wuname = wuname;
        this.wucode = wucode;
        this.targetname = targetname;
        this.targetcode = targetcode;
        this.amountt = amountt;
        this.amounts = amounts;
        this.fbtime = fbtime;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getWuname() {
        return wuname;
    }

    public void setWuname(String wuname) {
        this.wuname = wuname;
    }

    public String getWucode() {
        return wucode;
    }

    public void setWucode(String wucode) {
        this.wucode = wucode;
    }

    public String getTargetname() {
        return targetname;
    }

    public void setTargetname(String targetname) {
        this.targetname = targetname;
    }

    public String getTargetcode() {
        return targetcode;
    }

    public void setTargetcode(String targetcode) {
        this.targetcode = targetcode;
    }

    public String getAmountt() {
        return amountt;
    }

    public void setAmountt(String amountt) {
        this.amountt = amountt;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getFbtime() {
        return fbtime;
    }

    public void setFbtime(String fbtime) {
        this.fbtime = fbtime;
    }

}
