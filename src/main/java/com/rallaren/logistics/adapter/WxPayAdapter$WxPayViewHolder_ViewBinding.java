/*
 * Connects the five TextViews of a WxPayViewHolder to an item_pay_record row by id and releases
 * them on unbind. A lookup whose id is missing or whose view is not a TextView throws an exception
 * naming the field, and unbind throws if called a second time.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class WxPayAdapter$WxPayViewHolder_ViewBinding<T extends WxPayAdapter.WxPayViewHolder> implements Unbinder {
  protected T target;

  /**
   * The money view must be set here, because the holder constructor reads its colours right after
   * binding returns.
   */
  public WxPayAdapter$WxPayViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderPayMoney = Utils.findRequiredViewAsType(source, R.id.order_pay_money, "field 'orderPayMoney'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
    target.orderPayFlag = Utils.findRequiredViewAsType(source, R.id.order_pay_flag, "field 'orderPayFlag'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTitle = null;
    target.orderPayMoney = null;
    target.orderDate = null;
    target.orderPayFlag = null;
    target.orderState = null;

    this.target = null;
  }
}
