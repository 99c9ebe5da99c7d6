/*
 * Attaches CarryListActivity's list, search button and search box to their layout ids, and routes
 * search-button taps to onViewClicked; unbind clears those fields and the listener.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;

public class CarryListActivity_ViewBinding<T extends CarryListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Keeps the search button so unbind can remove its click listener.
   */
  private View view;

  public CarryListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The findRequired calls throw if the id is absent from the inflated layout, and their message
    // names the field given here.
    target.mCarryList = Utils.findRequiredViewAsType(source, R.id.carrylist, "field 'mCarryList'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_carry, "field 'btnSearchCarry' and method 'onViewClicked'");
    target.btnSearchCarry = Utils.castView(view, R.id.btn_search_carry, "field 'btnSearchCarry'", Button.class);
    // DebouncingOnClickListener ignores taps that come too soon after one it has handled, which
    // keeps rapid taps from starting overlapping searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSearchCarry = Utils.findRequiredViewAsType(source, R.id.et_search_carry, "field 'etSearchCarry'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mCarryList = null;
    target.btnSearchCarry = null;
    target.etSearchCarry = null;

    // Removing the listener drops the listener object that holds target.
    view.setOnClickListener(null);
    view = null;
  }
}
