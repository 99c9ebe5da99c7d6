/*
 * Holds one shared TrackManager with a list of AMap location fixes and an index readable through
 * getIndex; the class has no setter for that index.
 */
package com.rallaren.logistics.track;

import android.graphics.Color;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TrackManager {
    private static TrackManager instance = null;
    private static SimpleDateFormat dateFormat = null;
    List<AMapLocation> locations = new ArrayList<>();
    private int index;
    private static final int trackColor = Color.argb(180, 3, 145, 255);
    private static final int trackShadowColor = Color.argb(10, 0, 0, 180);

    public int getIndex() {
        return index;
    }

    private TrackManager() {

    }

    /**
     * Created on the first call; every later call returns the same object, and so the same
     * locations list.
     */
    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }
}
