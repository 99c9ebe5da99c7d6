/*
 * Looks up the root RelativeLayout, icon ImageView and label TextView of a move-home item by id
 * and stores them on a MoveHomeHolder. unbind clears the three fields and the target.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class MoveHomeAdapter$MoveHomeHolder_ViewBinding<T extends MoveHomeAdapter.MoveHomeHolder> implements Unbinder {
  protected T target;

  public MoveHomeAdapter$MoveHomeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw while the holder is being
    // constructed.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.icon_home = Utils.findRequiredViewAsType(source, R.id.icon_home, "field 'icon_home'", ImageView.class);
    target.icon_text = Utils.findRequiredViewAsType(source, R.id.icon_text, "field 'icon_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.icon_home = null;
    target.icon_text = null;

    this.target = null;
  }
}
