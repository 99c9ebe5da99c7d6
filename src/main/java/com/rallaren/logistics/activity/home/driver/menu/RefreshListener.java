package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;

import com.rallaren.logistics.base.BaseActivity;

/**
 * The title bar's "刷新" action on the procurement screen: loads the progress again.
 */
class RefreshListener implements BaseActivity.ActionCallback {
    private final ProcurementEnterFactory activity;

    RefreshListener(ProcurementEnterFactory activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(View view) {
        activity.loadProcurementData();
    }
}
