package com.rallaren.logistics.activity.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * AgreementActivity 的 handler：网页加载失败（what 1）时隐藏网页，显示空白提示
 */
public class UiHandler extends Handler {
    /**
     * The weak reference keeps pending messages from holding the activity; once it is collected,
     * messages are dropped.
     */
    private final WeakReference<AgreementActivity> activityRef;

    public UiHandler(AgreementActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AgreementActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Only what 1 is handled; other codes do nothing.
        switch (msg.what) {
            case 1:
                // Loading is stopped before the WebView is hidden so it does not keep loading
                // behind tvNull.
                activity.wvHtml.stopLoading();
                activity.wvHtml.setVisibility(View.GONE);
                activity.tvNull.setVisibility(View.VISIBLE);
                // The toast tells a missing network, shown with the net_unavailable string, apart
                // from a page that failed with the network up.
                if (!LoadingUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showStringToast(activity, R.string.net_unavailable);
                } else {
                    ToastUtils.showToastThrottled(activity, "页面找不到了！");
                }
                break;
            default:
                break;
        }
    }
}
