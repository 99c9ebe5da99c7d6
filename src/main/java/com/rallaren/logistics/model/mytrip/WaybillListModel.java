/*
 * Wraps a list response: ret and retyy strings plus a list of WaybillModel entries, and unlike
 * SourceListBean it has no paging fields. The no-argument constructor leaves all three null, so
 * getData needs a null check before iteration.
 */
package com.rallaren.logistics.model.mytrip;

import java.util.List;

/**
 * 开单列表
 */
public class WaybillListModel {
    private String ret;
    private String retyy;
    private List<WaybillModel> data;

    public WaybillListModel() {
    }

    public WaybillListModel(String ret, String retyy, List<WaybillModel> data) {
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

    public List<WaybillModel> getData() {
        return data;
    }

    public void setData(List<WaybillModel> data) {
        this.data = data;
    }
}
