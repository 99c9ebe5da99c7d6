/*
 * Shows the signed-in user's personal details screen. On create it clears the upload image
 * directory, reserves four local photo paths, reads the stored flag and phone from SpUtils, and
 * queries the person list for them. When the flag is "1", each returned record with a driver id
 * triggers one detail request, which fills the three text views. It also triggers four photo
 * downloads, which set the backgrounds of the four photo layouts and save each bitmap to its
 * reserved path. The path fields are shared between onCreate and these async callbacks, so they
 * are assigned before loadDriverList starts any request.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;

import java.util.ArrayList;

import retrofit2.Retrofit;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextView tvDriverPhone;
    @BindView(R.id.tv_driver_id)
    TextView tvDriverId;
    @BindView(R.id.rl_driver_photo_main)
    RelativeLayout rlDriverPhotoMain;
    @BindView(R.id.rl_driver_photo_second)
    RelativeLayout rlDriverPhotoSecond;
    @BindView(R.id.rl_drivers_info)
    RelativeLayout driversInfo;
    @BindView(R.id.rl_driver_id_photo_main)
    RelativeLayout rlDriverIdPhotoMain;
    @BindView(R.id.rl_driver_id_photo_second)
    RelativeLayout rlDriverIdPhotoSecond;

    /**
     * Local file for photo flag "1"; it stays empty until onCreate reserves a path for it.
     */
    private String mainPhotoFile = "";
    private String secondPhotoFile = "";
    private String idMainPhotoFile = "";
    private String idSecondPhotoFile = "";
    /**
     * Read from SpUtils under the keys "sfflag" and "userphone"; sfFlag decides below whether
     * records are read as owner or driver data.
     */
    private String sfFlag, userPhone;


    /**
     * Passes no extras: everything the screen shows comes from stored preferences and network
     * responses.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, PersonInfoActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);

        // Runs before any photo download starts, so the bitmaps saved during this visit are
        // written after the directory is cleared.
        ImageUtils.deleteDirectoryContents(this, ImageUtils.uploadImageDir);
        // Photo download flags map to these fields in order: "1" main, "2" second, "3" ID main,
        // "4" ID second.
        mainPhotoFile = ImageUtils.newUploadImagePath("mainPhotoFile");
        secondPhotoFile = ImageUtils.newUploadImagePath("secondPhotoFile");
        idMainPhotoFile = ImageUtils.newUploadImagePath("idMainPhotoFile");
        idSecondPhotoFile = ImageUtils.newUploadImagePath("idSecondPhotoFile");

        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        loadDriverList(sfFlag, userPhone);
        initTitleBar(this, "个人信息");

    }

    /**
     * 司机根据手机号获取司机列表
     */
    private void loadDriverList(final String sfflag, String phone) {

        // The person list comes from the locate URL, while the detail lookup and the photo
        // downloads use the register URL.
        Retrofit retrofit = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl());
        ApiService apiService = retrofit.create(ApiService.class);
        // Requests on a new thread and delivers to the main thread, which lets onNext start Glide
        // loads and the detail request directly.
        apiService.queryCarPerson(sfflag, phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {

                        // A response whose text is empty shows the connection-failure toast and is
                        // not inspected further.
                        if (!TextUtils.isEmpty(value.toString())) {
                            // The response is read as a Gson map; a ret other than "1001" shows
                            // the same failure toast as an empty response.
                            if (((String) ((LinkedTreeMap) value).get("ret")).equals("1001")) {
                                ArrayList dataList = (ArrayList) ((LinkedTreeMap) value).get("data");
                                // Every record in "data" is processed, so with several driver
                                // records each one fires its own detail and photo requests, and
                                // whichever finishes last owns the shared views and files.
                                for (int i = 0; i < dataList.size(); i++) {
                                    LinkedTreeMap dataMap = (LinkedTreeMap) dataList.get(i);
                                    // sfflag=0 业户
                                    if (sfflag.equals("0")) {
                                        String ownerName = (String) dataMap.get("owner_name");
                                        String ownerPhone = (String) dataMap.get("owner_phone");
                                        String ownerYsid = (String) dataMap.get("owner_ysid");
                                    } else if (sfflag.equals("1")) {
                                        // Records without a "driverid" are skipped silently, with
                                        // no toast.
                                        String driverId = (String) dataMap.get("driverid");
                                        if (driverId != null) {
                                            // The detail request and the four downloads run
                                            // independently, so their callbacks can arrive in any
                                            // order.
                                            loadDriverDetail(driverId);
                                            /*主照片*/
                                            downloadDriverPhoto(driverId, "1");
                                            /*副照片*/
                                            downloadDriverPhoto(driverId, "2");

                                            /*身份证主照片*/
                                            downloadDriverPhoto(driverId, "3");
                                            /*身份证副照片*/
                                            downloadDriverPhoto(driverId, "4");
                                        }

                                    }
                                }
                            } else {
                                ToastUtils.showConnectFailToast(appContext);
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });

    }

    /**
     * Loads one photo for a driver, chosen by flag, into its layout background and reserved file.
     * Example: register URL R, driverid "42", flag "3" gives R +
     * "downloadDriver?driverid=42&flag=3", and the result goes to rlDriverIdPhotoMain and
     * idMainPhotoFile.
     */
    private void downloadDriverPhoto(final String driverid, final String flag) {
        // Glide refuses to start a load for a destroyed activity, so a late call from the list
        // callback stops here instead.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Logger.logDebugTagged("logistics_http", "-----download_url----"
                + RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverid + "&flag=" + flag);

        // Disk and memory caches are both skipped below, so every visit fetches the photo from the
        // server again.
        Glide.with(this)
                .load(RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverid + "&flag=" + flag)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(180, 180) {
                    @Override
                    public void onResourceReady(Bitmap drawable, GlideAnimation<? super Bitmap> glideAnimation) {

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(drawable);
                        if (flag.equals("1")) { // 更新界面，保存文件
                            // The "success" tag marks that this layout received a downloaded
                            // photo.
                            rlDriverPhotoMain.setTag("success");
                            rlDriverPhotoMain.setBackground(bitmapDrawable);

                            if (drawable != null) {
                                ImageUtils.saveBitmapToFile(PersonInfoActivity.this, drawable, mainPhotoFile);
                            }
                        } else if (flag.equals("2")) { // 更新界面，保存文件
                            rlDriverPhotoSecond.setTag("success");
                            rlDriverPhotoSecond.setBackground(bitmapDrawable);

                            if (drawable != null) {
                                ImageUtils.saveBitmapToFile(PersonInfoActivity.this, drawable, secondPhotoFile);
                            }
                        } else if (flag.equals("3")) { // 更新界面，保存文件
                            rlDriverIdPhotoMain.setTag("success");
                            rlDriverIdPhotoMain.setBackground(bitmapDrawable);

                            if (drawable != null) {
                                ImageUtils.saveBitmapToFile(PersonInfoActivity.this, drawable, idMainPhotoFile);
                            }
                        } else if (flag.equals("4")) { // 更新界面，保存文件
                            rlDriverIdPhotoSecond.setTag("success");
                            rlDriverIdPhotoSecond.setBackground(bitmapDrawable);

                            if (drawable != null) {
                                ImageUtils.saveBitmapToFile(PersonInfoActivity.this, drawable, idSecondPhotoFile);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "--onLoadFailed---flag----" + flag);
                    }
                });
    }

    /**
     * Fetches driver details from the register URL and shows the name, phone and ID number in the
     * three text views.
     */
    private void loadDriverDetail(String driverId) {
        OwnerLoader ownerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        ownerLoader.queryDriverXQNew(driverId)
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object value) {
                        if (!TextUtils.isEmpty(value.toString())) {
                            for (int i = 0; i < ((LinkedTreeMap) value).size(); i++) {
                                // Views are updated only when ret is "1001"; unlike
                                // loadDriverList, other values leave the screen unchanged with no
                                // toast.
                                if (((String) ((LinkedTreeMap) value).get("ret")).equals("1001")) {
                                    String drivername = (String) ((LinkedTreeMap) value).get("drivername");
                                    String driverphone = (String) ((LinkedTreeMap) value).get("driverphone");
                                    String driveridno = (String) ((LinkedTreeMap) value).get("driveridno");
                                    tvDriverName.setText(drivername);
                                    tvDriverPhone.setText(driverphone);
                                    tvDriverId.setText(driveridno);
                                }
                            }
                        }
                    }
                });

    }


}
