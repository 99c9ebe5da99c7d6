/*
 * Covers the route screens, which are started here straight from intents. The planning screen must
 * move its marker to a simulated GPS fix, plan a drive and show the summary, then hand the plan to
 * the navigation screen. That screen runs the shared navigation engine in emulator mode and
 * releases it on destroy. Two smaller tests check the refusal when no end point is given, and that
 * the route web page appends flag, phone and car number to its URL. Map and engine internals are
 * read by reflection through the field helper.
 */
package com.rallaren.logistics.driveroute;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.LatLonPoint;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.rallaren.logistics.activity.home.owner.OwnerHomeJobTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Route planning with the live position, turn-by-turn navigation, the route web page. */
public class RouteJobTest extends JobTest {

    @Test
    public void planRouteFollowPositionAndNavigate() throws Exception {
        // Nothing in the app opens the route screens: the host starts planning with both points.
        Intent intent = new Intent(app(), RouteMainActivity.class)
                .putExtra("startLatlng", new LatLonPoint(38.37, 117.33))
                .putExtra("endLatlng", new LatLonPoint(39.6306, 118.1802));
        // setup runs create, start and resume, so the map and its location listener are live
        // before the fix is simulated.
        final RouteMainActivity route = Robolectric.buildActivity(RouteMainActivity.class, intent).setup().get();
        final AMap map = ((MapView) route.findViewById(R.id.route_map)).getMap();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.4);
        fix.setLongitude(117.34);
        fix.setTime(System.currentTimeMillis());
        // The LocationManager shadow hands the fix to the listeners registered with it.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The first marker on the map is the one the screen moves; its position is polled until it
        // matches the fix.
        final Object marker = ((List<?>) field(map, "markers")).get(0);
        waitUntil(() -> String.valueOf(field(marker, "position")).equals("lat/lng: (38.4,117.34)"));

        tap(route.findViewById(R.id.btn_drive));
        final TextView duration = route.findViewById(R.id.tv_duration);
        waitUntil(() -> route.findViewById(R.id.route_information).isShown());
        // Duration and distance of the planned drive are shown together, here 2 h 38 min and 158.3
        // km.
        assertEquals("2小时38分钟(158.3公里)", duration.getText().toString());
        assertEquals("打车约370元", ((TextView) route.findViewById(R.id.tv_cost)).getText().toString());
        // One polyline means the planned route is drawn once.
        assertEquals(1, ((List<?>) field(map, "polylines")).size());

        // The route summary opens navigation along the planned path, simulated (no "gps" extra).
        final AMapNavi engine = AMapNavi.getInstance(app());
        // AMapNavi is a process-wide singleton, so it is stopped first to start naviMode from a
        // known state.
        engine.stopNavi();
        tap(route.findViewById(R.id.route_information));
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals(RouteNaviActivity.class.getName(), next.getComponent().getClassName());
        // The intent the summary tap started is replayed into a real navigation screen.
        ActivityController<RouteNaviActivity> navi = Robolectric.buildActivity(RouteNaviActivity.class, next).setup();
        // With no gps extra, the screen must pick emulator mode.
        waitUntil(() -> (int) field(engine, "naviMode") == AMapNavi.EmulatorNaviMode);
        // After the screen hands the plan to the engine, the engine's route list holds two
        // entries.
        assertEquals(2, ((List<?>) field(engine, "route")).size());
        // Leaving navigation stops the shared engine and takes the screen off it.
        navi.destroy();
        // Mode 0 means no navigation is running.
        assertEquals(0, (int) field(engine, "naviMode"));
        // The destroyed screen must have removed itself from the singleton's listeners, or the
        // engine would keep calling it.
        assertFalse(((List<?>) field(engine, "listeners")).contains(navi.get()));
    }

    @Test
    public void missingEndPointIsRefusedByTheScreensOwnCheck() throws Exception {
        Intent intent = new Intent(app(), RouteMainActivity.class)
                .putExtra("startLatlng", new LatLonPoint(38.37, 117.33));
        RouteMainActivity route = Robolectric.buildActivity(RouteMainActivity.class, intent).setup().get();
        // Only the start was given, so the drive tap ends in the screen's own toast.
        tap(route.findViewById(R.id.btn_drive));
        assertEquals("终点未设置", lastToast());
    }

    @Test
    public void routeWebPageCarriesPhoneFlagAndCar() throws Exception {
        // The login supplies the phone and car number that end up in the page URL.
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        Intent intent = new Intent(app(), RouteWebViewActivity.class)
                .putExtra("title", "排队详情").putExtra("routeUrl", "http://example.invalid/lineUp.html");
        RouteWebViewActivity page = Robolectric.buildActivity(RouteWebViewActivity.class, intent).setup().get();
        // The parameters follow a "?" because the given URL has no query of its own.
        assertEquals("http://example.invalid/lineUp.html?flag=1&phone=" + DRIVER + "&carno=冀A12345",
                shadowOf((WebView) page.findViewById(R.id.wv_html)).getLastLoadedUrl());
    }
}
