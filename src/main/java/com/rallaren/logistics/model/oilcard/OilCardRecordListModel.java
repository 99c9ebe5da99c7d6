/*
 * Wraps a list of OilCardRecordModel entries together with the ret and retyy strings, using plain
 * accessors with no decoding.
 */
package com.rallaren.logistics.model.oilcard;

import java.util.List;

public class OilCardRecordListModel {
	private String ret;
	private String retyy;
	private List<OilCardRecordModel> data;
	
	public OilCardRecordListModel() {
		super();
	}
	
	public OilCardRecordListModel(String ret, String retyy,
			List<OilCardRecordModel> data) {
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
	/**
	 * Returns the stored list reference itself, so edits by the caller show up in this model; it
	 * is null until a constructor or setData supplies one.
	 */
	public List<OilCardRecordModel> getData() {
		return data;
	}
	public void setData(List<OilCardRecordModel> data) {
		this.data = data;
	}
}
