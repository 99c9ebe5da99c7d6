/*
 * Drives the driver's loading-queue screen end to end under Robolectric. Each test logs in, opens
 * WaitQueueActivity from the driver home, taps its buttons, then checks both the views and the
 * rows the StandInServer store holds. The position comes either from the host's simulated GPS, set
 * through hostPosition, or from the car's BeiDou fields in the store, so a test sets these before
 * queueOf opens the screen. Store rows are edited mid-test to act as server-side changes, and a
 * refresh or a new screen reads them back. mapCentre, button and queued read the state each
 * assertion compares.
 */
package com.rallaren.logistics.activity.home.driver.waitqueue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a place in the loading queue, see it, cancel it; request waybill arrival. */
public class WaitQueueJobTest extends JobTest {

    /** The host's position fix (GPS), as the device would report it. */
    static void hostPosition(double latitude, double longitude) {
        // The fix is stamped with the current time so it is fresh. It goes through the shadow
        // LocationManager, so the app's GPS listeners receive it as a device update.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Logs in, taps the home's queue button and returns the queue screen. */
    static WaitQueueActivity queueOf(String phone) throws Exception {
        // The true flag is the one every driver login in these tests passes; owner logins pass
        // false.
        final DriverMainNewActivity home = logInTo(true, phone, DriverMainNewActivity.class);
        tap(home.findViewById(R.id.btn_sales));
        // The wait lets the start intent from the tap appear before startedActivity builds the
        // screen from it. Peeking leaves the intent queued.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return startedActivity(home, WaitQueueActivity.class);
    }

    /**
     * The camera target of the AMap behind the map view is where the app last moved the camera.
     * Tests compare its latitude with the fix they expect to win.
     */
    static LatLng mapCentre(WaitQueueActivity queue) {
        return ((MapView) queue.findViewById(R.id.map)).getMap().getCameraPosition().target;
    }

    /**
     * The single action button's label shows the screen's mode: 预约排队 (book), 取消排队 (cancel) or 申请到货
     * (request arrival).
     */
    static String button(WaitQueueActivity queue) {
        return ((TextView) queue.findViewById(R.id.btn_wait)).getText().toString();
    }

    /**
     * Returns null when the plate has no queue row, which the tests read as not queued. Tests also
     * edit the returned map to change what the server holds.
     */
    static Map<String, Object> queued(String car) {
        return StandInServer.store().find("queue", "carnumber", car);
    }

    @Test
    public void bookSeeAndCancelPlaceInQueue() throws Exception {
        // The host GPS latitude 38.3702 differs from the car's BeiDou latitude 38.3705 that the
        // map must centre on. This shows the BeiDou fix is preferred when present.
        hostPosition(38.3702, 117.3304);
        final WaitQueueActivity queue = queueOf(DRIVER);
        // The car's BeiDou fix (inside the factory's fence) centres the map and hides the fence notice.
        waitUntil(() -> mapCentre(queue).latitude == 38.3705);
        assertEquals(View.GONE, queue.findViewById(R.id.tv_wait_message).getVisibility());
        assertEquals("预约排队", button(queue));

        tap(queue.findViewById(R.id.btn_wait));
        // The label flipping to 取消排队 marks the end of the booking round trip, so the toast and
        // store are checked only after it.
        waitUntil(() -> "取消排队".equals(button(queue)));
        assertEquals("预约排队成功", lastToast());
        // The stored 38.3705 shows the BeiDou value, not the host's 38.3702, went to the server.
        assertEquals("38.3705", queued("冀A12345").get("latitude"));
        // texts gathers every text on the screen. All expected fields sit in one assertion, which
        // prints the whole screen text when it fails. pdtime is read from the server row, so the
        // shown time must match what the server stored.
        String shown = texts(queue.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("冀A12345") && shown.contains("35吨") && shown.contains("集团配送")
                && shown.contains("螺纹钢") && shown.contains("未派车") && shown.contains((String) queued("冀A12345").get("pdtime")));
        // The queue's own page shows the place in the queue, for this car.
        tap(queue.findViewById(R.id.btn_queue_line));
        // The page is built from the intent the tap queued. Its WebView's last URL must carry
        // flag=1, the driver's phone and the plate.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(queue).getNextStartedActivity()).setup().get();
        assertEquals(AppConstants.lineUpUrl + "?flag=1&phone=" + DRIVER + "&carno=冀A12345",
                shadowOf((WebView) page.findViewById(R.id.wv_html)).getLastLoadedUrl());
        // The dispatcher names the customer; a refresh shows the queue state the server holds.
        queued("冀A12345").put("pcname", "华北钢材");
        tap(queue.findViewById(R.id.btn_bd_refresh));
        waitUntil(() -> texts(queue.findViewById(android.R.id.content)).contains("华北钢材"));

        // Cancel, confirmed in the dialog.
        tap(queue.findViewById(R.id.btn_wait));
        // The cancel tap opens a confirmation instead of cancelling at once. getLatestAlertDialog
        // returns the most recently shown dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Only the positive button sends the cancel. Afterwards the label returns to 预约排队 and the
        // queue row is gone from the store.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "预约排队".equals(button(queue)));
        assertEquals("取消预约排队成功", lastToast());
        assertNull(queued("冀A12345"));
    }

    /** Without a BeiDou fix the host's position is sent; outside the fence the booking is refused. */
    @Test
    public void positionAndFence() throws Exception {
        // The car row is kept so both halves of the test can edit its BeiDou latitude. An empty
        // bdlatitude is what the screen treats as no BeiDou fix.
        Map<String, Object> car = StandInServer.store().find("cars", "carnumber", "冀A12345");
        car.put("bdlatitude", "");
        hostPosition(38.3702, 117.3304);
        final WaitQueueActivity queue = queueOf(DRIVER);
        // With no BeiDou fix the failure view shows, and a toast says no BeiDou position was found
        // for the car.
        waitUntil(() -> queue.findViewById(R.id.beidou_location_fail).getVisibility() == View.VISIBLE);
        assertEquals("未获取到当前车辆的北斗定位信息", lastToast());
        tap(queue.findViewById(R.id.btn_wait));
        waitUntil(() -> "取消排队".equals(button(queue)));
        // 38.3702 is the host GPS latitude set above, so without BeiDou the booking carries the
        // phone's own fix.
        assertEquals("38.3702", queued("冀A12345").get("latitude"));
        // Removing the queue row and setting the driver's linestate to 3 resets the server side
        // before the second screen opens.
        StandInServer.store().rows("queue").remove(queued("冀A12345"));
        StandInServer.store().find("drivers", "driverphone", DRIVER).put("linestate", "3");

        // The car's BeiDou fix is 12 km away: the fence notice stays and the server refuses.
        car.put("bdlatitude", "38.4800");
        // A fresh screen is opened so that it reads the new BeiDou latitude when it starts. The
        // stored 38.4800 parses to 38.48.
        final WaitQueueActivity far = queueOf(DRIVER);
        waitUntil(() -> mapCentre(far).latitude == 38.48);
        TextView notice = far.findViewById(R.id.tv_wait_message);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The notice asks for booking within one kilometre of the factory.
        assertEquals("请在厂区一公里范围内预约排队", notice.getText().toString());
        tap(far.findViewById(R.id.btn_wait));
        // The refusal comes from the server as a toast starting 车辆距离 and ending 超出排队范围1000米
        // (beyond the 1000 m range). The distance in between is not pinned.
        waitUntil(() -> lastToast().startsWith("车辆距离"));
        assertTrue(lastToast(), lastToast().endsWith("超出排队范围1000米"));
        // The refusal leaves no queue row, and the button stays in booking mode.
        assertNull(queued("冀A12345"));
        assertEquals("预约排队", button(far));
    }

    @Test
    public void requestWaybillArrival() throws Exception {
        // This driver's car is already loaded and in transit, as the message below states, so the
        // screen opens in arrival mode centred on latitude 38.5.
        final WaitQueueActivity queue = queueOf("13800000007");
        waitUntil(() -> mapCentre(queue).latitude == 38.5);
        assertEquals("申请到货", button(queue));
        assertEquals("当前车辆状态为已配货，正在运输中！", ((TextView) queue.findViewById(R.id.tv_wait_message)).getText().toString());
        // In this mode the button opens RequestWaybillArrivalActivity instead of booking.
        tap(queue.findViewById(R.id.btn_wait));
        waitUntil(() -> shadowOf(queue).peekNextStartedActivity() != null);
        final RequestWaybillArrivalActivity arrival = startedActivity(queue, RequestWaybillArrivalActivity.class);
        final RecyclerView list = arrival.findViewById(R.id.request_waybill_arrival);
        // Exactly one waybill, YD20240001, is expected for this car.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("YD20240001"));

        // The QR for the consignee: the popup shows the code, the request goes out as flag 1.
        tap(list.getChildAt(0).findViewById(R.id.generate_code));
        // qrPopup is read straight from the activity. A showing popup with a drawable in
        // iv_qr_code means the code was drawn.
        assertTrue(arrival.qrPopup.isShowing());
        assertNotNull(((android.widget.ImageView) arrival.qrPopup.getContentView().findViewById(R.id.iv_qr_code)).getDrawable());
        // The request is posted in the background, so the test waits for the row. Its fields are
        // joined into one string so a single assertion reports every mismatch.
        waitUntil(() -> StandInServer.store().rows("arrivals").size() == 1);
        Map<String, Object> sent = StandInServer.store().rows("arrivals").get(0);
        assertEquals("YD20240001|冀C24680|1|沧州市|38.5000", sent.get("waybillno") + "|" + sent.get("carno") + "|"
                + sent.get("flag") + "|" + sent.get("city") + "|" + sent.get("latitude"));

        // Pushed to the consignee instead.
        tap(list.getChildAt(0).findViewById(R.id.pushinfo));
        // Pushing sends a second request, with flag 2, and the toast confirms the push.
        waitUntil(() -> StandInServer.store().rows("arrivals").size() == 2);
        waitUntil(() -> "到货申请已推送给收货人".equals(lastToast()));
        assertEquals("2", StandInServer.store().rows("arrivals").get(1).get("flag"));

        // The list is read again when the QR closes; a waybill for another city is refused on the phone.
        Map<String, Object> waybill = StandInServer.store().find("waybills", "waybillno", "YD20240001");
        // The waybill's city becomes 唐山市, which differs from 沧州市, the current city the earlier
        // requests reported.
        waybill.put("shiname", "唐山市");
        waybill.put("address", "河北省唐山市路北区钢城路1号");
        // Dismissing the popup triggers the list reload, which is why the new city appears without
        // another tap.
        arrival.qrPopup.dismiss();
        waitUntil(() -> texts(list).contains("唐山"));
        tap(list.getChildAt(0).findViewById(R.id.pushinfo));
        // This time the phone compares the cities itself and refuses with a toast. The arrivals
        // count stays at 2, so nothing was sent.
        assertEquals("收货市为唐山市,当前到达市为沧州市，未到达指定的收货地址", lastToast());
        assertEquals(2, StandInServer.store().rows("arrivals").size());
    }
}
