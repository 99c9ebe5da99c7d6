/*
 * Describes one child row of a load-card (dispatch) form: the contract and pickup names, carrier
 * equipment and goods names, priced and paid quantities, the settlement method, the specification,
 * the assigned loading point, and bz. Every field is a String, so there is no numeric or format
 * checking here.
 */
package com.rallaren.logistics.model;

/**
 * 配载开单子类表格实体类(出车单)
 */
public class LoadCardChildModel implements java.io.Serializable {


    /**
     *  htnumber : 合同运输编号
     *  kfname : 提货快发名称
     *  czname : 承运设备名称
     *  cpname : 承运品名名称
     *  jjtzsl : 计价体重数量
     *  fzsl : 付重数量
     *  jltype : 结量方式
     *  guige : 承运规格
     *  apndesc : 指定装卸点

     */

    private String htnumber;
    private String kfname;
    private String czname;
    private String cpname;
    /**
     * The priced and paid quantities are text, so they must be parsed before any sum or
     * comparison.
     */
    private String jjtzsl;
    private String fzsl;
    private String jltype;
    private String guige;
    private String apndesc;
    /**
     * Set and read like the other fields; it is the tenth constructor argument.
     */
    private String bz;

    /**
     * Leaves all ten fields null for the setters to fill.
     */
    public LoadCardChildModel() {
    }


    /**
     * Ten String parameters in field order, with bz last; a swapped argument still compiles and
     * ends up in the wrong field.
     */
    public LoadCardChildModel(String htnumber, String kfname, String czname, String cpname, String jjtzsl, String fzsl, String jltype, String guige, String apndesc, String bz) {
        this.htnumber = htnumber;
        this.kfname = kfname;
        this.czname = czname;
        this.cpname = cpname;
        this.jjtzsl = jjtzsl;
        this.fzsl = fzsl;
        this.jltype = jltype;
        this.guige = guige;
        this.apndesc = apndesc;
        this.bz = bz;
    }

    public String getHtnumber() {
        return htnumber;
    }

    public void setHtnumber(String htnumber) {
        this.htnumber = htnumber;
    }

    public String getKfname() {
        return kfname;
    }

    public void setKfname(String kfname) {
        this.kfname = kfname;
    }

    public String getCzname() {
        return czname;
    }

    public void setCzname(String czname) {
        this.czname = czname;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getJjtzsl() {
        return jjtzsl;
    }

    public void setJjtzsl(String jjtzsl) {
        this.jjtzsl = jjtzsl;
    }

    public String getFzsl() {
        return fzsl;
    }

    public void setFzsl(String fzsl) {
        this.fzsl = fzsl;
    }

    public String getJltype() {
        return jltype;
    }

    public void setJltype(String jltype) {
        this.jltype = jltype;
    }

    public String getGuige() {
        return guige;
    }

    public void setGuige(String guige) {
        this.guige = guige;
    }

    public String getApndesc() {
        return apndesc;
    }

    public void setApndesc(String apndesc) {
        this.apndesc = apndesc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
