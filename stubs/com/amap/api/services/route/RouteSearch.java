// Stand-in for the AMap search SDK (com.amap.api.services.route.RouteSearch): with no road data
// behind it, a drive route is the straight segment from start to end. Its length is the
// great-circle distance, its duration that distance at 60 km/h, and the taxi estimate a metered
// fare over it (13 yuan for the first 3 km, 2.3 yuan per km after). The result is delivered to
// the listener on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;

    private static final double SPEED_METRES_PER_SECOND = 60000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        /**
         * passedByPoints, avoidPolygons and avoidRoad are dropped here, and mode is stored but
         * never read when planning. So the result ignores way points, areas and roads to avoid,
         * and the driving strategy. The AMap search SDK, by contrast, plans the drive through the
         * way points and around what is to be avoided.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result;
        final int code;
        LatLonPoint from = query.fromAndTo == null ? null : query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo == null ? null : query.fromAndTo.to;
        if (from == null || to == null) {
            result = null;
            code = AMapException.CODE_AMAP_INVALID_PARAMS;
        } else {
            float metres = (float) distance(from, to);
            List<LatLonPoint> line = new ArrayList<LatLonPoint>();
            line.add(from);
            line.add(to);
            DrivePath path = new DrivePath(metres, Math.round(metres / SPEED_METRES_PER_SECOND),
                    Collections.singletonList(new DriveStep(line)));
            double km = metres / 1000.0;
            float taxiCost = (float) (13.0 + Math.max(0.0, km - 3.0) * 2.3);
            result = new DriveRouteResult(from, to, Collections.singletonList(path), taxiCost);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude(), false),
                new LatLng(b.getLatitude(), b.getLongitude(), false));
    }
}
