/*
 * Finds the root layout, name text, carry button and amount text of a carry-goods row and assigns
 * them to a CarryListAdapter.CarryGoodsViewHolder. unbind sets those fields to null and releases
 * the target, once only.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class CarryListAdapter$CarryGoodsViewHolder_ViewBinding<T extends CarryListAdapter.CarryGoodsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Throws, naming the field, when an id is missing or has the wrong view type; rl_carrygoods_root
   * must be a RelativeLayout and btn_carry a Button.
   */
  public CarryListAdapter$CarryGoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.carryGoodsRoot = Utils.findRequiredViewAsType(source, R.id.rl_carrygoods_root, "field 'carryGoodsRoot'", RelativeLayout.class);
    target.carryGoodsName = Utils.findRequiredViewAsType(source, R.id.carry_goods_name, "field 'carryGoodsName'", TextView.class);
    target.BtnCarry = Utils.findRequiredViewAsType(source, R.id.btn_carry, "field 'BtnCarry'", Button.class);
    target.carryGoodsAmounts = Utils.findRequiredViewAsType(source, R.id.carry_goods_amounts, "field 'carryGoodsAmounts'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.carryGoodsRoot = null;
    target.carryGoodsName = null;
    target.BtnCarry = null;
    target.carryGoodsAmounts = null;

    this.target = null;
  }
}
