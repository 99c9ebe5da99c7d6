/*
 * Finds the sales-source screen's views inside a given root view, stores them into the target
 * activity's fields, and sends clicks on the search button and the province, city and county rows
 * to the activity's single onViewClicked handler. The constructor runs the base binding first and
 * then looks up each view by id. unbind undoes both kinds of work: it clears every field it set on
 * the target and detaches the four click listeners it attached.
 */
package com.rallaren.logistics.activity.home.driver.sale;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class SalesSourceActivity_ViewBinding<T extends SalesSourceActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These are the clickable views whose listeners the constructor attaches. They are kept here
   * because unbind nulls the target's matching fields before it detaches the listeners.
   */
  private View btnSearchSourceView;
  private View rlProvinceView;
  private View rlCityView;
  private View rlCountyView;

  /**
   * Each lookup is a required one, so a missing id or a view of the wrong type throws during
   * construction and never leaves a null field behind. The search button and the three region rows
   * need two steps: first find the view, then cast it, so the raw view can also be kept for
   * unbind.
   */
  public SalesSourceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_search_source, "field 'btnSearchSource' and method 'onViewClicked'");
    target.btnSearchSource = Utils.castView(view, R.id.btn_search_source, "field 'btnSearchSource'", Button.class);
    btnSearchSourceView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's dispatch
    // has been re-enabled on the main thread. A fast double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method and pass the clicked view, so the activity has
        // to tell the search button and the three region rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_province, "field 'rlProvince' and method 'onViewClicked'");
    target.rlProvince = Utils.castView(view, R.id.rl_province, "field 'rlProvince'", RelativeLayout.class);
    rlProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCounty = Utils.findRequiredViewAsType(source, R.id.tv_county, "field 'tvCounty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_county, "field 'rlCounty' and method 'onViewClicked'");
    target.rlCounty = Utils.castView(view, R.id.rl_county, "field 'rlCounty'", RelativeLayout.class);
    rlCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchSource = Utils.findRequiredViewAsType(source, R.id.et_search_source, "field 'etSearchSource'", ClearEditText.class);
    target.sourceList = Utils.findRequiredViewAsType(source, R.id.source_list, "field 'sourceList'", MyRecyclerView.class);
    target.emptySaleSource = Utils.findRequiredViewAsType(source, R.id.empty_sale_source, "field 'emptySaleSource'", EmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * The target is copied into a local before super.unbind() runs, so this class's fields can still
   * be cleared afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.btnSearchSource = null;
    target.tvProvince = null;
    target.rlProvince = null;
    target.tvCity = null;
    target.rlCity = null;
    target.tvCounty = null;
    target.rlCounty = null;
    target.etSearchSource = null;
    target.sourceList = null;
    target.emptySaleSource = null;
    target.swipeRefreshLayout = null;

    // Removing each listener drops the anonymous class that holds a reference to target, so the
    // views no longer keep the activity reachable.
    btnSearchSourceView.setOnClickListener(null);
    btnSearchSourceView = null;

    rlProvinceView.setOnClickListener(null);
    rlProvinceView = null;

    rlCityView.setOnClickListener(null);
    rlCityView = null;

    rlCountyView.setOnClickListener(null);
    rlCountyView = null;
  }
}
