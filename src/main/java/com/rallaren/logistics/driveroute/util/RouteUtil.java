package com.rallaren.logistics.driveroute.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Helpers for the route screens: readable duration and distance of a drive path, and the map's
 * LatLng for a search LatLonPoint.
 */
public class RouteUtil {

    /**
     * Seconds as text, e.g. 3900 gives "1小时5分钟", 300 gives "5分钟", 40 gives "40秒".
     */
    public static String formatTime(int seconds) {
        if (seconds >= 3600) {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            return hours + "小时" + minutes + "分钟";
        }
        if (seconds >= 60) {
            return (seconds / 60) + "分钟";
        }
        return seconds + "秒";
    }

    /**
     * Metres as text, e.g. 12345 gives "12.3公里", 800 gives "800米".
     */
    public static String formatDistance(int metres) {
        if (metres >= 1000) {
            return String.format(java.util.Locale.US, "%.1f公里", metres / 1000.0);
        }
        return metres + "米";
    }

    /** A missing point gives none, so that the route screen's own checks can answer. */
    public static LatLng toLatLng(LatLonPoint point) {
        if (point == null) {
            return null;
        }
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
