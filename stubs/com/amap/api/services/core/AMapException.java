// Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The library's code for invalid query parameters. */
    public static final int CODE_AMAP_INVALID_PARAMS = 1901;
}
