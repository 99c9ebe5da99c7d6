/*
 * Keeps a plain reference to RouteWebViewActivity and writes straight into its pg1 field on each
 * progress callback from the WebView.
 */
package com.rallaren.logistics.driveroute;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the load progress of RouteWebViewActivity's page in its progress bar, hidden at 100.
 */
class RouteWebChromeClient extends WebChromeClient {
    private final RouteWebViewActivity activity;

    RouteWebChromeClient(RouteWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 hides the bar; every other value shows and sets it, so a later load
        // brings the bar back.
        if (newProgress == 100) {
            activity.pg1.setVisibility(View.GONE);
        } else {
            activity.pg1.setVisibility(View.VISIBLE);
            activity.pg1.setProgress(newProgress);
        }
    }
}
