/*
 * Binds the three TextViews of CarRouteActivity's layout to its fields after the base binding,
 * throwing an error that names the field if an id is missing; unbind releases the base bindings
 * and then nulls the three fields.
 */
package com.rallaren.logistics.activity.home.owner;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class CarRouteActivity_ViewBinding<T extends CarRouteActivity> extends BaseActivity_ViewBinding<T> {
  public CarRouteActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvWuname = Utils.findRequiredViewAsType(source, R.id.wuname, "field 'tvWuname'", TextView.class);
    target.tvTargetname = Utils.findRequiredViewAsType(source, R.id.targetname, "field 'tvTargetname'", TextView.class);
    target.tvMaketime = Utils.findRequiredViewAsType(source, R.id.maketime, "field 'tvMaketime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.tvWuname = null;
    target.tvTargetname = null;
    target.tvMaketime = null;
  }
}
