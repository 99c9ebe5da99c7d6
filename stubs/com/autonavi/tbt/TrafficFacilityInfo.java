// Stand-in for the AMap navigation SDK (com.autonavi.tbt.TrafficFacilityInfo): a type the app's
// navigation listener receives; no member of it is used.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
