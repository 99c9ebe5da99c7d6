/*
 * Finds the four views of a load card row, which are the clickable RelativeLayout, the time and
 * number TextViews and the icon. It assigns them to a LoadCardViewHolder, and unbind sets all four
 * back to null and drops the target.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class LoadCardAdapter$LoadCardViewHolder_ViewBinding<T extends LoadCardAdapter.LoadCardViewHolder> implements Unbinder {
  protected T target;

  public LoadCardAdapter$LoadCardViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row view or names a view of
    // another type, so the row layout must keep all four ids with these types.
    target.rlLoadCard = Utils.findRequiredViewAsType(source, R.id.rl_loadcard, "field 'rlLoadCard'", RelativeLayout.class);
    target.loadCardTime = Utils.findRequiredViewAsType(source, R.id.load_card_time, "field 'loadCardTime'", TextView.class);
    target.loadCardNo = Utils.findRequiredViewAsType(source, R.id.load_card_no, "field 'loadCardNo'", TextView.class);
    target.LoadCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_loadcard_icon, "field 'LoadCardIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlLoadCard = null;
    target.loadCardTime = null;
    target.loadCardNo = null;
    target.LoadCardIcon = null;

    this.target = null;
  }
}
