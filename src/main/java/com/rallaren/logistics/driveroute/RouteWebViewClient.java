package com.rallaren.logistics.driveroute;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the web view of RouteWebViewActivity; a load error is handed to its handler.
 */
class RouteWebViewClient extends WebViewClient {
    private final RouteWebViewActivity activity;

    RouteWebViewClient(RouteWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
