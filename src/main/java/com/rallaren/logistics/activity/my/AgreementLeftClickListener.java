/*
 * Handles the back button in the agreement page's title bar: it steps back through the web page's
 * history before it closes the activity.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;

/**
 * AgreementActivity 标题栏返回：网页可后退时后退，否则关闭页面
 */
public class AgreementLeftClickListener implements View.OnClickListener {
    private final AgreementActivity activity;

    public AgreementLeftClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish runs only once the WebView has no earlier page, so a back tap never skips a page.
        if (activity.wvHtml.canGoBack()) {
            activity.wvHtml.goBack();
        } else {
            activity.finish();
        }
    }
}
