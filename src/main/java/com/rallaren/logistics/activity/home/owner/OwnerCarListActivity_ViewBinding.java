/*
 * Connects OwnerCarListActivity's annotated fields to views looked up in the given source, and
 * routes clicks on the search and add-car views to onViewClicked through debouncing listeners. The
 * constructor resolves every id as a required view, so the layout must contain all of them. unbind
 * reverses the work by nulling the fields and detaching both listeners.
 */
package com.rallaren.logistics.activity.home.owner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;

public class OwnerCarListActivity_ViewBinding<T extends OwnerCarListActivity> extends BaseActivity_ViewBinding<T> {
	/**
	 * Held only so unbind can remove the click listener from the add-car and search views.
	 */
	private View addCarView;
	private View searchView;

	public OwnerCarListActivity_ViewBinding(final T target, View source) {
		super(target, source);

		// findRequiredViewAsType looks up the id and casts it to the field's type; the quoted text
		// names the field in the error raised when the view is missing.
		target.refreshCarstate = Utils.findRequiredViewAsType(source, R.id.refresh_carstate, "field 'refreshCarstate'", TextView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.carRecycleView = Utils.findRequiredViewAsType(source, R.id.owner_home_car_recycleview, "field 'carRecycleView'", MyRecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.owner_home_add_car, "field 'addCar' and method 'onViewClicked'");
		target.addCar = Utils.castView(view, R.id.owner_home_add_car, "field 'addCar'", Button.class);
		addCarView = view;
		// DebouncingOnClickListener filters rapid repeated clicks. Accepted clicks go to
		// onViewClicked, which branches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		target.ownerSearch = Utils.findRequiredViewAsType(source, R.id.et_owner_search, "field 'ownerSearch'", ClearEditText.class);
		target.emptyCarList = Utils.findRequiredViewAsType(source, R.id.rl_empty_carlist, "field 'emptyCarList'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
		target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is read into a local before super.unbind runs, and that local is used for all
		// the clearing below.
		T target = this.target;

		super.unbind();

		target.refreshCarstate = null;
		target.swipeRefreshLayout = null;
		target.carRecycleView = null;
		target.addCar = null;
		target.ownerSearch = null;
		target.emptyCarList = null;
		target.tvSearch = null;

		// Removing the listeners drops their references to the activity.
		addCarView.setOnClickListener(null);
		addCarView = null;
		searchView.setOnClickListener(null);
		searchView = null;

	}
}
