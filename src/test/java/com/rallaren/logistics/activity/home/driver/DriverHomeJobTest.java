package com.rallaren.logistics.activity.home.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mxn.soul.flowingdrawer_core.FlowingDrawer;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.MoveMainActivity;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.home.driver.menu.MyLoadCardListActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;
import com.rallaren.logistics.activity.home.driver.sale.SalesSourceActivity;
import com.rallaren.logistics.activity.message.MessageListNewActivity;
import com.rallaren.logistics.activity.message.NoticeListActivity;
import com.rallaren.logistics.activity.my.PersonInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Driver home, its drawer and the cargo-grab home; the web pages opened from the home. */
public class DriverHomeJobTest extends JobTest {

    /** Taps a view and checks which screen the app asks the host to start. */
    static Intent opens(Activity from, View view, Class<?> screen) throws Exception {
        tap(view);
        // Waiting also stops when a toast starting with 当前 appears, so a tile that refuses to open
        // fails on the null check below rather than after the 15-second timeout.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null || lastToast().startsWith("当前"));
        // getNextStartedActivity consumes the intent, so the next call to opens or menuItem waits
        // for a fresh one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened for " + screen.getSimpleName(), next != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static View tile(Activity home, int recycler, int position) {
        RecyclerView list = home.findViewById(recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // every position used must be on screen. The tap goes to the tile's rl_root view rather
        // than the item view.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_root);
    }

    static Intent menuItem(Activity home, int item, Class<?> screen) throws Exception {
        NavigationView nav = home.findViewById(R.id.vNavigation);
        // Runs the item's action as a tap would, which works whether or not the drawer is open;
        // webPagesFromHome never opens it.
        nav.getMenu().performIdentifierAction(item, 0);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The web page a screen was asked to open, as WebViewActivity loads it. */
    static String pageOf(Intent intent) {
        // setup() drives create, start and resume, so the web view has already been asked to load
        // its URL by the time it is read.
        WebViewActivity web = org.robolectric.Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.wv_html)).getLastLoadedUrl();
    }

    @Test
    public void homeRefreshesOnResumeAndOpensItsScreens() throws Exception {
        final DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        // The notice of the login shows once the home opens.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("司机须知", shadowOf(notice).getTitle().toString());
        final TextView badge = home.findViewById(R.id.tv_unread_notice);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge starts at 2 from the seed data. After one message row's isread is set below,
        // it should read 1.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rl_car_blacklist).getVisibility());

        // Meanwhile the gate blacklists the car, one message is read and the notice is withdrawn.
        Map<String, Object> black = new LinkedHashMap<String, Object>();
        // The plate matches the car shown as the driver's in BlackListJobTest, so this row applies
        // to the logged-in driver.
        black.put("carno", "冀A12345");
        black.put("status", "未处理");
        StandInServer.store().rows("blacklist").add(black);
        StandInServer.store().find("messages", "pid", "1").put("isread", "1");
        StandInServer.store().find("loginnotices", "sfflag", "1").put("ftype", "0");
        // Pause followed by resume drives onResume so the home fetches again. The wait is on the
        // banner; the badge and the stored flag are checked after it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitUntil(() -> home.findViewById(R.id.rl_car_blacklist).getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // The withdrawn notice's ftype of 0 ends up in SpUtils, so the resumed reply is persisted,
        // not only displayed.
        assertEquals("0", SpUtils.getInstance(home).getString("ftype"));

        // Tiles, tabs, toolbar.
        opens(home, tile(home, R.id.driver_recycleview, 1), MyLoadCardListActivity.class);
        opens(home, tile(home, R.id.driver_recycleview, 3), RegisterCarInfoNewActivity.class);
        // Tile 0 only shows a toast for a car not in transit, so a plain tap is used, since opens
        // asserts that a screen started.
        tap(tile(home, R.id.driver_recycleview, 0));
        assertEquals("当前车辆未在运输中", lastToast());
        tap(tile(home, R.id.driver_recycleview, 5));
        assertEquals("功能完善中，敬请期待。", lastToast());
        opens(home, home.findViewById(R.id.rl_car_blacklist), BlackListActivity.class);
        opens(home, home.findViewById(R.id.rl_tab_notice), NoticeListActivity.class);
        // The message tab leads to PersonInfoActivity; the toolbar's right button is what opens
        // the message list.
        opens(home, home.findViewById(R.id.rl_tab_message), PersonInfoActivity.class);
        opens(home, home.findViewById(R.id.rl_tab_setting), SettingActivity.class);
        opens(home, home.findViewById(R.id.rl_tab_goods), SalesSourceActivity.class);
        opens(home, home.findViewById(R.id.rl_toolbar_right), MessageListNewActivity.class);

        // The drawer opens from the toolbar; its items open their screens.
        FlowingDrawer drawer = home.findViewById(R.id.drawerlayout);
        tap(home.findViewById(R.id.iv_left));
        // Tapping the toolbar's left icon must leave the flowing drawer's menu visible.
        assertTrue(drawer.isMenuVisible());
        menuItem(home, R.id.menu_goods, SalesSourceActivity.class);
        menuItem(home, R.id.menu_load_card, MyLoadCardListActivity.class);
        menuItem(home, R.id.menu_car, RegisterCarInfoNewActivity.class);
        menuItem(home, R.id.menu_car_blacklist, BlackListActivity.class);
        menuItem(home, R.id.menu_oil_card_recharge, OilTransitionActivity.class);
        menuItem(home, R.id.menu_person, PersonInfoActivity.class);
        menuItem(home, R.id.menu_setting, SettingActivity.class);
    }

    /** Freight settlement, rating and waybill history reach the web view with the driver's address. */
    @Test
    public void webPagesFromHome() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        // Every web entry appends the same driver suffix to its base URL, here
        // ?flag=1&phone=13800000001.
        String who = "?flag=1&phone=" + DRIVER;
        assertEquals(AppConstants.freightApplyMobileUrl + who,
                pageOf(opens(home, tile(home, R.id.driver_recycleview, 2), WebViewActivity.class)));
        assertEquals(AppConstants.remarkMobileUrl + who,
                pageOf(opens(home, tile(home, R.id.driver_recycleview, 4), WebViewActivity.class)));
        assertEquals(AppConstants.yunDMobileUrl + who, pageOf(menuItem(home, R.id.menu_history_wb, WebViewActivity.class)));
        // The drawer's free-history item loads the same page as the freight tile at position 2.
        assertEquals(AppConstants.freightApplyMobileUrl + who, pageOf(menuItem(home, R.id.menu_free_history, WebViewActivity.class)));
    }

    /** A managetype 8 driver lands on the cargo-grab home; its grab tile checks the car, then opens the page. */
    @Test
    public void cargoGrabHome() throws Exception {
        // The seeded account for this phone has managetype 8, so logging in routes to
        // MoveMainActivity instead of DriverMainNewActivity.
        MoveMainActivity move = logInTo(true, "13800000005", MoveMainActivity.class);
        Intent page = opens(move, tile(move, R.id.move_recycle, 1), WebViewActivity.class);
        // The intent carries the page title as an extra alongside the URL that pageOf reads.
        assertEquals("抢货列表", page.getStringExtra("title"));
        assertEquals(AppConstants.bdListMobileUrl + "?flag=1&phone=13800000005", pageOf(page));
        opens(move, tile(move, R.id.move_recycle, 2), MyLoadCardListActivity.class);
    }
}
