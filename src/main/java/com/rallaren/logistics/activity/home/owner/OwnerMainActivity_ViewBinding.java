/*
 * Adds the owner screen's content frame and toolbar to the bindings of the base activity. On
 * unbind it lets the base class release its views first, then clears these two fields.
 */
package com.rallaren.logistics.activity.home.owner;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.SimpleToolbar;

public class OwnerMainActivity_ViewBinding<T extends OwnerMainActivity> extends BaseActivity_ViewBinding<T> {
  public OwnerMainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ownerContent = Utils.findRequiredViewAsType(source, R.id.fl_owner_content, "field 'ownerContent'", FrameLayout.class);
    target.simpleToolbar = Utils.findRequiredViewAsType(source, R.id.simple_toolbar, "field 'simpleToolbar'", SimpleToolbar.class);
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind(), so the two fields below are cleared through that
    // reference whatever the parent does to its own.
    T target = this.target;
    super.unbind();

    target.ownerContent = null;
    target.simpleToolbar = null;
  }
}
