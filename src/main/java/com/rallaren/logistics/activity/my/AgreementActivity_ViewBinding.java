/*
 * Connects AgreementActivity's annotated fields to views in the layout and routes clicks on both
 * buttons to its onViewClicked. The constructor looks each view up by id and casts it to the
 * field's type. It keeps the two button views so unbind can detach their listeners. unbind nulls
 * every bound field and removes both click listeners, so the views stop referring to the activity.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> extends BaseActivity_ViewBinding<T> {
    private View viewBtnAgree;
    private View viewBtnBack;

    public AgreementActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with the quoted field description when the id is not in the
        // layout or the view has another type.
        target.wvHtml = Utils.findRequiredViewAsType(source, R.id.wv_html, "field 'wvHtml'", WebView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.pg1 = Utils.findRequiredViewAsType(source, R.id.pg1, "field 'pg1'", ProgressBar.class);
        // The agree button is looked up once and reused for the field, the stored reference and
        // the listener.
        View view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
        viewBtnAgree = view;
        // The debouncing listener drops quick repeat taps, so a double tap does not fire
        // onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tvNull'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.wvHtml = null;
        target.rlMain = null;
        target.pg1 = null;
        target.btnAgree = null;
        target.btnBack = null;
        target.tvNull = null;

        // The anonymous listeners capture target, so clearing them through the saved views
        // releases the activity.
        viewBtnAgree.setOnClickListener(null);
        viewBtnAgree = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;

    }
}
