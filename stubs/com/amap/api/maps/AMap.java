// Stand-in for the AMap map SDK (com.amap.api.maps.AMap): the map of a MapView. It draws no
// tiles; it keeps what the app puts on it (markers, polylines, circles, camera, location-layer
// settings) in the fields below.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<Marker>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    final List<Circle> circles = new ArrayList<Circle>();
    /** The library's default view: Beijing at zoom 10. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f);
    private final UiSettings uiSettings = new UiSettings();
    MyLocationStyle myLocationStyle;
    boolean myLocationEnabled;
    int myLocationType = LOCATION_TYPE_LOCATE;
    float myLocationRotateAngle;
    /**
     * Nothing in AMap or MapView ever calls mapClickListener or markerClickListener, so in this
     * stub taps on the map or on a marker reach no listener. In AMap, user taps trigger onMapClick
     * and onMarkerClick.
     */
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;

    AMap(MapView view) {
        this.view = view;
    }

    /** Called once by MapView.onCreate: the map counts as loaded on the next main-loop turn. */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    loaded = true;
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, line and circle. */
    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, view.getWidth(), view.getHeight());
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * This stub only stores the flag: it requests no location and shows no dot. In AMap, true
     * starts the map's own locating and draws the my-location dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setMyLocationRotateAngle(float angle) {
        this.myLocationRotateAngle = angle;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
    }
}
