/*
 * Builds the route from a DrivePath whose steps each carry a polyline of LatLonPoints, turned into
 * map LatLngs by RouteUtil.toLatLng. The markers and polylines placed by addToMap are kept in
 * lists so removeFromMap can take each one off. linePoints keeps the full line so zoomToSpan can
 * bound it, which makes zoomToSpan fit the route only after addToMap has filled it. The two
 * setters take effect on the next addToMap.
 */
package com.rallaren.logistics.driveroute.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.rallaren.logistics.R;
import com.rallaren.logistics.driveroute.util.RouteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one drive path on a map: a start and an end marker, the line through every step's points
 * (and the through points, if any), and optionally a marker at each step's first point.
 * removeFromMap takes off what addToMap put on; zoomToSpan fits the camera to the whole route.
 */
public class RouteOverlay {
    private final Context context;
    private final AMap map;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = false;
    /**
     * Everything put on the map is tracked in markers and lines; removeFromMap empties those two
     * but leaves linePoints for zoomToSpan.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private final List<LatLng> linePoints = new ArrayList<>();

    public RouteOverlay(Context context, AMap map, DrivePath drivePath, LatLonPoint start,
                        LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.map = map;
        this.drivePath = drivePath;
        this.start = RouteUtil.toLatLng(start);
        this.end = RouteUtil.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisible(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * A colorful line is drawn with a gradient along its points.
     */
    public void setColorfulLine(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void addToMap() {
        // Clearing lets addToMap rebuild the line, but markers and lines are emptied only by
        // removeFromMap, so call that before adding again.
        linePoints.clear();
        linePoints.add(start);
        // For steps with polylines [A, B] and [C], linePoints becomes start, A, B, C, end (five
        // points), and node markers go on A and C.
        List<DriveStep> steps = drivePath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            List<LatLonPoint> points = steps.get(i).getPolyline();
            // A step with no points adds no node marker and nothing to the line.
            if (nodeIconVisible && points.size() > 0) {
                markers.add(map.addMarker(new MarkerOptions().position(RouteUtil.toLatLng(points.get(0)))));
            }
            for (int j = 0; j < points.size(); j++) {
                linePoints.add(RouteUtil.toLatLng(points.get(j)));
            }
        }
        // Through points get markers only; they are not added to linePoints.
        if (throughPoints != null) {
            for (int i = 0; i < throughPoints.size(); i++) {
                markers.add(map.addMarker(new MarkerOptions().position(RouteUtil.toLatLng(throughPoints.get(i)))));
            }
        }
        linePoints.add(end);
        // One polyline for the whole route, 18 wide, with a gradient only when colorfulLine is
        // set.
        lines.add(map.addPolyline(new PolylineOptions().addAll(linePoints).useGradient(colorfulLine).width(18)));
        markers.add(map.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_start))));
        markers.add(map.addMarker(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_end))));
    }

    public void removeFromMap() {
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).remove();
        }
        markers.clear();
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).remove();
        }
        lines.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // After addToMap, start and end are already first and last in linePoints, so including
        // them again changes nothing; before addToMap the bounds hold only these two.
        builder.include(start);
        builder.include(end);
        for (int i = 0; i < linePoints.size(); i++) {
            builder.include(linePoints.get(i));
        }
        // 50 is the padding in pixels kept around the bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
