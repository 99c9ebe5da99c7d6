/*
 * Binds NoticeListActivity's views after the base binding. The constructor looks up each required
 * view by id and stores it in the target's fields. It wraps both tabs' clicks in debounced
 * listeners that call onViewClicked. unbind clears those fields and listeners and keeps the view
 * references only for that purpose.
 */
package com.rallaren.logistics.activity.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

/**
 * Binds the notice pager, the two tabs with their unread counts and the tab indicator; a tap on
 * either tab goes to onViewClicked.
 */
public class NoticeListActivity_ViewBinding<T extends NoticeListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These are kept only so unbind can remove the tabs' click listeners.
   */
  private View noticeView;
  private View orderView;

  public NoticeListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent or the view has the wrong type.
    target.messageParentRecycleView = Utils.findRequiredViewAsType(source, R.id.noticelistparent, "field 'messageParentRecycleView'", MyRecyclerView.class);
    // The tab is looked up as a plain View first because the same view must carry the click
    // listener as well as be cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onViewClicked'");
    target.rlNotice = Utils.castView(view, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    noticeView = view;
    // Both tabs call the same onViewClicked, which receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onViewClicked'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnreadNotice = Utils.findRequiredViewAsType(source, R.id.tv_unread_notice, "field 'tvUnreadNotice'", TextView.class);
    target.tab = Utils.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tvUnreadOrder = Utils.findRequiredViewAsType(source, R.id.tv_unread_order, "field 'tvUnreadOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the clearing below does not depend
    // on this.target afterwards.
    NoticeListActivity target = (NoticeListActivity) this.target;
    super.unbind();

    // Clearing the fields stops the activity from holding views after unbinding.
    target.messageParentRecycleView = null;
    target.rlNotice = null;
    target.rlOrder = null;
    target.tvUnreadNotice = null;
    target.tab = null;
    target.tvUnreadOrder = null;

    // The fields are set to null right after, so unbind must run only once; a second call would
    // throw here.
    noticeView.setOnClickListener(null);
    noticeView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
