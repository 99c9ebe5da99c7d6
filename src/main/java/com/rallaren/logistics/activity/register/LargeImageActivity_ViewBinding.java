/*
 * Binds big_imageview to the layout view with the same id when the activity binds, and nulls the
 * field again on unbind after the base unbind has run.
 */
package com.rallaren.logistics.activity.register;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class LargeImageActivity_ViewBinding<T extends LargeImageActivity> extends BaseActivity_ViewBinding<T> {
	public LargeImageActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.big_imageview = Utils.findRequiredViewAsType(source, R.id.big_imageview, "field 'big_imageview'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		super.unbind();

		target.big_imageview = null;
	}
}
