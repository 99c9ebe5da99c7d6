/*
 * Hands the debounced tap of a view bound by WaybillHistoryDetail_ViewBinding to
 * WaybillHistoryDetail.onViewClicked, which gets that view.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click of the view bound by WaybillHistoryDetail_ViewBinding, handed to WaybillHistoryDetail.onViewClicked.
 */
class TrajectoryBtnClickListener extends DebouncingOnClickListener {
    private final WaybillHistoryDetail target;

    TrajectoryBtnClickListener(WaybillHistoryDetail_ViewBinding binding, WaybillHistoryDetail target) {
        this.target = target;
    }

    /**
     * Debouncing is shared across ButterKnife listeners, so a tap here can be dropped right after
     * a tap on another bound view.
     */
    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
