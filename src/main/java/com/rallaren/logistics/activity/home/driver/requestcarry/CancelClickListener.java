package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound click on the waybill cancel button: hands the view to target.onViewClicked.
 */
class CancelClickListener extends DebouncingOnClickListener {
    private final WaybillDetail target;

    CancelClickListener(WaybillDetail_ViewBinding binding, WaybillDetail target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
