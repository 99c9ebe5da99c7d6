// Stand-in for the AMap map SDK (com.amap.api.maps.UiSettings): the map's on-screen controls.
package com.amap.api.maps;

public final class UiSettings {

    boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }
}
