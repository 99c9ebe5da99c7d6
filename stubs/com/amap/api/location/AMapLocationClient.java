// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient): hands on to
// Android's LocationManager. startLocation asks the GPS and network providers for updates and
// passes each fix (and the newest last known one) to the listener as an AMapLocation, on the
// main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    /** The library's code for a missing location permission. */
    private static final int ERROR_NO_PERMISSION = 12;

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopUpdates();
        started = true;
        try {
            List<String> providers = locationManager.getAllProviders();
            Location newest = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!providers.contains(provider)) {
                    continue;
                }
                // The device's LocationManager reports positions in WGS-84, and this stub hands
                // them on unconverted. The AMap location SDK reports GCJ-02 coordinates inside
                // mainland China, so a point here can sit some hundreds of metres from where AMap
                // itself would put it.
                locationManager.requestLocationUpdates(provider, option.interval(), 0f, deviceListener, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            if (newest != null) {
                post(new AMapLocation(newest));
            }
        } catch (SecurityException e) {
            AMapLocation error = new AMapLocation("");
            error.setError(ERROR_NO_PERMISSION, "缺少定位权限");
            post(error);
        }
    }

    public void stopLocation() {
        stopUpdates();
    }

    public void onDestroy() {
        stopUpdates();
        listener = null;
    }

    private void post(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (!started) {
            return;
        }
        if (option.onceLocation() || location.getErrorCode() != 0) {
            stopUpdates();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private void stopUpdates() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }
}
