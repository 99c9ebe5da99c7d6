/*
 * Connects TaskJoinConfirmActivity's three text views and its action button to their layout views,
 * and sends each button click to onViewClicked. unbind nulls those fields and removes the click
 * listener.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class TaskJoinConfirmActivity_ViewBinding<T extends TaskJoinConfirmActivity> extends BaseActivity_ViewBinding<T> {
	private View carryOpView;

	public TaskJoinConfirmActivity_ViewBinding(final T target, View source) {
		super(target, source);

		target.carryWaybill = Utils.findRequiredViewAsType(source, R.id.carry_waybill, "field 'carryWaybill'",
				TextView.class);
		target.carryResultGoodsName = Utils.findRequiredViewAsType(source, R.id.carry_result_goods_name, "field 'carryResultGoodsName'",
				TextView.class);
		target.carryResultGoodsAddress = Utils.findRequiredViewAsType(source, R.id.carry_result_goods_address,
				"field 'carryResultGoodsAddress'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_carry_op, "field 'carryOp' and method 'onViewClicked'");
		target.carryOp = Utils.castView(view, R.id.btn_carry_op, "field 'carryOp'", Button.class);
		// Keeps the button view so unbind can still remove its listener after the activity's field
		// has been nulled.
		carryOpView = view;
		// ButterKnife's debouncing listener ignores a repeat click that arrives before the
		// previous one has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
	}

	@Override
	public void unbind() {
		// The target is captured first, so its fields can still be cleared after the base binding
		// has unbound.
		T target = (T) super.target;
		super.unbind();
		target.carryWaybill = null;
		target.carryResultGoodsName = null;
		target.carryResultGoodsAddress = null;
		target.carryOp = null;
		carryOpView.setOnClickListener(null);
		carryOpView = null;
	}
}
