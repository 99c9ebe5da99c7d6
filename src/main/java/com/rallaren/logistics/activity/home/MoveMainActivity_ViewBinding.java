/*
 * Butter Knife binding for MoveMainActivity: the constructor looks up the required move_recycle
 * view as a MyRecyclerView, and unbind clears that field after the base binding unbinds.
 */
package com.rallaren.logistics.activity.home;

import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

public class MoveMainActivity_ViewBinding<T extends MoveMainActivity> extends BaseActivity_ViewBinding<T> {
  public MoveMainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.moveRecycle = Utils.findRequiredViewAsType(source, R.id.move_recycle, "field 'moveRecycle'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.moveRecycle = null;
  }
}
