package com.rallaren.logistics.activity.wxpay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;
import com.rallaren.logistics.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Top-up records for a date range. */
@Config(qualifiers = "h900dp")
public class PayRecordJobTest extends JobTest {

    @Test
    public void topUpRecordsForDateRange() throws Exception {
        // Two records a month apart, on either side of the new year: one without a remark and one
        // with, so both title forms appear.
        addOrder("2023-12-05 10:00:00", "50", "");
        addOrder("2024-01-02 09:00:00", "200", "油费");
        final PayRecordList records = openRecords();
        final RecyclerView list = records.findViewById(R.id.pay_record_recycleview);
        // The list fills only after the server answers; waiting on the 50 yuan row keeps the exact
        // comparison below from running against an empty list.
        waitUntil(() -> texts(list).contains("50元"));
        // Each row gives four lines: title, amount, time and state. A non-empty remark is joined
        // to the title after an underscore, and both unpaid seeded orders show the same state
        // line.
        assertEquals("油卡充值_油费\n200元\n2024-01-02 09:00:00\n失败\n油卡充值\n50元\n2023-12-05 10:00:00\n失败\n", texts(list));

        // DatePickerDialog months are zero-based, so 11 is December: the end date becomes
        // 2023-12-31, which excludes the 2024-01-02 record.
        pickDate(records, R.id.rl_end_date, 2023, 11, 31);
        tap(records.findViewById(R.id.search_btn));
        // Waits both for the kept row and for the dropped one to vanish, since the old rows stay
        // on screen until the new answer replaces them.
        waitUntil(() -> texts(list).contains("50元") && !texts(list).contains("200元"));
        assertEquals("油卡充值\n50元\n2023-12-05 10:00:00\n失败\n", texts(list));

        // Month 0 is January, so the start 2024-01-01 now lies after the end 2023-12-31 and the
        // search is refused with a toast.
        pickDate(records, R.id.rl_start_date, 2024, 0, 1);
        tap(records.findViewById(R.id.search_btn));
        assertEquals("开始时间不能大于结束时间。", lastToast());
    }

    /** With only a start date picked, the search lists the top-ups from that day on and refuses nothing. */
    @Test
    public void searchWithOnlyStartDateListsRecordsFromThatDay() throws Exception {
        addOrder("2023-12-05 10:00:00", "50", "");
        addOrder("2024-01-02 09:00:00", "200", "油费");
        final PayRecordList records = openRecords();
        final RecyclerView list = records.findViewById(R.id.pay_record_recycleview);
        waitUntil(() -> texts(list).contains("50元"));

        // Only the start row is touched here, so the start-after-end check must not fire and only
        // the 2024 record is left.
        pickDate(records, R.id.rl_start_date, 2024, 0, 1);
        tap(records.findViewById(R.id.search_btn));
        // assertNotEquals accepts any other toast or none at all.
        assertNotEquals("开始时间不能大于结束时间。", lastToast());
        waitUntil(() -> texts(list).contains("200元"));
        assertEquals("油卡充值_油费\n200元\n2024-01-02 09:00:00\n失败\n", texts(list));
    }

    /** Logs the driver in and opens the top-up records through the fuel-card and WeChat pay screens. */
    private static PayRecordList openRecords() throws Exception {
        // Each hop reads the activity the previous screen started, so the screens must be opened
        // in exactly this order; the menu action is fired on the navigation menu directly.
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_oil_card_recharge, 0);
        OilTransitionActivity hub = startedActivity(home, OilTransitionActivity.class);
        tap(hub.findViewById(R.id.ll_wx_pay));
        WXPayEntryActivity pay = startedActivity(hub, WXPayEntryActivity.class);
        // The records entry is found by its label anywhere in the pay window.
        tap(viewWithText(pay.getWindow().getDecorView(), "充值记录"));
        return startedActivity(pay, PayRecordList.class);
    }

    /**
     * Seeds an order row as the records list reads it. The trade number is the time's digits plus
     * a fixed suffix, so 2023-12-05 10:00:00 gives 20231205100000000001, which is unique for each
     * seeded time.
     */
    private static void addOrder(String time, String fee, String remark) {
        Map<String, Object> o = new HashMap<>();
        o.put("tradeno", time.replaceAll("\\D", "") + "000001");
        // payType "1" is the same value the WeChat pay test finds on orders that screen creates.
        o.put("payType", "1");
        o.put("totalfee", fee);
        o.put("remark", remark);
        o.put("sfflag", "1");
        o.put("telephone", DRIVER);
        o.put("maketime", time);
        o.put("paid", "0");
        // Rows go straight into the shared store; the list sees them only when it next queries the
        // server.
        StandInServer.store().rows("orders").add(o);
    }

    /** Taps a date row and sets the date in the picker it opens, as the user does. */
    static void pickDate(Activity screen, int row, int year, int month, int day) throws Exception {
        tap(screen.findViewById(row));
        // The picker must be the latest dialog, so the tap above has to open it before this line
        // runs.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button is what delivers the date to the screen's listener; updateDate alone
        // only moves the picker.
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. It returns the first match
     * in child order, or null when none matches, and TextView subclasses such as buttons match
     * too.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
