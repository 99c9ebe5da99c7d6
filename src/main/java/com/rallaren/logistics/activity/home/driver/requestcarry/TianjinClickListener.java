package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Bound click on the Tianjin city tab: hands the view to target.onViewClicked.
 */
class TianjinClickListener extends DebouncingOnClickListener {
    private final GoodsSourceList target;

    TianjinClickListener(GoodsSourceList_ViewBinding binding, GoodsSourceList target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
