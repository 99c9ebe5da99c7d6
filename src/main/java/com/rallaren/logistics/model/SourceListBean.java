/*
 * Wraps a paged list response: ret and retyy strings, a list of SourceModel entries, and the
 * paging values maxid, countpage and pagenow. The three-argument constructor fills only ret, retyy
 * and data, so maxid stays null and both page counters stay 0 until their setters run.
 */
package com.rallaren.logistics.model;

import java.util.List;

public class SourceListBean {

    private String ret;
    private String retyy;
    private List<SourceModel> data;
    private String maxid;
    /**
     * As ints these read 0 rather than null when unset, so a test such as pagenow < countpage is
     * false for a bean that never received paging data.
     */
    private int countpage;
    private int pagenow;


    public SourceListBean() {
    }





    public SourceListBean(String ret, String retyy, List<SourceModel> data ) {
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

    public List<SourceModel> getData() {
        return data;
    }

    public void setData(List<SourceModel> data) {
        this.data = data;
    }

    public String getMaxid() {
        return maxid;
    }

    public void setMaxid(String maxid) {
        this.maxid = maxid;
    }

    public int getCountpage() {
        return countpage;
    }

    public void setCountpage(int countpage) {
        this.countpage = countpage;
    }

    public int getPagenow() {
        return pagenow;
    }

    public void setPagenow(int pagenow) {
        this.pagenow = pagenow;
    }
}
