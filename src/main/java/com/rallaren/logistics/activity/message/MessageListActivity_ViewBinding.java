/*
 * Binds the message screen's refresh layout, message list and empty view from the source view into
 * the target's fields, and clears those fields again in unbind.
 */
package com.rallaren.logistics.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> extends BaseActivity_ViewBinding<T> {
  public MessageListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // provide all three views.
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.messageRecycleView = Utils.findRequiredViewAsType(source, R.id.messagelist, "field 'messageRecycleView'", MyRecyclerView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MessageListActivity target = (MessageListActivity) this.target;
    super.unbind();

    target.swipe_refresh_layout = null;
    target.messageRecycleView = null;
    target.emptyMessage = null;
  }
}
