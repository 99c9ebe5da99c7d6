/*
 * Holds one page of account details: a return code and message, the balance, the page count, and
 * the list of AccountDetailBean rows.
 */
package com.rallaren.logistics.model;

import java.util.List;

public class AccountDetailListBean {
    /**
     * ret : 返回码
     * retyy : 返回信息
     * custbalance : 余额
     * pages : 页数
     * data : 明细列表
     */

    private String ret;
    private String retyy;
    private String custbalance;
    /**
     * The page count is text, so paging code must parse it before comparing.
     */
    private String pages;
    private List<AccountDetailBean> data;

    /**
     * Leaves every field null until the setters fill them.
     */
    public AccountDetailListBean() {
    }

    public AccountDetailListBean(String ret, String retyy, String custbalance, String pages, List<AccountDetailBean> data) {
        this.ret = ret;
        this.retyy = retyy;
        this.custbalance = custbalance;
        this.pages = pages;
        // The caller's list is stored itself, not copied, so later changes to that list show
        // through getData.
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

    public String getCustbalance() {
        return custbalance;
    }

    public void setCustbalance(String custbalance) {
        this.custbalance = custbalance;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<AccountDetailBean> getData() {
        return data;
    }

    /**
     * Replaces the stored list reference; passing null makes getData return null.
     */
    public void setData(List<AccountDetailBean> data) {
        this.data = data;
    }
}
