/*
 * Covers oil-card screens opened from the home drawer: the hub's links, the refuelling QR code and
 * the paged list of transactions. tapMenu runs a drawer item as a tap would. The QR test decodes
 * the shown bitmap with ZXing and checks the fields of its payload. pullUp performs the drag that
 * loads a list's next page; CarryJobTest also uses it.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;
import com.rallaren.logistics.activity.my.AccountDetailsActivity;
import com.rallaren.logistics.wxapi.WXPayEntryActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The oil-card hub, the oil-card QR code to refuel, its transactions. */
public class OilCardJobTest extends JobTest {

    /** Taps an item of the home's drawer menu, as the user does. */
    static void tapMenu(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void hubOpensTopUpAndAccount() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        tapMenu(home, R.id.menu_oil_card_recharge);
        // The hub is read straight away, so tapMenu's launch is recorded synchronously and needs
        // no wait.
        OilTransitionActivity hub = startedActivity(home, OilTransitionActivity.class);
        tap(hub.findViewById(R.id.ll_wx_pay));
        // Only the launch is checked; nothing on the payment screen is driven.
        startedActivity(hub, WXPayEntryActivity.class);
        tap(hub.findViewById(R.id.account_detail_layout));
        startedActivity(hub, AccountDetailsActivity.class);
    }

    @Test
    public void qrCodeCarriesBalanceAndEndTime() throws Exception {
        // The guest balance is set to zero before the login, so the screen loads 0.0 and has to
        // refuse the guest code.
        StandInServer.store().find("oilaccounts", "phone", OWNER).put("oilcustomerbalance", "0.00");
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        tapMenu(home, R.id.menu_refuel);
        final OilCardQRCodeActivity qr = startedActivity(home, OilCardQRCodeActivity.class);
        final TextView distribution = qr.findViewById(R.id.tv_distribution_balance);
        waitUntil(() -> distribution.getText().length() > 0);
        // Balances are shown as a decimal number followed by 元, so 4600 prints as 4600.0.
        assertEquals("4600.0元", distribution.getText().toString());
        assertEquals("0.0元", ((TextView) qr.findViewById(R.id.tv_guest_balance)).getText().toString());
        tap(qr.findViewById(R.id.btn_guest_account));
        // A zero guest balance stops code generation with this toast, before any image is set.
        assertEquals("客提账户余额为0，不能生成二维码", lastToast());

        final ImageView image = qr.findViewById(R.id.show_qr_code);
        tap(qr.findViewById(R.id.btn_distribution_account));
        // The wait continues until a bitmap drawable is set, which happens only after the code has
        // been built.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The pixels are copied into an ARGB int array, the input that RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding proves that the image is a readable QR code, not merely that some image
        // appeared.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // !balance!end time + 3 min!phone!name!account type, encoded as the server's fields are
        String[] payload = new String(Base64.getDecoder().decode(text), "UTF-8").split("!");
        assertEquals("4600.0", payload[1]);
        // The end time is three minutes ahead, written to whole seconds. Dropping the fraction and
        // the test's own run time only shorten the gap, so 180000 ms is the upper limit and 150000
        // ms leaves slack.
        long valid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(payload[2]).getTime() - System.currentTimeMillis();
        assertTrue(payload[2], valid > 150000 && valid <= 180000);
        assertEquals(OWNER + "!张车主!0", payload[3] + "!" + payload[4] + "!" + payload[5]);
    }

    /** The distribution account's transactions, five a page, the next page by pulling up. */
    @Test
    public void transactionsPageByPullingUp() throws Exception {
        // Six records, one more than a page of five, so the second page holds one row. Amounts run
        // from 100.00 to 600.00 and dates from 2023-12-01 to 2023-12-06; the one-digit day works
        // only while i stays below 10.
        for (int i = 1; i <= 6; i++) {
            Map<String, Object> r = new HashMap<>();
            r.put("phone", OWNER);
            r.put("oiltype", "0");
            r.put("carno", "冀A12345");
            r.put("oilmoney", i + "00.00");
            r.put("maketime", "2023-12-0" + i + " 10:00:00");
            r.put("makeperson", "财务赵");
            r.put("petrolstation", "");
            r.put("flag", "线下充值");
            StandInServer.store().rows("oilrecords").add(r);
        }
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        tapMenu(home, R.id.menu_refuel);
        OilCardQRCodeActivity qr = startedActivity(home, OilCardQRCodeActivity.class);
        tap(qr.findViewById(R.id.rl_distribution_balance));
        OilCardDetailActivity detail = startedActivity(qr, OilCardDetailActivity.class);
        final ListView list = detail.findViewById(R.id.list_content);
        // The first page holds five rows.
        waitUntil(() -> list.getCount() == 5);
        pullUp(list);
        waitUntil(() -> list.getCount() == 6);
        pullUp(list);
        // A third pull finds no more rows, so it only shows the toast and the count stays at 6.
        waitUntil(() -> "没有更多记录".equals(lastToast()));
        assertEquals(6, list.getCount());
        // The last row is record 1, the oldest one, so the list runs from newest to oldest.
        assertTrue(texts(list).endsWith("100.00\n(冀A12345)\n操作人：财务赵\n2023-12-01 10:00:00\n线下充值\n"));
    }

    /** Scrolls to the list's end and drags a finger further up, as the user pulls for the next page. */
    public static void pullUp(final ListView list) throws Exception {
        // The footer of an earlier pull shows its result for a second, then slides back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list's top returns to 0 once the footer has slid back and the layout is at rest.
        waitUntil(() -> list.getTop() == 0);
        // Selecting the last row scrolls the list to its end, which the pull gesture requires.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The events go to the list's parent, which handles the pull gesture around the list.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Down at y 600, then 30 moves upward in steps of 20 px down to y 0, then up. All events
        // share one timestamp.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 0; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        // Idling lets the released pull post its page request.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
