// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNavi): the process-wide navigation
// engine, without road data or guidance. It keeps its listeners and settings; calculateDriveRoute
// plans the straight line from the start to the end (the way points in between) and reports
// success to the listeners on the main thread; startNavi records the mode it started in and
// tells the listeners, stopNavi records the stop.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    boolean useInnerVoice;
    int emulatorNaviSpeed = 60;
    /** The points of the last planned route, start to end. */
    final List<NaviLatLng> route = new ArrayList<NaviLatLng>();
    private int routeId;
    /** 0 while not navigating, else GPSNaviMode or EmulatorNaviMode. */
    int naviMode;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    /** km/h of the simulated drive. */
    public void setEmulatorNaviSpeed(int speed) {
        this.emulatorNaviSpeed = speed;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        route.clear();
        route.add(from.get(0));
        if (wayPoints != null) {
            route.addAll(wayPoints);
        }
        route.add(to.get(to.size() - 1));
        final int[] routeIds = {++routeId};
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onCalculateRouteSuccess(routeIds);
                }
            }
        });
        return true;
    }

    public boolean startNavi(int mode) {
        naviMode = mode;
        for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
            listener.onStartNavi(mode);
        }
        return true;
    }

    public void stopNavi() {
        naviMode = 0;
    }
}
