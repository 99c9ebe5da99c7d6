/*
 * Butter Knife binding for DriverMainNewActivity. The constructor finds required views in the
 * source layout and assigns six of them to the activity's fields. It attaches a debouncing click
 * listener to eight views, each forwarding to the activity's single onViewClicked(View) method.
 * The clickable views are kept in this class's own fields, so unbind can detach their listeners
 * after clearing the activity's fields and running the base unbind.
 */
package com.rallaren.logistics.activity.home.driver;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.SimpleToolbar;

public class DriverMainNewActivity_ViewBinding<T extends DriverMainNewActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each clickable view is held here, not only in the activity, so unbind can remove its listener;
   * the five tab views exist only here.
   */
  private View viewRlCarBlacklist;

  private View viewBtnSales;

  private View viewBtnPurchasing;

  private View viewRlTabHome;

  private View viewRlTabNotice;

  private View viewRlTabMessage;

  private View viewRlTabSetting;

  private View viewRlTabGoods;

  /**
   * The target is final because every listener below captures it.
   */
  public DriverMainNewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with this description in its message if the layout lacks the id; the
    // found view is then cast to the field's declared type.
    view = Utils.findRequiredView(source, R.id.rl_car_blacklist, "field 'rlCarBlacklist' and method 'onViewClicked'");
    target.rlCarBlacklist = Utils.castView(view, R.id.rl_car_blacklist, "field 'rlCarBlacklist'", RelativeLayout.class);
    viewRlCarBlacklist = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until its re-enable, posted
    // to the main thread, has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sales, "field 'btnSales' and method 'onViewClicked'");
    target.btnSales = Utils.castView(view, R.id.btn_sales, "field 'btnSales'", Button.class);
    viewBtnSales = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchasing, "field 'btnPurchasing' and method 'onViewClicked'");
    target.btnPurchasing = Utils.castView(view, R.id.btn_purchasing, "field 'btnPurchasing'", Button.class);
    viewBtnPurchasing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only to fields get no click listener.
    target.driverRecycleview = Utils.findRequiredViewAsType(source, R.id.driver_recycleview, "field 'driverRecycleview'", MyRecyclerView.class);
    target.simpleToolbar = Utils.findRequiredViewAsType(source, R.id.simple_toolbar, "field 'simpleToolbar'", SimpleToolbar.class);
    target.tvUnreadNotice = Utils.findRequiredViewAsType(source, R.id.tv_unread_notice, "field 'tvUnreadNotice'", TextView.class);
    // The tabs have no field in the activity. All eight listeners call the same method with the
    // clicked view, so only the view passed in tells them apart.
    view = Utils.findRequiredView(source, R.id.rl_tab_home, "method 'onViewClicked'");
    viewRlTabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_notice, "method 'onViewClicked'");
    viewRlTabNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_message, "method 'onViewClicked'");
    viewRlTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_setting, "method 'onViewClicked'");
    viewRlTabSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_goods, "method 'onViewClicked'");
    viewRlTabGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must follow a completed constructor and run only once, since each stored view is dereferenced
   * without a null check.
   */
  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.rlCarBlacklist = null;
    target.btnSales = null;
    target.btnPurchasing = null;
    target.driverRecycleview = null;
    target.simpleToolbar = null;
    target.tvUnreadNotice = null;

    // Removing each listener breaks the link from the view back to the target captured by that
    // listener; nulling the field then releases the view itself.
    viewRlCarBlacklist.setOnClickListener(null);
    viewRlCarBlacklist = null;
    viewBtnSales.setOnClickListener(null);
    viewBtnSales = null;
    viewBtnPurchasing.setOnClickListener(null);
    viewBtnPurchasing = null;
    viewRlTabHome.setOnClickListener(null);
    viewRlTabHome = null;
    viewRlTabNotice.setOnClickListener(null);
    viewRlTabNotice = null;
    viewRlTabMessage.setOnClickListener(null);
    viewRlTabMessage = null;
    viewRlTabSetting.setOnClickListener(null);
    viewRlTabSetting = null;
    viewRlTabGoods.setOnClickListener(null);
    viewRlTabGoods = null;
  }
}
