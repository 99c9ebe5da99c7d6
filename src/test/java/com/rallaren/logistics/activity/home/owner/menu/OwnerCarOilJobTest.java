/*
 * Checks the owner's oil balance per car by building OwnerCarOilListActivity right after the owner
 * login. A row tap then leads into OwnerCarOilDetailActivity for one car's records. Screen texts
 * and the detail activity's oilMonthList are compared with the amounts expected from the store.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The owner's oil balance per car (started by the host: nothing in the app starts it) and a car's months. */
@Config(qualifiers = "h900dp")
public class OwnerCarOilJobTest extends JobTest {

    @Test
    public void balancePerCarAndACarsMonths() throws Exception {
        logInTo(false, OWNER, OwnerMainNewActivity.class);
        OwnerCarOilListActivity cars = Robolectric.buildActivity(OwnerCarOilListActivity.class).setup().get();
        final RecyclerView list = cars.findViewById(R.id.owner_home_car_recycleview);
        // D13579 is the last row, so its presence means the whole list has loaded. Balances are
        // shown with two decimals and 元.
        waitUntil(() -> texts(list).contains("冀D13579"));
        assertEquals("车辆信息\n冀A12345\n1500.00元\n车辆信息\n冀B67890\n800.00元\n"
                + "车辆信息\n冀C24680\n2300.00元\n车辆信息\n冀D13579\n0.00元\n", texts(list));

        ((EditText) cars.findViewById(R.id.et_search)).setText("冀C");
        tap(cars.findViewById(R.id.btn_search));
        // Waiting for A12345 to vanish catches the filtered reload rather than the earlier full
        // list.
        waitUntil(() -> !texts(list).contains("冀A12345"));
        assertEquals("车辆信息\n冀C24680\n2300.00元\n", texts(list));

        tap(list.getChildAt(0).findViewById(R.id.car_info));
        OwnerCarOilDetailActivity car = startedActivity(cars, OwnerCarOilDetailActivity.class);
        final RecyclerView months = car.findViewById(R.id.oil_detail_recycleview);
        // Two records: a -200.00 scan refuel in 2024-01 and a +2500.00 recharge in 2023-12, each
        // with state and operator.
        waitUntil(() -> months.getChildCount() == 2);
        assertEquals("扫码加油\n-200.00\n2024-01-01 16:00:00\n成功\n钱司机\n"
                + "油卡充值\n+2500.00\n2023-12-05 10:00:00\n成功\n张车主\n", texts(months));
        // The month headers show each month's recharges (充值) and spending (加油).
        assertEquals("2024-01", car.oilMonthList.get(0).getMonthdate());
        // Each month totals only its own records. 2024-01 has 0.00 under getRefuelmoney and 200.00
        // under getPaymoney, and 2023-12 has 2500.00 and 0.00. The recharge total is therefore
        // read through getRefuelmoney and the spending through getPaymoney.
        assertEquals("0.00", car.oilMonthList.get(0).getRefuelmoney());
        assertEquals("200.00", car.oilMonthList.get(0).getPaymoney());
        assertEquals("2500.00", car.oilMonthList.get(1).getRefuelmoney());
        assertEquals("0.00", car.oilMonthList.get(1).getPaymoney());
    }
}
