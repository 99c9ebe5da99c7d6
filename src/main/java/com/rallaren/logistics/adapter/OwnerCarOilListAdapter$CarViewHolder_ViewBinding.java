/*
 * Connects the four view fields of an OwnerCarOilListAdapter row holder to the views in its row
 * layout, and unbind releases them again. The constructor must run before any bind touches the
 * fields, and unbind nulls the same four fields once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class OwnerCarOilListAdapter$CarViewHolder_ViewBinding<T extends OwnerCarOilListAdapter.CarViewHolder> implements Unbinder {
  protected T target;

  public OwnerCarOilListAdapter$CarViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the row or the view has a different type, and
    // the exception message names the field.
    target.carRoot = Utils.findRequiredViewAsType(source, R.id.rl_car_root, "field 'carRoot'", RelativeLayout.class);
    target.carInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'carInfo'", RelativeLayout.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'carNumber'", TextView.class);
    target.oilBalance = Utils.findRequiredViewAsType(source, R.id.oil_balance_num, "field 'oilBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.carRoot = null;
    target.carInfo = null;
    target.carNumber = null;
    target.oilBalance = null;
    this.target = null;
  }
}
