/*
 * Connects the check image and text fields of a PopListDoubleAdapter row holder to the row's
 * views, and unbind clears both fields once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class PopListDoubleAdapter$PopViewHolder_ViewBinding<T extends PopListDoubleAdapter.PopViewHolder> implements Unbinder {
  protected T target;

  public PopListDoubleAdapter$PopViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // A missing id or a view of the wrong type throws during construction, naming the field.
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.popTv = Utils.findRequiredViewAsType(source, R.id.pop_tv, "field 'popTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_check = null;
    target.popTv = null;
    this.target = null;
  }
}
