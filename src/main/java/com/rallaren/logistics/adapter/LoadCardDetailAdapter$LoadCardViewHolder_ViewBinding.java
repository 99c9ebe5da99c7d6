/*
 * Binds the ten TextViews of a load card detail row to the matching fields of
 * LoadCardDetailAdapter.LoadCardViewHolder, each looked up by its own id in the row view. On
 * unbind it nulls all ten fields and drops the holder reference, so the holder no longer refers to
 * the views.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class LoadCardDetailAdapter$LoadCardViewHolder_ViewBinding<T extends LoadCardDetailAdapter.LoadCardViewHolder> implements Unbinder {
  protected T target;

  public LoadCardDetailAdapter$LoadCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view or names a view that is not a
    // TextView, so loadcard_detail_item must keep all ten ids.
    target.tvHtnumber = Utils.findRequiredViewAsType(source, R.id.tv_htnumber, "field 'tvHtnumber'", TextView.class);
    target.tvKfname = Utils.findRequiredViewAsType(source, R.id.tv_kfname, "field 'tvKfname'", TextView.class);
    target.tvCpname = Utils.findRequiredViewAsType(source, R.id.tv_cpname, "field 'tvCpname'", TextView.class);
    target.tvCzname = Utils.findRequiredViewAsType(source, R.id.tv_czname, "field 'tvCzname'", TextView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    target.tvJjtzsl = Utils.findRequiredViewAsType(source, R.id.tv_jjtzsl, "field 'tvJjtzsl'", TextView.class);
    target.tvFzsl = Utils.findRequiredViewAsType(source, R.id.tv_fzsl, "field 'tvFzsl'", TextView.class);
    target.tvApndesc = Utils.findRequiredViewAsType(source, R.id.tv_apndesc, "field 'tvApndesc'", TextView.class);
    target.tvJltype = Utils.findRequiredViewAsType(source, R.id.tv_jltype, "field 'tvJltype'", TextView.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag. Null means unbind has already run, and a repeat call throws
    // rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHtnumber = null;
    target.tvKfname = null;
    target.tvCpname = null;
    target.tvCzname = null;
    target.tvGuige = null;
    target.tvJjtzsl = null;
    target.tvFzsl = null;
    target.tvApndesc = null;
    target.tvJltype = null;
    target.tvBz = null;

    this.target = null;
  }
}
