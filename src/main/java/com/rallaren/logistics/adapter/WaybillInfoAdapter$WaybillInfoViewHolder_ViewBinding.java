/*
 * Assigns the seven TextViews of a WaybillInfoViewHolder from a waybill_info_item row by id, and
 * nulls all of them on unbind. Each lookup is required, so a missing id or a view that is not a
 * TextView throws an exception carrying the field name in quotes.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class WaybillInfoAdapter$WaybillInfoViewHolder_ViewBinding<T extends WaybillInfoAdapter.WaybillInfoViewHolder> implements Unbinder {
  protected T target;

  public WaybillInfoAdapter$WaybillInfoViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.tvCustname = Utils.findRequiredViewAsType(source, R.id.tv_custname, "field 'tvCustname'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvShrname = Utils.findRequiredViewAsType(source, R.id.tv_shrname, "field 'tvShrname'", TextView.class);
    target.tvShrphone = Utils.findRequiredViewAsType(source, R.id.tv_shrphone, "field 'tvShrphone'", TextView.class);
    target.tvCpname = Utils.findRequiredViewAsType(source, R.id.tv_cpname, "field 'tvCpname'", TextView.class);
    target.tvBillweight = Utils.findRequiredViewAsType(source, R.id.tv_billweight, "field 'tvBillweight'", TextView.class);
    target.tvCarno = Utils.findRequiredViewAsType(source, R.id.tv_carno, "field 'tvCarno'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this check turns a second unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustname = null;
    target.tvAddress = null;
    target.tvShrname = null;
    target.tvShrphone = null;
    target.tvCpname = null;
    target.tvBillweight = null;
    target.tvCarno = null;

    this.target = null;
  }
}
