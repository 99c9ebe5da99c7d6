/*
 * Mutable Serializable record of seven strings, read and written through plain getters and setters
 * with no checks, so any field may be null. The six-argument constructor fills every field except
 * reportName, which only setReportName assigns.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

public class TaskJoinModel implements Serializable{
    private String joinid;
    private String reportPhone;
    private String acceptName;
    private String acceptPhone;
    private String carnumber;
    private String waybillno;
    /**
     * Left null by both constructors; a caller that needs it must call setReportName after
     * construction.
     */
    private String reportName;

    public String getJoinid() {
        return joinid;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }

    public String getReportPhone() {
        return reportPhone;
    }

    public void setReportPhone(String reportPhone) {
        this.reportPhone = reportPhone;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAcceptPhone() {
        return acceptPhone;
    }

    public void setAcceptPhone(String acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getWaybillno() {
        return waybillno;
    }

    public void setWaybillno(String waybillno) {
        this.waybillno = waybillno;
    }

    /**
     * Leaves every field null; callers then fill them through the setters.
     */
    public TaskJoinModel() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order, with reportName skipped.
     */
    public TaskJoinModel(String joinid, String reportPhone, String acceptName, String acceptPhone, String carnumber, String waybillno) {
        this.joinid = joinid;
        this.reportPhone = reportPhone;
        this.acceptName = acceptName;
        this.acceptPhone = acceptPhone;
        this.carnumber = carnumber;
        this.waybillno = waybillno;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
