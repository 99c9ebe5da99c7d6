/*
 * Binds the pay-record list screen's views to fields on PayRecordList, and sends clicks on the
 * start-date row, the end-date row and the search button to its onViewClicked. The constructor
 * finds each view by id in the source tree, casts it to the field's type, and keeps its own
 * references to the three clickable views. unbind clears the target fields and detaches those
 * listeners, so it depends on the constructor having run.
 */
package com.rallaren.logistics.activity.wxpay;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

/**
 * The bound T may be PayRecordList or a subclass; super(target, source) gives the same target and
 * root to BaseActivity_ViewBinding before these fields are bound.
 */
public class PayRecordList_ViewBinding<T extends PayRecordList> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can remove the listener set on each clickable view.
     */
    private View startDateView;
    private View endDateView;
    private View searchBtnView;

    public PayRecordList_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // class, naming the field from the quoted description.
        target.payRecordRecycleview = Utils.findRequiredViewAsType(source, R.id.pay_record_recycleview, "field 'payRecordRecycleview'", MyRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyPayRecord = Utils.findRequiredViewAsType(source, R.id.empty_pay_record, "field 'emptyPayRecord'", EmptyView.class);
        target.btnStartTime = Utils.findRequiredViewAsType(source, R.id.btn_start_time, "field 'btnStartTime'", Button.class);
        // Each clickable row is found once as a plain View and then cast, so the same object fills
        // rlStartDate and receives the listener.
        View view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onViewClicked'");
        target.rlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
        startDateView = view;
        // DebouncingOnClickListener drops a click that comes while an earlier one is still
        // pending, so a fast double tap reaches onViewClicked once; the clicked view is passed on
        // so the target can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.btnEndTime = Utils.findRequiredViewAsType(source, R.id.btn_end_time, "field 'btnEndTime'", Button.class);
        view = Utils.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onViewClicked'");
        target.rlEndDate = Utils.castView(view, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
        endDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
        target.searchBtn = Utils.castView(view, R.id.search_btn, "field 'searchBtn'", Button.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind, so the fields below can still be
        // cleared on it whatever the base unbind does to this.target.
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

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // target, so the view no longer reaches the activity.
        startDateView.setOnClickListener(null);
        startDateView = null;
        endDateView.setOnClickListener(null);
        endDateView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
    }
}
