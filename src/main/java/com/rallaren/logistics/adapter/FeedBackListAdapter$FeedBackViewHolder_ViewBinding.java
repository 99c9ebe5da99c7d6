/*
 * Finds the six text views and the bottom layout of a feedback row and stores them in a
 * FeedBackListAdapter.FeedBackViewHolder. unbind nulls all seven fields and drops the target.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class FeedBackListAdapter$FeedBackViewHolder_ViewBinding<T extends FeedBackListAdapter.FeedBackViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing or the type differs; ll_bottom must
   * be a LinearLayout and the rest TextViews.
   */
  public FeedBackListAdapter$FeedBackViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFname = Utils.findRequiredViewAsType(source, R.id.tv_fname, "field 'tvFname'", TextView.class);
    target.tvFdate = Utils.findRequiredViewAsType(source, R.id.tv_fdate, "field 'tvFdate'", TextView.class);
    target.tvNeirong = Utils.findRequiredViewAsType(source, R.id.tv_neirong, "field 'tvNeirong'", TextView.class);
    target.tvHdate = Utils.findRequiredViewAsType(source, R.id.tv_hdate, "field 'tvHdate'", TextView.class);
    target.tvHname = Utils.findRequiredViewAsType(source, R.id.tv_hname, "field 'tvHname'", TextView.class);
    target.tvHneirong = Utils.findRequiredViewAsType(source, R.id.tv_hneirong, "field 'tvHneirong'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the holder was already unbound, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFname = null;
    target.tvFdate = null;
    target.tvNeirong = null;
    target.tvHdate = null;
    target.tvHname = null;
    target.tvHneirong = null;
    target.llBottom = null;

    this.target = null;
  }
}
