/*
 * Connects the view fields of a BlackListAdapter.ViewHolder to the views of one list item, and
 * releases them again. The constructor looks up each id under the given root with
 * Utils.findRequiredViewAsType, which throws IllegalStateException naming the field when a view is
 * missing or has the wrong type, so the item layout must contain all thirteen ids. unbind nulls
 * the same fields and then drops the target, so a second unbind fails.
 */
package com.rallaren.logistics.adapter.blacklist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class BlackListAdapter$ViewHolder_ViewBinding<T extends BlackListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  public BlackListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the lookup fails.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvCarstate = Utils.findRequiredViewAsType(source, R.id.tv_carstate, "field 'tvCarstate'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvCreatePeople = Utils.findRequiredViewAsType(source, R.id.tv_create_people, "field 'tvCreatePeople'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.llDealTime = Utils.findRequiredViewAsType(source, R.id.ll_deal_time, "field 'llDealTime'", LinearLayout.class);
    target.tvDealPeople = Utils.findRequiredViewAsType(source, R.id.tv_deal_people, "field 'tvDealPeople'", TextView.class);
    target.llDealPeople = Utils.findRequiredViewAsType(source, R.id.ll_deal_people, "field 'llDealPeople'", LinearLayout.class);
    target.tvDealMark = Utils.findRequiredViewAsType(source, R.id.tv_deal_mark, "field 'tvDealMark'", TextView.class);
    target.llDealMark = Utils.findRequiredViewAsType(source, R.id.ll_deal_mark, "field 'llDealMark'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvBlackDeal = Utils.findRequiredViewAsType(source, R.id.tv_black_deal, "field 'tvBlackDeal'", TextView.class);
    target.tvBlackDealPhone = Utils.findRequiredViewAsType(source, R.id.tv_black_deal_phone, "field 'tvBlackDealPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNo = null;
    target.tvCarstate = null;
    target.tvCreateTime = null;
    target.tvCreatePeople = null;
    target.tvDealTime = null;
    target.llDealTime = null;
    target.tvDealPeople = null;
    target.llDealPeople = null;
    target.tvDealMark = null;
    target.llDealMark = null;
    target.tvReason = null;
    target.tvBlackDeal = null;
    target.tvBlackDealPhone = null;

    // This is cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
