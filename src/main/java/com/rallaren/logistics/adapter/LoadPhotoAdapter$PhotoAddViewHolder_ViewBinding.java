/*
 * Binds the add-photo tile holder's single layout field to its view by numeric id, throwing when
 * that view is missing or of another type, and nulls it again on unbind; a second unbind throws
 * because target has already been cleared.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 添加图片的ViewHolder类
 */
public class LoadPhotoAdapter$PhotoAddViewHolder_ViewBinding<T extends LoadPhotoAdapter.PhotoAddViewHolder> implements Unbinder {

    protected T target;

    public LoadPhotoAdapter$PhotoAddViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlAddPhoto = Utils.findRequiredViewAsType(source, 2131231546, "field 'rlAddPhoto'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlAddPhoto = null;

        this.target = null;
    }
}
