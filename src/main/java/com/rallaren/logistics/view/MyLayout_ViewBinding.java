/*
 * Generated ButterKnife binding for MyLayout. The constructor copies six required child views,
 * found under the source view, into the layout's fields, and unbind sets them back to null. No
 * listeners are attached.
 */
package com.rallaren.logistics.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class MyLayout_ViewBinding<T extends MyLayout> implements Unbinder {
  protected T target;

  public MyLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.leftText = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'leftText'", TextView.class);
    // Throws IllegalStateException if the editText id is missing or the view found is not a
    // ClearEditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightText'", TextView.class);
    target.myLinearLayout = Utils.findRequiredViewAsType(source, R.id.my_linear_layout, "field 'myLinearLayout'", LinearLayout.class);
    target.topLine = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'topLine'", TextView.class);
    target.btmLine = Utils.findRequiredViewAsType(source, R.id.btm_line, "field 'btmLine'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind is one-shot: target is cleared at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftText = null;
    target.editText = null;
    target.rightText = null;
    target.myLinearLayout = null;
    target.topLine = null;
    target.btmLine = null;

    this.target = null;
  }
}
