/*
 * Reads the trace answer as an untyped Object that Gson left as LinkedTreeMap and ArrayList
 * values, and casts each key it needs. The activity's traceList and traceCount are shared state.
 * They are refilled here before setupRecord is called to draw them.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

import java.util.ArrayList;

/**
 * Answer to WaybillTrajectory.requestTrace, read as CarLineActivity reads its track: ret "1001"
 * replaces traceList with the data points (latitude and longitude sent as strings) and draws them
 * through setupRecord; another ret shows retyy.
 */
class TrajectoryRequestObserver extends BaseObserver<Object> {
    private final WaybillTrajectory activity;

    TrajectoryRequestObserver(WaybillTrajectory activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // An answer whose string form is empty is treated as a failed connection, and nothing else
        // is read.
        if (TextUtils.isEmpty(o.toString())) {
            ToastUtils.showConnectFailToast(activity);
            return;
        }
        // The casts assume a map with string values. An answer of another shape throws
        // ClassCastException instead of toasting.
        String ret = (String) ((LinkedTreeMap) o).get("ret");
        if ("1001".equals(ret)) {
            // Cleared first so a second answer replaces the drawn track rather than adding to it.
            activity.traceList.clear();
            ArrayList list = (ArrayList) ((LinkedTreeMap) o).get("data");
            // A missing "data" key leaves the list empty. traceCount then becomes 0 and
            // setupRecord is still called.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    LinkedTreeMap point = (LinkedTreeMap) list.get(i);
                    // Coordinates arrive as strings, for example "39.5" becomes 39.5. A missing or
                    // non-numeric value throws from parseDouble and stops the loop.
                    activity.traceList.add(new LatLng(Double.parseDouble((String) point.get("latitude")),
                            Double.parseDouble((String) point.get("longitude"))));
                }
            }
            // traceCount is taken after the loop, so it always equals the number of points just
            // added.
            activity.traceCount = activity.traceList.size();
            activity.setupRecord();
        } else {
            ToastUtils.showToastThrottled(activity, (String) ((LinkedTreeMap) o).get("retyy"));
        }
    }
}
