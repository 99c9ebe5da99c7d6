/*
 * Plain holder for one record's six strings. Unlike OilCardBalanceModel, its getters call nothing,
 * so each value comes back exactly as it was set.
 */
package com.rallaren.logistics.model.oilcard;

public class OilCardRecordModel {
	private String carno;
	private String oilmoney;
	private String maketime;
	private String makeperson;
	private String petrolstation;
	private String flag;

	public OilCardRecordModel() {
		super();
	}

	/**
	 * Arguments bind by position in field order. Because all six are strings, swapping two of
	 * them, such as maketime and makeperson, still compiles and stores each value in the wrong
	 * field.
	 */
	public OilCardRecordModel(String carno, String oilmoney, String maketime,
							  String makeperson, String petrolstation, String flag) {
		super();
		this.carno = carno;
		this.oilmoney = oilmoney;
		this.maketime = maketime;
		this.makeperson = makeperson;
		this.petrolstation = petrolstation;
		this.flag = flag;
	}
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public String getOilmoney() {
		return oilmoney;
	}
	public void setOilmoney(String oilmoney) {
		this.oilmoney = oilmoney;
	}
	public String getMaketime() {
		return maketime;
	}
	public void setMaketime(String maketime) {
		this.maketime = maketime;
	}
	public String getMakeperson() {
		return makeperson;
	}
	public void setMakeperson(String makeperson) {
		this.makeperson = makeperson;
	}
	public String getPetrolstation() {
		return petrolstation;
	}
	public void setPetrolstation(String petrolstation) {
		this.petrolstation = petrolstation;
	}
	/**
	 * flag is an uninterpreted string here, and nothing limits which values it may hold.
	 */
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
}
