/*
 * Holds one waybill record: twenty-nine String fields plus datas, a list of MaterialBean entries
 * that each name a lybillnumber and their own materielname. Values arrive either through the
 * no-argument constructor and setters or through the long constructor, and are stored untouched.
 * Every getter returns its field as stored except getAddress, which passes the stored text through
 * DecryptUtils.decrypt on each call; if that throws, it logs the exception text through Logger and
 * returns an empty string. Because of that asymmetry, address must be supplied in the encoded form
 * that decrypt accepts.
 */
package com.rallaren.logistics.model.goods;

import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;

import java.util.List;

public class WaybillBean {
    /**
     * Holds the encoded text; only getAddress decodes it, and the decoded value is not cached
     * anywhere.
     */
    private String address;
    private String carno;
    private String custname;
    /**
     * Entries are instances of the inner MaterialBean class, each tied to an enclosing
     * WaybillBean.
     */
    private List<MaterialBean> datas;
    private String drivername;
    /**
     * goods_mz, goods_pz and goods_jz, like the yf_goods_ triple below, are kept as text with no
     * numeric check and no relation enforced between them.
     */
    private String goods_jz;
    private String goods_mz;
    private String goods_pz;
    private String gysname;
    private String havename;
    private String khname;
    private String maketime;
    private String materielname;
    private String ownername;
    private String ownerphone;
    private String planid;
    private String ret;
    private String retyy;
    private String sendname;
    private String sendphone;
    /**
     * sgstate is the one field the long constructor does not take; it is set only through
     * setSgstate.
     */
    private String sgstate;
    private String shipname;
    private String state;
    private String sysdate;
    private String type;
    private String waybillno;
    private String yf_goods_jz;
    private String yf_goods_mz;
    private String yf_goods_pz;
    private String ysname;

    /**
     * Leaves every field null, including datas, so getDatas returns null rather than an empty list
     * until setDatas runs.
     */
    public WaybillBean() {
    }

    // Decoded on read; an empty string when decoding fails
    public String getAddress() {
        // Decoding is redone on every call rather than cached, so a caller reading the address in
        // a loop pays for it each time.
        try {
            return DecryptUtils.decrypt(address, 1);
        } catch (Exception e) {
            // Only the exception's toString text is logged, so the stack trace is not kept, and
            // the caller cannot tell a failed decode from an address that decodes to an empty
            // string.
            Logger.logError(e.toString());
            return "";
        }
    }

    public String getCarno() {
        return this.carno;
    }

