/*
 * Binds OilTransitionActivity's two row layouts from source and sends both rows' clicks to
 * onViewClicked through DebouncingOnClickListener. A missing id or wrong view type makes the
 * lookup throw, and the thrown message quotes the field description. unbind nulls the two fields
 * and detaches both listeners.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class OilTransitionActivity_ViewBinding<T extends OilTransitionActivity> extends BaseActivity_ViewBinding<T> {
  private View viewWxPay;

  private View viewAccountDetail;

  public OilTransitionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The assignment inside the call stores the found view in view before the cast, and view is
    // reused for the second row.
    target.llWxPay = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'llWxPay' and method 'onViewClicked'"), R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    viewWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Found view is again cast to LinearLayout; a view of another type makes castView throw.
    target.accountDetailLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.account_detail_layout, "field 'accountDetailLayout' and method 'onViewClicked'"), R.id.account_detail_layout, "field 'accountDetailLayout'", LinearLayout.class);
    viewAccountDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The local is typed as the activity class, not T, which works because T extends it.
    OilTransitionActivity target = this.target;
    super.unbind();

    target.llWxPay = null;
    target.accountDetailLayout = null;

    // Listeners are detached so no click after unbind reaches onViewClicked.
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewAccountDetail.setOnClickListener(null);
    viewAccountDetail = null;
  }
}
