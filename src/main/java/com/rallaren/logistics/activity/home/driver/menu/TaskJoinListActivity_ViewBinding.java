/*
 * Connects TaskJoinListActivity's RecyclerView and empty-state view to their layout views; unbind
 * nulls both fields again.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class TaskJoinListActivity_ViewBinding<T extends TaskJoinListActivity> extends BaseActivity_ViewBinding<T> {

	public TaskJoinListActivity_ViewBinding(final T activity, View source) {
		super(activity, source);

		activity.mTaskJoinList = Utils.findRequiredViewAsType(source, R.id.task_join_list, "field 'mTaskJoinList'",
				MyRecyclerView.class);
		activity.empty_task_join = Utils.findRequiredViewAsType(source, R.id.empty_task_join, "field 'empty_task_join'",
				EmptyView.class);
	}

	@Override
	public void unbind() {
		// The target is captured before the base unbind, so its fields can still be cleared
		// afterwards.
		T target = (T) super.target;
		super.unbind();
		target.mTaskJoinList = null;
		target.empty_task_join = null;

	}
}
