/*
 * Reads the car's reported positions, keeps the newest one as fragment.location and hands it to
 * the fragment's fence check. The fence centre is AppConstants.locationA and the radius comes from
 * the stored "distance" setting. Empty text, an empty point list and a non-"1001" ret each end
 * with a toast instead.
 */
package com.rallaren.logistics.activity.home.driver;

import android.app.Activity;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The car's located points. On ret "1001" the last point becomes the fragment's location and is
 * checked against the factory fence (centre AppConstants.locationA, radius the stored "distance"
 * in metres, 1000 when none is stored, as on the queue screen). Any other ret shows retyy.
 */
class LoadCarLocationCallback extends BaseObserver<Object> {
    private final DriverMenuListFragment fragment;
    private final Activity activity;

    LoadCarLocationCallback(DriverMenuListFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        // String.valueOf makes null into "null", so only an empty text counts as a failed
        // connection here.
        if (TextUtils.isEmpty(String.valueOf(value))) {
            ToastUtils.showConnectFailToast(activity);
            return;
        }
        try {
            String ret = (String) ((LinkedTreeMap) value).get("ret");
            if ("1001".equals(ret)) {
                ArrayList data = (ArrayList) ((LinkedTreeMap) value).get("data");
                // When there are no points, fragment.location keeps its previous value and the
                // fence check is not run.
                if (data == null || data.size() == 0) {
                    ToastUtils.showToastThrottled(activity, "未获取到当前车辆的北斗定位信息，请检查车辆定位系统！");
                    return;
                }
                // The last entry is taken as the current position; with three points, index 2 is
                // used.
                LinkedTreeMap point = (LinkedTreeMap) data.get(data.size() - 1);
                // Latitude and longitude arrive as strings; a non-numeric one throws
                // NumberFormatException, which is caught below.
                fragment.location = new LatLng(Double.parseDouble((String) point.get("latitude")),
                        Double.parseDouble((String) point.get("longitude")));
                String distance = SpUtils.getInstance(activity).getString("distance");
                // A stored "500" gives a radius of 500.0, and a missing or empty value gives
                // 1000.0. Text that is not a number throws and skips the check.
                Double radius = TextUtils.isEmpty(distance) ? 1000d : Double.valueOf(distance);
                Logger.logDebug("LOCATIONSERVICE", "--car location--" + fragment.location + "--radius--" + radius);
                // The centre is copied into a new LatLng and passed along with the car position
                // and radius.
                DriverMenuListFragment.access$4200(fragment, fragment.location,
                        new LatLng(AppConstants.locationA.latitude, AppConstants.locationA.longitude), radius);
            } else {
                ToastUtils.showToastThrottled(activity, (String) ((LinkedTreeMap) value).get("retyy"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
