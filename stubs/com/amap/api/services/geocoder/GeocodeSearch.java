// Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): reverse
// geocoding with no address data behind it. The address is built from the coordinates alone
// (the formatted address is the point itself; province, city and district are unknown, so
// empty) and delivered to the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.Locale;

public class GeocodeSearch {

    /** Coordinates already in AMap's system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        String where = String.format(Locale.US, "%.6f,%.6f", query.point.getLatitude(), query.point.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(where, "", "", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
