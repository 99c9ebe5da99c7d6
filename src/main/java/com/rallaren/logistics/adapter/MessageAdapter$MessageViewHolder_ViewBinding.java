/*
 * Attaches the four views of a message row to a MessageAdapter.MessageViewHolder by id: the root
 * LinearLayout and the type, content and time TextViews. unbind nulls them again.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class MessageAdapter$MessageViewHolder_ViewBinding<T extends MessageAdapter.MessageViewHolder> implements Unbinder {
  protected T target;

  public MessageAdapter$MessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The root layout is looked up along with the text views because MessageAdapter attaches its
    // long-press listener to it.
    target.ll_message_root = Utils.findRequiredViewAsType(source, R.id.ll_message_root, "field 'll_message_root'", LinearLayout.class);
    target.message_type = Utils.findRequiredViewAsType(source, R.id.message_type, "field 'message_type'", TextView.class);
    target.message_content = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'message_content'", TextView.class);
    target.message_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'message_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_message_root = null;
    target.message_type = null;
    target.message_content = null;
    target.message_time = null;

    this.target = null;
  }
}
