package com.rallaren.logistics.activity.home.owner.menu;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The number part of a text built by WaybillHistoryDetail.buildLinkText: a tap asks whether to
 * call that number.
 */
class SpanClickListener extends ClickableSpan {
    private final WaybillHistoryDetail activity;
    private final String mobile;

    SpanClickListener(WaybillHistoryDetail activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onClick(View widget) {
        activity.showCallDialog("call", mobile);
    }
}
