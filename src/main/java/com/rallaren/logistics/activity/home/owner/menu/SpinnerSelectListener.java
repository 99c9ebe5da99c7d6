package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Waybill kind filter of WaybillHistory: position 0 全部, 1 甩挂运单, 2 非甩挂运单 becomes stateFlag
 * "0", "1", "2" for the next query.
 */
class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private final WaybillHistory activity;

    SpinnerSelectListener(WaybillHistory activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.stateFlag = String.valueOf(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
