/*
 * Connects FeedBackListActivity's annotated fields to views found in a source view and sends
 * clicks on the search label and commit button to the activity's onViewClicked. The constructor
 * fills the fields and sets click listeners after the base binding runs; unbind reverses this by
 * nulling the fields and detaching both listeners.
 */
package com.rallaren.logistics.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.EmptyView;

public class FeedBackListActivity_ViewBinding<T extends FeedBackListActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * searchView and commitView keep the two clickable views so unbind can detach their listeners
   * after the activity's fields are nulled.
   */
  private View searchView;

  private View commitView;

  public FeedBackListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.feedBackRlview = Utils.findRequiredViewAsType(source, R.id.feedback_recycleview, "field 'feedBackRlview'", RecyclerView.class);
    target.spRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'spRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps on
    // search do not start overlapping loads through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", ClearEditText.class);
    target.emptyFeedback = Utils.findRequiredViewAsType(source, R.id.empty_feedback, "field 'emptyFeedback'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.feedBackRlview = null;
    target.spRefreshLayout = null;
    target.tvSearch = null;
    target.etFeedback = null;
    target.emptyFeedback = null;
    target.btnCommit = null;

    // Detaching the listeners stops the views from calling into the activity once it is unbound.
    searchView.setOnClickListener(null);
    searchView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
