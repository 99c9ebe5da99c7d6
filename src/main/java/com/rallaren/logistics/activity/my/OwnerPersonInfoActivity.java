/*
 * Read-only profile screen for the owner role. onCreate reads sfflag, userphone and ownerid from
 * SpUtils, empties the upload image directory and makes two new file paths. It then starts one
 * info request and two image loads. The info request fills the name, phone and third text view.
 * Each image is fetched by Glide from the register URL's downloadFile endpoint, set as the
 * background of one of two layouts and saved to the matching path. The three loads run
 * independently and may finish in any order.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OwnerPersonInfoActivity extends BaseActivity {

    OwnerLoader loader;
    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;
    @BindView(R.id.tv_owner_phone)
    TextView tvOwnerPhone;
    @BindView(R.id.tv_owner_carry)
    TextView tvOwnerCarry;
    @BindView(R.id.rl_owner_id_photo_main)
    RelativeLayout rlOwnerIdPhotoMain;
    @BindView(R.id.rl_owner_id_photo_second)
    RelativeLayout rlOwnerIdPhotoSecond;

    /**
     * These start empty and get real paths in onCreate before any image load can finish and write
     * to them.
     */
    private String idMainPhotoPath = "";
    private String idSecondPhotoPath = "";
    private String userPhone; //用户手机号
    private String ownerId; //用户ID
    private String sfFlag; //身份类型 0-货主

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OwnerPersonInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_person_info);
        ButterKnife.bind(this);

        loader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        //清理图片目录
        ImageUtils.deleteDirectoryContents(this, ImageUtils.uploadImageDir);
        //生成上传的图片文件存储路径
        idMainPhotoPath = ImageUtils.newUploadImagePath("idMainPhotoFile");
        idSecondPhotoPath = ImageUtils.newUploadImagePath("idSecondPhotoFile");

        // These values must be read before the loads below, which take them as arguments.
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        ownerId = SpUtils.getInstance(appContext).getString("ownerid");

        loadOwnerInfo(sfFlag, userPhone); //加载用户信息
        loadIdPhoto(ownerId, "1", "owner"); //加载用户身份证正面照
        loadIdPhoto(ownerId, "2", "owner"); //加载用户身份证背面照

        initTitleBar(this, "个人信息");
    }

    /**
     * 加载用户基础信息
     */
    private void loadOwnerInfo(String sfflag, String userphone) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).queryCarPerson(sfflag, userphone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        // The request fails soft: an empty body or any "ret" other than "1001"
                        // only shows a connection failure toast.
                        if (!TextUtils.isEmpty(o.toString())) {
                            String ret = (String) ((LinkedTreeMap) o).get("ret");

                            if (ret.equals("1001")) {
                                // Each entry in "data" overwrites the same three views, so with
                                // two entries the second one is what shows; nothing is set unless
                                // sfflag is "0".
                                ArrayList entitiesList = (ArrayList) ((LinkedTreeMap) o).get("data");

                                for (int i = 0; i < entitiesList.size(); i++) {
                                    LinkedTreeMap userMap = (LinkedTreeMap) entitiesList.get(i);

                                    if (sfflag.equals("0")) {
                                        String ownerName = (String) userMap.get("owner_name");
                                        String ownerPhone = (String) userMap.get("owner_phone");
                                        String ownerYsid = (String) userMap.get("owner_ysid");

                                        tvOwnerName.setText(ownerName);
                                        tvOwnerPhone.setText(ownerPhone);
                                        tvOwnerCarry.setText(ownerYsid);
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

    private void loadIdPhoto(String ywid, String flag, String bz) {
        // Glide refuses to start a load for a destroyed activity, so the method returns early once
        // the screen is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // With ownerid 42 and flag "1", the URL is the register URL followed by
        // "downloadFile?ywid=42&flag=1&bz=owner".
        Logger.logDebugTagged("logistics_http", "-----download_url----" + RetrofitManager.getInstance().getRegisterUrl() + "downloadFile?ywid=" + ywid + "&flag=" + flag + "&bz=" + bz);
        Glide.with(this).load(RetrofitManager.getInstance().getRegisterUrl() + "downloadFile?ywid=" + ywid + "&flag=" + flag + "&bz=" + bz)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(180, 180) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        // setBackground needs API 16, so on older devices the bitmap is neither
                        // shown nor saved.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // Flag "1" goes to the main layout and any other flag to the second;
                            // the "success" tag marks that layout as loaded.
                            if (flag.equals("1")) {
                                rlOwnerIdPhotoMain.setTag("success");
                                rlOwnerIdPhotoMain.setBackground(bd); //设置背景图
                                //创建图片文件
                                if (bitmap != null) {
                                    // The bitmap saved here is written to the path made in
                                    // onCreate, in the directory that was just emptied.
                                    ImageUtils.saveBitmapToFile(OwnerPersonInfoActivity.this, bitmap, idMainPhotoPath);
                                }
                            } else {
                                rlOwnerIdPhotoSecond.setTag("success");
                                rlOwnerIdPhotoSecond.setBackground(bd); //设置背景图
                                //创建图片文件
                                if (bitmap != null) {
                                    ImageUtils.saveBitmapToFile(OwnerPersonInfoActivity.this, bitmap, idSecondPhotoPath);
                                }
                            }
                        }
                    }
                });
    }
}
