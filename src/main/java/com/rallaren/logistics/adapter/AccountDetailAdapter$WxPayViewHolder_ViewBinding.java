/*
 * Looks up the five text views of a pay-record row inside a root view and stores them in the
 * matching fields of an AccountDetailAdapter.WxPayViewHolder. unbind clears those fields again and
 * may run only once per binding.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class AccountDetailAdapter$WxPayViewHolder_ViewBinding<T extends AccountDetailAdapter.WxPayViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the view is not a TextView, so a
   * layout lacking any of these ids cannot be bound.
   */
  public AccountDetailAdapter$WxPayViewHolder_ViewBinding(T target, View source) {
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderTitle = null;
    target.orderPayMoney = null;
    target.orderDate = null;
    target.orderPayFlag = null;
    target.orderState = null;

    this.target = null;
  }
}
