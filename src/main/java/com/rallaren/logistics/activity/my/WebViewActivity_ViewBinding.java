/*
 * Binds WebViewActivity's WebView, container, progress bar and tvNull from the given root view,
 * and forwards debounced clicks on tvNull to target.onViewClicked. unbind() nulls those four
 * fields and removes the listener through viewTvNull, the one reference this object keeps. Call
 * unbind() once only, because a second call finds that reference null.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {
  private View viewTvNull;

  public WebViewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.wvHtml = Utils.findRequiredViewAsType(source, R.id.wv_html, "field 'wvHtml'", WebView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
    View view;
    // tvNull is found untyped first so the same view can be cast into the field and also kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_null, "field 'tvNull' and method 'onViewClicked'");
    target.tvNull = Utils.castView(view, R.id.tv_null, "field 'tvNull'", TextView.class);
    viewTvNull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.wvHtml = null;
    target.rlMain = null;
    target.pg1 = null;
    target.tvNull = null;

    viewTvNull.setOnClickListener(null);
    viewTvNull = null;
  }
}
