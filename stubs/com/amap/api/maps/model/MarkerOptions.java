// Stand-in for the AMap map SDK (com.amap.api.maps.model.MarkerOptions): a marker to place.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {

    LatLng position;
    float anchorU = 0.5f;
    float anchorV = 1f;
    final ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons.clear();
        icons.add(icon);
        return this;
    }

    /** The marker cycles through these frames, one every period frames of the map. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }
}
