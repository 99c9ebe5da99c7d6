/*
 * Covers the driver's carry application and goods signing against the rows in StandInServer's
 * store. The first test applies, reopens the result screen empty-handed, and cancels. The second
 * signs goods from a chosen city and checks the waybill detail's countdown. The third adds goods
 * until they span two pages and loads the second page with OilCardJobTest.pullUp.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.content.Intent;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilCardJobTest;
import com.rallaren.logistics.activity.home.owner.menu.WaybillHistory;
import com.rallaren.logistics.model.goods.GoodsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apply to carry goods into the factory, see and cancel the application; sign a cargo, its waybill's detail. */
public class CarryJobTest extends JobTest {

    @Test
    public void applyToCarrySeeItAgainAndCancel() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        tap(home.findViewById(R.id.btn_purchasing));
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        CarryListActivity list = startedActivity(home, CarryListActivity.class);
        RecyclerView rows = list.findViewById(R.id.carrylist);
        // Two carry rows are seeded for this driver.
        waitUntil(() -> rows.getChildCount() == 2);
        assertTrue(texts(rows).contains("石灰石"));
        tap(rows.getChildAt(0).findViewById(R.id.btn_carry));
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        CarryResultActivity result = startedActivity(list, CarryResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).contains("申请承运中\n"));
        // State "1" is stored for the application just made, and the screen shows it as in
        // progress.
        assertEquals("1", StandInServer.store().find("carry", "carnumber", "冀A12345").get("state"));

        // Reopened without what the list handed on, the screen reloads goods, destination and time.
        String made = (String) StandInServer.store().find("carry", "carnumber", "冀A12345").get("maketime");
        // Built with no extras, so the screen has to fetch everything from the server.
        CarryResultActivity again = Robolectric.buildActivity(CarryResultActivity.class).setup().get();
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains(made));
        assertTrue(texts(again.getWindow().getDecorView()).contains("申请承运中\n" + made + "\n石灰石\n一号厂区\n"));

        tap(again.findViewById(R.id.btn_carry_op));
        // A cancel ends by starting the carry list again, so the wait for a launch also marks the
        // end of the request.
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("取消申请承运成功", lastToast());
        // Cancelling removes the carry row from the store entirely.
        assertTrue(StandInServer.store().rows("carry").isEmpty());
        startedActivity(again, CarryListActivity.class);
    }

    /** A city's goods, one signed; the waybill it makes shows with its cancel countdown. */
    @Test
    public void signCargoByCityThenSeeWaybillWithCountdown() throws Exception {
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        GoodsSourceList goods = Robolectric.buildActivity(GoodsSourceList.class).setup().get();
        ListView rows = goods.findViewById(R.id.listContentLv);
        // The default city lists one goods item. Tapping the city button reloads the list, so the
        // wait also checks the item's name.
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        tap(goods.findViewById(R.id.tangshanBtn));
        waitUntil(() -> rows.getAdapter().getCount() == 1 && ((GoodsBean) rows.getAdapter().getItem(0)).getWuname().equals("线材"));
        // performItemClick with a null view at position 0 runs the list's item listener directly.
        rows.performItemClick(null, 0, 0);
        // (the home's notice dialog from the login stands below it)
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("抢单成功"));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        startedActivity(goods, WaybillHistory.class);
        // After the signing, the goods row's stored amount is 267.
        assertEquals("267", StandInServer.store().find("goodssource", "goodsid", "2").get("amounts"));
        Map<String, Object> waybill = StandInServer.store().find("waybills", "goodsid", "2");
        assertEquals("冀A12345", waybill.get("carnumber"));

        // The detail is opened with the waybill number that the signing created in the store.
        WaybillDetail detail = Robolectric.buildActivity(WaybillDetail.class,
                new Intent().putExtra("waybillno", (String) waybill.get("waybillno"))).setup().get();
        waitUntil(() -> texts(detail.findViewById(R.id.driver_name_show)).equals("王司机\n"));
        assertEquals("唐山钢厂\n", texts(detail.findViewById(R.id.havename_show)));
        assertEquals("冀A12345\n", texts(detail.findViewById(R.id.carno_show)));
        // The countdown text begins at 29 minutes, so under thirty minutes remain right after
        // signing.
        assertTrue(texts(detail.findViewById(R.id.cancle_btn)).startsWith("运单取消（倒计时：29:"));
    }

    /** With more of a city's goods than a page holds, pulling the list up adds the next page's goods. */
    @Test
    public void pullingGoodsUpShowsTheNextPage() throws Exception {
        for (int i = 1; i <= 11; i++) {   // with the seed's one: 12 goods in 天津, pages of 10
            // Copies of goods 1 share its city; their ids 11 to 21 do not clash with the seed's
            // ids.
            Map<String, Object> g = new HashMap<>(StandInServer.store().find("goodssource", "goodsid", "1"));
            g.put("goodsid", String.valueOf(10 + i));
            g.put("wuname", "钢坯" + i);
            StandInServer.store().rows("goodssource").add(g);
        }
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        GoodsSourceList goods = Robolectric.buildActivity(GoodsSourceList.class).setup().get();
        ListView rows = goods.findViewById(R.id.listContentLv);
        // Only the first page of ten arrives before the pull.
        waitUntil(() -> rows.getAdapter().getCount() == 10);

        OilCardJobTest.pullUp(rows);
        TextView footer = goods.findViewById(R.id.loadstate_tv);
        // The footer shows its loading text while the request runs, so the wait ends once the next
        // page has been answered.
        waitUntil(() -> !"正在加载...".equals(footer.getText().toString()));
        assertEquals(12, rows.getAdapter().getCount());
        // The copies follow the seed item in order, so the twelfth entry is the last copy added.
        assertEquals("钢坯11", ((GoodsBean) rows.getAdapter().getItem(11)).getWuname());
    }
}
