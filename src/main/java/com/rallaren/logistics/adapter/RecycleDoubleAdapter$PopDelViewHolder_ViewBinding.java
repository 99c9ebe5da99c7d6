/*
 * Fills the three view fields of a delete-row holder (the row container, the delete image and the
 * name text) from its inflated row, checking each view against its expected class. unbind nulls
 * all three fields and then the target.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class RecycleDoubleAdapter$PopDelViewHolder_ViewBinding<T extends RecycleDoubleAdapter.PopDelViewHolder> implements Unbinder {
  protected T target;

  public RecycleDoubleAdapter$PopDelViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.doubleItem = Utils.findRequiredViewAsType(source, R.id.double_item, "field 'doubleItem'", LinearLayout.class);
    target.delChoose = Utils.findRequiredViewAsType(source, R.id.del_choose, "field 'delChoose'", ImageView.class);
    target.choooseTv = Utils.findRequiredViewAsType(source, R.id.choose_tv, "field 'choooseTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.doubleItem = null;
    target.delChoose = null;
    target.choooseTv = null;

    this.target = null;
  }
}
