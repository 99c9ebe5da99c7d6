/*
 * Checks two screens reached from the driver home grid: the trip map with its waybill dialog, and
 * the load-card list with one card's detail. fromTile taps a grid tile and returns the screen that
 * tap started. lines reads the polylines drawn on the map by reflection, so the trip test can wait
 * for the track. Both tests rely on the JobTest helpers and on server rows already seeded for the
 * named phones and numbers.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.view.WaybillInfoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static com.rallaren.logistics.activity.home.owner.OwnerHomeJobTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current waybill and my trip on the map; my load cards and one card's detail. */
public class DriverMenuJobTest extends JobTest {

    /**
     * The holder lookup works only once the grid is laid out, and it returns null for an unbound
     * position.
     */
    static <T extends android.app.Activity> T fromTile(DriverMainNewActivity home, int position, Class<T> screen) throws Exception {
        RecyclerView grid = home.findViewById(R.id.driver_recycleview);
        tap(grid.findViewHolderForAdapterPosition(position).itemView);
        // The launch is recorded after the tap's handlers run, so the wait comes before
        // startedActivity looks for it.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return startedActivity(home, screen);
    }

    /** What the map stand-in holds: the lines drawn on it. */
    static List<?> lines(AMap map) throws Exception {
        // AMap offers no getter for what it has drawn, so the private field is read by name.
        // Renaming that field makes this throw NoSuchFieldException.
        Field f = AMap.class.getDeclaredField("polylines");
        f.setAccessible(true);
        return (List<?>) f.get(map);
    }

    @Test
    public void currentWaybillAndMyTrip() throws Exception {
        DriverMainNewActivity home = logInTo(true, "13800000007", DriverMainNewActivity.class);
        final MyTripActivity trip = fromTile(home, 0, MyTripActivity.class);
        final AMap map = ((MapView) trip.findViewById(R.id.map)).getMap();
        // The three track points of YD20240001: one line, the camera on their middle.
        waitUntil(() -> lines(map).size() == 1);
        LatLng centre = map.getCameraPosition().target;
        // The 1e-6 tolerance absorbs only floating-point rounding, so the camera target must be
        // the exact expected centre.
        assertEquals(38.435, centre.latitude, 1e-6);
        assertEquals(117.34, centre.longitude, 1e-6);
        // The current-position marker stands on the last point and shows its coordinates and address.
        Object marker = field(trip, "locationMarker");
        // Compares against LatLng's toString form, so a change in that format fails here even when
        // the coordinates are right.
        assertEquals("lat/lng: (38.5,117.35)", field(marker, "position").toString());
        assertTrue(field(marker, "snippet").toString().contains("地址：河北省沧州市黄骅市港城大道"));

        tap(trip.findViewById(R.id.btn_waybill_info));
        // Waiting on the dialog's type skips any other dialog, such as one left by the login, that
        // may still be the latest.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof WaybillInfoDialog);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // texts joins every text in the window's view tree, so all six values only need to appear
        // somewhere in the dialog.
        String shown = texts(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains("运单信息！") && shown.contains("黄骅建材") && shown.contains("陈收货")
                && shown.contains("线材") && shown.contains("34.5") && shown.contains("冀C24680"));
    }

    @Test
    public void loadCardsAndOneCardsDetail() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        final MyLoadCardListActivity cards = fromTile(home, 1, MyLoadCardListActivity.class);
        final RecyclerView list = cards.findViewById(R.id.load_card_list);
        // Exactly one row is expected, so this driver's seed holds a single load card.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("ZC20240001"));

        // The card's barcode, to show at the gate.
        tap(list.getChildAt(0).findViewById(R.id.iv_loadcard_icon));
        // loadCardPopup is reached directly because the test shares the screen's package.
        assertTrue(cards.loadCardPopup.isShowing());
        assertNotNull(((ImageView) cards.loadCardPopup.getContentView().findViewById(R.id.iv_qr_code)).getDrawable());
        // Dismissed so the next tap reaches the row and not the popup on top of it.
        cards.loadCardPopup.dismiss();

        tap(list.getChildAt(0).findViewById(R.id.rl_loadcard));
        final MyLoadCardDetailActivity detail = startedActivity(cards, MyLoadCardDetailActivity.class);
        // The detail loads asynchronously, so the test waits for one of its values before reading
        // the whole content once.
        waitUntil(() -> texts(detail.findViewById(android.R.id.content)).contains("HRB400 20mm"));
        String shown = texts(detail.findViewById(android.R.id.content));
        // Each value is checked on its own, and a failure message names the missing value and the
        // full text.
        for (String field : new String[]{"ZC20240001", "华北钢材", "刘经理", "13700000001", "汽运", "销售合同", "已审核",
                "冀A12345", "顺达物流", "HT001", "螺纹钢", "33"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
    }
}
