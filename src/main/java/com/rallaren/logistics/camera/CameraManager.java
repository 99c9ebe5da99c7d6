/*
 * Owns the single Camera used for scanning: init creates the process-wide instance once, get
 * returns it, openDriver opens the camera onto a SurfaceHolder and closeDriver releases it. The
 * previewing flag gates startPreview, stopPreview and requestPreviewFrame, so each does nothing
 * when the camera is absent or already in the wanted state. Frames come one at a time: each
 * requestPreviewFrame arms a one-shot callback that sends a single frame to the given handler, and
 * the caller must ask again for the next.
 */
package com.rallaren.logistics.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理: opens the camera onto the scanner's surface and hands preview frames to a handler.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    /**
     * Later calls keep the first context; get returns null until init has run.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并设置预览
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second openDriver while the camera is open does nothing, so the holder from the first
        // call stays bound.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it; otherwise the camera
            // keeps its default focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The sensor is mounted landscape; a portrait screen shows the preview turned upright.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
        }
    }

    /**
     * 关闭相机
     */
    public void closeDriver() {
        if (camera != null) {
            // Stopping the preview first also clears any pending one-shot callback before the
            // camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what: obj is the YUV (NV21) data,
     * arg1 and arg2 the frame's width and height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The size is read from the camera's parameters when the frame arrives, so
                    // width and height match the preview setting in force for that frame.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }
}
