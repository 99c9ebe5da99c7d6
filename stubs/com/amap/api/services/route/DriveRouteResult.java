// Stand-in for the AMap search SDK (com.amap.api.services.route.DriveRouteResult).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<DrivePath> paths;
    private final float taxiCost;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths, float taxiCost) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
        this.taxiCost = taxiCost;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    /** Yuan. */
    public float getTaxiCost() {
        return taxiCost;
    }
}
