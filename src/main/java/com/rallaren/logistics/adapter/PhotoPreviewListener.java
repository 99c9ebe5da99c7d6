package com.rallaren.logistics.adapter;

import android.view.View;

/**
 * 预览图片: a tap on a photo reports onItemPrimary to the adapter's listener.
 */
class PhotoPreviewListener implements View.OnClickListener {

    private final LoadPhotoAdapter adapter;
    private final int position;

    PhotoPreviewListener(LoadPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemPrimary(v, position);
    }
}
