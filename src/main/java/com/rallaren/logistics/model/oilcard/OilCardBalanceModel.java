/*
 * Holds one balance record in which ret and retyy pass through untouched, while the other five
 * fields are kept exactly as given and decoded only when read. Setters and the six-argument
 * constructor store the raw strings. Each decoding getter calls DecryptUtils.decrypt with second
 * argument 1 on every call. If that call throws, the error is logged under BaseUrlProvider.logTag
 * and the getter returns an empty string instead of propagating the exception, so a caller cannot
 * tell a failed decode from a decoded empty value.
 */
package com.rallaren.logistics.model.oilcard;

import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;

public class OilCardBalanceModel {
	private String ret;
	private String oilcardbalance;
	private String endtime;
	private String carno;
	private String drivername;
	private String retyy;
	private String oilcustomerbalance;

	public OilCardBalanceModel() {
		super();
	}

	/**
	 * oilcustomerbalance is not among the parameters, so after this constructor it stays null
	 * until setOilcustomerbalance runs.
	 */
	public OilCardBalanceModel(String ret, String oilcardbalance, String endtime, String carno, String drivername, String retyy) {
		super();
		this.ret = ret;
		this.oilcardbalance = oilcardbalance;
		this.endtime = endtime;
		this.carno = carno;
		this.drivername = drivername;
		this.retyy = retyy;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getOilcardbalance() {
		// The result starts as "" so a throwing decode falls through to this value; for example, a
		// stored string the decoder rejects yields "" plus one debug log line.
		String result = "";
		try {
			result = DecryptUtils.decrypt(oilcardbalance, 1);
		} catch (Exception e) {
			Logger.logDebugTagged(BaseUrlProvider.logTag, "--getOilcardbalance---" + e.toString());
		}
		return result;
	}

	public void setOilcardbalance(String oilcardbalance) {
		this.oilcardbalance = oilcardbalance;
	}

	public String getEndtime() {
		String result = "";
		try {
			result = DecryptUtils.decrypt(endtime, 1);
		} catch (Exception e) {
			Logger.logDebugTagged(BaseUrlProvider.logTag, "--getEndtime---" + e.toString());
		}
		return result;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getCarno() {
		String result = "";
		try {
			result = DecryptUtils.decrypt(carno, 1);
		} catch (Exception e) {
			Logger.logDebugTagged(BaseUrlProvider.logTag, "--getCarno---" + e.toString());
		}
		return result;
	}

	public String getDrivername() {
		String result = "";
		try {
			result = DecryptUtils.decrypt(drivername, 1);
		} catch (Exception e) {
			Logger.logDebugTagged(BaseUrlProvider.logTag, "--getDrivername---" + e.toString());
		}
		return result;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getRetyy() {
		return retyy;
	}

	public void setRetyy(String retyy) {
		this.retyy = retyy;
	}

	/**
	 * This getter uses the same decode-or-empty pattern as the other decoding getters, applied
	 * here to oilcustomerbalance.
	 */
	public String getOilcustomerbalance() {
		String result = "";
		try {
			result = DecryptUtils.decrypt(oilcustomerbalance, 1);
		} catch (Exception e) {
			Logger.logDebugTagged(BaseUrlProvider.logTag, "--getOilcardbalance---" + e.toString());
		}
		return result;
	}

	public void setOilcustomerbalance(String oilcustomerbalance) {
		this.oilcustomerbalance = oilcustomerbalance;
	}
}
