/*
 * Connects the activity's three view fields to views in the layout and routes search-button clicks
 * to onViewClicked through a debouncing listener. unbind clears the fields and the listener, so
 * the activity stops holding the views.
 */
package com.rallaren.logistics.activity.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;

public class CarryDirectionListActivity_ViewBinding<T extends CarryDirectionListActivity> extends BaseActivity_ViewBinding<T> {
	/**
	 * Kept so that unbind can remove the click listener from the same view.
	 */
	private View searchButtonView;

	public CarryDirectionListActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.directionRecycleView = Utils.findRequiredViewAsType(source, R.id.direction_recycleView, "field 'directionRecycleView'", RecyclerView.class);
		target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
		// One lookup serves both the btnSearch field and the click handler; the view is cast to
		// Button afterwards.
		searchButtonView = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
		target.btnSearch = Utils.castView(searchButtonView, R.id.btn_search, "field 'btnSearch'", Button.class);

		searchButtonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
	}

	@Override
	public void unbind() {
		// target is read into a local before super.unbind, and the fields are cleared on that
		// local afterwards.
		T target = this.target;
		super.unbind();

		target.directionRecycleView = null;
		target.etSearch = null;
		target.btnSearch = null;
		searchButtonView.setOnClickListener(null);
		searchButtonView = null;
	}
}
