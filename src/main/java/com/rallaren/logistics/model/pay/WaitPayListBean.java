/*
 * Pairs the ret and retyy strings with a list of WaitPayBean entries. getData returns the same
 * list reference that was set, so it is null until set, and a caller's edits to it are visible
 * here.
 */
package com.rallaren.logistics.model.pay;

import java.util.List;

public class WaitPayListBean {
	private String ret;
	private String retyy;
	private List<WaitPayBean> data;
	
	public WaitPayListBean() {
		super();
	}
	public WaitPayListBean(String ret, String retyy, List<WaitPayBean> data) {
		super();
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
	public List<WaitPayBean> getData() {
		return data;
	}
	public void setData(List<WaitPayBean> data) {
		this.data = data;
	}
}
