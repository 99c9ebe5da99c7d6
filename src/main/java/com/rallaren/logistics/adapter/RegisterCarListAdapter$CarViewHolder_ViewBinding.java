/*
 * Connects the eleven view fields of a car row holder to views in the row the car adapter
 * inflates, and clears them on unbind. The constructor looks up each id under the source view.
 * Every field except carInfoDiv is also checked against a view class, while carInfoDiv is kept as
 * a plain View. The fields include the nested driver RecyclerView and the add-driver section,
 * which the adapter shows or hides. unbind nulls every field and then the target, so a second call
 * throws.
 */
package com.rallaren.logistics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class RegisterCarListAdapter$CarViewHolder_ViewBinding<T extends RegisterCarListAdapter.CarViewHolder> implements Unbinder {
  protected T target;

  public RegisterCarListAdapter$CarViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.carRoot = Utils.findRequiredViewAsType(source, R.id.rl_car_root, "field 'carRoot'", RelativeLayout.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", RelativeLayout.class);
    target.carCity = Utils.findRequiredViewAsType(source, R.id.car_city, "field 'carCity'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.rightCarImg = Utils.findRequiredViewAsType(source, R.id.right_car_img, "field 'rightCarImg'", ImageView.class);
    target.carInfoDiv = Utils.findRequiredView(source, R.id.car_info_div, "field 'carInfoDiv'");
    // driverList is the nested list that the car adapter gives a fresh driver adapter on each
    // bind.
    target.driverList = Utils.findRequiredViewAsType(source, R.id.driver_list, "field 'driverList'", RecyclerView.class);
    target.leftDriverAddImg = Utils.findRequiredViewAsType(source, R.id.left_driver_add_img, "field 'leftDriverAddImg'", ImageView.class);
    target.driverAddDesc = Utils.findRequiredViewAsType(source, R.id.driver_add_desc, "field 'driverAddDesc'", TextView.class);
    target.rightDriverAddImg = Utils.findRequiredViewAsType(source, R.id.right_driver_add_img, "field 'rightDriverAddImg'", ImageView.class);
    // The field name rlAddDriver differs from its id add_driver; the lookup goes by the id.
    target.rlAddDriver = Utils.findRequiredViewAsType(source, R.id.add_driver, "field 'rlAddDriver'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carRoot = null;
    target.carInfo = null;
    target.carCity = null;
    target.carNumber = null;
    target.rightCarImg = null;
    target.carInfoDiv = null;
    target.driverList = null;
    target.leftDriverAddImg = null;
    target.driverAddDesc = null;
    target.rightDriverAddImg = null;
    target.rlAddDriver = null;

    this.target = null;
  }
}
