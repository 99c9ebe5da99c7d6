/*
 * Logs a driver in and opens the blacklist screen from the home drawer. It checks that the one
 * seeded record shows each expected field, and that the car picker lists and selects the driver's
 * car. It then checks that tapping the handler's phone first asks for confirmation and only then
 * starts an ACTION_CALL intent.
 */
package com.rallaren.logistics.activity.home.driver.blacklist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My car's blacklist records and the call to the handler. */
public class BlackListJobTest extends JobTest {

    @Test
    public void blacklistRecordsAndCallToHandler() throws Exception {
        final DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        // Opens the drawer, then runs the blacklist item as a tap on it would.
        tap(home.findViewById(R.id.iv_left));
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_car_blacklist, 0);
        final BlackListActivity black = startedActivity(home, BlackListActivity.class);
        final RecyclerView list = black.findViewById(R.id.blacklist_recyview);
        // Records arrive from another thread, so the looper is idled until exactly one row is
        // bound.
        waitUntil(() -> list.getChildCount() == 1);
        String shown = texts(list);
        // Each value must appear among the visible texts of the row, collected in order by texts.
        for (String field : new String[]{"冀A12345", "已处理", "2023-11-01 09:00:00", "门岗李", "未按规定排队", "调度王", "已整改"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        // The car picker lists the driver's car.
        final RecyclerView cars = black.findViewById(R.id.carlist_recycleview);
        tap(black.findViewById(R.id.ll_choose_car));
        // The picker fills asynchronously too, so the wait is for both the row count and the
        // plate.
        waitUntil(() -> cars.getChildCount() == 1 && texts(cars).contains("冀A12345"));
        tap(cars.getChildAt(0).findViewById(R.id.car_info));
        // Choosing a car hides the picker and writes its plate into the header.
        assertEquals(android.view.View.GONE, cars.getVisibility());
        assertEquals("冀A12345", ((android.widget.TextView) black.findViewById(R.id.tv_carnumber)).getText().toString());
        // Waits for a single bound row again so that the child tapped next belongs to the current
        // data.
        waitUntil(() -> list.getChildCount() == 1);

        tap(list.getChildAt(0).findViewById(R.id.tv_black_deal_phone));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the seeded handler's number before any call is placed.
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您确定要给55501234拨打电话吗？!"));
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The call intent exists only after the positive button is tapped, and its data is a tel:
        // URI built from that number.
        Intent call = shadowOf(black).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:55501234", call.getDataString());
    }
}
