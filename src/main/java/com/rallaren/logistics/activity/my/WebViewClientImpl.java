/*
 * Keeps every link the agreement page follows inside the same WebView, and on a load error stops
 * and blanks the view before signalling the activity's handler.
 */
package com.rallaren.logistics.activity.my;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * AgreementActivity 的 WebViewClient：页面内跳转留在 WebView 中，加载失败交给 handler 处理
 */
public class WebViewClientImpl extends WebViewClient {
    private final AgreementActivity activity;

    public WebViewClientImpl(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl tells WebView the app took over this navigation, so the
        // link is not sent elsewhere.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
        view.clearView();
        Message message = activity.handler.obtainMessage();
        // 1 is the what value the activity's handler receives for a failed load.
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
