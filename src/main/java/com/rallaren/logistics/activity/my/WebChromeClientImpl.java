/*
 * Mirrors the WebView's load progress in AgreementActivity's pg1 bar, writing straight into that
 * field on each progress callback.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * AgreementActivity 的加载进度条
 */
public class WebChromeClientImpl extends WebChromeClient {
    private final AgreementActivity activity;

    public WebChromeClientImpl(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 hides the bar; any lower value, 0 included, shows it again, so a later
        // load brings it back.
        if (newProgress == 100) {
            activity.pg1.setVisibility(View.GONE);
        } else {
            activity.pg1.setVisibility(View.VISIBLE);
            activity.pg1.setProgress(newProgress);
        }
    }
}
