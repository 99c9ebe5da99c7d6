/*
 * Runs the owner side of the app under Robolectric on a tall screen, so every list row is laid out
 * and counted. Tests log in as the owner, build each screen from the intent a tap queues, and
 * check visible texts against rows in the StandInServer store. Some tests edit those rows first to
 * show that a screen reads them. Map screens are checked through field, which reflects into the
 * map object's private lists of polylines and markers.
 */
package com.rallaren.logistics.activity.home.owner;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.menu.OwnerCarListInfoActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerDriverListInfoActivity;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.activity.message.NoticeListActivity;
import com.rallaren.logistics.activity.my.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Owner home (new and older) with its drawer; car list; a car's track, what a car carries. */
@Config(qualifiers = "h2000dp") // a tall screen, so whole lists lie out without scrolling
public class OwnerHomeJobTest extends JobTest {

    /** Counts, freight and unread badge come from the silent re-login; tiles, tabs, drawer open screens. */
    @Test
    public void ownerHomeShowsCountsAndOpensItsScreens() throws Exception {
        // logIn returns the login screen rather than a home. The test therefore builds the owner
        // home itself from the queued intent and keeps its controller for the pause and resume
        // below.
        final LoginActivity login = logIn(false, OWNER, PASSWORD);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<OwnerMainNewActivity> c = Robolectric.buildActivity(OwnerMainNewActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        final OwnerMainNewActivity home = c.get();
        final TextView badge = home.findViewById(R.id.tv_unread_notice);
        // The badge is filled asynchronously, so waiting for it guards the later checks. The grid
        // text pins six tiles, with counts 4, 4 and 1 for cars, drivers and blacklist.
        waitUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals("我的车辆\n4\n我的司机\n4\n车辆黑名单\n1\n扫码加油\n运费确认\n历史运单\n",
                texts(home.findViewById(R.id.owner_recycleview)));
        TextView freight = home.findViewById(R.id.tv_month_total_freight);
        // 12000 is the month's freight as the login reported it.
        assertEquals("12000", freight.getText().toString());

        // Back on the home screen, the re-login shows what changed meanwhile.
        Map<String, Object> message = new LinkedHashMap<>(StandInServer.store().find("messages", "pid", "4"));
        message.put("pid", "5");
        StandInServer.store().rows("messages").add(message);
        StandInServer.store().find("owners", "ownerid", "1").put("freightpaid", "15000");
        // Pausing and resuming makes the home re-login silently, so the badge goes from 1 to 2 and
        // the freight from 12000 to 15000.
        c.pause().resume();
        waitUntil(() -> "2".equals(badge.getText().toString()));
        assertEquals("15000", freight.getText().toString());

        // Tiles 0 and 1 open the car and driver lists, and the tab bar opens notices and settings.
        // getNextStartedActivity consumes each intent, so each check sees only its own tap.
        RecyclerView grid = home.findViewById(R.id.owner_recycleview);
        tap(grid.getChildAt(0).findViewById(R.id.rl_root));
        assertEquals(OwnerCarListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(grid.getChildAt(1).findViewById(R.id.rl_root));
        assertEquals(OwnerDriverListInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.rl_tab_notice));
        assertEquals(NoticeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home.findViewById(R.id.rl_tab_setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The left icon opens the drawer. Its text starts with the owner's name, phone and
        // company.
        tap(home.findViewById(R.id.iv_left));
        View drawer = home.findViewById(R.id.id_container_menu);
        assertTrue(drawer.isShown());
        assertTrue(texts(drawer), texts(drawer).startsWith("张车主\n" + OWNER + "\n顺达物流\n"));
        ((NavigationView) drawer.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_car, 0);
        // The drawer's car item must start OwnerCarListInfoActivity, a different screen from the
        // car tile's OwnerCarListActivity.
        startedActivity(home, OwnerCarListInfoActivity.class);
    }

    /** The older home, started by the host, shows the car-state list and its drawers. */
    @Test
    public void olderOwnerHomeOpens() throws Exception {
        // Logging in first sets up the owner session. The older home is then built from an intent
        // carrying ownerid, phone, ysid and ssflag.
        logInTo(false, OWNER, OwnerMainNewActivity.class);
        Intent intent = new Intent(app(), OwnerMainActivity.class).putExtra("ownerid", "1")
                .putExtra("userphone", OWNER).putExtra("ysid", "101").putExtra("ssflag", "0");
        final OwnerMainActivity home = Robolectric.buildActivity(OwnerMainActivity.class, intent).setup().get();
        // Once loaded, the content frame lists car C24680 as 运输中 (in transit).
        waitUntil(() -> texts(home.findViewById(R.id.fl_owner_content)).contains("冀C24680\n运输中"));
        tap(home.findViewById(R.id.iv_left));
        assertTrue(texts(home.findViewById(R.id.id_container_menu)).startsWith("张车主\n" + OWNER + "\n顺达物流\n"));
        // The second owner drawer (a support fragment) is hosted by no screen; a plain host shows it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the text check.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OwnerMenuListFragment()).commitNow();
        assertTrue(texts(host.getWindow().getDecorView()).startsWith("张车主\n" + OWNER + "\n顺达物流\n"));
    }

    /** Each car with its state; search by plate; a moving car's track, a carrying car's load. */
    @Test
    public void carListShowsStatesAndOpensTrackAndLoad() throws Exception {
        // A carry row with state 2 for A12345 makes that car show 承运中 (carrying) and gives
        // CarRouteActivity a load to display.
        Map<String, Object> carry = new LinkedHashMap<>();
        carry.put("carnumber", "冀A12345");
        carry.put("wuname", "石灰石");
        carry.put("targetname", "一号厂区");
        carry.put("maketime", "2024-01-02 09:00:00");
        carry.put("state", "2");
        StandInServer.store().rows("carry").add(carry);
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        final RecyclerView grid = home.findViewById(R.id.owner_recycleview);
        // Six tiles means the home grid is bound; tile 0 is 我的车辆.
        waitUntil(() -> grid.getChildCount() == 6);
        tap(grid.getChildAt(0).findViewById(R.id.rl_root));
        final OwnerCarListActivity cars = startedActivity(home, OwnerCarListActivity.class);
        final RecyclerView list = cars.findViewById(R.id.owner_home_car_recycleview);
        // The four cars appear in store order, each with its state label. B67890 also carries a
        // 黑名单 (blacklist) tag.
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("车辆信息\n冀A12345\n承运中\n车辆信息\n冀B67890\n空闲\n黑名单\n车辆信息\n冀C24680\n运输中\n"
                + "车辆信息\n冀D13579\n空闲\n", texts(list));

        ((EditText) cars.findViewById(R.id.et_owner_search)).setText("C24");
        // Searching C24 leaves only C24680.
        tap(cars.findViewById(R.id.tv_search));
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("冀C24680\n运输中"));
        // The car in transit opens CarLineActivity, the track map, while the carrying car further
        // down opens CarRouteActivity.
        tap(list.getChildAt(0).findViewById(R.id.car_info));
        CarLineActivity line = startedActivity(cars, CarLineActivity.class);
        final AMap map = ((MapView) line.findViewById(R.id.map)).getMap();
        // Polylines appear only once the track request returns, so the test waits on the map's
        // private list.
        waitUntil(() -> !((List<?>) field(map, "polylines")).isEmpty());
        // The line runs over the track and the car's last position; the current-position marker sits there.
        List<?> markers = (List<?>) field(map, "markers");
        // The polyline's points sit inside its options object, and there must be 4 of them.
        List<?> points = (List<?>) field(field(((List<?>) field(map, "polylines")).get(0), "options"), "points");
        assertEquals(4, points.size());
        // Marker 0 is the current position at 38.5,117.35. Marker 1 sits on the line's first
        // point. Marker 0's snippet carries the address.
        LatLng current = (LatLng) field(markers.get(0), "position");
        assertEquals("38.5,117.35", current.latitude + "," + current.longitude);
        assertEquals(points.get(0).toString(), field(markers.get(1), "position").toString());
        assertTrue(field(markers.get(0), "snippet").toString().contains("地址：河北省沧州市黄骅市港城大道"));

        ((EditText) cars.findViewById(R.id.et_owner_search)).setText("A123");
        tap(cars.findViewById(R.id.tv_search));
        waitUntil(() -> texts(list).contains("冀A12345\n承运中"));
        tap(list.getChildAt(0).findViewById(R.id.car_info));
        final CarRouteActivity route = startedActivity(cars, CarRouteActivity.class);
        // The carrying screen shows the goods, the target and the time from the carry row added at
        // the start.
        waitUntil(() -> texts(route.findViewById(R.id.wuname).getRootView()).contains("石灰石\n一号厂区\n2024-01-02 09:00:00"));
    }

    /** Reads a field of the map stand-in, which keeps what the app puts on the map. */
    public static Object field(Object of, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not inherited fields, and throws
        // NoSuchFieldException for an absent name. setAccessible lets private fields be read.
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }
}
