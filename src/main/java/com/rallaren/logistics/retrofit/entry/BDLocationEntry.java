/*
 * Holds a location reply as public string fields: coordinates, time values, place names and the
 * result fields ret and retyy.
 */
package com.rallaren.logistics.retrofit.entry;

public class BDLocationEntry {
    public String retyy;
    public String ret;
    public String latitude;
    public String utc;
    public String country;
    public String city;
    public String province;
    public String adress;
    public String longitude;
    public String nowdate;
}
