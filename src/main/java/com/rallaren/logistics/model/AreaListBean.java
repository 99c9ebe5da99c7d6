/*
 * Response carrying ret, retyy and a list of AreaBean entries, read through getters only.
 */
package com.rallaren.logistics.model;

import java.util.List;

/**
 * 区域列表
 */
public class AreaListBean {
    private String ret;
    private String retyy;
    private List<AreaBean> data;

    public String getRet() {
        return ret;
    }

    public String getRetyy() {
        return retyy;
    }

    public List<AreaBean> getData() {
        return data;
    }
}
