/*
 * Holds one account-detail row: its type, amount, time and operator, all kept as text and settable
 * after construction.
 */
package com.rallaren.logistics.model;

public class AccountDetailBean {

    /**
     * flagtype : 类型（如充值）
     * oilmoney : 金额
     * maketime : 操作时间
     * makeperson : 操作人
     */


    private String flagtype;
    /**
     * The amount stays a String, so any arithmetic or formatting must parse it first.
     */
    private String oilmoney;
    private String maketime;
    private String makeperson;

    /**
     * As the only constructor, it means every instance starts with all four values supplied,
     * though any of them may be null.
     */
    public AccountDetailBean(String flagtype, String oilmoney, String maketime, String makeperson) {
        this.flagtype = flagtype;
        this.oilmoney = oilmoney;
        this.maketime = maketime;
        this.makeperson = makeperson;
    }

    public String getFlagtype() {
        return flagtype;
    }

    public void setFlagtype(String flagtype) {
        this.flagtype = flagtype;
    }

    public String getOilmoney() {
        return oilmoney;
    }

    public void setOilmoney(String oilmoney) {
        this.oilmoney = oilmoney;
    }

    public String getMaketime() {
        return maketime;
    }

    public void setMaketime(String maketime) {
        this.maketime = maketime;
    }

    public String getMakeperson() {
        return makeperson;
    }

    public void setMakeperson(String makeperson) {
        this.makeperson = makeperson;
    }
}
