package com.rallaren.logistics.adapter;

import android.view.View;

/**
 * 删除图片: a tap on a photo's delete mark reports onItemAction to the adapter's listener.
 */
class PhotoDeleteListener implements View.OnClickListener {

    private final LoadPhotoAdapter adapter;
    private final int position;

    PhotoDeleteListener(LoadPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(v, position);
    }
}
