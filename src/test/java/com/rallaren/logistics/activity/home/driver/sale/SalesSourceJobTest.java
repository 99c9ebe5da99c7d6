/*
 * Tests the sales goods-source screen opened from the driver's goods tab. It checks that the area
 * pickers must be filled in order from province to city to county, that a search narrows the list,
 * and that a row opens its detail. pick opens a picker popup, waits for that popup's server list,
 * and taps the row whose only text is the wanted name.
 */
package com.rallaren.logistics.activity.home.driver.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sales goods-source plan by province, city and county, and one source's detail. */
public class SalesSourceJobTest extends JobTest {

    @Test
    public void pickAreaSearchAndOpenSourceDetail() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        tap(home.findViewById(R.id.rl_tab_goods));
        SalesSourceActivity sales = startedActivity(home, SalesSourceActivity.class);
        RecyclerView list = sales.findViewById(R.id.source_list);
        // With no area chosen, three sources are listed.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Picking a city before a province, or a county before a city, only shows a toast.
        tap(sales.findViewById(R.id.rl_city));
        assertEquals("请先选择要查询的省", lastToast());
        pick(sales, R.id.rl_province, "河北省");
        tap(sales.findViewById(R.id.rl_county));
        assertEquals("请先选择要查询的市", lastToast());
        pick(sales, R.id.rl_city, "唐山市");
        pick(sales, R.id.rl_county, "路北区");
        assertEquals("路北区", ((TextView) sales.findViewById(R.id.tv_county)).getText().toString());

        tap(sales.findViewById(R.id.btn_search_source));
        // The search with all three area fields set leaves a single source.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && texts(list).contains("螺纹钢"));
        tap(list.getChildAt(0));
        SourceDetailActivity detail = startedActivity(sales, SourceDetailActivity.class);
        waitUntil(() -> texts(detail.findViewById(R.id.source_detail_list)).contains("华北钢材"));
        assertTrue(texts(detail.findViewById(R.id.source_detail_list)).contains("HRB400"));
    }

    /** Opens a picker and taps the row with the given name once the server's list is in. */
    private static void pick(SalesSourceActivity sales, int picker, String name) throws Exception {
        // The previous popup is remembered, so the wait below notices when this picker's own popup
        // appears.
        PopupWindow before = shadowOf(app()).getLatestPopupWindow();
        tap(sales.findViewById(picker));
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != before);
        RecyclerView rows = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_recycleview);
        // Rows come from the server, so the wait is for the name to appear before the rows are
        // scanned.
        waitUntil(() -> texts(rows).contains(name));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matching the whole row text, the name followed by a line break, avoids picking a row
            // whose longer name merely contains it.
            if (texts(row).equals(name + "\n")) {
                tap(row);
                return;
            }
        }
        // Only laid-out children are searched, so a matching row that is scrolled out of view also
        // ends up here.
        throw new AssertionError("no row " + name);
    }
}
