/*
 * Connects the six view fields of a notice row holder to the views inside its row, and later lets
 * them go. The constructor finds each view by id under source, checks it against the field's type
 * and stores it on target. A missing or wrongly typed view makes the lookup throw, with the quoted
 * field name in its message. unbind() nulls every field and then target, so each binding can be
 * released only once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class NoticeSimpleAdapter$MessageViewHolder_ViewBinding<T extends NoticeSimpleAdapter.MessageViewHolder> implements Unbinder {
  protected T target;

  public NoticeSimpleAdapter$MessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivNoticeType = Utils.findRequiredViewAsType(source, R.id.iv_notice_type, "field 'ivNoticeType'", ImageView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.releaseUnit = Utils.findRequiredViewAsType(source, R.id.release_unit, "field 'releaseUnit'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.rlNoticeRoot = Utils.findRequiredViewAsType(source, R.id.rl_notice_root, "field 'rlNoticeRoot'", RelativeLayout.class);
    target.topUnread = Utils.findRequiredViewAsType(source, R.id.top_unread, "field 'topUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind(), since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNoticeType = null;
    target.noticeTitle = null;
    target.releaseUnit = null;
    target.noticeTime = null;
    target.rlNoticeRoot = null;
    target.topUnread = null;

    this.target = null;
  }
}
