// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor): names the image
// resource a marker, texture or location dot is drawn with.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
