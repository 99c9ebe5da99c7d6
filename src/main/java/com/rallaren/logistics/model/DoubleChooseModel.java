/*
 * A Serializable entry with a number, a name, a selection flag, a parent position, an int type,
 * and three id strings. Its constructors fill different subsets of these, and any field a
 * constructor skips keeps its Java default.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

public class DoubleChooseModel implements Serializable {
    private String num;
    private String name;
    /**
     * Named isSel, so the accessors are isSel() and setSel(), not isIsSel().
     */
    private boolean isSel;
    /**
     * Defaults to 0 when a constructor does not set it, which cannot be told apart from a real
     * position of 0.
     */
    private int  parentPosition;
    private int  type;

    private String  provincefid;
    private String  cityfid;
    private String  regionfid;

    public DoubleChooseModel(){

    }
    /**
     * Leaves parentPosition at 0 and the three id strings null.
     */
    public DoubleChooseModel(String num, String name, boolean isSel, int type) {
        this.num = num;
        this.name = name;
        this.isSel = isSel;
        this.type = type;
    }

    /**
     * Note that parentPosition comes before isSel in this signature but after it in the
     * four-argument form.
     */
    public DoubleChooseModel(String num, String name, int parentPosition, boolean isSel, int type) {
        this.num = num;
        this.name = name;
        this.isSel = isSel;
        this.parentPosition = parentPosition;
        this.type = type;
    }

    /**
     * Sets the three id strings, but parentPosition stays 0.
     */
    public DoubleChooseModel(String num, String name, boolean isSel, int type, String provincefid, String cityfid, String regionfid) {
        this.num = num;
        this.name = name;
        this.isSel = isSel;
        this.type = type;
        this.provincefid = provincefid;
        this.cityfid = cityfid;
        this.regionfid = regionfid;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public String getProvincefid() {
        return provincefid;
    }

    public void setProvincefid(String provincefid) {
        this.provincefid = provincefid;
    }

    public String getCityfid() {
        return cityfid;
    }

    public void setCityfid(String cityfid) {
        this.cityfid = cityfid;
    }

    public String getRegionfid() {
        return regionfid;
    }

    public void setRegionfid(String regionfid) {
        this.regionfid = regionfid;
    }
}
