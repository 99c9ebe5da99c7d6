/*
 * Wraps a list of WaybillBean records in data with the ret and retyy strings; each WaybillBean
 * also carries its own ret and retyy, which this wrapper neither reads nor reconciles.
 */
package com.rallaren.logistics.model.goods;

import java.util.List;

public class WaybillListBean {
    private List<WaybillBean> data;
    private String ret;
    private String retyy;

    public WaybillListBean() {
    }

    public List<WaybillBean> getData() {
        return this.data;
    }

    public String getRet() {
        return this.ret;
    }

    public String getRetyy() {
        return this.retyy;
    }

    /**
     * Stores the list reference as given, with no copy.
     */
    public void setData(List<WaybillBean> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public WaybillListBean(String ret, String retyy, List<WaybillBean> data) {
        this.ret = ret;
        this.retyy = retyy;
        this.data = data;
    }
}
