// Stand-in for the AMap map SDK (com.amap.api.maps.CameraUpdate): a camera move, applied by
// AMap.moveCamera to the current camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** width and height are the map view's size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            if (bounds.southwest == null) {
                return current;
            }
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(center, fitZoom(current.zoom, width, height), current.bearing);
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? clampZoom(zoom) : current.zoom, current.bearing);
    }

    /** The largest Web Mercator zoom (256 px tiles) at which the bounds fit inside the padded view. */
    private float fitZoom(float currentZoom, int width, int height) {
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        if (w <= 0 || h <= 0) {
            return currentZoom;
        }
        double lonSpan = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latSpan = Math.abs(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double zoomX = lonSpan > 0 ? log2(w / (256.0 * lonSpan)) : MAX_ZOOM;
        double zoomY = latSpan > 0 ? log2(h / (256.0 * latSpan)) : MAX_ZOOM;
        return clampZoom((float) Math.min(zoomX, zoomY));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
