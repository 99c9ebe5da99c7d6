// Stand-in for the AMap map SDK (com.amap.api.maps.model.Circle): a circle on the map.
package com.amap.api.maps.model;

public final class Circle {

    final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }
}
