/*
 * Runs a decode loop between the main thread and a private decode thread: the constructor
 * configures the zxing reader, starts the thread and the preview, and asks for one frame.
 * CameraManager posts that frame as DECODE to the decode thread's handler; decode runs the reader
 * on it and posts DECODE_SUCCEEDED or DECODE_FAILED back to this handler on its own looper. A
 * failure asks for the next frame, while a success ends the loop and passes the result and a
 * thumbnail to ScanActivity.handleDecode. The running flag, cleared on success or by
 * quitSynchronously, makes any later message be dropped.
 */
package com.rallaren.logistics.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.rallaren.logistics.activity.home.driver.menu.ScanActivity;
import com.rallaren.logistics.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描处理: runs the camera preview, decodes its frames on a decode thread and hands the first
 * result to the ScanActivity on the main thread.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final ScanActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(ScanActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Without a format list the reader's default formats apply; an empty vector counts as no
        // list.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        running = true;
        CameraManager.get().startPreview();
        requestDecode();
    }

    private void requestDecode() {
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /**
     * Runs on the decode thread: the whole preview frame is searched for a code.
     */
    private void decode(byte[] data, int width, int height) {
        // The crop is the whole frame, offset 0,0 with the frame's own width and height, and false
        // means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The thumbnail is a reduced greyscale rendering of the same luminance data, sent with
            // the result so the activity can show what was read.
            Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode}).sendToTarget();
        } catch (ReaderException e) {
            obtainMessage(DECODE_FAILED).sendToTarget();
        } finally {
            // Resetting in finally clears the reader's per-frame state whether this frame decoded
            // or not.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // After a success or quitSynchronously, late messages from the decode thread are ignored.
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            running = false;
            Object[] decoded = (Object[]) message.obj;
            activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
        } else if (message.what == DECODE_FAILED) {
            requestDecode();
        }
    }

    /**
     * 停止预览和解码线程
     */
    public void quitSynchronously() {
        // Clearing running first stops a result still queued from reaching the activity while the
        // thread shuts down.
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most half a second for the decode thread to end; an interrupt only cuts the
            // wait short.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results posted before the thread stopped are dropped from this handler's queue.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
