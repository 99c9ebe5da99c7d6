/*
 * Looks up each bound view of BlackListActivity in the inflated layout, stores it in the matching
 * activity field, and attaches a debouncing click listener on the choose-car row that forwards to
 * onViewClicked. unbind undoes this by nulling those fields and removing the listener, after the
 * base binding has done its own part.
 */
package com.rallaren.logistics.activity.home.driver.blacklist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class BlackListActivity_ViewBinding<T extends BlackListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can still reach the choose-car row and remove its listener.
   */
  private View chooseCarView;

  public BlackListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.blacklistRecyview = Utils.findRequiredViewAsType(source, R.id.blacklist_recyview, "field 'blacklistRecyview'", MyRecyclerView.class);
    target.emptyInfo = Utils.findRequiredViewAsType(source, R.id.empty_info, "field 'emptyInfo'", EmptyView.class);
    View view;
    // A single lookup serves both the llChooseCar field and the click binding, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.ll_choose_car, "field 'llChooseCar' and method 'onViewClicked'");
    target.llChooseCar = Utils.castView(view, R.id.ll_choose_car, "field 'llChooseCar'", LinearLayout.class);
    chooseCarView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tvCarNumber'", TextView.class);
    target.carlistRecycleview = Utils.findRequiredViewAsType(source, R.id.carlist_recycleview, "field 'carlistRecycleview'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BlackListActivity target = (BlackListActivity) this.target;
    super.unbind();

    target.swipe_refresh_layout = null;
    target.blacklistRecyview = null;
    target.emptyInfo = null;
    target.llChooseCar = null;
    target.llCarInfo = null;
    target.tvCarNumber = null;
    target.carlistRecycleview = null;

    // Removing the listener drops the reference to the activity that it holds through target.
    chooseCarView.setOnClickListener(null);
    chooseCarView = null;
  }
}
