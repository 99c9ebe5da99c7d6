/*
 * Connects RegisterCarListActivity's fields to its layout: two buttons and the recycler view.
 * Clicks on both buttons go to the activity's single onViewClicked through a
 * DebouncingOnClickListener. unbind clears those fields and removes the listeners.
 */
package com.rallaren.logistics.activity.register;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

public class RegisterCarListActivity_ViewBinding<T extends RegisterCarListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View addCarView;
  private View carListFinishView;

  public RegisterCarListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws when the id is absent from source, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.add_car, "field 'addCar' and method 'onViewClicked'");
    target.addCar = Utils.castView(view, R.id.add_car, "field 'addCar'", Button.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_list_finish, "field 'carListFinish' and method 'onViewClicked'");
    target.carListFinish = Utils.castView(view, R.id.car_list_finish, "field 'carListFinish'", Button.class);
    carListFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.carRecycleView = Utils.findRequiredViewAsType(source, R.id.car_recycleView, "field 'carRecycleView'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so clearing its fields does not depend on what
    // the base class does with its own reference.
    RegisterCarListActivity target = this.target;

    super.unbind();

    target.addCar = null;
    target.carListFinish = null;
    target.carRecycleView = null;

    addCarView.setOnClickListener(null);
    addCarView = null;
    carListFinishView.setOnClickListener(null);
    carListFinishView = null;
  }
}
