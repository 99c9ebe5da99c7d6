/*
 * Downloads the photos of the five read-only sections one at a time, each result asking for the
 * next. A target carries its section type and 1-based photo number. When the download succeeds,
 * the bitmap is added to that section's list and the section's RecyclerView is rebuilt. Success
 * and failure both call next, which asks for the following photo or moves on to the next section.
 * requestPosition on the activity is updated along the way.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallaren.logistics.model.LoadPhotoModel;
import com.rallaren.logistics.utils.Logger;

import java.util.List;

/**
 * One downloaded photo of a section shown read-only (fillInfo). flag is the 1-based photo number:
 * the next one is asked for until photocount is reached. When a section is done, the next section
 * of the chain hpsl → hpmpzbs → hpbz → hpwg → hpbf is asked for if it was answered no; onCreate
 * asks for it itself when the section before it was answered yes.
 */
class PhotoDownloadTarget extends SimpleTarget<Bitmap> {
    /**
     * The order is the chain order, and each index maps through the helpers below to the same
     * section: 0 gn, 1 gi, 2 gp, 3 surface and 4 safe.
     */
    private static final String[] TYPES = {"hpsl", "hpmpzbs", "hpbz", "hpwg", "hpbf"};
    private final CommitLoadingActivity activity;
    private final int flag;
    private final int photocount;
    private final String lybillno;
    private final String type;

    PhotoDownloadTarget(CommitLoadingActivity activity, int width, int height, int flag, int photocount,
                        String lybillno, String type) {
        // width and height go to SimpleTarget as the requested bitmap size.
        super(width, height);
        this.activity = activity;
        this.flag = flag;
        this.photocount = photocount;
        this.lybillno = lybillno;
        this.type = type;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        Logger.logDebug("CommitLoadingActivity", "onResourceReady--type:" + type + "--flag:" + flag);
        int index = indexOf(type);
        // A model of type 0 holds a real photo; type 1 is the add tile, as PhotoItemCallback's
        // delete handling shows.
        LoadPhotoModel photo = new LoadPhotoModel(0);
        photo.setBitmap(bitmap);
        photoList(index).add(photo);
        activity.setupPhotoAdapter(recyclerView(index), photoList(index), false);
        next(index);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed photo is skipped, but the chain still goes on, so one bad image does not stop
        // the rest from loading.
        super.onLoadFailed(e, errorDrawable);
        Logger.logDebug("CommitLoadingActivity", "onLoadFailed--type:" + type + "--flag:" + flag);
        next(indexOf(type));
    }

    private void next(int index) {
        // requestPosition moves to flag + 1 even when nothing more is requested.
        activity.requestPosition = flag + 1;
        // With photocount 3, flag 1 asks for photo 2 and flag 2 asks for photo 3. Flag 3 leaves
        // this section.
        if (flag < photocount) {
            activity.downloadPhotos(lybillno, type, flag + 1, photocount);
        } else if (index + 1 < TYPES.length && answer(index + 1) != 1) {
            activity.requestPosition = 1;
            activity.downloadPhotos(lybillno, TYPES[index + 1], 1, count(index + 1));
        }
    }

    private static int indexOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) return i;
        }
        // An unknown type gives 5, which sends the helpers to their safe-section defaults. next
        // then never advances, because 6 < 5 is false.
        return TYPES.length;
    }

    private List<LoadPhotoModel> photoList(int index) {
        switch (index) {
            case 0: return activity.gnPhotoList;
            case 1: return activity.giPhotoList;
            case 2: return activity.gpPhotoList;
            case 3: return activity.surfacePhotoList;
            default: return activity.safePhotoList;
        }
    }

    private RecyclerView recyclerView(int index) {
        switch (index) {
            case 0: return activity.gnPhotoRecview;
            case 1: return activity.giPhotoRecview;
            case 2: return activity.gpPhotoRecview;
            case 3: return activity.surfacePhotoRecview;
            default: return activity.safePhotoRecview;
        }
    }

    private int answer(int index) {
        switch (index) {
            case 0: return activity.gnFlag;
            case 1: return activity.giFlag;
            case 2: return activity.gpFlag;
            case 3: return activity.surfaceFlag;
            default: return activity.safeFlag;
        }
    }

    /**
     * count is called only with index + 1, which is at least 1, so the first section needs no
     * case; index 4 falls to safeCount.
     */
    private int count(int index) {
        switch (index) {
            case 1: return activity.giCount;
            case 2: return activity.gpCount;
            case 3: return activity.surfaceCount;
            default: return activity.safeCount;
        }
    }
}
