/*
 * Serializable record of one loading check, keyed by the bill number `lybillno` and carrying the
 * reply status and error reason. Most checks are stored as a pair of ints: an option code and a
 * matching count. Defaults give a fresh record a complete answer before anything is set. Going by
 * the field notes, it starts as not-counted, no annotation, inner packaging, opened on receipt, no
 * anomaly and no mould. All counts start at 0 except `hpbznum`.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

public class LoadCommitModel implements Serializable {
    private String ret;//"ret":"状态，true或false",
    private String retyy;//"retyy":"错误原因",
    private String lybillno;//"lybillno":"联运单号",
    private int hpsl = 1;//"hpsl":"货票数量，是0，否1",
    private int hpslnum = 0;//"hpslnum":"货票数量",
    private int hpmpzbs = 1;//"hpmpzbs":"货票面批注标识，是0，否1",
    private int hpmpzbsnum = 0;//"hpmpzbsnum":"货票面批注标识",
    private int hpbz = 1;//"hpbz":"货票包装，无：0，内包装1，外包装2，托盘3",
    /**
     * Unlike the other count fields, this one starts at 1, not 0.
     */
    private int hpbznum = 1;//"hpbznum":"货票包装",
    /**
     * Starts as an empty string rather than null, while `lybillno`, `ret` and `retyy` start as
     * null until set.
     */
    private String neirong = "";
    private int kfhh = 1;//"kfhh":"开封接货，是1",
    /**
     * Here 1 means "yes", unlike `hpsl`, `hpmpzbs` and `hpbf`, where 1 means "no". Read each
     * field's own code before comparing values.
     */
    private int hpwg = 1;//"hpwg":"货票无异常情况（无损、无湿损、 规格型号一致、件数准确），是1",
    private int hpwgnum = 0;//"hpwgnum":"货票无异常情况",
    private int hpbf = 1;//"hpbf":"货票有否霉变，是0，否1",
    private int hpbfnum = 0;//"hpbfnum":"货票有否霉变",


    public int getHpbf() {
        return hpbf;
    }

    public int getHpbfnum() {
        return hpbfnum;
    }

    public int getHpbz() {
        return hpbz;
    }

    public int getHpbznum() {
        return hpbznum;
    }

    public int getHpmpzbs() {
        return hpmpzbs;
    }

    public int getHpmpzbsnum() {
        return hpmpzbsnum;
    }

    public int getHpsl() {
        return hpsl;
    }

    public int getHpslnum() {
        return hpslnum;
    }

    public int getHpwg() {
        return hpwg;
    }

    public int getHpwgnum() {
        return hpwgnum;
    }

    public int getKfhh() {
        return kfhh;
    }

    public String getLybillno() {
        return lybillno;
    }

    public String getNeirong() {
        return neirong;
    }

    public String getRet() {
        return ret;
    }

    public String getRetyy() {
        return retyy;
    }

    public void setHpbf(int hpbf) {
        this.hpbf = hpbf;
    }

    public void setHpbfnum(int hpbfnum) {
        this.hpbfnum = hpbfnum;
    }

    public void setHpbz(int hpbz) {
        this.hpbz = hpbz;
    }

    public void setHpbznum(int hpbznum) {
        this.hpbznum = hpbznum;
    }

    public void setHpmpzbs(int hpmpzbs) {
        this.hpmpzbs = hpmpzbs;
    }

    public void setHpmpzbsnum(int hpmpzbsnum) {
        this.hpmpzbsnum = hpmpzbsnum;
    }

    public void setHpsl(int hpsl) {
        this.hpsl = hpsl;
    }

    public void setHpslnum(int hpslnum) {
        this.hpslnum = hpslnum;
    }

    public void setHpwg(int hpwg) {
        this.hpwg = hpwg;
    }

    public void setHpwgnum(int hpwgnum) {
        this.hpwgnum = hpwgnum;
    }

    public void setKfhh(int kfhh) {
        this.kfhh = kfhh;
    }

    public void setLybillno(String lybillno) {
        this.lybillno = lybillno;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }
}
