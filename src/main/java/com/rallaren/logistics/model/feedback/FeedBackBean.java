/*
 * Carries one feedback record as six string fields read through getters only; the dates stay as
 * text and are not parsed here.
 */
package com.rallaren.logistics.model.feedback;

/**
 * 一条反馈
 */
public class FeedBackBean {
    private String fqName;
    private String defectDate;
    private String defectContent;
    private String reDate;
    private String jlName;
    private String remarks;

    public String getFqName() {
        return fqName;
    }

    public String getDefectDate() {
        return defectDate;
    }

    public String getDefectContent() {
        return defectContent;
    }

    public String getReDate() {
        return reDate;
    }

    public String getJlName() {
        return jlName;
    }

    public String getRemarks() {
        return remarks;
    }
}
