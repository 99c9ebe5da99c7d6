/*
 * Fills the two view fields of an add-row holder from its inflated row and clears them again on
 * unbind. The constructor looks up each id under the source view and checks its class; unbind
 * nulls the fields and the stored target, so it can run only once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class RecycleDoubleAdapter$PopAddViewHolder_ViewBinding<T extends RecycleDoubleAdapter.PopAddViewHolder> implements Unbinder {
  protected T target;

  public RecycleDoubleAdapter$PopAddViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.doubleItem = Utils.findRequiredViewAsType(source, R.id.double_item, "field 'doubleItem'", LinearLayout.class);
    target.addChoose = Utils.findRequiredViewAsType(source, R.id.add_choose, "field 'addChoose'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doubleItem = null;
    target.addChoose = null;

    this.target = null;
  }
}
