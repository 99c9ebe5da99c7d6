/*
 * Fills BaseActivity's titleBar and llContent fields from a given view. The constructor looks up
 * both ids and casts them, failing if either is missing or of another type. unbind nulls the
 * fields and the target, and throws IllegalStateException on a second call.
 */
package com.rallaren.logistics.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.view.TitleBar;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.llContent = null;

    this.target = null;
  }
}
