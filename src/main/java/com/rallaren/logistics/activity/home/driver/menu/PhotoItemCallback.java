package com.rallaren.logistics.activity.home.driver.menu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.LoadPhotoAdapter;
import com.rallaren.logistics.model.LoadPhotoModel;

import java.util.List;

/**
 * Taps in one photo section (photoIndex 1–5). The add tile opens the photo popup for its slot,
 * a photo opens in the host's image viewer, and the delete mark removes the photo and brings the
 * add tile back when the section had three photos.
 */
class PhotoItemCallback implements ItemActionListener {
    private final CommitLoadingActivity activity;
    private final int photoIndex;
    private final List<LoadPhotoModel> photoList;
    private final LoadPhotoAdapter adapter;
    private final RecyclerView recyclerView;

    PhotoItemCallback(CommitLoadingActivity activity, int photoIndex, List<LoadPhotoModel> photoList,
                      LoadPhotoAdapter adapter, RecyclerView recyclerView) {
        this.activity = activity;
        this.photoIndex = photoIndex;
        this.photoList = photoList;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemClick(View view, int position) {//添加图片
        activity.photoType = photoIndex;
        activity.photoPosition = position;
        activity.popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemPrimary(View view, int position) {//预览图片
        if (photoList.get(position).getPhotouri() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(photoList.get(position).getPhotouri(), "image/*");
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemAction(View view, int position) {//删除图片
        photoList.remove(position);
        if (photoList.size() == 0 || photoList.get(photoList.size() - 1).getType() != 1) {
            photoList.add(new LoadPhotoModel(1));
        }
        adapter.notifyDataSetChanged();
    }
}
