// Stand-in for the AMap search SDK (com.amap.api.services.route.DriveStep): one leg of a path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    /** The leg's points in order. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