    public String getCustname() {
        return this.custname;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's datas.
     */
    public List<MaterialBean> getDatas() {
        return this.datas;
    }

    public String getDrivername() {
        return this.drivername;
    }

    public String getGoods_jz() {
        return this.goods_jz;
    }

    public String getGoods_mz() {
        return this.goods_mz;
    }

    public String getGoods_pz() {
        return this.goods_pz;
    }

    public String getGysname() {
        return this.gysname;
    }

    public String getHavename() {
        return this.havename;
    }

    public String getKhname() {
        return this.khname;
    }

    public String getMaketime() {
        return this.maketime;
    }

    public String getMaterielname() {
        return this.materielname;
    }

    public String getOwnername() {
        return this.ownername;
    }

    public String getOwnerphone() {
        return this.ownerphone;
    }

    public String getPlanid() {
        return this.planid;
    }

    public String getRet() {
        return this.ret;
    }

    public String getRetyy() {
        return this.retyy;
    }

    public String getSendname() {
        return this.sendname;
    }

    public String getSendphone() {
        return this.sendphone;
    }

    public String getSgstate() {
        return this.sgstate;
    }

    public String getShipname() {
        return this.shipname;
    }

    public String getState() {
        return this.state;
    }

    public String getSysdate() {
        return this.sysdate;
    }

    public String getType() {
        return this.type;
    }

    public String getWaybillno() {
        return this.waybillno;
    }

    public String getYf_goods_jz() {
        return this.yf_goods_jz;
    }

    public String getYf_goods_mz() {
        return this.yf_goods_mz;
    }

    public String getYf_goods_pz() {
        return this.yf_goods_pz;
    }

    public String getYsname() {
        return this.ysname;
    }

    /**
     * Stores the value as given with no encoding, so pass the encoded form. getAddress decodes
     * whatever is stored here, and a value copied from getAddress would be decoded a second time.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setDatas(List<MaterialBean> datas) {
        this.datas = datas;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public void setGoods_jz(String goods_jz) {
        this.goods_jz = goods_jz;
    }

    public void setGoods_mz(String goods_mz) {
        this.goods_mz = goods_mz;
    }

    public void setGoods_pz(String goods_pz) {
        this.goods_pz = goods_pz;
    }

    public void setGysname(String gysname) {
        this.gysname = gysname;
    }

    public void setHavename(String havename) {
        this.havename = havename;
    }

    public void setKhname(String khname) {
        this.khname = khname;
    }

    public void setMaketime(String maketime) {
        this.maketime = maketime;
    }

    public void setMaterielname(String materielname) {
        this.materielname = materielname;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public void setOwnerphone(String ownerphone) {
        this.ownerphone = ownerphone;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }

    public void setSendphone(String sendphone) {
        this.sendphone = sendphone;
    }

    public void setSgstate(String sgstate) {
        this.sgstate = sgstate;
    }

    public void setShipname(String shipname) {
        this.shipname = shipname;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSysdate(String sysdate) {
        this.sysdate = sysdate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    public void setYf_goods_jz(String yf_goods_jz) {
        this.yf_goods_jz = yf_goods_jz;
    }

    public void setYf_goods_mz(String yf_goods_mz) {
        this.yf_goods_mz = yf_goods_mz;
    }

    public void setYf_goods_pz(String yf_goods_pz) {
        this.yf_goods_pz = yf_goods_pz;
    }

    public void setYsname(String ysname) {
        this.ysname = ysname;
    }

    /**
     * As a non-static inner class, each MaterialBean holds a reference to an enclosing WaybillBean
     * and can only be created from one, for example as waybill.new MaterialBean(), not with a
     * plain new from outside.
     */
    public class MaterialBean {
        private String lybillnumber;
        private String materielname;

        public MaterialBean() {
        }

        public String getLybillnumber() {
            return this.lybillnumber;
        }

        public String getMaterielname() {
            return this.materielname;
        }

        public void setLybillnumber(String lybillnumber) {
            this.lybillnumber = lybillnumber;
        }

        /**
         * This materielname belongs to the entry and is independent of the waybill's own
         * materielname field.
         */
        public void setMaterielname(String materielname) {
            this.materielname = materielname;
        }

        /**
         * Sets both fields; the arguments are two Strings, so passing them in reverse order
         * compiles and swaps their meaning.
         */
        public MaterialBean(String lybillnumber, String materielname) {
            this.lybillnumber = lybillnumber;
            this.materielname = materielname;
        }
    }

    /**
     * Takes twenty-nine arguments, one per field except sgstate, in an order unlike the field
     * declarations. Since twenty-eight of them are Strings, a misplaced argument compiles silently
     * and fills the wrong field.
     */
    public WaybillBean(String ret, String retyy, String waybillno, String planid, String havename, String sendname, String sendphone, String shipname, String materielname, String gysname, String khname, String yf_goods_mz, String yf_goods_pz, String yf_goods_jz, String goods_mz, String goods_pz, String goods_jz, String carno, String drivername, String ownername, String ysname, String maketime, String sysdate, String ownerphone, String type, String state, String address, String custname, List<MaterialBean> datas) {
        this.ret = ret;
        this.retyy = retyy;
        this.waybillno = waybillno;
        this.planid = planid;
        this.havename = havename;
        this.sendname = sendname;
        this.sendphone = sendphone;
        this.shipname = shipname;
        this.materielname = materielname;
        this.gysname = gysname;
        this.khname = khname;
        this.yf_goods_mz = yf_goods_mz;
        this.yf_goods_pz = yf_goods_pz;
        this.yf_goods_jz = yf_goods_jz;
        this.goods_mz = goods_mz;
        this.goods_pz = goods_pz;
        this.goods_jz = goods_jz;
        this.carno = carno;
        this.drivername = drivername;
        this.ownername = ownername;
        this.ysname = ysname;
        this.maketime = maketime;
        this.sysdate = sysdate;
        this.ownerphone = ownerphone;
        this.type = type;
        this.state = state;
        // Stored raw, exactly as passed; the decoding happens later in getAddress.
        this.address = address;
        this.custname = custname;
        this.datas = datas;
    }
}
