/*
 * Seeds the fuel-card detail rows, opens the details screen through the driver drawer and the oil
 * hub, then filters by date with the pickers. Paging is checked to keep the chosen range: the
 * second page of a one-month search must add only that month's rows. A start date later than the
 * end date is refused with a toast.
 */
package com.rallaren.logistics.activity.my;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fuel-card account details and balance for a date range, paged. */
public class AccountDetailsJobTest extends JobTest {

    /**
     * The range must hold across pages: a December search gives 10 rows, then 3 more, and no
     * January rows.
     */
    @Test
    public void detailsForDateRangeKeepTheRangeWhenPaging() throws Exception {
        // With the seed's row of 2023-12-20: thirteen rows in December, three in January.
        for (int day = 1; day <= 15; day++) {
            // Each row goes into the server store that the screen's requests read from.
            Map<String, Object> r = new HashMap<>();
            r.put("phone", DRIVER);
            r.put("flagtype", "客提排队冲减");
            r.put("oilmoney", day + ".00");
            // Days below 10 get a leading zero, so day 5 ends in "-05" and the date strings sort
            // in date order.
            r.put("maketime", (day <= 12 ? "2023-12-" : "2024-01-") + (day < 10 ? "0" : "") + day + " 08:00:00");
            r.put("makeperson", "系统");
            StandInServer.store().rows("accountdetails").add(r);
        }
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_oil_card_recharge, 0);
        OilTransitionActivity hub = startedActivity(home, OilTransitionActivity.class);
        tap(hub.findViewById(R.id.account_detail_layout));
        AccountDetailsActivity details = startedActivity(hub, AccountDetailsActivity.class);
        final RecyclerView list = details.findViewById(R.id.pay_record_recycleview);
        final TextView balance = details.findViewById(R.id.tv_balance);
        // The first page holds 10 of the 16 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("600.00元", balance.getText().toString());
        // only a start date: the range stays open at the end
        pickDate(details, R.id.rl_start_date, 2024, 0, 1);
        tap(details.findViewById(R.id.search_btn));
        // A start date alone keeps only the three later rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        pickDate(details, R.id.rl_start_date, 2023, 11, 1);
        pickDate(details, R.id.rl_end_date, 2023, 11, 31);
        tap(details.findViewById(R.id.search_btn));
        // The search has been applied once the list starts with the seeded recharge row.
        waitUntil(() -> texts(list).startsWith("线下充值\n600.00元\n2023-12-20"));
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling to the tenth row reaches the end of the loaded page, which loads the next
        // page.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        // 13 = 10 + 3. Had the range been lost, the second page would also bring the later rows.
        assertEquals(13, list.getAdapter().getItemCount());
        // A page with fewer rows than asked for ends with this toast.
        assertEquals("没有更多数据了", lastToast());

        pickDate(details, R.id.rl_start_date, 2024, 0, 1);
        tap(details.findViewById(R.id.search_btn));
        // The start date now falls after the December end date that is still set, so the search is
        // refused.
        assertEquals("开始时间不能大于结束时间。", lastToast());
    }

    /** Taps a date row and sets the date in the picker it opens, as the user does. */
    static void pickDate(AccountDetailsActivity screen, int row, int year, int month, int day) throws Exception {
        // The row's tap opens a DatePickerDialog, which is then the latest dialog.
        tap(screen.findViewById(row));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
