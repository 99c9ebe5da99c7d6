/*
 * Connects a CarryResultActivity to its layout. The constructor finds four text views and one
 * button inside the source view and stores them in the target's fields. It also gives the button a
 * click listener that forwards to the target's onViewClicked. unbind undoes this by clearing those
 * fields and removing the listener. It should run only once, after the constructor, because it
 * uses the stored button view and then clears it.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class CarryResultActivity_ViewBinding<T extends CarryResultActivity> extends BaseActivity_ViewBinding<T> {
  private View carryOpView;

  public CarryResultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup throws if the id is not in source, and the quoted description is the
    // text that error names.
    target.carryState = Utils.findRequiredViewAsType(source, R.id.carry_state, "field 'carryState'", TextView.class);
    target.carryTime = Utils.findRequiredViewAsType(source, R.id.carry_time, "field 'carryTime'", TextView.class);
    target.carryResultGoodsName = Utils.findRequiredViewAsType(source, R.id.carry_result_goods_name, "field 'carryResultGoodsName'", TextView.class);
    target.carryResultGoodsAddress = Utils.findRequiredViewAsType(source, R.id.carry_result_goods_address, "field 'carryResultGoodsAddress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_carry_op, "field 'carryOp' and method 'onViewClicked'");
    target.carryOp = Utils.castView(view, R.id.btn_carry_op, "field 'carryOp'", Button.class);
    // The raw button view is kept here because unbind needs it to remove the click listener after
    // the target's field has been cleared.
    carryOpView = view;
    // The debouncing listener drops extra taps that arrive while an earlier click is still being
    // delivered, so one quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CarryResultActivity target = (CarryResultActivity) this.target;

    super.unbind();

    target.carryState = null;
    target.carryTime = null;
    target.carryResultGoodsName = null;
    target.carryResultGoodsAddress = null;
    target.carryOp = null;

    carryOpView.setOnClickListener(null);
    carryOpView = null;
  }
}
