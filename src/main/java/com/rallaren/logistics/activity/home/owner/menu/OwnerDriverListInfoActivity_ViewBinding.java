/*
 * Connects OwnerDriverListInfoActivity's fields to views found under the given root and routes
 * clicks on the add-driver button to onViewClicked; unbind clears those fields and removes the
 * listener.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class OwnerDriverListInfoActivity_ViewBinding<T extends OwnerDriverListInfoActivity> extends BaseActivity_ViewBinding<T> {
  private View addDriverView;

  public OwnerDriverListInfoActivity_ViewBinding(T target, View source) {
    super(target, source);
    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // without these ids fails at bind time.
    target.driverRecycleView = Utils.findRequiredViewAsType(source, R.id.owner_home_driver_recycleview, "field 'driverRecycleView'", MyRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.owner_home_add_driver, "field 'addDriver' and method 'onViewClicked'");
    target.addDriver = Utils.castView(view, R.id.owner_home_add_driver, "field 'addDriver'", Button.class);
    // The button is kept here so unbind can remove its click listener.
    addDriverView = view;
    // DebouncingOnClickListener drops taps that come in too quickly after one another, so one
    // quick double tap opens the car dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.emptyDriver = Utils.findRequiredViewAsType(source, R.id.empty_driver, "field 'emptyDriver'", EmptyView.class);
  }

  @Override
  public void unbind() {
    OwnerDriverListInfoActivity target = (OwnerDriverListInfoActivity) this.target;
    super.unbind();
    target.driverRecycleView = null;
    target.addDriver = null;
    target.emptyDriver = null;

    // Removing the listener lets the button stop holding a reference to the activity.
    addDriverView.setOnClickListener(null);
    addDriverView = null;
  }
}
