package com.rallaren.logistics.driveroute;

import android.view.View;

/**
 * Title-bar back of RouteWebViewActivity: steps back in the page history (except on 运费确认),
 * else closes the screen.
 */
class LeftClickListener implements View.OnClickListener {
    private final RouteWebViewActivity activity;

    LeftClickListener(RouteWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.wvHtml.canGoBack() && !activity.x.equals("运费确认")) {
            activity.wvHtml.goBack();
        } else {
            activity.finish();
        }
    }
}
