/*
 * Serializable holder for an order record made of twenty strings. These include ret and retyy, the
 * fields sign, nonceStr, packageValue, partnerId, timeStamp and prepayId, the trade and fee
 * fields, and the state fields trade_state, orderflag, trade_state_desc and timeend. Every
 * accessor stores or returns the raw string, with no decoding or validation. The nineteen-argument
 * constructor fills every field except tn, which only setTn assigns.
 */
package com.rallaren.logistics.model.pay;

import java.io.Serializable;

public class OrderBean implements Serializable {
	private String ret;
	private String retyy;
	private String id;
	private String sign;
	private String nonceStr;
	private String packageValue;
	private String partnerId;
	private String timeStamp;
	private String tradeno;
	private String prepayId;
	private String totalfee;
	private String feetype;
	private String remark;
	private String payType;

	/**
	 * tn is not a constructor parameter, so it stays null until setTn is called.
	 */
	private String tn;

	private String trade_state;
	private String orderflag;
	private String trade_state_desc;
	private String timeend;
	private String backupfee;

	/**
	 * All nineteen parameters are strings bound by position, so the argument order must match this
	 * list exactly. A swap such as sign and nonceStr still compiles and silently stores each value
	 * in the other field.
	 */
	public OrderBean(String ret, String retyy, String id, String sign, String nonceStr, String packageValue,
			String partnerId, String timeStamp, String tradeno, String prepayId, String totalfee, String feetype,
			String remark, String payType, String trade_state, String orderflag, String trade_state_desc,
			String timeend, String backupfee) {
		super();
		this.ret = ret;
		this.retyy = retyy;
		this.id = id;
		this.sign = sign;
		this.nonceStr = nonceStr;
		this.packageValue = packageValue;
		this.partnerId = partnerId;
		this.timeStamp = timeStamp;
		this.tradeno = tradeno;
		this.prepayId = prepayId;
		this.totalfee = totalfee;
		this.feetype = feetype;
		this.remark = remark;
		this.payType = payType;
		this.trade_state = trade_state;
		this.orderflag = orderflag;
		this.trade_state_desc = trade_state_desc;
		this.timeend = timeend;
		this.backupfee = backupfee;
	}

	/**
	 * A bean built this way returns null from every getter until the matching setter has run.
	 */
	public OrderBean() {
		super();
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getTradeno() {
		return tradeno;
	}

	public void setTradeno(String tradeno) {
		this.tradeno = tradeno;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	/**
	 * totalfee is kept as a string, so no numeric format or range is checked here; the same holds
	 * for backupfee.
	 */
	public String getTotalfee() {
		return totalfee;
	}

	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}

	public String getFeetype() {
		return feetype;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public String getRemark() {
		return remark;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * The underscored field names carry through to the accessor names, as in getTrade_state and
	 * setTrade_state.
	 */
	public String getTrade_state() {
		return trade_state;
	}

	public void setTrade_state(String trade_state) {
		this.trade_state = trade_state;
	}

	public String getOrderflag() {
		return orderflag;
	}

	public void setOrderflag(String orderflag) {
		this.orderflag = orderflag;
	}

	public String getTrade_state_desc() {
		return trade_state_desc;
	}

	public void setTrade_state_desc(String trade_state_desc) {
		this.trade_state_desc = trade_state_desc;
	}

	public String getTimeend() {
		return timeend;
	}

	public void setTimeend(String timeend) {
		this.timeend = timeend;
	}

	public String getBackupfee() {
		return backupfee;
	}

	public void setBackupfee(String backupfee) {
		this.backupfee = backupfee;
	}
}
