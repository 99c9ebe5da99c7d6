/*
 * Handles load failures of RouteWebViewActivity's page while holding the activity only weakly, so
 * a queued message does not keep a closed screen reachable.
 */
package com.rallaren.logistics.driveroute;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Message 1 (page failed to load, sent by RouteWebViewClient) swaps the web view of
 * RouteWebViewActivity for the empty-page text and says why.
 */
class RouteHandler extends Handler {
    private final WeakReference<RouteWebViewActivity> activityRef;

    RouteHandler(RouteWebViewActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        RouteWebViewActivity activity = activityRef.get();
        // A cleared reference means the screen is gone, so the message is dropped.
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.wvHtml.stopLoading();
                activity.wvHtml.setVisibility(View.GONE);
                activity.tvNull.setVisibility(View.VISIBLE);
                // With no network the string-resource message is shown; with a network the page
                // itself failed, reported through the throttled toast.
                if (!LoadingUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showStringToast(activity, R.string.net_unavailable);
                } else {
                    ToastUtils.showToastThrottled(activity, "页面找不到了！");
                }
                break;
            // Any other what value is ignored.
            default:
                break;
        }
    }
}
