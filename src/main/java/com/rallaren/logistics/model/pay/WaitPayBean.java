/*
 * Serializable holder for one entry with pid, feetype, feetypenum, totalfee, feecontent, TradeNo
 * and description. Only feecontent can be decoded: its getter takes a flag that chooses between
 * the raw stored string and DecryptUtils.decrypt with second argument 1. Every other accessor
 * passes values through unchanged.
 */
package com.rallaren.logistics.model.pay;

import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;

import java.io.Serializable;

public class WaitPayBean implements Serializable{
	private String pid;
	private String feetype;
	private String feetypenum;
	private String totalfee;
	private String feecontent;
	/**
	 * The field name starts with a capital letter, so it differs from the parameter tradeNo. For
	 * that reason the constructor and setTradeNo can assign it without this.
	 */
	private String TradeNo;
	private String description;

	public WaitPayBean(String pid, String feetype, String feetypenum, String totalfee, String feecontent, String tradeNo, String description) {
		super();
		this.pid = pid;
		this.feetype = feetype;
		this.feetypenum = feetypenum;
		this.totalfee = totalfee;
		this.feecontent = feecontent;
		TradeNo = tradeNo;
		this.description = description;
	}

	public WaitPayBean() {
		super();
	}

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getFeetype() {
		return feetype;
	}
	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}
	public String getFeetypenum() {
		return feetypenum;
	}
	public void setFeetypenum(String feetypenum) {
		this.feetypenum = feetypenum;
	}
	public String getTotalfee() {
		return totalfee;
	}
	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}
	/**
	 * With isDecryt false, the stored value is returned unchanged, including null. With true, a
	 * throwing decrypt is logged through Logger.logDebug and the result falls back to ""; for
	 * example, getFeecontent(true) on a value the decoder rejects returns "".
	 */
	public String getFeecontent(boolean isDecryt) {
		String result = "";
		try {
			result = isDecryt ? DecryptUtils.decrypt(feecontent, 1) : feecontent;
		} catch (Exception e) {
			Logger.logDebug(e.toString());
		}
		return result;
	}
	public void setFeecontent(String feecontent) {
		this.feecontent = feecontent;
	}
	public String getTradeNo() {
		return TradeNo;
	}
	public void setTradeNo(String tradeNo) {
		TradeNo = tradeNo;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
