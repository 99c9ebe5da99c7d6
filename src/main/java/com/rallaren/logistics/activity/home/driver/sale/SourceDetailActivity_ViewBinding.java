/*
 * Binds the detail screen's list and empty view into the activity's fields after the base binding
 * runs, and clears both fields on unbind. No listeners are attached, so unbind only nulls the two
 * fields after super.unbind().
 */
package com.rallaren.logistics.activity.home.driver.sale;

import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class SourceDetailActivity_ViewBinding<T extends SourceDetailActivity> extends BaseActivity_ViewBinding<T> {
  public SourceDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Both views are required lookups, so a missing id or a view of the wrong type throws here
    // during construction.
    target.sourceDetailList = Utils.findRequiredViewAsType(source, R.id.source_detail_list, "field 'sourceDetailList'", MyRecyclerView.class);
    target.emptySourceDetail = Utils.findRequiredViewAsType(source, R.id.empty_source_detail, "field 'emptySourceDetail'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.sourceDetailList = null;
    target.emptySourceDetail = null;
  }
}
