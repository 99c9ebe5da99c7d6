/*
 * Connects the seven view fields of a car info row holder to the views inside its row, and later
 * releases them. Each lookup is by id under source and is checked against the field's type. It
 * throws with the quoted field name if the view is absent or differs. unbind() nulls every field
 * and then target, so it works once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class OwnerCarListInfoAdapter$CarViewHolder_ViewBinding<T extends OwnerCarListInfoAdapter.CarViewHolder> implements Unbinder {
  protected T target;

  public OwnerCarListInfoAdapter$CarViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.carRoot = Utils.findRequiredViewAsType(source, R.id.rl_car_root, "field 'carRoot'", RelativeLayout.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", RelativeLayout.class);
    target.carCity = Utils.findRequiredViewAsType(source, R.id.car_city, "field 'carCity'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    // car_state_desc is taken as an ImageView here, so the row passed in must hold an image view
    // under that id.
    target.carStateDesc = Utils.findRequiredViewAsType(source, R.id.car_state_desc, "field 'carStateDesc'", ImageView.class);
    target.rightCarImg = Utils.findRequiredViewAsType(source, R.id.right_car_img, "field 'rightCarImg'", ImageView.class);
    target.del_car = Utils.findRequiredViewAsType(source, R.id.del_car, "field 'del_car'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carRoot = null;
    target.carInfo = null;
    target.carCity = null;
    target.carNumber = null;
    target.carStateDesc = null;
    target.rightCarImg = null;
    target.del_car = null;

    this.target = null;
  }
}
