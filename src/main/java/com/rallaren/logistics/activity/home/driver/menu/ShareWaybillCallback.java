/*
 * Handles the answer to the trailer-swap share. The server's retyy is shown whatever ret says, and
 * only "1001" closes the scanner; driverPhone is used only in the debug log.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Result of the trailer-swap share for driverPhone. The server's retyy is shown; ret "1001" also
 * closes the scanner.
 */
class ShareWaybillCallback extends BaseObserver<Object> {
    private final ScanActivity activity;
    private final String driverPhone;

    ShareWaybillCallback(Activity context, ScanActivity activity, String driverPhone) {
        super(context);
        this.activity = activity;
        this.driverPhone = driverPhone;
    }

    @Override
    public void onNext(Object value) {
        // null becomes "null" through String.valueOf, so only an empty text is reported as a
        // connection failure.
        if (TextUtils.isEmpty(String.valueOf(value))) {
            ToastUtils.showConnectFailToast(activity);
            return;
        }
        try {
            String ret = (String) ((LinkedTreeMap) value).get("ret");
            String retyy = (String) ((LinkedTreeMap) value).get("retyy");
            Logger.logDebug("ScanActivity", "--WuLiuShareWaybill--driverPhone:" + driverPhone + "--ret:" + ret);
            // The toast comes before the ret check, so success and failure messages are both
            // shown.
            ToastUtils.showToastThrottled(activity, retyy);
            // Any other ret leaves the scanner open.
            if ("1001".equals(ret)) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
