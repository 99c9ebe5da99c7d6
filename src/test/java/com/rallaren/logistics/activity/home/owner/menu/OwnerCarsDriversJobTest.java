/*
 * Exercises the owner's car registration list and driver list, reached through the drawer or the
 * home grid. Row buttons open dialogs, which the tests answer through pick and confirm, and badge
 * reads each row's audit image. Every action is checked by its toast and by the store row it
 * changes or removes. Rows shift after deletes and rebinds, so later indexes depend on the steps
 * before them.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car registrations with audit state, delete a car; the driver list: bind, change, unbind, delete. */
@Config(qualifiers = "h2000dp") // a tall screen, so whole lists lie out without scrolling
public class OwnerCarsDriversJobTest extends JobTest {

    /** The drawer's 我的车 lists the cars with their audit badge; a car is deleted; the vehicle form opens. */
    @Test
    public void carRegistrationsDeleteAndOpenForm() throws Exception {
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_car, 0);
        // performIdentifierAction fires the drawer item without the drawer being opened.
        final OwnerCarListInfoActivity cars = startedActivity(home, OwnerCarListInfoActivity.class);
        final RecyclerView list = cars.findViewById(R.id.owner_home_car_recycleview);
        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("车辆信息\n冀A12345\n车辆信息\n冀B67890\n车辆信息\n冀C24680\n车辆信息\n冀D13579\n", texts(list));
        // Row 0 shows the approved badge and row 3 the awaiting-audit one.
        assertEquals(R.mipmap.driver_audit_success, badge(list, 0));
        assertEquals(R.mipmap.driver_audit_wait, badge(list, 3));

        // A car on a waybill is refused; a free one is deleted.
        tap(list.getChildAt(2).findViewById(R.id.del_car));
        confirm();
        waitUntil(() -> "车辆有未完成运单，不能删除".equals(lastToast()));
        tap(list.getChildAt(3).findViewById(R.id.del_car));
        // The confirmation names the plate about to be deleted.
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("确定要删除冀D13579车辆吗？"));
        confirm();
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("删除成功", lastToast());
        // carid 4 is D13579's row, and find returns null once it is removed.
        assertNull(StandInServer.store().find("cars", "carid", "4"));

        // The add button opens the vehicle form with no car attached.
        tap(cars.findViewById(R.id.owner_home_add_car));
        startedActivity(cars, RegisterCarInfoNewActivity.class);
        // After the delete, row 1 is still B67890, so its edit intent carries carid 2 and
        // update=true.
        tap(list.getChildAt(1).findViewById(R.id.car_info));
        Intent edit = startedActivity(cars, RegisterCarInfoNewActivity.class).getIntent();
        assertEquals("2", edit.getStringExtra("carid"));
        assertTrue(edit.getBooleanExtra("update", false));
    }

    /** Bind a car to a driver through the picker, change it, unbind it, delete a driver. */
    @Test
    public void driversBindChangeUnbindDelete() throws Exception {
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        final RecyclerView grid = home.findViewById(R.id.owner_recycleview);
        // Waiting for six tiles ensures the grid is bound before tile 1, 我的司机, is tapped.
        waitUntil(() -> grid.getChildCount() == 6);
        tap(grid.getChildAt(1).findViewById(R.id.rl_root));
        final OwnerDriverListInfoActivity drivers = startedActivity(home, OwnerDriverListInfoActivity.class);
        final RecyclerView list = drivers.findViewById(R.id.owner_home_driver_recycleview);
        waitUntil(() -> list.getChildCount() == 4);
        assertTrue(texts(list).startsWith("司机信息\n冀A12345\n王司机\n13800000001\n司机信息\n冀B67890\n赵司机\n"));

        // 孙司机 has no car: the picker binds one.
        tap(list.getChildAt(2).findViewById(R.id.belong_car));
        // For a driver without a car the button opens the car picker directly, found as the latest
        // plain Dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Its rows carry no 黑名单 tag, and it offers one 确认 beside 取消.
        RecyclerView rows = picker.findViewById(R.id.owner_car_listview);
        // The picker's rows load after it shows, so the test waits for them before reading its
        // text.
        waitUntil(() -> rows.getChildCount() > 0);
        String shown = texts(picker.getWindow().getDecorView());
        assertFalse(shown, shown.contains("黑名单"));
        assertTrue(shown, shown.endsWith("取消\n确认\n"));
        // Confirming with no car chosen only shows a toast and keeps the picker.
        tap(picker.findViewById(R.id.btn_yes));
        assertEquals("请选择要绑定的车辆", lastToast());
        // Picker row 3 is D13579, which the list then shows beside that driver.
        pick(picker, 3);
        waitUntil(() -> texts(list).contains("冀D13579\n孙司机"));
        assertEquals("绑定车辆成功", lastToast());
        assertEquals("冀D13579", StandInServer.store().find("drivers", "driverid", "3").get("carnumber"));

        // 王司机 changes to another car.
        tap(list.getChildAt(0).findViewById(R.id.belong_car));
        // For a driver with a car the button opens a choice dialog; 更换 (change) leads to the same
        // picker.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.changecar));
        pick(ShadowDialog.getLatestDialog(), 1);
        waitUntil(() -> "更换车辆成功".equals(lastToast()));
        // Picker row 1 is B67890, so driverid 1 now holds carid 2.
        assertEquals("2", StandInServer.store().find("drivers", "driverid", "1").get("carid"));

        // 赵司机 is unbound from his car.
        tap(list.getChildAt(1).findViewById(R.id.belong_car));
        // Unbinding asks for confirmation, and the store keeps the carid key with an empty value.
        tap(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.unbindcar));
        confirm();
        waitUntil(() -> "解绑成功".equals(lastToast()));
        assertEquals("", StandInServer.store().find("drivers", "driverid", "2").get("carid"));

        // Row 2 is driverid 3. After the delete three rows remain, and the unbound driver shows
        // 暂无车辆 (no car).
        tap(list.getChildAt(2).findViewById(R.id.del_driver));
        confirm();
        waitUntil(() -> list.getChildCount() == 3);
        assertNull(StandInServer.store().find("drivers", "driverid", "3"));
        assertEquals("司机信息\n冀B67890\n王司机\n13800000001\n司机信息\n暂无车辆\n赵司机\n13800000005\n"
                + "司机信息\n冀C24680\n钱司机\n13800000007\n", texts(list));
    }

    /** Taps a car in the picker, then its 确认. */
    private static void pick(Dialog picker, int row) throws Exception {
        // Waits until the picker has more rows than the index, since the rows load after the
        // dialog shows.
        RecyclerView cars = picker.findViewById(R.id.owner_car_listview);
        waitUntil(() -> cars.getChildCount() > row);
        tap(cars.getChildAt(row).findViewById(R.id.car_info));
        tap(picker.findViewById(R.id.btn_yes));
    }

    private static void confirm() throws Exception {
        // Answers the most recently shown AlertDialog with its positive button.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static int badge(RecyclerView list, int row) {
        // getCreatedFromResId gives the resource the row's background was loaded from, which tells
        // the audit images apart.
        return shadowOf(list.getChildAt(row).findViewById(R.id.car_state_desc).getBackground()).getCreatedFromResId();
    }
}
