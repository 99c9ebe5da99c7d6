/*
 * Looks up each of AccountDetailsActivity's bound views by id under the root view and stores it in
 * the activity's matching field. A missing id or a wrong view type fails right there with a
 * message naming the field. The start-date layout, the end-date layout and the search button each
 * get a DebouncingOnClickListener that forwards to target.onViewClicked. The binding keeps its own
 * reference to those three views. unbind runs the base unbind, nulls every activity field, and
 * then detaches the three listeners so the views stop calling into the activity.
 */
package com.rallaren.logistics.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class AccountDetailsActivity_ViewBinding<T extends AccountDetailsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can reach these views to detach their listeners after the activity's fields
     * are nulled.
     */
    private View rlStartDateView;
    private View rlEndDateView;
    private View searchBtnView;

    public AccountDetailsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.payRecordRecycleview = Utils.findRequiredViewAsType(source, R.id.pay_record_recycleview, "field 'payRecordRecycleview'", MyRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyPayRecord = Utils.findRequiredViewAsType(source, R.id.empty_pay_record, "field 'emptyPayRecord'", EmptyView.class);
        target.btnStartTime = Utils.findRequiredViewAsType(source, R.id.btn_start_time, "field 'btnStartTime'", Button.class);
        // findRequiredView followed by castView keeps the untyped View for setOnClickListener; the
        // description names both the field and the handler method for the error message.
        View rlStartDateView = Utils.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onViewClicked'");
        target.rlStartDate = Utils.castView(rlStartDateView, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
        this.rlStartDateView = rlStartDateView;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one
        // tap can't open two date dialogs.
        rlStartDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Only the layouts and the search button get click handlers; the date buttons are plain
        // display fields.
        target.btnEndTime = Utils.findRequiredViewAsType(source, R.id.btn_end_time, "field 'btnEndTime'", Button.class);
        View rlEndDateView = Utils.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onViewClicked'");
        target.rlEndDate = Utils.castView(rlEndDateView, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
        this.rlEndDateView = rlEndDateView;
        rlEndDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View searchBtnView = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = Utils.castView(searchBtnView, R.id.search_btn, "field 'searchBtn'", Button.class);
        this.searchBtnView = searchBtnView;
        searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target before super.unbind(), so the fields can still be cleared even if the
        // base class drops its own reference.
        T target = this.target;
        super.unbind();

        target.payRecordRecycleview = null;
        target.swipeRefreshLayout = null;
        target.emptyPayRecord = null;
        target.btnStartTime = null;
        target.rlStartDate = null;
        target.btnEndTime = null;
        target.rlEndDate = null;
        target.searchBtn = null;
        target.tvBalance = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer refer to the activity once unbound.
        rlStartDateView.setOnClickListener(null);
        rlStartDateView = null;
        rlEndDateView.setOnClickListener(null);
        rlEndDateView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
