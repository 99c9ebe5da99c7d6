/*
 * Wraps a list of GoodsBean entries in data alongside the ret and retyy strings; the list
 * reference is kept as given, not copied, so the caller and this bean share one list.
 */
package com.rallaren.logistics.model.goods;

import java.util.List;

public class GoodsListBean {

    private List<GoodsBean> data;
    private String ret;
    private String retyy;

    public GoodsListBean() {
    }

    public List<GoodsBean> getData() {
        return this.data;
    }

    public String getRet() {
        return this.ret;
    }

    public String getRetyy() {
        return this.retyy;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setRetyy(String retyy) {
        this.retyy = retyy;
    }

    public GoodsListBean(String ret, String retyy, List<GoodsBean> data) {
        this.ret = ret;
        this.retyy = retyy;
        this.data = data;
    }
}
