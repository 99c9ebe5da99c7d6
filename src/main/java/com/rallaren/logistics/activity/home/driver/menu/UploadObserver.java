package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Result of the loading-check upload. ret "1001" shows the server's text and closes the screen;
 * otherwise the text is shown and the collected files and parts are dropped, so the next submit
 * builds them again.
 */
class UploadObserver extends BaseObserver<Object> {
    private final CommitLoadingActivity activity;

    UploadObserver(Activity context, CommitLoadingActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        if (TextUtils.isEmpty(String.valueOf(value))) {
            ToastUtils.showConnectFailToast(activity);
            return;
        }
        try {
            String ret = (String) ((LinkedTreeMap) value).get("ret");
            String retyy = (String) ((LinkedTreeMap) value).get("retyy");
            ToastUtils.showToastThrottled(activity, retyy);
            if ("1001".equals(ret)) {
                activity.finish();
            } else {
                activity.fileList.clear();
                activity.partList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.fileList.clear();
        activity.partList.clear();
    }
}
