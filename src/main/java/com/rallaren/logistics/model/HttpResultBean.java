/*
 * Holds a server reply as two strings: the status `ret` and the error reason `retyy`, as the field
 * note describes. Values can be filled through the two-argument constructor or through the
 * setters.
 */
package com.rallaren.logistics.model;

public class HttpResultBean {

	/*

	   "ret":"状态，true或false",
                   "retyy":"错误原因"

	 */


	private String ret;
	private String retyy;



	public String getRet() {
		return ret;
	}


	public String getRetyy() {
		return retyy;
	}


	public void setRet(String ret) {
		this.ret = ret;
	}


	public void setRetyy(String retyy) {
		this.retyy = retyy;
	}


	public HttpResultBean(String ret, String retyy) {
		super();
		this.ret = ret;
		this.retyy = retyy;
	}


	public HttpResultBean() {
		super();
	}



}
