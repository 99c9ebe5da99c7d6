/*
 * Models a two-level list. The outer model carries ret, retyy and a list of data entries. Each
 * data entry carries monthdate, paymoney, refuelmoney and its own list of data2 entries, and each
 * data2 entry holds parenttime, maketime, money, state and payer. All values are plain strings
 * returned as stored, with no decoding. Both nested types are static, so they can be built without
 * an outer instance.
 */
package com.rallaren.logistics.model.oilcard;

import java.util.List;

public class OwnerCarOilDetailListModel {
	private String ret;
	private String retyy;
	/**
	 * The field and the nested class share the name data. In a type position such as List<data>,
	 * Java resolves the name to the class, which the constructor spells out in full as
	 * OwnerCarOilDetailListModel.data.
	 */
	private List<data> data;

	public OwnerCarOilDetailListModel() {
		super();
	}

	public OwnerCarOilDetailListModel(String ret, String retyy, List<OwnerCarOilDetailListModel.data> data) {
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

	public List<data> getData() {
		return data;
	}

	public void setData(List<OwnerCarOilDetailListModel.data> data) {
		this.data = data;
	}

	/**
	 * This class declares only the four-argument constructor, so Java gives it no no-argument
	 * constructor.
	 */
	public static class data {
		private String monthdate;
		private String paymoney;
		private String refuelmoney;
		/**
		 * Here too the field and the type share a name. Inside List<data2>, the name is read as
		 * the nested class data2.
		 */
		private List<data2> data2;

		public data(String monthdate, String paymoney, String refuelmoney, List<data2> data2) {
			super();
			this.monthdate = monthdate;
			this.paymoney = paymoney;
			this.refuelmoney = refuelmoney;
			this.data2 = data2;
		}

		public String getMonthdate() {
			return monthdate;
		}

		public void setMonthdate(String monthdate) {
			this.monthdate = monthdate;
		}

		public String getPaymoney() {
			return paymoney;
		}

		public void setPaymoney(String paymoney) {
			this.paymoney = paymoney;
		}

		public String getRefuelmoney() {
			return refuelmoney;
		}

		public void setRefuelmoney(String refuelmoney) {
			this.refuelmoney = refuelmoney;
		}

		public List<data2> getData2() {
			return data2;
		}

		public void setData2(List<data2> data2) {
			this.data2 = data2;
		}
	}

	/**
	 * Like data, this class declares only its all-argument constructor, which takes five
	 * positional strings.
	 */
	public static class data2 {
		private String parenttime;
		private String maketime;
		private String money;
		private String state;
		private String payer;

		public data2(String parenttime, String maketime, String money, String state, String payer) {
			super();
			this.parenttime = parenttime;
			this.maketime = maketime;
			this.money = money;
			this.state = state;
			this.payer = payer;
		}

		public String getParenttime() {
			return parenttime;
		}

		public void setParenttime(String parenttime) {
			this.parenttime = parenttime;
		}

		public String getMaketime() {
			return maketime;
		}

		public void setMaketime(String maketime) {
			this.maketime = maketime;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getPayer() {
			return payer;
		}

		public void setPayer(String payer) {
			this.payer = payer;
		}
	}
}
