/*
 * Pairs the ret and retyy strings with a list of OwnerCarOilModel entries. The accessors store and
 * return the list reference as is, so it is null until a constructor or setData supplies one.
 */
package com.rallaren.logistics.model.oilcard;

import java.util.List;

public class OwnerCarOilListModel {
	private String ret;
	private String retyy;
	private List<OwnerCarOilModel> data;
	
	public OwnerCarOilListModel() {
		super();
	}
	
	public OwnerCarOilListModel(String ret, String retyy,
                                List<OwnerCarOilModel> data) {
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
	public List<OwnerCarOilModel> getData() {
		return data;
	}
	public void setData(List<OwnerCarOilModel> data) {
		this.data = data;
	}
}
