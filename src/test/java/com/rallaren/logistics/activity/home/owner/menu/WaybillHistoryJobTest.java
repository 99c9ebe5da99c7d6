/*
 * Covers the owner's waybill history screen, which the test starts itself with flag 0 after
 * logging in. It sets a date range through two DatePickerDialogs, then searches with and without
 * the state spinner and the plate filter. A row's QR code, its detail screen and its trajectory
 * map follow. An added joins row brings a second waybill into the results, and the map checks use
 * OwnerHomeJobTest.field.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static com.rallaren.logistics.activity.home.owner.OwnerHomeJobTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waybill history with filters and a waybill's QR code, one waybill's detail, its trajectory. */
@Config(qualifiers = "h2000dp") // a tall screen, so whole lists lie out without scrolling
public class WaybillHistoryJobTest extends JobTest {

    @Test
    public void historyFiltersQrDetailAndTrajectory() throws Exception {
        // The joins row with state 1 is the one the spinner's second entry later filters down to.
        Map<String, Object> swap = new LinkedHashMap<>();
        swap.put("waybillno", "YD20230099");
        swap.put("state", "1");
        StandInServer.store().rows("joins").add(swap);
        logInTo(false, OWNER, OwnerMainNewActivity.class);
        // Nothing in the app opens this screen: the host starts it with the owner's flag.
        final WaybillHistory history = Robolectric.buildActivity(WaybillHistory.class,
                new Intent(app(), WaybillHistory.class).putExtra("flag", "0")).setup().get();
        tap(history.findViewById(R.id.start_date_btn));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is December and 0 is January: the range runs
        // from 2023-12-01 to 2024-01-31.
        picker.updateDate(2023, 11, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(history.findViewById(R.id.end_date_btn));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 0, 31);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2023-12-01", history.startDateBtn.getText().toString());

        final ListView list = history.findViewById(R.id.list_content_lv);
        tap(history.findViewById(R.id.search_btn));
        // Both waybills fall in the range, the newer first.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("YD20240001\n冀C24680\n2024-01-02 08:00:00\nYD20230099\n冀A12345\n2023-12-20 08:00:00\n", texts(list));

        ((Spinner) history.findViewById(R.id.yd_spinner)).setSelection(1);
        tap(history.findViewById(R.id.search_btn));
        // The spinner's second entry keeps only YD20230099, the joins row.
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("YD20230099"));
        ((Spinner) history.findViewById(R.id.yd_spinner)).setSelection(0);
        ((EditText) history.findViewById(R.id.carno_edit)).setText("冀C");
        tap(history.findViewById(R.id.search_btn));
        // The plate filter 冀C matches only C24680's waybill.
        waitUntil(() -> list.getChildCount() == 1 && texts(list).contains("YD20240001"));

        // The QR icon shows an overlay holding a bitmap drawable.
        tap(list.getChildAt(0).findViewById(R.id.qr_icon));
        assertTrue(history.findViewById(R.id.rl_show_code).isShown());
        assertTrue(((ImageView) history.findViewById(R.id.iv_show_code)).getDrawable() instanceof BitmapDrawable);

        // performItemClick fires the list's item listener for row 0 as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        final WaybillHistoryDetail detail = startedActivity(history, WaybillHistoryDetail.class);
        // The detail loads asynchronously, so the test waits for the plate before reading the
        // whole screen.
        waitUntil(() -> texts(detail.findViewById(R.id.carno_show).getRootView()).contains("冀C24680"));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("钱司机\n张车主(13800000002)\n顺达物流\n") && shown.contains("河北省沧州市黄骅市港城大道88号\nLY20240001\n线材\n"));

        tap(detail.findViewById(R.id.trajectory_btn));
        WaybillTrajectory trajectory = startedActivity(detail, WaybillTrajectory.class);
        final AMap map = ((MapView) trajectory.findViewById(R.id.map_view)).getMap();
        // The trajectory appears only when its request returns, so the test waits on the polyline
        // list.
        waitUntil(() -> !((List<?>) field(map, "polylines")).isEmpty());
        List<?> markers = (List<?>) field(map, "markers");
        // The current-position marker (added first) stands on the last point of the track.
        assertEquals("lat/lng: (38.5,117.35)", field(markers.get(0), "position").toString());
        // The track drawn has 3 points.
        assertEquals(3, ((List<?>) field(field(((List<?>) field(map, "polylines")).get(0), "options"), "points")).size());
    }
}
