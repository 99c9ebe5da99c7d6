package com.rallaren.logistics.activity.home.driver.menu;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.rallaren.logistics.R;

/**
 * Clicks on the loading-check screen. Built by the binding, it hands the commit button to
 * target.onViewClicked. Built by the activity, it serves the photo popup: take a photo (request
 * code 1) or pick one from the album (request code 0).
 */
class CommitClickListener extends DebouncingOnClickListener {
    private final CommitLoadingActivity activity;
    private final boolean fromBinding;

    CommitClickListener(CommitLoadingActivity activity) {
        this.activity = activity;
        this.fromBinding = false;
    }

    CommitClickListener(CommitLoadingActivity_ViewBinding binding, CommitLoadingActivity target) {
        this.activity = target;
        this.fromBinding = true;
    }

    @Override
    public void doClick(View view) {
        if (fromBinding) {
            activity.onViewClicked(view);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_take_photo://拍照
                activity.popupWindow.dismiss();
                activity.openCamera();
                break;
            case R.id.btn_pick_photo://相册
                activity.popupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, 0);
                break;
        }
    }
}
