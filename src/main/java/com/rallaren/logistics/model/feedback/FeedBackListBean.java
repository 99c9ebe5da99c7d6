/*
 * Wraps a paged list response of FeedBackBean entries with ret and retyy strings and the paging
 * values maxid, countpage and pagenow, matching SourceListBean field for field. The three-argument
 * constructor leaves maxid null and both counters at 0.
 */
package com.rallaren.logistics.model.feedback;

import java.util.List;

/**
 * 我的反馈
 */
public class FeedBackListBean {
    private String ret;
    private String retyy;
    private List<FeedBackBean> data;
    private String maxid;
    private int countpage;
    private int pagenow;

    public FeedBackListBean() {
    }

    public FeedBackListBean(String ret, String retyy, List<FeedBackBean> data) {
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

    public List<FeedBackBean> getData() {
        return data;
    }

    public void setData(List<FeedBackBean> data) {
        this.data = data;
    }

    public String getMaxid() {
        return maxid;
    }

    public void setMaxid(String maxid) {
        this.maxid = maxid;
    }

    /**
     * Both counters default to 0, so a bean built without paging data reports zero pages and page
     * zero.
     */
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
