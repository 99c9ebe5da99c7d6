/*
 * Connects the seven view fields of a car row holder to the views inside its row, and later
 * releases them. Each lookup is by id under source and is checked against the field's type. It
 * throws with the quoted field name if the view is absent or of another type. unbind() nulls every
 * field and then target, so a second call fails.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class OwnerCarListAdapter$CarViewHolder_ViewBinding<T extends OwnerCarListAdapter.CarViewHolder> implements Unbinder {
  protected T target;

  public OwnerCarListAdapter$CarViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.carRoot = Utils.findRequiredViewAsType(source, R.id.rl_car_root, "field 'carRoot'", RelativeLayout.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", RelativeLayout.class);
    target.carCity = Utils.findRequiredViewAsType(source, R.id.car_city, "field 'carCity'", TextView.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    // The car_state_desc view goes into carWayState as a TextView, so any row passed in must hold
    // a TextView under that id.
    target.carWayState = Utils.findRequiredViewAsType(source, R.id.car_state_desc, "field 'carWayState'", TextView.class);
    target.tvCarBlackState = Utils.findRequiredViewAsType(source, R.id.tv_car_black_state, "field 'tvCarBlackState'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carRoot = null;
    target.carInfo = null;
    target.carCity = null;
    target.carNumber = null;
    target.carWayState = null;
    target.tvCarBlackState = null;
    target.ivCheck = null;

    this.target = null;
  }
}
