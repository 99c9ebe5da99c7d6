/*
 * Holds a location reply as public strings only; no methods, so callers read fields directly.
 */
package com.rallaren.logistics.retrofit.loader;

public class BDLocationEntry {

    public String ret;
    public String retyy;
    public String city;
    public String adress;
    public String longitude;
    public String latitude;
    public String province;
    public String nowdate;
    public String country;
    public String utc;
}
