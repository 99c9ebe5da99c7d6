// Stand-in for the AMap map SDK (com.amap.api.maps.model.Polyline): a line on the map.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    final PolylineOptions options;

    /** owner is the map's polyline list; remove() takes the line out of it. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
