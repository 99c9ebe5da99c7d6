/*
 * Links a source detail row holder's tv_storeroom_name text and its nested MyRecyclerView list to
 * views in the row, checking each against its class. unbind clears both fields and then the
 * target, so the binding cannot be cleared twice.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.view.MyRecyclerView;

public class SourceDetailOneListAdapter$SourceDetailViewHolder_ViewBinding<T extends SourceDetailOneListAdapter.SourceDetailViewHolder> implements Unbinder {
  protected T target;

  public SourceDetailOneListAdapter$SourceDetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStoreroomName = Utils.findRequiredViewAsType(source, R.id.tv_storeroom_name, "field 'tvStoreroomName'", TextView.class);
    target.sourceDetailTwoList = Utils.findRequiredViewAsType(source, R.id.source_detail_two_list, "field 'sourceDetailTwoList'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStoreroomName = null;
    target.sourceDetailTwoList = null;

    this.target = null;
  }
}
