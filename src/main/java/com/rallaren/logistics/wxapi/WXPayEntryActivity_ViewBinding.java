/*
 * Connects WXPayEntryActivity's view fields to views found in a source view and forwards clicks on
 * four of them to onViewClicked. unbind later clears every field and listener. The constructor
 * needs a source view that holds each listed id, and unbind undoes everything the constructor set.
 */
package com.rallaren.logistics.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;

/**
 * Extends the base binding, which handles the views declared by BaseActivity before this class
 * fills in the pay screen's own.
 */
public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These references are kept so that unbind can detach the listeners set in the constructor.
     */
    private View wxpayBtnView;
    private View goPayBtnView;
    private View cancelOrderBtnView;
    private View cancelBtnView;

    /**
     * Each required lookup fails with a message naming the field if the id is missing or the view
     * has the wrong type. Views that take a click are looked up once, cast to the field type, then
     * given a listener.
     */
    public WXPayEntryActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.paySumShow = Utils.findRequiredViewAsType(source, R.id.pay_sum_show, "field 'paySumShow'", ClearEditText.class);
        target.payTypeShow = Utils.findRequiredViewAsType(source, R.id.pay_type_show, "field 'payTypeShow'", TextView.class);
        target.noteShow = Utils.findRequiredViewAsType(source, R.id.note_show, "field 'noteShow'", ClearEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.wxpay_btn, "field 'wxpayBtn' and method 'onViewClicked'");
        target.wxpayBtn = Utils.castView(view, R.id.wxpay_btn, "field 'wxpayBtn'", LinearLayout.class);
        wxpayBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current click has
        // been handled on the main thread. This keeps a quick double tap from calling
        // onViewClicked twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.wxpayFlagIcon = Utils.findRequiredViewAsType(source, R.id.wxpay_flag_icon, "field 'wxpayFlagIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.go_pay_btn, "field 'goPayBtn' and method 'onViewClicked'");
        target.goPayBtn = Utils.castView(view, R.id.go_pay_btn, "field 'goPayBtn'", Button.class);
        goPayBtnView = view;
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
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind runs, so the pay screen's own fields can still be
        // cleared after the base class finishes.
        WXPayEntryActivity target = (WXPayEntryActivity) this.target;

        super.unbind();

        // Clearing the fields and then the listeners breaks the links between the views and the
        // activity, so neither keeps the other reachable after unbind.
        target.paySumShow = null;
        target.payTypeShow = null;
        target.noteShow = null;
        target.wxpayBtn = null;
        target.wxpayFlagIcon = null;
        target.goPayBtn = null;
        target.cancelOrderBtn = null;
        target.cancelBtn = null;

        wxpayBtnView.setOnClickListener(null);
        wxpayBtnView = null;
        goPayBtnView.setOnClickListener(null);
        goPayBtnView = null;
        cancelOrderBtnView.setOnClickListener(null);
        cancelOrderBtnView = null;
        cancelBtnView.setOnClickListener(null);
        cancelBtnView = null;
    }
}
