package com.rallaren.logistics.adapter;

import android.view.View;

/**
 * 添加图片: a tap on the add tile reports onItemClick to the adapter's listener.
 */
class PhotoAddClickListener implements View.OnClickListener {

    private final LoadPhotoAdapter adapter;
    private final int position;

    PhotoAddClickListener(LoadPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
