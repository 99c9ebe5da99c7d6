/*
 * Drives four driver tasks through their screens and then checks both the toast or view and the
 * row written in StandInServer's store. choosePhoto opens a photo slot's popup and returns the
 * intent the chosen button started. writeJpeg creates the image files that the camera or the
 * gallery would have supplied. frame builds a camera preview buffer holding a QR code, so the
 * scanner decodes it like a real frame. The hand-over test seeds its own join row before logging
 * in, because the login and the screens read it from the store.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.driver.DriverMenuListFragment;
import com.rallaren.logistics.camera.CameraManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commit loading with photos, trailer swap by QR code, procurement progress, waybill hand-over. */
public class MenuTasksJobTest extends JobTest {

    /** A problem section needs a photo; one taken and one picked go up, and come back in the view mode. */
    @Test
    public void commitLoadingWithPhotosAndSeeThemAgain() throws Exception {
        // Set before the login and before the screen is built, so everything started afterwards
        // sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        CommitLoadingActivity commit = Robolectric.buildActivity(CommitLoadingActivity.class,
                new Intent().putExtra("lybillno", "ZC20240001")).setup().get();
        // Answering "no" to the goods-quantity question makes a photo mandatory, so the first
        // commit stops with the toast instead of posting.
        tap(commit.findViewById(R.id.rb_gn_no));
        tap(commit.findViewById(R.id.tv_commit));
        assertEquals("请为货品数量问题，上传图片", lastToast());

