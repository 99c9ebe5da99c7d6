/*
 * One page of a recharge record list: ret and retyy, maxid and pages kept as strings, and the
 * OrderBean entries of that page.
 */
package com.rallaren.logistics.model.pay;

import java.util.List;

/**
 * 充值记录列表（分页）
 */
public class OrderListBean {
	private String ret;
	private String retyy;
	private String maxid;
	private String pages;
	private List<OrderBean> data;

	public String getRet() {
		return ret;
	}

	public String getRetyy() {
		return retyy;
	}

	public String getMaxid() {
		return maxid;
	}

	public String getPages() {
		return pages;
	}

	public List<OrderBean> getData() {
		return data;
	}
}
