/*
 * Serializable holder for one carno and balance string pair, whose getters return the values
 * exactly as set. Only the two-argument constructor exists, so both values must be given at
 * creation.
 */
package com.rallaren.logistics.model.oilcard;

import java.io.Serializable;

public class OwnerCarOilModel  implements Serializable{
	private String carno;
	private String balance;

	public OwnerCarOilModel(String carno, String balance) {
		super();
		this.carno = carno;
		this.balance = balance;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
