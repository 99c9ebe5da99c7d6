/*
 * Builds QR and CODE_128 bitmaps, corrects photo orientation and size, and manages the app's image
 * and installer folders on external storage. toBitmap turns a ZXing BitMatrix into a
 * black-and-white bitmap for both code generators. processImage samples on decode, turns the photo
 * by its EXIF angle, shrinks it with scaleBitmap and rewrites the file through saveBitmapToFile.
 * loadCompressedBitmap applies the same sampling rule to a Uri. Most failures are logged through
 * Logger and give null or 0. createQRCode instead throws WriterException.
 */
package com.rallaren.logistics.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.rallaren.logistics.activity.register.LargeImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 二维码/条形码生成，图片旋转，目录中图片的列举与清理
 * 图片与文件路径：上传图片目录、安装包下载目录、压缩/保存/裁剪/查看大图
 */
public class ImageUtils {

    /**
     * Produces a size by size bitmap. The hints fix UTF-8 for non-ASCII text and cut the quiet
     * zone to one module. An encoding failure, such as text too long for a QR code, is thrown to
     * the caller.
     */
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        return toBitmap(matrix);
    }

    /**
     * CODE_128 条形码；displayCode 为 true 时在条码下方写出内容
     */
    public static Bitmap createBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        try {
            // The matrix can come out wider than width when the content needs more modules, so the
            // sizes below are read from the bitmap.
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
            Bitmap barcode = toBitmap(matrix);
            if (!displayCode) {
                return barcode;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            // 14 sp converted with scaledDensity, so the label follows the user's font-size
            // setting.
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            // One line of font spacing, rounded to a whole pixel, is added below the bars for the
            // text.
            int textHeight = (int) (paint.getFontSpacing() + 0.5f);
            Bitmap result = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(barcode, 0, 0, null);
            // The baseline sits one descent above the bottom edge, so descenders stay inside. x is
            // the middle because the paint centres text on it.
            canvas.drawText(contents, barcode.getWidth() / 2f, barcode.getHeight() + textHeight - paint.descent(), paint);
            return result;
        } catch (WriterException e) {
            Logger.logErrorTagged("ImageUtils", "---createBarcode---" + e.toString());
            return null;
        }
    }

    /**
     * Fills a width * height array row by row at index y * width + x; set modules become black,
     * the rest white.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 删除目录中的文件（保留目录本身） */
    public static void deleteDirectoryContents(Context context, String dir) {
        // listFiles gives null when dir is missing or not a directory, which ends the call.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are deleted; subdirectories and their contents stay.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Returns the same object for null or 0 degrees, so callers cannot count on a new bitmap.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // At 90 or 270 degrees the result has width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 照片 EXIF 中记录的旋转角度 */
    public static int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Mirrored, transposed and unknown
            // orientations give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.logErrorTagged("ImageUtils", "---getExifRotation---" + e.toString());
            return 0;
        }
    }

    /** 目录中 jpg/jpeg/png 图片的文件名（调用方再拼上目录） */
    public static List<String> listImageFiles(String dir) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return paths;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // The extension test ignores case, but the name is returned as stored. The order is
            // whatever listFiles gives; nothing sorts it.
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                paths.add(file.getName());
            }
        }
        return paths;
    }

    public static String logTag = "ImageUtils";
    /**
     * Evaluated once when the class loads, as the external storage root plus logistics/. The path
     * helpers below create the folders on demand.
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "logistics" + File.separator;
    /** 安装包下载目录（以分隔符结尾） */
    public static String downloadApkDir = ROOT_DIR + "apk" + File.separator;
    /** 上传图片目录（以分隔符结尾） */
    public static String uploadImageDir = ROOT_DIR + "image" + File.separator;
    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 1280;

    /** 下载目录中名为 name 的安装包路径 */
    public static String newApkDownloadPath(String name) {
        // mkdirs does nothing once the folder exists. The same name always maps to the same path.
        new File(downloadApkDir).mkdirs();
        return downloadApkDir + name + ".apk";
    }

    /** 上传目录中以 name 开头、带时间戳的新图片路径 */
    public static String newUploadImagePath(String name) {
        new File(uploadImageDir).mkdirs();
        // The millisecond timestamp keeps names apart: newUploadImagePath("front") gives
        // uploadImageDir + "front_<millis>.jpg". Two calls within one millisecond give the same
        // path.
        return uploadImageDir + name + "_" + System.currentTimeMillis() + ".jpg";
    }

    public static void saveBitmapToFile(Context context, Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Always JPEG at quality 80, whatever the extension of path. A failed write is logged
            // and not reported to the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            Logger.logErrorTagged(logTag, "---saveBitmapToFile---" + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Logger.logErrorTagged(logTag, "---saveBitmapToFile---" + e.toString());
                }
            }
        }
    }

    public static void openLargeImage(Activity activity, String url) {
        Intent intent = new Intent(activity, LargeImageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /** 按采样率读取图片，最长边不超过 MAX_SIDE；读取失败时返回 null */
    public static Bitmap loadCompressedBitmap(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; no pixels are allocated.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            // sampleSize doubles until the longest side fits. For 4000 x 3000, the longest side
            // goes 4000, 2000, then 1000 at sampleSize 4, which decodes to about 1000 x 750.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Logger.logErrorTagged(logTag, "---loadCompressedBitmap---" + e.toString());
            return null;
        }
    }

    /**
     * 调用系统裁剪，结果写入 out，以 requestCode 返回。mode 为 "fragment" 时由 fragment 启动，否则由 activity 启动
     */
    public static void cropPhoto(String mode, Fragment fragment, Activity activity, Uri src, Uri out, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(src, "image/*");
        // Lets the crop app read src and write to out.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data false, the crop result goes to the output Uri instead of the result
        // Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("output", out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Any other mode, or a null fragment, falls back to activity, which must then be non-null.
        if ("fragment".equals(mode) && fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 处理保存好的照片：按 EXIF 转正、缩小到最长边不超过 MAX_SIDE，写回原路径 */
    public static void processImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode, as in loadCompressedBitmap, so sampling is chosen before pixels
        // load. Expects path to hold a readable image.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // BitmapFactory does not apply EXIF orientation, so the bitmap is turned here.
        // Bitmap.compress writes no EXIF, so the rewritten file needs no further turning.
        bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.getExifRotation(path));
        saveBitmapToFile(null, scaleBitmap(bitmap), path);
    }

    /** 等比缩小到最长边不超过 MAX_SIDE */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // For 1920 x 1080, the scale is 1280 / 1920, which gives 1280 x 720. Images already within
        // MAX_SIDE are returned as they are.
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide loads asynchronously and sets the image on imageView when ready.
        Glide.with(context).load(url).into(imageView);
    }
}
