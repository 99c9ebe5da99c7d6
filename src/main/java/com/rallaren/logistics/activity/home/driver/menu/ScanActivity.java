/*
 * Scans a QR code with the camera, decrypts the text and sends it to the server as a waybill.
 * onResume opens the camera at once if the preview surface still exists; otherwise it registers as
 * the surface callback and waits for surfaceCreated. initCamera opens the camera driver and
 * creates the CaptureActivityHandler, which reports results back through handleDecode. onPause
 * stops that handler and closes the camera, and hasSurface tracks whether the surface is alive
 * across pauses. The decrypted content goes to checkWaybill, and shareWaybill posts the waybill
 * with the driver details.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.camera.CameraManager;
import com.rallaren.logistics.decoding.CaptureActivityHandler;
import com.rallaren.logistics.decoding.InactivityTimer;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.loader.DriverHomeLoader;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 二维码扫描类
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Computed once, when the class loads, by ThrottleUtils.nextSequence().
     */
    public static final int requestCode = ThrottleUtils.nextSequence();
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resume: true only while the ringer mode is normal.
     */
    private boolean playBeep;
    private boolean vibrate;
    String driverPhone, carNumber, driverName;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
     * camera directly.
     */
    private boolean hasSurface;
    String mode = "1";
    private DriverHomeLoader driverHomeLoader;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * One listener, created with the activity, serves the beep player for its whole life.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);
    /**
     * Null before the camera opens and after each pause; initCamera rebuilds it.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    public String ysId, scanResult, remark;
    private String resultString;
    private String decodedContent;

    /**
     * 得到解码处理器
     */
    public Handler getCaptureHandler() {
        // Returns null while no handler exists, for example between onPause and the next camera
        // start.
        return captureHandler;
    }

    /**
     * 得到扫描框
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 运单验证
     */
    final void checkWaybill(String waybillName) {
        // The decoded content is looked up against the waybill base URL. The result comes back on
        // the main thread to WaybillDriverCallback, together with the same waybill name.
        ApiClient.getRetrofit(this, ApiClient.getInstance().getWaybillUrl())
                .create(ApiService.class)
                .queryWaybillDriver(waybillName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WaybillDriverCallback(this, this, waybillName));
    }

    private void initBeepSound() {
        // The player is built only once, so later resumes keep the existing one. Nothing is built
        // while beeping is off.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Both channels play at 0.1 of full volume.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading the sound fails, the player is dropped and scans stay silent until a
                // later resume builds it again.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds per decoded code; vibrate is set to true on every
            // resume.
            vibrator.vibrate(200);
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        // CameraManager is initialized here, before the CameraManager.get() calls in initCamera
        // and onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        driverHomeLoader = new DriverHomeLoader(this, ApiClient.getInstance().getDriverUrl());
        inactivityTimer = new InactivityTimer(this);
        driverPhone = SpUtils.getInstance(this).getString("userphone");

        carNumber = SpUtils.getInstance(this).getString("carnumber");
        driverName = SpUtils.getInstance(this).getString("fname");
        ysId = SpUtils.getInstance(this).getString("ysid");
        Logger.logDebug("ScanActivity", "--driverPhone：" + driverPhone + "--driverCar:" + carNumber + "--driver:" + driverName);
        initTitleBar(this, "甩挂确认");
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down and the player released before the base teardown. The player is
        // nulled so that any later playBeepAndVibrate skips it.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped and dropped before the camera driver closes, so the next
            // initCamera builds a fresh one.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.scanner_surface_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Both are cleared on every resume and handed to the next CaptureActivityHandler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off. The check runs before initBeepSound,
        // so no player is built in those modes.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // This guard keeps the camera from being opened a second time once the surface is already
        // marked as present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, onResume registers the callback again instead of opening the camera.
        hasSurface = false;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ScanActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 处理解码
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // The inactivity timer is reset and the beep and vibration happen before decryption, so
        // even a code that fails to decrypt gives feedback.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        resultString = rawResult.getText().toString();
        try {
            // The scanned text is decrypted with DecryptUtils using mode 1. If that throws, a
            // debug line is logged, the parse-failure toast shows, and no waybill check or share
            // request is made.
            decodedContent = DecryptUtils.decrypt(resultString, 1);
        } catch (Exception e) {
            Logger.logDebug("ScanActivity", e.toString());
            ToastUtils.showParseFailToast(this);
            return;
        }
        Logger.logDebug("ScanActivity", "---scanActivity---" + resultString+"-解密后的-content--:"+decodedContent);
        // The decoded content is checked as a waybill first; WaybillDriverCallback then shares it
        // with the stored car number, driver name and phone.
        checkWaybill(decodedContent);
    }

    //运单分享
    void shareWaybill(String waybillName, String carNumber, String driverName, String driverPhone) {
        // Shares through the DriverHomeLoader built on the driver base URL; ShareWaybillCallback
        // also gets the driver phone.
        driverHomeLoader.WuLiuShareWaybill(waybillName, carNumber, driverName, driverPhone).subscribe(new ShareWaybillCallback(this, this, driverPhone));
    }

    /**
     * 初始化相机
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // An IO or runtime failure while opening the camera returns quietly. No handler is
            // created, so no frames are decoded.
            CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Only one handler exists at a time. onPause clears it, so a later camera start makes a
        // new one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);

        }
    }
}
