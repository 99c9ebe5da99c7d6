/*
 * Binds the photo tile holder's container and its two image views to views found by numeric id in
 * the tile, throwing when one is missing or of another type. unbind nulls all three fields and
 * then the target, so a second call throws instead of running twice.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 图片的ViewHolder类
 */
public class LoadPhotoAdapter$PhotoDelViewHolder_ViewBinding<T extends LoadPhotoAdapter.PhotoDelViewHolder> implements Unbinder {

    protected T target;

    public LoadPhotoAdapter$PhotoDelViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlPhotoRoot = Utils.findRequiredViewAsType(source, 2131231594, "field 'rlPhotoRoot'", RelativeLayout.class);
        target.delPhoto = Utils.findRequiredViewAsType(source, 2131230953, "field 'delPhoto'", ImageView.class);
        target.ivAddPhoto = Utils.findRequiredViewAsType(source, 2131231154, "field 'ivAddPhoto'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlPhotoRoot = null;
        target.delPhoto = null;
        target.ivAddPhoto = null;

        this.target = null;
    }
}
