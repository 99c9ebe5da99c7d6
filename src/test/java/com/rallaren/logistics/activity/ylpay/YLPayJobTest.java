package com.rallaren.logistics.activity.ylpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top up by UnionPay (started by the host: nothing in the app starts it); nothing is paid. */
public class YLPayJobTest extends JobTest {

    @Test
    public void unionPayTopUpStaysUnpaid() throws Exception {
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        YLPayActivity pay = Robolectric.buildActivity(YLPayActivity.class).setup().get();
        // The support check runs as the screen starts and answers with a toast; the form is filled
        // only after that.
        waitUntil(() -> "当前手机不支持银联支付".equals(lastToast()));
        ((EditText) pay.findViewById(R.id.pay_sum_show)).setText("150.5");
        tap(pay.findViewById(R.id.rl_cloud_flashover_pay));
        // The current dialog is remembered so that the wait below can spot the new one the payment
        // answer shows.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(pay.findViewById(R.id.go_pay_btn));
        // This is the live list the server writes into; its first row is read only after the wait.
        final List<Map<String, Object>> orders = StandInServer.store().rows("orders");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        Map<String, Object> order = orders.get(0);
        assertEquals("150.5", order.get("totalfee"));
        assertEquals("2", order.get("payType"));
        assertEquals(21, order.get("tn").toString().length());
        // paid stays "0" because no payment completed.
        assertEquals("0", order.get("paid"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付失败！", shadowOf(result).getMessage().toString());

        // A success answer whose signature does not verify is no payment either.
        Intent forged = new Intent().putExtra("pay_result", "success")
                .putExtra("result_data", "{\"sign\":\"c2lnbg==\",\"data\":\"pay_result=success&tn=" + order.get("tn") + "\"}");
        // Request code 10 with RESULT_OK is the payment plugin's answer path. The data names the
        // real tn, but its sign does not verify, so the outcome must still be failure.
        pay.onActivityResult(10, Activity.RESULT_OK, forged);
        // A fresh dialog must be shown for this answer, not the one left from the first failure.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != result);
        assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing with the negative button is what closes the pay screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> pay.isFinishing());
    }
}
