/*
 * Binds YLPayActivity's fields to views in the source tree by id, and sends clicks on the pay,
 * cancel-order and cancel buttons and on both pay-option rows to its onViewClicked. The two
 * pay-option rows get listeners but no field on the activity, so only this binding holds them.
 * unbind nulls every target field and removes all five listeners, so the views stop forwarding
 * clicks to the activity.
 */
package com.rallaren.logistics.activity.ylpay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;

/**
 * T may be YLPayActivity or a subclass, so the same binding fills inherited fields; the base
 * binding runs first with the same target and root.
 */
public class YLPayActivity_ViewBinding<T extends YLPayActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can clear the listener on each clickable view.
     */
    private View goPayBtnView;
    private View cancelOrderBtnView;
    private View cancelBtnView;
    private View phonePayView;
    private View cloudPayView;

    public YLPayActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each required lookup throws if the id is missing from source or the view has another
        // class, naming the field from the description string.
        target.paySumShow = Utils.findRequiredViewAsType(source, R.id.pay_sum_show, "field 'paySumShow'", ClearEditText.class);
        target.payTypeShow = Utils.findRequiredViewAsType(source, R.id.pay_type_show, "field 'payTypeShow'", TextView.class);
        target.noteShow = Utils.findRequiredViewAsType(source, R.id.note_show, "field 'noteShow'", ClearEditText.class);
        // Clickable views are found once, cast into the field and then given the listener, so the
        // field and the listener share one object.
        View view = Utils.findRequiredView(source, R.id.go_pay_btn, "field 'goPayBtn' and method 'onViewClicked'");
        target.goPayBtn = Utils.castView(view, R.id.go_pay_btn, "field 'goPayBtn'", Button.class);
        goPayBtnView = view;
        // The debouncing listener drops a click that comes while an earlier one is still pending,
        // so a double tap on go_pay_btn sends one order request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel_order_btn, "field 'cancelOrderBtn' and method 'onViewClicked'");
        target.cancelOrderBtn = Utils.castView(view, R.id.cancel_order_btn, "field 'cancelOrderBtn'", Button.class);
        cancelOrderBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
        cancelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivPhonePay = Utils.findRequiredViewAsType(source, R.id.iv_phone_pay, "field 'ivPhonePay'", ImageView.class);
        // The four flag icons are bound here, before the activity's initViews runs and sets their
        // visibility to show the phone row as selected.
        target.phoneFlagSelicon = Utils.findRequiredViewAsType(source, R.id.phone_flag_selicon, "field 'phoneFlagSelicon'", ImageView.class);
        target.phoneFlagUnseli = Utils.findRequiredViewAsType(source, R.id.phone_flag_unseli, "field 'phoneFlagUnseli'", ImageView.class);
        target.cloudFlagSelicon = Utils.findRequiredViewAsType(source, R.id.cloud_flag_selicon, "field 'cloudFlagSelicon'", ImageView.class);
        target.cloudFlagUnseli = Utils.findRequiredViewAsType(source, R.id.cloud_flag_unseli, "field 'cloudFlagUnseli'", ImageView.class);
        // These rows are looked up only for their clicks; onViewClicked tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.rl_phone_pay, "method 'onViewClicked'");
        phonePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_cloud_flashover_pay, "method 'onViewClicked'");
        cloudPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied before super.unbind, so its fields can still be cleared afterward.
        T target = this.target;
        super.unbind();

        target.paySumShow = null;
        target.payTypeShow = null;
        target.noteShow = null;
        target.goPayBtn = null;
        target.cancelOrderBtn = null;
        target.cancelBtn = null;
        target.ivPhonePay = null;
        target.phoneFlagSelicon = null;
        target.phoneFlagUnseli = null;
        target.cloudFlagSelicon = null;
        target.cloudFlagUnseli = null;

        // Detaching each listener drops the view's reference to the anonymous listener, which
        // holds target.
        goPayBtnView.setOnClickListener(null);
        goPayBtnView = null;
        cancelOrderBtnView.setOnClickListener(null);
        cancelOrderBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
        phonePayView.setOnClickListener(null);
        phonePayView = null;
        cloudPayView.setOnClickListener(null);
        cloudPayView = null;
    }
}
