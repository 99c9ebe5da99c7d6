/*
 * Looks up the tv_guest TextView in a guest row's view and stores it on the holder, then sets that
 * field back to null on unbind.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class GuestAdapter$PopViewHolder_ViewBinding<T extends GuestAdapter.PopViewHolder> implements Unbinder {
  protected T target;

  public GuestAdapter$PopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_guest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'tv_guest'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a second call throws; each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_guest = null;

    this.target = null;
  }
}
