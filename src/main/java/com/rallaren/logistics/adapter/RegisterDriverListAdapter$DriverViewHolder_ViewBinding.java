/*
 * Attaches the four views of a driver row (info container, name, phone and right image) to the
 * holder's fields, checking each against its expected class, and nulls them all in unbind.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class RegisterDriverListAdapter$DriverViewHolder_ViewBinding<T extends RegisterDriverListAdapter.DriverViewHolder> implements Unbinder {
  protected T target;

  public RegisterDriverListAdapter$DriverViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", RelativeLayout.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.driverPhone = Utils.findRequiredViewAsType(source, R.id.driver_phone, "field 'driverPhone'", TextView.class);
    // rightDriverImg is the view whose tap the driver adapter passes on as onItemPrimary.
    target.rightDriverImg = Utils.findRequiredViewAsType(source, R.id.right_driver_img, "field 'rightDriverImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so clearing a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.driverInfo = null;
    target.driverName = null;
    target.driverPhone = null;
    target.rightDriverImg = null;

    this.target = null;
  }
}
