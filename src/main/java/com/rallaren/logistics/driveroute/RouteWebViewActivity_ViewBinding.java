/*
 * Connects the activity's fields to its layout. The constructor looks up the four required views
 * by id and assigns them to the target. It keeps the `tv_null` view and attaches a click listener
 * to it. `unbind()` nulls the four fields and detaches that listener.
 */
package com.rallaren.logistics.driveroute;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class RouteWebViewActivity_ViewBinding<T extends RouteWebViewActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so that `unbind()` can remove the click listener from the same view it was set on.
     */
    private View tvNullView;

    public RouteWebViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.wvHtml = Utils.findRequiredViewAsType(source, R.id.wv_html, "field 'wvHtml'", WebView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
        View view;
        // The description string names both the field and the click method, so a missing view's
        // error message identifies both. `castView` then checks that the view is a TextView.
        target.tvNull = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_null, "field 'tvNull' and method 'onViewClicked'"), R.id.tv_null, "field 'tvNull'", TextView.class);
        tvNullView = view;
        view.setOnClickListener(new TvNullClickListener(this, target));
    }

    @Override public void unbind() {
        // The target is copied into a local before `super.unbind()` runs, and its fields are then
        // cleared through that local.
        T target = this.target;
        super.unbind();

        target.wvHtml = null;
        target.rlMain = null;
        target.pg1 = null;
        target.tvNull = null;

        tvNullView.setOnClickListener(null);
        tvNullView = null;
    }
}
