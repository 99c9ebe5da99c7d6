/*
 * Connects the checkbox, root layout and text fields of a PopListOneOrDoubleAdapter row holder to
 * the row's views, and unbind clears all three once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class PopListOneOrDoubleAdapter$PopViewHolder_ViewBinding<T extends PopListOneOrDoubleAdapter.PopViewHolder> implements Unbinder {
  protected T target;

  public PopListOneOrDoubleAdapter$PopViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup throws, naming the field, if the id is missing or the view is not of the given
    // type. The row layout must therefore provide a CheckBox, a LinearLayout and a TextView with
    // these ids.
    target.popCheck = Utils.findRequiredViewAsType(source, R.id.pop_check, "field 'popCheck'", CheckBox.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.popTv = Utils.findRequiredViewAsType(source, R.id.pop_tv, "field 'popTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.popCheck = null;
    target.llRoot = null;
    target.popTv = null;
    this.target = null;
  }
}
