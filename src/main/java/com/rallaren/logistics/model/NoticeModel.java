/*
 * Holds one notice record as String fields, carrying ret and retyy alongside the notice's own
 * fields. The seven-argument constructor fills the listing fields but leaves pcontent, ret and
 * retyy null, and only setters fill those three. Every field is a String, so values such as isread
 * and sts are compared as text rather than as flags or enums.
 */
package com.rallaren.logistics.model;

import java.io.Serializable;

public class NoticeModel implements Serializable {

    //  pcontent	string	内容
    //  ret	string	提示代码
    //  retyy	string	提示语言
    //  pid	string	公告ID
    //  ptype	string	公告类别
    //  pdept	string	发布部门
    //  ptitle	string	公告标题
    //  sts	string	状态
    //  isread	string	是否收看
    //  pdatetime	string	发布时间
    private String pcontent;
    private String ret;
    private String retyy;
    private String pid;
    private String ptype;
    private String pdept;
    private String ptitle;
    private String sts;
    private String isread;
    private String pdatetime;

    public NoticeModel() {

    }

    /**
     * The argument order differs from the field order above: pid comes first, and pcontent is not
     * taken at all.
     */
    public NoticeModel(String pid, String ptype, String pdept, String ptitle, String sts, String isread, String pdatetime) {
        this.pid = pid;
        this.ptype = ptype;
        this.pdept = pdept;
        this.ptitle = ptitle;
        this.sts = sts;
        this.isread = isread;
        this.pdatetime = pdatetime;
    }

    public String getPcontent() {
        return pcontent;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPdatetime() {
        return pdatetime;
    }

    public void setPdatetime(String pdatetime) {
        this.pdatetime = pdatetime;
    }

    public String getPdept() {
        return pdept;
    }

    public void setPdept(String pdept) {
        this.pdept = pdept;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    /**
     * Returns the raw stored text; callers decide which value counts as read.
     */
    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
