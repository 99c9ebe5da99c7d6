/*
 * Maps a tapped menu item id to one owner page. Native pages are opened through their own static
 * start or launch methods. Web pages go through WebViewActivity with a title and a URL constant
 * from AppConstants. The switch only starts a page and changes no state here.
 */
package com.rallaren.logistics.activity.home.owner;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilCardQRCodeActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;
import com.rallaren.logistics.activity.home.driver.sale.SalesSourceActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerCarListInfoActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerDriverListInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.utils.AppConstants;

/**
 * Menu items of OwnerMenuListFragment: opens the same owner pages as the drawer of
 * OwnerMenuFragment. Item ids without a case are ignored.
 */
class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    private final OwnerMenuListFragment fragment;

    NavigationItemListener(OwnerMenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Ids are compared against R.id values, and an id with no case falls through and opens
        // nothing.
        switch (item.getItemId()) {
            case R.id.menu_car://我的车
                OwnerCarListInfoActivity.start(fragment.getActivity());
                break;
            case R.id.menu_car_blacklist://车辆黑名单
                BlackListActivity.start(fragment.getActivity());
                break;
            case R.id.menu_free_history://运费确认
                // Web pages take the title shown in the page's bar and the address from
                // AppConstants, so changing a link means changing only the constant.
                WebViewActivity.startWebView(fragment.getActivity(), "运费确认", AppConstants.freightApplyMobileUrl);
                break;
            case R.id.menu_score://车辆评分
                WebViewActivity.startWebView(fragment.getActivity(), "车辆评分", AppConstants.remarkMobileUrl);
                break;
            case R.id.menu_card://银行卡维护
                WebViewActivity.startWebView(fragment.getActivity(), "银行卡维护", AppConstants.applyBankCardUrl);
                break;
            case R.id.menu_driver://我的司机
                // The driver list uses launch while the car list uses start. Each call matches the
                // method name on its own activity.
                OwnerDriverListInfoActivity.launch(fragment.getActivity());
                break;
            case R.id.menu_goods://货源信息
                SalesSourceActivity.start(fragment.getActivity());
                break;
            case R.id.menu_history_wb://运单记录
                WebViewActivity.startWebView(fragment.getActivity(), "历史运单", AppConstants.yunDMobileUrl);
                break;
            case R.id.menu_refuel://扫码加油
                OilCardQRCodeActivity.launch(fragment.getActivity());
                break;
            case R.id.menu_oil_card_recharge: // 油卡充值
                OilTransitionActivity.launch(fragment.getActivity());
                break;
            case R.id.menu_setting:
                // start2 is called as it is named on SettingActivity.
                SettingActivity.start2(fragment.getActivity());
                break;
        }
        // Returning false tells NavigationView not to show the item as selected, so the highlight
        // stays unchanged after any tap.
        return false;
    }
}
