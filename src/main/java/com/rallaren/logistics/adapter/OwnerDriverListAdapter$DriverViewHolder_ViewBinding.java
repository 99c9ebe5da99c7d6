/*
 * Connects the seven view fields of an OwnerDriverListAdapter driver row holder to the views in
 * its row layout, and unbind releases them again. The constructor must run before any bind uses
 * the fields, and unbind nulls all seven and can succeed only once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class OwnerDriverListAdapter$DriverViewHolder_ViewBinding<T extends OwnerDriverListAdapter.DriverViewHolder> implements Unbinder {
  protected T target;

  public OwnerDriverListAdapter$DriverViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // driver_state_desc is looked up as an ImageView. A missing id or a view of another type
    // throws, and the message names the field.
    target.driverState = Utils.findRequiredViewAsType(source, R.id.driver_state_desc, "field 'driverState'", ImageView.class);
    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", RelativeLayout.class);
    target.belongCar = Utils.findRequiredViewAsType(source, R.id.belong_car, "field 'belongCar'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.driverPhone = Utils.findRequiredViewAsType(source, R.id.driver_phone, "field 'driverPhone'", TextView.class);
    target.rightDriverImg = Utils.findRequiredViewAsType(source, R.id.right_driver_img, "field 'rightDriverImg'", ImageView.class);
    target.del_driver = Utils.findRequiredViewAsType(source, R.id.del_driver, "field 'del_driver'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.driverState = null;
    target.driverInfo = null;
    target.belongCar = null;
    target.driverName = null;
    target.driverPhone = null;
    target.rightDriverImg = null;
    target.del_driver = null;
    // Clearing target makes any later unbind fail with IllegalStateException instead of running
    // again.
    this.target = null;
  }
}
