/*
 * Wires a SourceDetailViewHolder's two TextViews to the row view by id and clears them again on
 * unbind. Each lookup throws an exception naming the field when the id is missing or the view has
 * another type, and unbind may run only once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class SourceDetailTwoListAdapter$SourceDetailViewHolder_ViewBinding<T extends SourceDetailTwoListAdapter.SourceDetailViewHolder> implements Unbinder {
  protected T target;

  public SourceDetailTwoListAdapter$SourceDetailViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.tvSourceFormat = Utils.findRequiredViewAsType(source, R.id.tv_source_format, "field 'tvSourceFormat'", TextView.class);
    target.tvPlanRemainder = Utils.findRequiredViewAsType(source, R.id.tv_plan_remainder, "field 'tvPlanRemainder'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSourceFormat = null;
    target.tvPlanRemainder = null;

    this.target = null;
  }
}
