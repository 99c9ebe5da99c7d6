/*
 * Connects the car-list fragment's view fields to views in its inflated layout, failing fast when
 * a required id is missing. Clicks on the add-car button and on the search text both go to the
 * fragment's one onViewClicked handler, which can tell them apart by the clicked view. Build it
 * with the fragment and its root view, and call unbind once when the views go away.
 */
package com.rallaren.logistics.activity.home.owner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;

public class OwnerCarListFragment_ViewBinding<T extends OwnerCarListFragment> implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is set to null at the end of unbind, and
   * that null is how a second call is caught.
   */
  protected T target;

  /**
   * The same view stored in addCar, kept here so unbind can remove its click listener even after
   * the fragment's field is cleared.
   */
  private View addCarView;

  private View searchView;

  public OwnerCarListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.refreshCarstate = Utils.findRequiredViewAsType(source, R.id.refresh_carstate, "field 'refreshCarstate'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.carRecycleView = Utils.findRequiredViewAsType(source, R.id.owner_home_car_recycleview, "field 'carRecycleView'", MyRecyclerView.class);
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.owner_home_add_car, "field 'addCar' and method 'onViewClicked'");
    target.addCar = Utils.castView(view, R.id.owner_home_add_car, "field 'addCar'", Button.class);
    addCarView = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ownerSearch = Utils.findRequiredViewAsType(source, R.id.et_owner_search, "field 'ownerSearch'", ClearEditText.class);
    target.emptyCarList = Utils.findRequiredViewAsType(source, R.id.rl_empty_carlist, "field 'emptyCarList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the views are already released, throws here instead of failing
    // on a null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshCarstate = null;
    target.swipeRefreshLayout = null;
    target.carRecycleView = null;
    target.addCar = null;
    target.ownerSearch = null;
    target.emptyCarList = null;
    target.tvSearch = null;

    // The listeners are detached because each anonymous listener holds a reference to the
    // fragment.
    addCarView.setOnClickListener(null);
    addCarView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
