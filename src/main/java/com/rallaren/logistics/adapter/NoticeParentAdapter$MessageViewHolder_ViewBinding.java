/*
 * Finds the nested RecyclerView, the SwipeRefreshLayout and the EmptyView of a notice page by id
 * and assigns them to NoticeParentAdapter.MessageViewHolder. unbind nulls these three fields and
 * drops the target.
 */
package com.rallaren.logistics.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.view.EmptyView;

public class NoticeParentAdapter$MessageViewHolder_ViewBinding<T extends NoticeParentAdapter.MessageViewHolder> implements Unbinder {
  protected T target;

  public NoticeParentAdapter$MessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each of the three views must be present in the row with the stated type, or the lookup
    // throws while the holder's constructor runs.
    target.noticeContentRV = Utils.findRequiredViewAsType(source, R.id.noticecontentlist, "field 'noticeContentRV'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", EmptyView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noticeContentRV = null;
    target.swipe_refresh_layout = null;
    target.emptyMessage = null;

    this.target = null;
  }
}
