/*
 * Wraps a list of AgreementBean entries in data together with the ret and retyy strings, all
 * stored and returned as given.
 */
package com.rallaren.logistics.model.agreement;

import java.util.List;

public class AgreementListBean {
    private List<AgreementBean> data;
    private String ret;
    private String retyy;

    public AgreementListBean() {
    }

    public List<AgreementBean> getData() {
        return this.data;
    }

    public String getRet() {
        return this.ret;
    }

    public String getRetyy() {
        return this.retyy;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getData.
     */
    public void setData(List<AgreementBean> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public AgreementListBean(String ret, String retyy, List<AgreementBean> data) {
        this.ret = ret;
        this.retyy = retyy;
        this.data = data;
    }
}
