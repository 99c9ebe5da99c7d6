package com.rallaren.logistics.retrofit.entry;

import java.util.List;

/**
 * Holds a car list reply: result fields ret and retyy plus a private list of OwnerCarModel reached
 * through getData and setData. Each model carries a car number, a stateyw string such as "0" in
 * the sample, and blackcarno.
 */
public class OwnerCarListEntry {


    /**
     * ret : 1
     * retyy : succ
     * data : [{"carnumber":"豫1111","stateyw":"0"},{"carnumber":"豫2222","stateyw":"0"}]
     */

    public String ret;
    public String retyy;
    /**
     * Gson fills private fields as well; the list stays null when the reply has no data key.
     */
    private List<OwnerCarModel> data;

    public OwnerCarListEntry() {
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show through getData.
     */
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
     * As a non-static inner class, building it in code needs an enclosing instance, for example
     * entry.new OwnerCarModel(number, "0").
     */
    public class OwnerCarModel {
        /**
         * carnumber : 豫1111
         * stateyw : 0
         */

        private String carnumber;
        private String stateyw;
        /**
         * The two-argument constructor does not set this, so it stays null unless setBlackcarno or
         * a reply fills it.
         */
        private String blackcarno;

        public OwnerCarModel() {
        }

        public OwnerCarModel(String carnumber, String stateyw) {
            this.carnumber = carnumber;
            this.stateyw = stateyw;
        }

        public String getBlackcarno() {
            return blackcarno;
        }

        public void setBlackcarno(String blackcarno) {
            this.blackcarno = blackcarno;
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
