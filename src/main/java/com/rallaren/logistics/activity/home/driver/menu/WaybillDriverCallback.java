/*
 * Handles the answer to the waybill check. A "1001" answer stores waybillName as the scan result
 * and starts the share with the scanner's current carNumber, driverName and driverPhone. Empty
 * text shows the connection-failure toast, and any other ret shows retyy; in both cases scanResult
 * is left unchanged.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Result of the waybill check for waybillName. ret "1001" keeps the waybill as the scan result
 * and shares it (the trailer swap); any other ret shows retyy.
 */
class WaybillDriverCallback extends BaseObserver<Object> {
    private final ScanActivity activity;
    private final String waybillName;

    WaybillDriverCallback(Activity context, ScanActivity activity, String waybillName) {
        super(context);
        this.activity = activity;
        this.waybillName = waybillName;
    }

    @Override
    public void onNext(Object value) {
        if (TextUtils.isEmpty(String.valueOf(value))) {
            ToastUtils.showConnectFailToast(activity);
            return;
        }
        try {
            String ret = (String) ((LinkedTreeMap) value).get("ret");
            if ("1001".equals(ret)) {
                // scanResult is set before shareWaybill is called, so it already holds this
                // waybill when the share starts.
                activity.scanResult = waybillName;
                activity.shareWaybill(waybillName, activity.carNumber, activity.driverName, activity.driverPhone);
            } else {
                // A failed check leaves the scanner open, with the server's reason shown.
                ToastUtils.showToastThrottled(activity, (String) ((LinkedTreeMap) value).get("retyy"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
