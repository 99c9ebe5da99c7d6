/*
 * Forwards a debounced tap of its bound view to WaybillHistory.onViewClicked, which gets the
 * tapped view; the binding argument is not kept.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click of the view bound by WaybillHistory_ViewBinding, handed to WaybillHistory.onViewClicked.
 */
class EndDateClickListener extends DebouncingOnClickListener {
    private final WaybillHistory target;

    EndDateClickListener(WaybillHistory_ViewBinding binding, WaybillHistory target) {
        this.target = target;
    }

    /**
     * ButterKnife's debouncing drops a second tap on any debounced view until a posted re-enable
     * runs. So fast double taps reach onViewClicked once.
     */
    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
