// Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AimLessModeCongestionInfo): a type the app's navigation
// listener receives; no member of it is used.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
