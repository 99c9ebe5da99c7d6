/*
 * Wraps a list of car entries, each a car number and a stateyw string, alongside public ret and
 * retyy fields that also have getters and setters. The list field is private, so getData and
 * setData are its only access, and it stays null unless set.
 */
package com.rallaren.logistics.retrofit.loader;

import java.util.List;

public class OwnerCarListEntry {

    public String ret;
    public String retyy;
    private List<OwnerCarModel> data;

    public OwnerCarListEntry() {
    }

    public OwnerCarListEntry(String ret, String retyy, List<OwnerCarModel> data) {
        this.ret = ret;
        this.retyy = retyy;
        this.data = data;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRetyy() {
        return retyy;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public List<OwnerCarModel> getData() {
        return data;
    }

    public void setData(List<OwnerCarModel> data) {
        this.data = data;
    }

    /**
     * This is an inner, non-static class, so creating one outside an OwnerCarListEntry instance
     * needs outerInstance.new OwnerCarModel(...).
     */
    public class OwnerCarModel {

        private String carnumber;
        private String stateyw;


        public OwnerCarModel() {
        }

        public OwnerCarModel(String carnumber, String stateyw) {
            this.carnumber = carnumber;
            this.stateyw = stateyw;
        }

        public String getCarnumber() {
            return carnumber;
        }

        public void setCarnumber(String carnumber) {
            this.carnumber = carnumber;
        }

        public String getStateyw() {
            return stateyw;
        }

        public void setStateyw(String stateyw) {
            this.stateyw = stateyw;
        }


    }
}
