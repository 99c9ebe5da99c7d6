/*
 * Wires the activity's views for ButterKnife. The constructor looks up four views by id into the
 * activity's fields. It also puts a debouncing click listener on six views, and all of them call
 * target.onViewClicked, which tells them apart by id. Every lookup is required, so a layout
 * missing one of these ids fails at binding time. unbind reverses this by nulling the fields,
 * clearing each listener and dropping each view reference.
 */
package com.rallaren.logistics.activity.home.owner;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.SimpleToolbar;

public class OwnerMainNewActivity_ViewBinding<T extends OwnerMainNewActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View viewMonthTotalFreight;

  private View viewTabHome;

  private View viewTabNotice;

  private View viewTabMessage;

  private View viewTabSetting;

  private View viewTabGoods;

  public OwnerMainNewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.simpleToolbar = Utils
        .findRequiredViewAsType(source, R.id.simple_toolbar, "field 'simpleToolbar'",
            SimpleToolbar.class);
    // tv_month_total_freight is both a bound field and a click target. One findRequiredView serves
    // both, and castView then checks its type.
    View view = Utils
        .findRequiredView(source, R.id.tv_month_total_freight, "field 'tvMonthTotalFreight' and method 'onViewClicked'");
    target.tvMonthTotalFreight = Utils.castView(view, R.id.tv_month_total_freight, "field 'tvMonthTotalFreight'",
        TextView.class);
    viewMonthTotalFreight = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ownerRecycleview = Utils
        .findRequiredViewAsType(source, R.id.owner_recycleview, "field 'ownerRecycleview'",
            MyRecyclerView.class);
    target.tvUnreadNotice = Utils
        .findRequiredViewAsType(source, R.id.tv_unread_notice, "field 'tvUnreadNotice'",
            TextView.class);
    view = Utils
        .findRequiredView(source, R.id.rl_tab_home, "method 'onViewClicked'");
    viewTabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.rl_tab_notice, "method 'onViewClicked'");
    viewTabNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.rl_tab_message, "method 'onViewClicked'");
    viewTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.rl_tab_setting, "method 'onViewClicked'");
    viewTabSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils
        .findRequiredView(source, R.id.rl_tab_goods, "method 'onViewClicked'");
    viewTabGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is held in a local before super.unbind(), so the clearing below still reaches the
    // activity.
    T target = this.target;

    super.unbind();

    target.simpleToolbar = null;
    target.tvMonthTotalFreight = null;
    target.ownerRecycleview = null;
    target.tvUnreadNotice = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the activity.
    viewMonthTotalFreight.setOnClickListener(null);
    viewMonthTotalFreight = null;
    viewTabHome.setOnClickListener(null);
    viewTabHome = null;
    viewTabNotice.setOnClickListener(null);
    viewTabNotice = null;
    viewTabMessage.setOnClickListener(null);
    viewTabMessage = null;
    viewTabSetting.setOnClickListener(null);
    viewTabSetting = null;
    viewTabGoods.setOnClickListener(null);
    viewTabGoods = null;
  }
}
