/*
 * Wraps one page of NoticeModel entries together with ret, retyy, maxid and the paging counters
 * countpage and pagenow. The three-argument constructor leaves maxid null and both counters at 0,
 * the int default, so those must be filled through setters. data holds the list that was passed
 * in, not a copy, and may be null.
 */
package com.rallaren.logistics.model;

import java.util.List;

public class NoticeListBean {
    private String ret;
    private String retyy;
    private String maxid;
    private int countpage;
    private int pagenow;
    private List<NoticeModel> data;

    public NoticeListBean() {

    }

    public NoticeListBean(String ret, String retyy, List<NoticeModel> data) {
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

    public List<NoticeModel> getData() {
        return data;
    }

    public void setData(List<NoticeModel> data) {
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
