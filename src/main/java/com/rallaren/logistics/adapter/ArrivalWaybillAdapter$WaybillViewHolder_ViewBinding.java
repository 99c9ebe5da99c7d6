/*
 * Looks up four text views and two buttons of an arrival waybill row and assigns them to the
 * fields of an ArrivalWaybillAdapter.WaybillViewHolder. unbind nulls those fields and drops the
 * target, so it can be called once per binding.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class ArrivalWaybillAdapter$WaybillViewHolder_ViewBinding<T extends ArrivalWaybillAdapter.WaybillViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is absent or the view has another type;
   * generate_code and pushinfo must resolve to Button.
   */
  public ArrivalWaybillAdapter$WaybillViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.waybillNumber = Utils.findRequiredViewAsType(source, R.id.waybill_number, "field 'waybillNumber'", TextView.class);
    target.kehuName = Utils.findRequiredViewAsType(source, R.id.kehu_name, "field 'kehuName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.ywyinfo = Utils.findRequiredViewAsType(source, R.id.ywyinfo, "field 'ywyinfo'", TextView.class);
    target.generateCode = Utils.findRequiredViewAsType(source, R.id.generate_code, "field 'generateCode'", Button.class);
    target.pushInfo = Utils.findRequiredViewAsType(source, R.id.pushinfo, "field 'pushInfo'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.waybillNumber = null;
    target.kehuName = null;
    target.address = null;
    target.ywyinfo = null;
    target.generateCode = null;
    target.pushInfo = null;

    this.target = null;
  }
}
