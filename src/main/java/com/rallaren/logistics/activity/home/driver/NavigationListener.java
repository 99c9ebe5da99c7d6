package com.rallaren.logistics.activity.home.driver;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.rallaren.logistics.R;

/**
 * Items of this menu: "车辆" (menu_car) looks up the user's cars and opens the first one; any
 * other item is the trailer-swap check, which loads the car's position and opens the scanner
 * only inside the fence.
 */
class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    private final DriverMenuListFragment fragment;

    NavigationListener(DriverMenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_car://车辆
                fragment.loadCarDriver(fragment.userPhone, fragment.sfFlag);
                break;
            default://甩挂确认
                fragment.loadCarLocation(fragment.carNumber);
                break;
        }
        return false;
    }
}
