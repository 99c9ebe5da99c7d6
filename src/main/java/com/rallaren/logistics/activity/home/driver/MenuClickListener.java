package com.rallaren.logistics.activity.home.driver;

import android.view.View;

import com.rallaren.logistics.bus.RxBus;

/**
 * The menu header: asks the driver home to close the drawer ("CLOSE_MENU", which
 * DriverMainNewActivity listens for).
 */
class MenuClickListener implements View.OnClickListener {
    private final DriverMenuListFragment fragment;

    MenuClickListener(DriverMenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RxBus.getInstance().post("CLOSE_MENU");
    }
}
