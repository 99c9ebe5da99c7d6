package com.rallaren.logistics.model;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

public class LoadPhotoModel implements Serializable {
    private int type;//类型 1：添加，2：图片
    private Uri photouri;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getPhotouri() {
        return photouri;
    }

    public int getType() {
        return type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPhotouri(Uri photouri) {
        this.photouri = photouri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LoadPhotoModel(int type, Uri photouri) {
        this.type = type;
        this.photouri = photouri;
    }

    public LoadPhotoModel(int type) {
        this.type = type;
    }

    public LoadPhotoModel() {
    }
}
