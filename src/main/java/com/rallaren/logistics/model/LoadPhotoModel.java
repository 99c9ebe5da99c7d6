/*
 * One entry of a photo list. Per the field note, `type` is 1 for an "add" slot and 2 for a
 * picture. The URI and the bitmap are skipped by default serialization. `writeObject` adds them
 * after the default fields and `readObject` restores them in the same order, so the model survives
 * Java serialization.
 */
package com.rallaren.logistics.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class LoadPhotoModel implements Serializable {
    private int type;//类型 1：添加，2：图片
    /**
     * Marked transient because neither Uri nor Bitmap implements `java.io.Serializable`. They are
     * written by hand below instead.
     */
    private transient Uri photouri;
    private transient Bitmap bitmap;

    /**
     * The stream order is: default fields, then the URI string or null, then the PNG bytes or
     * null. `readObject` must read in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(photouri == null ? null : photouri.toString());
        byte[] data = null;
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, and Android ignores the quality value for lossless formats, so the
            // image comes back pixel for pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            data = bos.toByteArray();
        }
        out.writeObject(data);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        photouri = uri == null ? null : Uri.parse(uri);
        byte[] data = (byte[]) in.readObject();
        // A null byte array gives a null bitmap. `decodeByteArray` also returns null if the bytes
        // cannot be decoded.
        bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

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

    /**
     * Leaves both the URI and the bitmap null.
     */
    public LoadPhotoModel(int type) {
        this.type = type;
    }

    public LoadPhotoModel() {
    }
}