        RecyclerView photos = commit.findViewById(R.id.gn_photo_recview);
        // Slot 0 holds the add tile at first. After the camera photo is added, that photo takes
        // slot 0, so the gallery choice below uses slot 1.
        Intent camera = choosePhoto(commit, photos, 0, R.id.btn_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The JPEG is written at the EXTRA_OUTPUT path. A capture that uses that extra returns
        // RESULT_OK with no data, so null is delivered.
        writeJpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(commit).receiveResult(camera, Activity.RESULT_OK, null);
        Intent gallery = choosePhoto(commit, photos, 1, R.id.btn_pick_photo);
        File picked = new File(app().getExternalFilesDir(null), "picked.jpg");
        writeJpeg(picked);
        // A gallery pick returns its file through the result intent's data Uri, unlike the camera.
        shadowOf(commit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Two photos plus the add tile make three adapter items.
        assertEquals(3, photos.getAdapter().getItemCount());

        tap(commit.findViewById(R.id.tv_commit));
        waitUntil(commit::isFinishing);
        assertEquals("提交成功", lastToast());
        // The stored row keeps the "no" answer as "0" and the number of uploaded photos as "2".
        Map<String, Object> row = StandInServer.store().find("loadcommits", "lybillno", "ZC20240001");
        assertEquals("0", row.get("hpsl"));
        assertEquals("2", row.get("hpslnum"));

        // fillInfo together with the stored answer and count opens the view mode, which fetches
        // the two uploaded photos back.
        CommitLoadingActivity shown = Robolectric.buildActivity(CommitLoadingActivity.class, new Intent()
                .putExtra("lybillno", "ZC20240001").putExtra("fillInfo", true).putExtra("hpsl", 0).putExtra("hpslnum", 2))
                .setup().get();
        RecyclerView back = shown.findViewById(R.id.gn_photo_recview);
        // The adapter is null-checked first because the view mode may attach it only after its
        // request returns.
        waitUntil(() -> back.getAdapter() != null && back.getAdapter().getItemCount() == 2);
        assertTrue(shown.findViewById(R.id.ll_upload_gn).isShown());
    }

    /** Taps the add tile at a slot, then the popup's button; returns what the screen asked the host for. */
    private static Intent choosePhoto(Activity screen, RecyclerView photos, int slot, int button) throws Exception {
        // Drains every intent queued for a result by earlier steps, so that the one read at the
        // end belongs to the button just tapped.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // what the login started before
        }
        // Runs pending main-looper work so the photo list's children exist before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        tap(photos.getChildAt(slot).findViewById(R.id.rl_add_photo));
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(button));
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static void writeJpeg(File file) throws Exception {
        // mkdirs is called because the camera's output directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 bitmap at quality 90 yields a small but decodable JPEG.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Inside the fence the menu opens the scanner; a camera frame with the waybill's code hands it over. */
    @Test
    public void scanWaybillCodeToAskForTrailerSwap() throws Exception {
        // The phone is on vibrate: the scanner vibrates instead of beeping.
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        DriverMenuListFragment menu = new DriverMenuListFragment();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        home.getFragmentManager().beginTransaction().add(R.id.id_container_menu, menu).commitNow();
        NavigationView nav = menu.getView().findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's handler as a tap would; the menu opens the
        // scanner when the driver is inside the fence.
        nav.getMenu().performIdentifierAction(R.id.menu_trailer_swap, 0);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        ScanActivity scan = startedActivity(home, ScanActivity.class);

        SurfaceView surface = scan.findViewById(R.id.scanner_surface_view);
        SurfaceHolder holder = surface.getHolder();
        // The fake surface holder never calls its callbacks by itself, so the test calls
        // surfaceCreated on each one to start the scanner's camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The preview size is read from the camera that CameraManager opened, so the frame matches
        // the buffer size the camera expects.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR text is the Base64 of the waybill number. The resulting join names 13800000007,
        // the phone logged in for YD20240001 in DriverMenuJobTest, as the accepting driver.
        shadowOf(camera).invokePreviewCallback(frame(Base64.encodeToString("YD20240001".getBytes("UTF-8"), Base64.NO_WRAP),
                size.width, size.height));
        waitUntil(scan::isFinishing);
        assertEquals("交接申请已提交", lastToast());
        Map<String, Object> join = StandInServer.store().find("joins", "waybillno", "YD20240001");
        // The reporter is the driver who scanned, and the acceptor is the driver the code belongs
        // to.
        assertEquals(DRIVER, join.get("reportPhone"));
        assertEquals("13800000007", join.get("acceptPhone"));
    }

    /** A preview frame (NV21: the luminance plane first) showing the QR code of text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The side is three quarters of the height, so the code fits inside the frame. At 640×480
        // it is 360×360, drawn from the top-left corner.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height * 3 / 4, height * 3 / 4);
        // NV21 holds width×height luminance bytes followed by half that again for chroma. At
        // 640×480 that is 460800 bytes. Only the luminance part is filled; the chroma bytes stay
        // zero.
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                // Dark modules are 0 and everything else is 255, the largest contrast the
                // binarizer can get.
                data[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return data;
    }

    /** The inbound steps done so far show their times. */
    @Test
    public void procurementProgressShowsDoneSteps() throws Exception {
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        ProcurementEnterFactory progress = Robolectric.buildActivity(ProcurementEnterFactory.class).setup().get();
        // The wait is on the weighing step, which arrives with the same response as the other
        // steps, so the other views are ready afterwards.
        waitUntil(() -> texts(progress.findViewById(R.id.gross_info_show)).contains("2024-01-02 06:40:00"));
        // A completed step shows its time followed by a line break; a step not yet done, here the
        // tare weighing, shows nothing.
        assertEquals("2024-01-02 06:00:00\n", texts(progress.findViewById(R.id.get_order_info_show)));
        assertEquals("", texts(progress.findViewById(R.id.tare_weight_info_show)));
    }

    /** The driver whose waybill was asked for sees the request, joins, and is asked to log in again. */
    @Test
    public void handOverWaybillTask() throws Exception {
        // Seeds a pending join, state "0", in which DRIVER asks to take over YD20240001 from
        // 13800000007 with car 冀A12345.
        Map<String, Object> join = new HashMap<>();
        join.put("joinid", "7");
        join.put("waybillno", "YD20240001");
        join.put("carnumber", "冀C24680");
        join.put("reportName", "王司机");
        join.put("reportPhone", DRIVER);
        join.put("acceptName", "钱司机");
        join.put("acceptPhone", "13800000007");
        join.put("newcarnumber", "冀A12345");
        join.put("state", "0");
        StandInServer.store().rows("joins").add(join);
        // The test logs in as the acceptor, 13800000007, because that driver is the one who sees
        // and answers the request.
        logInTo(true, "13800000007", DriverMainNewActivity.class);

        // The confirm screen receives the waybill, the phone and the join id only through the
        // intent.
        TaskJoinConfirmActivity confirm = Robolectric.buildActivity(TaskJoinConfirmActivity.class, new Intent()
                .putExtra("waybillnumber", "YD20240001").putExtra("userPhone", "13800000007").putExtra("joinid", "7"))
                .setup().get();
        waitUntil(() -> texts(confirm.getWindow().getDecorView()).contains("YD20240001"));
        // The receiver and the address appear as consecutive lines of the confirm screen.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("陈收货\n河北省沧州市黄骅市港城大道88号\n"));

        TaskJoinListActivity list = Robolectric.buildActivity(TaskJoinListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.task_join_list);
        // The list loads asynchronously, so the wait is for the reporter's name before the row's
        // button is tapped.
        waitUntil(() -> texts(rows).contains("王司机"));
        tap(rows.getChildAt(0).findViewById(R.id.btn_join));
        waitUntil(() -> "交接成功".equals(lastToast()));
        // Checked after the toast, because the re-login dialog appears once the join succeeds.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The re-login dialog offers 去登录 beside 取消, and no other button.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).endsWith("取消\n去登录\n"));
        Map<String, Object> waybill = StandInServer.store().find("waybills", "waybillno", "YD20240001");
        // After the hand-over, the waybill carries the reporter's phone and the new car number
        // taken from the join.
        assertEquals(DRIVER, waybill.get("driverphone"));
        assertEquals("冀A12345", waybill.get("carnumber"));
    }
}
