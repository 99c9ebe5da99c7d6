/*
 * Represents a list response: ret, retyy and an ArrayList of BlackModel entries, each describing
 * one car's record with status, who created and released it, when, and the remarks. Fields are
 * public and also have accessors, so both paths read and write the same state. BlackModel is an
 * inner, non-static class, so each instance needs an enclosing BlackListModel and is created as
 * outer.new BlackModel().
 */
package com.rallaren.logistics.model.blacklist;

import java.io.Serializable;
import java.util.ArrayList;

public class BlackListModel implements Serializable {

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

    public ArrayList<BlackModel> getData() {
        return data;
    }

    public void setData(ArrayList<BlackModel> data) {
        this.data = data;
    }

    public String ret;
    public String retyy;
    public ArrayList<BlackModel> data;

    public BlackListModel() {
    }

    /**
     * The raw ArrayList is assigned without element checks, so a list of other types compiles here
     * and fails with ClassCastException only where an element is read as BlackModel; ret and retyy
     * stay null.
     */
    public BlackListModel(ArrayList data) {
        this.data = data;
    }

    /**
     * Being non-static, each instance keeps a hidden reference to its enclosing BlackListModel;
     * serializing a BlackModel also serializes that outer object, which works because the outer
     * class is Serializable too.
     */
    public class BlackModel implements Serializable {
        // 状态:1冻结;2解冻
        private String status;
        private String carno;
        private String createstaff;
        private String createtime;
        private String regtime;//解冻时间
        private String regstaff;
        private String regremark;
        private String createremark;//冻结原因

        public BlackModel() {
        }

        /**
         * Parameters follow field order: status, carno, the two create fields, the three reg
         * fields, then createremark last. All are String, so a swapped argument compiles without
         * any error.
         */
        public BlackModel(String status, String carno, String createstaff, String createtime, String regtime, String regstaff, String regremark, String createremark) {
            this.status = status;
            this.carno = carno;
            this.createstaff = createstaff;
            this.createtime = createtime;
            this.regtime = regtime;
            this.regstaff = regstaff;
            this.regremark = regremark;
            this.createremark = createremark;
        }

        /**
         * The code is a String; compare it as one, for example "1".equals(getStatus()), since ==
         * on strings tests identity.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCarno() {
            return carno;
        }

        public void setCarno(String carno) {
            this.carno = carno;
        }

        public String getCreatestaff() {
            return createstaff;
        }

        public void setCreatestaff(String createstaff) {
            this.createstaff = createstaff;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public String getRegstaff() {
            return regstaff;
        }

        public void setRegstaff(String regstaff) {
            this.regstaff = regstaff;
        }

        public String getRegremark() {
            return regremark;
        }

        public void setRegremark(String regremark) {
            this.regremark = regremark;
        }

        public String getCreateremark() {
            return createremark;
        }

        public void setCreateremark(String createremark) {
            this.createremark = createremark;
        }
    }
}
