/*
 * Binds the waybill history list screen's views to fields of a WaybillHistory and routes clicks
 * from four views to their listeners: the start date, the end date, the search button and the
 * show-code area. Each clickable view is fetched once, cast into its target field, stored in a
 * private field of this binding and given its own listener. unbind clears the target's fields,
 * then detaches and drops those four stored views.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

public class WaybillHistory_ViewBinding<T extends WaybillHistory> extends BaseActivity_ViewBinding<T> {
    /**
     * These four stored views exist only so unbind can remove the listeners set on them; each is
     * null after unbind.
     */
    private View startDateView;
    private View endDateView;
    private View searchView;
    private View showCodeView;

    public WaybillHistory_ViewBinding(T target, View source) {
        super(target, source);

        // Fetching the raw View first lets one lookup supply both the TextView field and the view
        // that receives the listener.
        View startDate = Utils.findRequiredView(source, R.id.start_date_btn, "field 'startDateBtn' and method 'onViewClicked'");
        target.startDateBtn = Utils.castView(startDate, R.id.start_date_btn, "field 'startDateBtn'", TextView.class);
        startDateView = startDate;
        // Each clickable view gets its own listener class, constructed with this binding and the
        // target.
        startDate.setOnClickListener(new StartDateClickListener(this, target));

        View endDate = Utils.findRequiredView(source, R.id.end_date_btn, "field 'endDateBtn' and method 'onViewClicked'");
        target.endDateBtn = Utils.castView(endDate, R.id.end_date_btn, "field 'endDateBtn'", TextView.class);
        endDateView = endDate;
        endDate.setOnClickListener(new EndDateClickListener(this, target));

        target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
        target.carnoHint = Utils.findRequiredViewAsType(source, R.id.carno_hint, "field 'carnoHint'", TextView.class);
        // ClearEditText, PullableExpandableListView and PullToRefreshLayout are the app's own view
        // classes; the typed lookup throws if the view at that id is not an instance of the named
        // class.
        target.carnoEdit = Utils.findRequiredViewAsType(source, R.id.carno_edit, "field 'carnoEdit'", ClearEditText.class);

        View search = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = Utils.castView(search, R.id.search_btn, "field 'searchBtn'", Button.class);
        searchView = search;
        search.setOnClickListener(new SearchClickListener(this, target));

        target.listContentLv = Utils.findRequiredViewAsType(source, R.id.list_content_lv, "field 'listContentLv'", PullableExpandableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.ivShowCode = Utils.findRequiredViewAsType(source, R.id.iv_show_code, "field 'ivShowCode'", ImageView.class);

        // The show-code area is a RelativeLayout that is clickable as a whole, separate from the
        // ImageView bound just above it.
        View showCode = Utils.findRequiredView(source, R.id.rl_show_code, "field 'rlShowCode' and method 'onViewClicked'");
        target.rlShowCode = Utils.castView(showCode, R.id.rl_show_code, "field 'rlShowCode'", RelativeLayout.class);
        showCodeView = showCode;
        showCode.setOnClickListener(new ShowCodeClickListener(this, target));

        target.ydSpinner = Utils.findRequiredViewAsType(source, R.id.yd_spinner, "field 'ydSpinner'", Spinner.class);


    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind() so the view fields can still be
        // cleared on the same object afterwards.
        WaybillHistory target = (WaybillHistory) this.target;
        super.unbind();
        target.startDateBtn = null;
        target.endDateBtn = null;
        target.llCar = null;
        target.carnoHint = null;
        target.carnoEdit = null;
        target.searchBtn = null;
        target.listContentLv = null;
        target.refreshView = null;
        target.ivShowCode = null;
        target.rlShowCode = null;
        target.ydSpinner = null;


        // Detaching the listeners drops their references to the target; the stored views are
        // dereferenced here, so unbind assumes it runs once after construction.
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        showCodeView.setOnClickListener(null);
        showCodeView = null;
    }
}
