/*
 * Lets an owner register a new driver or edit an existing one: name, phone, password, ID number
 * and four photos (licence front and second page, ID card front and back). In edit mode it also
 * binds, changes or unbinds the driver's car. The activity is opened through launchForUpdate or
 * launchForCarBind. onCreate reads the extras and builds the car-list and unbind dialogs; in
 * update mode it downloads the driver's details and all four photos. Each photo from the camera or
 * gallery is cropped into tempPath and written to the path of the slot chosen by photoType. The
 * finish button checks every field and each slot's tag, then submitDriverInfo uploads text parts
 * and image parts and posts RxBus refresh events on success.
 */
package com.rallaren.logistics.activity.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.OwnerCarListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarListModel;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.ApiConfig;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.DriverEntry;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.ListCarDialog;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.PasswordMaskTransformation;
import com.rallaren.logistics.view.SelectPhotoPopWindow;
import com.rallaren.logistics.bus.RxBus;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterDriversActivity extends BaseActivity {

    /**
     * Public static value, fixed once when the class loads, from ThrottleUtils.nextSequence().
     */
    public static final int requestCode = ThrottleUtils.nextSequence();
    /**
     * Static, so it is shared by every instance of this activity; onPause clears it.
     */
    public static boolean isForeground = false;
    @BindView(R.id.changecar)
    Button changecar;
    @BindView(R.id.unbind)
    Button unbind;
    @BindView(R.id.tv_bind_car)
    TextView tvBindCar;
    @BindView(R.id.btn_bindcar)
    Button btnBindcar;
    @BindView(R.id.driver_license_photo_main)
    RelativeLayout driverLicensePhotoMain;
    @BindView(R.id.driver_license_photo_second)
    RelativeLayout driverLicensePhotoSecond;
    @BindView(R.id.driver_id_photo_main)
    RelativeLayout driverIdPhotoMain;
    @BindView(R.id.driver_id_photo_second)
    RelativeLayout driverIdPhotoSecond;
    @BindView(R.id.driver_name)
    ClearEditText etDriverName;
    @BindView(R.id.driver_phone)
    ClearEditText etDriverPhone;
    @BindView(R.id.driver_pwd)
    ClearEditText etDriverPwd;
    @BindView(R.id.pwd_again)
    ClearEditText etPwdAgain;
    @BindView(R.id.driver_id)
    ClearEditText etDriverId;
    @BindView(R.id.btn_driver_finish)
    Button btnDriverFinish;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Shown only in update mode; onCreate hides it for a new driver, so the bind, change and
     * unbind controls apply only to an existing driver.
     */
    @BindView(R.id.bind_car_ll)
    LinearLayout bindCarLl;
    /**
     * Shown when a car is bound (carNumber is non-empty and not the literal text "null");
     * otherwise btnBindcar is shown in its place.
     */
    @BindView(R.id.have_car)
    LinearLayout haveCar;
    @BindView(R.id.rl_drivers_info)
    RelativeLayout rlDriversInfo;
    /* 输入法管理 */
    InputMethodManager inputMethodManager;
    // 是否是修改司机信息
    private boolean isUpdate = false;
    /**
     * Bundle key under which onSaveInstanceState stores tempPath as a File, so that
     * onRestoreInstanceState can rebuild tempPathUri.
     */
    private String STORE_BITMAP_KEY = "store_bitmap";
    private Intent launchIntent;
    private String userPhone;
    private SelectPhotoPopWindow photoPopupWindow;
    // 选择的图片临时路径
    private String tempPath = "";
    /**
     * The four slot paths stay empty until initPhotoPaths fills them. A non-empty
     * licensePhotoMainPath is the marker that initPhotoPaths checks to skip clearing the upload
     * directory again.
     */
    private String licensePhotoMainPath = "";
    private String licensePhotoSecondPath = "";
    private String idPhotoMainPath = "";
    private String idPhotoSecondPath = "";
    /**
     * Crop output target; it is set just before the camera or gallery is opened and read back when
     * the crop result (request 3) arrives.
     */
    private Uri tempPathUri;
    /**
     * Either the camera's output file for the current slot or the gallery URI. After cropping it
     * is replaced by tempPathUri.
     */
    private Uri pickedUri;
    private Bitmap pickedBitmap;
    private Bitmap sourceBitmap;
    /**
     * Starts true; it becomes false when the download of ID photo 3 or 4 fails. The ID slots then
     * open the photo picker even when the form is otherwise read-only.
     */
    private boolean canUploadIdPhoto = true;

    /**
     * In update mode, the values "-1" and "3" make the form editable and the photos replaceable.
     * Any other value makes the form read-only, and "1" also hides the remark.
     */
    private String driverState = "0";
    private String driverId;
    /**
     * Copy of driverId that the car bind, change and unbind calls send, so those calls do not
     * depend on the submit fields.
     */
    private String currentDriverId;
    /**
     * Selection made in the car dialog; resetCarSelection empties it, and a successful detail load
     * sets it to the currently bound car.
     */
    private String selectedCarNumber;
    private String selectedCarId;
    private String carId;
    private String carNumber;
    /**
     * Read from SpUtils in onCreate and passed through to OwnerCarListAdapter.
     */
    private String sfFlag = "0";
    private String driverName;
    private String driverPhone;
    /**
     * Phone number from the latest detail response, sent with car bind and unbind requests. It is
     * kept apart from driverPhone, which submission overwrites with whatever is in the edit field.
     */
    private String driverPhoneNo;
    private String driverIdNo;
    private String driverPassword;
    private String remark;
    private String ysId;
    /**
     * Taken from the launch intent's RegisterCarListModel. The chooseAddDriver flag on each item
     * is the dialog's single-selection state.
     */
    private ArrayList<RegisterCarModel> carList;
    OwnerCarListAdapter carListAdapter;
    /**
     * 1 驾驶本正本  2 驾驶本副本  3 身份证正面  4 身份证反面
     */
    private int photoType;
    /**
     * Used only by saveDriverToDb, after a new driver has been saved on the server.
     */
    private DatabaseManager driverDao;
    private ListCarDialog carListDialog;

    OwnerLoader ownerLoader;
    private MessageDialog unbindDialog;

    /**
     * Opens the screen for an existing driver. "state" controls editability, and carListModel must
     * not be null, because onCreate dereferences it without a check.
     */
    public static void launchForUpdate(Activity context, String driverid, String ysid, String state, boolean isUpdate, RegisterCarListModel carListModel) {
        Intent intent = new Intent(context, RegisterDriversActivity.class);
        intent.putExtra("driverid", driverid);
        intent.putExtra("ysid", ysid);
        intent.putExtra("update", isUpdate);
        intent.putExtra("state", state);
        intent.putExtra("carListModel", carListModel);
        context.startActivity(intent);
    }

    /**
     * Omits the "update" extra, so onCreate falls back to false and opens new-driver mode. carId
     * and carNumber pre-fill the bound car and are sent with the registration.
     */
    public static void launchForCarBind(Activity context, String carId, String carNumber, String ysid, RegisterCarListModel carListModel) {
        Intent intent = new Intent(context, RegisterDriversActivity.class);
        intent.putExtra("carid", carId);
        intent.putExtra("carnumber", carNumber);
        intent.putExtra("carListModel", carListModel);
        intent.putExtra("ysid", ysid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_drivers);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initTitleBarWithBack(this, "司机信息", true);
        ButterKnife.bind(this);
        launchIntent = getIntent();
        // Sent as "userphone", but only in update submissions.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        ownerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        // Paths are restored before checkStoragePermission runs. initPhotoPaths then sees a
        // non-empty licensePhotoMainPath and returns early, instead of emptying the upload
        // directory and losing photos already taken before the activity was recreated.
        if (savedInstanceState != null) {
            licensePhotoMainPath = savedInstanceState.getString("license_photo_main_path", "");
            licensePhotoSecondPath = savedInstanceState.getString("license_photo_second_path", "");
            idPhotoMainPath = savedInstanceState.getString("id_photo_main_path", "");
            idPhotoSecondPath = savedInstanceState.getString("id_photo_second_path", "");
            tempPath = savedInstanceState.getString("temp_path", "");
        }
        // Depending on the API level and the permissions already granted, this either creates the
        // photo paths at once or requests permission and creates them in
        // onRequestPermissionsResult.
        checkStoragePermission();
        if (launchIntent != null) {
            isUpdate = launchIntent.getBooleanExtra("update", false);
            carId = launchIntent.getStringExtra("carid");
            carNumber = launchIntent.getStringExtra("carnumber");
            // The literal string "null" is treated the same as no car.
            if (!TextUtils.isEmpty(carNumber) && !carNumber.equals("null")) {
                tvBindCar.setText(carNumber);
                btnBindcar.setVisibility(View.GONE);
                haveCar.setVisibility(View.VISIBLE);
            } else {
                tvBindCar.setText("");
                btnBindcar.setVisibility(View.VISIBLE);
                haveCar.setVisibility(View.GONE);
            }
            // Throws if the carListModel extra is missing, since the result of
            // getSerializableExtra is used without a null check.
            carList = ((RegisterCarListModel) launchIntent.getSerializableExtra("carListModel")).getRegisterCarList();

            //初始化车辆弹窗
            initDialogs();
            carListAdapter = new OwnerCarListAdapter(this, carList, new ItemActionListener() {
                @Override
                public void onItemAction(View view, int position) {
                }

                @Override
                public void onItemClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.car_info:
                            // Keeps a single selection: every flag is cleared, then only the
                            // tapped one is set. Tapping position 2 after position 0 leaves only
                            // item 2 flagged and stores that item's number and id for onYesClick.
                            for (RegisterCarModel registerCarModel : carList) {
                                registerCarModel.setChooseAddDriver(false);
                            }
                            carList.get(position).setChooseAddDriver(true);
                            carListAdapter.setCarList(carList);
                            carListDialog.setCarListAdapter(carListAdapter);
                            selectedCarNumber = carList.get(position).getCarNumber();
                            selectedCarId = carList.get(position).getRegCarId();
                            break;
                    }
                }

                @Override
                public void onItemPrimary(View view, int position) {

                }
            }, sfFlag, "OwnerDriverListInfoActivity");
            //车辆列表
            carListAdapter.setCarList(carList);
            carListDialog.setCarListAdapter(carListAdapter);

            // initViews creates photoPopupWindow, which the four photo slot clicks rely on.
            initDriverDao();
            initViews();
            // 修改司机信息
            if (isUpdate) {
                bindCarLl.setVisibility(View.VISIBLE);
                driverId = launchIntent.getStringExtra("driverid");
                ysId = launchIntent.getStringExtra("ysid");
                driverState = launchIntent.getStringExtra("state");
                currentDriverId = driverId;
                // With no driverid extra, nothing is loaded and the fields stay empty.
                if (driverId != null) {
                    loadDriverDetail(driverId);
                    loadDriverPhoto(driverId, "1");
                    loadDriverPhoto(driverId, "2");
                    loadDriverPhoto(driverId, "3");
                    loadDriverPhoto(driverId, "4");
                }
            } else {
                tvRemark.setVisibility(View.GONE);
                //新加司机
                bindCarLl.setVisibility(View.GONE);
                ysId = launchIntent.getStringExtra("ysid");
            }
        }
    }

    private void initDialogs() {

        // One dialog serves both binding and changing a car. onViewClicked sets the selected-item
        // string before show(), and onYesClick maps it to request type "1" or "2".
        carListDialog = new ListCarDialog(this);
        carListDialog.setMiddleVisibility(View.GONE);
        carListDialog.setYesText("确认");
        carListDialog.setNoText("取消");
        carListDialog.setActionListener(new ListCarDialog.DialogActionListener() {
            @Override
            public void onYesClick() {
                // With no car chosen, a toast is shown and the method returns early, so the dialog
                // stays open for another pick.
                if (carListDialog.getSelectedItem().equals("changeDriverCar")) {
                    if (TextUtils.isEmpty(selectedCarNumber)) {
                        ToastUtils.showToastThrottled(appContext, "请选择要更换绑定的车辆");
                        return;
                    }
                    bindOrChangeCar(currentDriverId, selectedCarId, selectedCarNumber, "2", driverPhoneNo);
                } else if (carListDialog.getSelectedItem().equals("bindDriverCar")) {
                    if (TextUtils.isEmpty(selectedCarNumber)) {
                        ToastUtils.showToastThrottled(appContext, "请选择要绑定的车辆");
                        return;
                    }
                    bindOrChangeCar(currentDriverId, selectedCarId, selectedCarNumber, "1", driverPhoneNo);
                }
                // Runs as soon as the request is issued, not when it completes; bindOrChangeCar
                // already holds the selected id and number as arguments.
                resetCarSelection();
                carListDialog.dismiss();
            }

            @Override
            public void onNoClick() {
                resetCarSelection();
                carListDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {
            }
        });
        //解绑提示窗口
        unbindDialog = new MessageDialog(this);
        // Confirmation for unbinding. onPositiveClick acts only when the tag is "unBindCar", which
        // onViewClicked sets before showing the dialog.
        unbindDialog.addPositiveButton("确认");
        unbindDialog.addNegativeButton("取消");
        unbindDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                unbindDialog.dismiss();
                if (unbindDialog.getTag().equals("unBindCar")) {
                    //解绑车辆
                    unbindDriverCar(currentDriverId, driverPhoneNo);
                }
            }

            @Override
            public void onNegativeClick() {
                unbindDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
            }
        });
        unbindDialog.setTitleText("提示");
    }

    /**
     * type is "1" to bind and "2" to change, as chosen in onYesClick. On ret "1001" it posts a
     * refresh event for the driver list, shows retyy and reloads the details so the car display
     * changes. Any other ret only shows retyy.
     */
    private void bindOrChangeCar(String driverid, String carid, String carnumber, String type, String driverphone) {
        ownerLoader.updateDriverCar(driverid, carid, carnumber, type, driverphone).subscribe(new BaseObserver(this) {
            @Override
            public void onNext(Object o) {
                onDriverEntry((DriverEntry) o);
            }

            // A helper inside the anonymous observer, not an override; onNext casts the emitted
            // object to DriverEntry and passes it in.
            public void onDriverEntry(DriverEntry value) {
                Logger.logDebugTagged("logistics_http", "----value.ret-----" + value.ret);
                String retyy = value.retyy;
                if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
                    RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");
                    ToastUtils.showToastThrottled(appContext, retyy);
                    // driverid is this method's parameter, so the details are reloaded for the
                    // driver that was just changed.
                    loadDriverDetail(driverid);
                } else {
                    ToastUtils.showToastThrottled(appContext, retyy);
                }
            }
        });

    }

    /**
     * Same response handling as bindOrChangeCar. On ret "1001", loadDriverDetail refreshes the
     * screen, which switches it back to the bind button when the server no longer reports a car.
     */
    private void unbindDriverCar(String driverId, String phone) {
        ownerLoader.deleteDriverCar(driverId, phone).subscribe(new BaseObserver(this) {
            @Override
            public void onNext(Object o) {
                onDriverEntry((DriverEntry) o);
            }

            public void onDriverEntry(DriverEntry value) {
                Logger.logDebugTagged("logistics_http", "----value.ret-----" + value.ret);
                String retyy = value.retyy;
                if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
                    ToastUtils.showToastThrottled(appContext, retyy);
                    RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");
                    loadDriverDetail(driverId);
                } else {
                    ToastUtils.showToastThrottled(appContext, retyy);
                }
            }
        });
    }

    /**
     * 检查安卓6.0的扩展存储读写权限
     */
    private void checkStoragePermission() {
        // Storage read and write are runtime permissions from API 23 on. Both are requested
        // together with request code 300, which onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= 23) {
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
            } else {
                // Already granted: paths are created right away.
                initPhotoPaths();
            }
        } else {
            initPhotoPaths();
            Logger.logDebugTagged("BUILD_VERSION", "------------- Build.VERSION.SDK_INT < 23 ------------");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here requestCode is the method parameter, which shadows the static field. Only the first
        // result, WRITE_EXTERNAL_STORAGE, is checked. If the user denies, the path fields keep
        // their restored or empty values.
        if (requestCode == 300 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initPhotoPaths();
        }
    }

    private void initPhotoPaths() {
        // Guard so a recreated activity keeps its paths and files; only the first setup clears the
        // directory.
        if (!TextUtils.isEmpty(licensePhotoMainPath)) {
            return;
        }
        Context context = this;
        // The directory is cleared before new paths are made. The later scan of uploadImageDir in
        // submitDriverInfo then finds no files left over from earlier sessions.
        ImageUtils.deleteDirectoryContents(context, ImageUtils.uploadImageDir);
        licensePhotoMainPath = ImageUtils.newUploadImagePath("licensePhotoMainFile");
        licensePhotoSecondPath = ImageUtils.newUploadImagePath("licensePhotoSecondFile");
        idPhotoMainPath = ImageUtils.newUploadImagePath("idPhotoMainFile");
        idPhotoSecondPath = ImageUtils.newUploadImagePath("idPhotoSecondFile");
        tempPath = ImageUtils.newUploadImagePath("temp");
    }

    /**
     * 下载司机照片并设置为对应布局的背景
     */
    private void loadDriverPhoto(String driverId, final String flag) {
        // Flags "1" to "4" select the same slots as photoType.
        String url = RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverId + "&flag=" + flag;
        Logger.logDebugTagged("logistics_http", "-----download_url----" + url);
        // Disk and memory caching are both turned off, so each visit fetches the server's current
        // image. The bitmap is requested at 180 by 180.
        Glide.with(appContext)
                .load(RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverId + "&flag=" + flag)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(180, 180) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                        // Setting tag "success" marks the slot as filled for the finish-button
                        // check. Writing the bitmap to the slot path lets an unchanged photo be
                        // uploaded again on submit. All of this runs only on API 16 and above,
                        // where setBackground exists.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        if (Build.VERSION.SDK_INT >= 16) {
                            Logger.logDebugTagged(ApiConfig.LOG_TAG, "--onResourceReady---flag----" + flag);
                            if (flag.equals("1")) {
                                driverLicensePhotoMain.setTag("success");
                                driverLicensePhotoMain.setBackground(bitmapDrawable);
                                if (bitmap != null) {
                                    ImageUtils.saveBitmapToFile(RegisterDriversActivity.this, bitmap, licensePhotoMainPath);
                                }
                            } else if (flag.equals("2")) {
                                driverLicensePhotoSecond.setTag("success");
                                driverLicensePhotoSecond.setBackground(bitmapDrawable);
                                if (bitmap != null) {
                                    ImageUtils.saveBitmapToFile(RegisterDriversActivity.this, bitmap, licensePhotoSecondPath);
                                }
                            } else if (flag.equals("3")) {
                                driverIdPhotoMain.setTag("success");
                                driverIdPhotoMain.setBackground(bitmapDrawable);
                                if (bitmap != null) {
                                    ImageUtils.saveBitmapToFile(RegisterDriversActivity.this, bitmap, idPhotoMainPath);
                                }
                            } else if (flag.equals("4")) {
                                driverIdPhotoSecond.setTag("success");
                                driverIdPhotoSecond.setBackground(bitmapDrawable);
                                if (bitmap != null) {
                                    ImageUtils.saveBitmapToFile(RegisterDriversActivity.this, bitmap, idPhotoSecondPath);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        Logger.logDebugTagged(ApiConfig.LOG_TAG, "--onLoadFailed---flag----" + flag);
                        // Only the ID photos react to a failed download: canUploadIdPhoto is
                        // cleared and the finish button is shown so new ID photos can be sent. A
                        // licence download failure leaves its slot untagged.
                        if (flag.equals("3") || flag.equals("4")) {
                            canUploadIdPhoto = false;
                            btnDriverFinish.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initDriverDao() {
        driverDao = new DatabaseManager(this);
    }

    private void initViews() {
        // photoMenuListener is an instance field set up when the object is constructed, so it is
        // already non-null when the popup is built here in onCreate.
        photoPopupWindow = new SelectPhotoPopWindow(this, photoMenuListener, 0);
        // Length caps: a name of at most 10 characters and a phone of at most 11 digits. The
        // finish check also requires a trimmed name of at least 2.
        etDriverName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etDriverPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        etDriverPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etDriverPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etDriverPwd.setTransformationMethod(new PasswordMaskTransformation());
        etPwdAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwdAgain.setTransformationMethod(new PasswordMaskTransformation());
        btnDriverFinish.setBackgroundResource(R.drawable.shape_bgblue_text);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Handles the popup for whichever slot photoType names. The camera writes directly to that
     * slot's file (request 1), the gallery returns a URI (request 0), and both are then cropped
     * into tempPath (request 3).
     */
    private View.OnClickListener photoMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 隐藏菜单
            photoPopupWindow.dismiss();
            // 根据点击的菜单项处理
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Set before the camera starts, because onActivityResult passes it to
                    // cropPhoto as the crop output.
                    tempPathUri = Uri.fromFile(new File(tempPath));
                    // 判断sd卡是否存在
                    if (SysAppUtils.isSdCardMounted()) {
                        // If photoType is not 1 to 4, pickedUri keeps its previous value and the
                        // camera writes there.
                        if (photoType == 1) {
                            pickedUri = Uri.fromFile(new File(licensePhotoMainPath));
                        } else if (photoType == 2) {
                            pickedUri = Uri.fromFile(new File(licensePhotoSecondPath));
                        } else if (photoType == 3) {
                            pickedUri = Uri.fromFile(new File(idPhotoMainPath));
                        } else if (photoType == 4) {
                            pickedUri = Uri.fromFile(new File(idPhotoSecondPath));
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, pickedUri);
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.showToast(appContext, "SD卡不可用");
                    }
                    break;
                case R.id.btn_look_big_head:
                    ToastUtils.showToastThrottled(appContext, "点击查看大图");
                    break;
                case R.id.btn_pick_photo:
                    tempPathUri = Uri.fromFile(new File(tempPath));
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理控件点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.driver_license_photo_main, R.id.driver_license_photo_second, R.id.driver_id_photo_main, R.id.driver_id_photo_second, R.id.btn_driver_finish,
            R.id.btn_bindcar, R.id.changecar, R.id.unbind})
    public void onViewClicked(View view) {
        /* 隐藏软键盘 */
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // The keyboard is hidden first, so the popup and dialogs are not covered.
        switch (view.getId()) {
            case R.id.btn_bindcar:
                //绑定车辆
                carListDialog.setDialogTitle("请选择要绑定的车辆：");
                // The string chosen here decides whether onYesClick sends type "1" (bind) or "2"
                // (change). resetCarSelection clears any earlier pick, so confirming without
                // tapping a car shows the prompt toast.
                carListDialog.setSelectedItem("bindDriverCar");
                resetCarSelection();
                carListDialog.show();
                break;
            case R.id.unbind:
                //解绑车牌
                unbindDialog.setTag("unBindCar");
                // Uses driverName and carNumber from the most recent detail load.
                unbindDialog.setContentText("确定要解绑司机："+driverName+"跟车辆："+carNumber+"吗？");
                unbindDialog.show();
                break;
            case R.id.changecar:
                //更换车辆
                carListDialog.setDialogTitle("请选择要更换的车辆：");
                carListDialog.setSelectedItem("changeDriverCar");
                resetCarSelection();
                carListDialog.show();
                break;
            case R.id.driver_license_photo_main:
                photoType = 1;
                // In update mode with a state other than "-1" or "3", tapping opens the server
                // image full size. Otherwise the popup opens so the photo can be replaced.
                if (isUpdate && !driverState.equals("-1") && !driverState.equals("3")) {
                    ImageUtils.openLargeImage(this, RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverId + "&flag=" + photoType);
                } else {
                    photoPopupWindow.showAtLocation(driverLicensePhotoMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.driver_license_photo_second:
                photoType = 2;
                if (isUpdate && !driverState.equals("-1") && !driverState.equals("3")) {
                    ImageUtils.openLargeImage(this, RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverId + "&flag=" + photoType);
                } else {
                    photoPopupWindow.showAtLocation(driverLicensePhotoSecond, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.driver_id_photo_main:
                photoType = 3;
                Logger.logDebugTagged(ApiConfig.LOG_TAG, "--upadte---" + isUpdate + "---state--" + driverState + "---isUploadIDPhoto--" + canUploadIdPhoto);
                // ID slots also need canUploadIdPhoto. After an ID photo fails to download, they
                // open the popup even in read-only mode.
                if (isUpdate && !driverState.equals("-1") && !driverState.equals("3") && canUploadIdPhoto) {
                    ImageUtils.openLargeImage(this, RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverId + "&flag=" + photoType);
                } else {
                    photoPopupWindow.showAtLocation(driverIdPhotoMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.driver_id_photo_second:
                photoType = 4;
                if (isUpdate && !driverState.equals("-1") && !driverState.equals("3") && canUploadIdPhoto) {
                    ImageUtils.openLargeImage(this, RetrofitManager.getInstance().getRegisterUrl() + "downloadDriver?driverid=" + driverId + "&flag=" + photoType);
                } else {
                    photoPopupWindow.showAtLocation(driverIdPhotoSecond, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.btn_driver_finish:
                // Checks run in order and stop at the first failure: name, phone, password,
                // repeated password, ID number, then the slot tags (ID front, ID back, licence
                // front, licence second page). A one-character name such as "张" fails the trimmed
                // 2 to 10 length rule before the isChineseName check is reached.
                if (ThrottleUtils.isIntervalElapsed()) {
                    if (TextUtils.isEmpty(etDriverName.getText())) {
                        ToastUtils.showToastThrottled(appContext, "请输入司机姓名");
                    } else if (etDriverName.getText().toString().trim().length() < 2 || etDriverName.getText().toString().trim().length() > 10
                            || !DecryptUtils.isChineseName(etDriverName.getText().toString().trim())) {
                        ToastUtils.showToastThrottled(appContext, "姓名必须由2-10位汉字组成");
                    } else {
                        if (TextUtils.isEmpty(etDriverPhone.getText())) {
                            ToastUtils.showToastThrottled(appContext, "请输入手机号");
                        } else if (!DecryptUtils.isValidPhone(etDriverPhone.getText().toString())) {
                            ToastUtils.showToastThrottled(appContext, "请输入正确的手机号");
                        } else {
                            if (TextUtils.isEmpty(etDriverPwd.getText())) {
                                ToastUtils.showToastThrottled(appContext, "请输入密码");
                            } else if (etDriverPwd.getText().toString().contains(" ")) {
                                ToastUtils.showToastThrottled(appContext, "密码中不能输入空格");
                            } else if (!etDriverPwd.getText().toString().matches("^[0-9a-zA-Z_]+$")) {
                                ToastUtils.showToastThrottled(appContext, "密码中不能输入特殊字符");
                            } else {
                                if (TextUtils.isEmpty(etPwdAgain.getText())) {
                                    ToastUtils.showToastThrottled(appContext, "请输入重复密码");
                                } else if (etPwdAgain.getText().toString().contains(" ")) {
                                    ToastUtils.showToastThrottled(appContext, "重复密码不能输入空格");
                                } else if (!etPwdAgain.getText().toString().matches("^[0-9a-zA-Z_]+$")) {
                                    ToastUtils.showToastThrottled(appContext, "重复密码中不能输入特殊字符");
                                } else if (!etDriverPwd.getText().toString().equals(etPwdAgain.getText().toString())) {
                                    ToastUtils.showToastThrottled(appContext, "两次输入的密码不一致，请重新输入");
                                } else {
                                    if (TextUtils.isEmpty(etDriverId.getText().toString())) {
                                        ToastUtils.showToastThrottled(appContext, "请输入司机的身份证号");
                                    } else if (driverIdPhotoMain.getTag() == null) {
                                        ToastUtils.showToastThrottled(appContext, "请上传身份证正面照片");
                                    } else if (driverIdPhotoSecond.getTag() == null) {
                                        ToastUtils.showToastThrottled(appContext, "请上传身份证反面照片");
                                    } else if (driverLicensePhotoMain.getTag() == null) {
                                        ToastUtils.showToastThrottled(appContext, "请上传驾驶本正本照片");
                                    } else if (driverLicensePhotoSecond.getTag() == null) {
                                        ToastUtils.showToastThrottled(appContext, "请上传驾驶本副本照片");
                                    } else {
                                        driverName = etDriverName.getText().toString();
                                        driverPhone = etDriverPhone.getText().toString();
                                        driverPassword = etDriverPwd.getText().toString();
                                        driverIdNo = etDriverId.getText().toString();
                                        // carId and carNumber come from the launch intent or the
                                        // latest detail load. The four paths are the slot paths,
                                        // which submitDriverInfo may replace with files it finds
                                        // in the upload directory.
                                        submitDriverInfo(carId, carNumber, driverName, driverPhone, driverPassword, driverIdNo, ysId, SysAppUtils.getVersionName(appContext),
                                                licensePhotoMainPath, licensePhotoSecondPath, idPhotoMainPath, idPhotoSecondPath);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears every flag and empties both selection strings, so TextUtils.isEmpty makes onYesClick
     * refuse until a car is tapped. The adapter is refreshed only if it exists.
     */
    private void resetCarSelection() {
        for (RegisterCarModel registerCarModel : carList) {
            registerCarModel.setChooseAddDriver(false);
        }
        if (carListAdapter != null) {
            carListAdapter.notifyDataSetChanged();
        }
        selectedCarNumber = "";
        selectedCarId = "";
    }

    /**
     * 提交司机信息
     *
     * @param carId             车辆Id
     * @param carNumber         车牌号
     * @param driverName        司机姓名
     * @param driverPhone       司机电话
     * @param driverPassword    司机密码
     * @param driverIdNo        司机身份证号
     * @param ysId              ysid参数
     * @param versions          版本号
     * @param licensePhotoMainPath   驾驶本正本照片路径
     * @param licensePhotoSecondPath 驾驶本副本照片路径
     * @param idPhotoMainPath        身份证正面照路径
     * @param idPhotoSecondPath      身份证反面照路径
     *
     */

    private void submitDriverInfo(String carId, String carNumber, String driverName, String driverPhone, String driverPassword, String driverIdNo, String ysId, String versions,
                                  String licensePhotoMainPath, String licensePhotoSecondPath, String idPhotoMainPath, String idPhotoSecondPath) {
        // 上传参数
        Map<String, RequestBody> driverParams = new HashMap<>();
        // An update identifies the driver by userphone and driverid and sends no car, ysid or
        // version. A new registration sends carid, carnumber, ysid and versions instead.
        if (isUpdate) {
            driverParams.put("userphone", RetrofitManager.createTextBody(userPhone));
            driverParams.put("driverid", RetrofitManager.createTextBody(driverId));
            driverParams.put("drivername", RetrofitManager.createTextBody(driverName));
            driverParams.put("driverphone", RetrofitManager.createTextBody(driverPhone));
            driverParams.put("driverpw", RetrofitManager.createTextBody(driverPassword));
            driverParams.put("driveridno", RetrofitManager.createTextBody(driverIdNo));
        } else {
            driverParams.put("carid", RetrofitManager.createTextBody(carId));
            driverParams.put("carnumber", RetrofitManager.createTextBody(carNumber));
            driverParams.put("drivername", RetrofitManager.createTextBody(driverName));
            driverParams.put("driverphone", RetrofitManager.createTextBody(driverPhone));
            driverParams.put("driverpw", RetrofitManager.createTextBody(driverPassword));
            driverParams.put("driveridno", RetrofitManager.createTextBody(driverIdNo));
            driverParams.put("ysid", RetrofitManager.createTextBody(ysId));
            driverParams.put("versions", RetrofitManager.createTextBody(versions));
        }
        // 上传图片
        File licensePhotoMainFile = new File(licensePhotoMainPath);
        // Each File starts from its slot path. The scan below replaces it with uploadImageDir plus
        // the name of any listed file whose name contains the slot key; if several names match,
        // the last one in the list wins.
        File licensePhotoSecondFile = new File(licensePhotoSecondPath);
        File idPhotoMainFile = new File(idPhotoMainPath);
        File idPhotoSecondFile = new File(idPhotoSecondPath);
        List<String> jpgList = ImageUtils.listImageFiles(ImageUtils.uploadImageDir);
        for (int i = 0; i < jpgList.size(); i++) {
            Logger.logDebugTagged("logistics_http", "-----licensePhotoMainUri----" + licensePhotoSecondPath + "----"+"licensePhotoSecondUri----" + licensePhotoSecondPath + "-----jpgList-----" + jpgList.get(i));
            if (jpgList.get(i).contains("licensePhotoMainFile")) {
                // The split is used only in the log message.
                Logger.logDebugTagged("logistics_http", "licensePhotoMainFile::" + (jpgList.get(i)).split("_")[0]);
                String data = jpgList.get(i).toString();
                licensePhotoMainFile = new File((ImageUtils.uploadImageDir + data));
            }
            if (jpgList.get(i).contains("licensePhotoSecondFile")) {
                Logger.logDebugTagged("logistics_http", "licensePhotoSecondFile::" + (jpgList.get(i)).split("_")[0]);
                // This assigns the parameter, which shadows the field of the same name, so the
                // field's path is unchanged.
                licensePhotoSecondPath = jpgList.get(i).toString();
                licensePhotoSecondFile = new File(ImageUtils.uploadImageDir + licensePhotoSecondPath);
            }
            if (jpgList.get(i).contains("idPhotoMainFile")) {
                Logger.logDebugTagged("logistics_http", "idPhotoMainFile::" + (jpgList.get(i)).split("_")[0]);
                String data = jpgList.get(i).toString();
                idPhotoMainFile = new File(ImageUtils.uploadImageDir + data);
            }
            if (jpgList.get(i).contains("idPhotoSecondFile")) {
                Logger.logDebugTagged("logistics_http", "idPhotoSecondFile::" + (jpgList.get(i)).split("_")[0]);
                String data = jpgList.get(i).toString();
                idPhotoSecondFile = new File(ImageUtils.uploadImageDir + data);
            }
        }
        // 上传图片
        List<File> imageList = new ArrayList<>();
        // The fixed order is licence front, licence second page, ID front, ID back. This is the
        // order in which the image parts reach the server.
        imageList.add(licensePhotoMainFile);
        imageList.add(licensePhotoSecondFile);
        imageList.add(idPhotoMainFile);
        imageList.add(idPhotoSecondFile);
        List<MultipartBody.Part> imageParts = RetrofitManager.createMultipartParts(imageList);
        Logger.logDebug("-----licensePhotoMainFile::::" + licensePhotoMainFile + " : " + licensePhotoMainFile.exists());
        Logger.logDebug("-----licensePhotoSecondFile::::" + licensePhotoSecondFile + " : " + licensePhotoSecondFile.exists());
        Logger.logDebug("-----idPhotoMainFile::::" + idPhotoMainFile + " : " + idPhotoMainFile.exists());
        Logger.logDebug("-----idPhotoSecondFile::::" + idPhotoSecondFile + " : " + idPhotoSecondFile.exists());

        // Existence is checked only after the parts are built. A missing file shows a toast and
        // returns before any request is sent.
        if (!idPhotoMainFile.exists()) {
            ToastUtils.showToastThrottled(appContext, "重新上传身份证正面照片");
            return;
        } else if (!idPhotoSecondFile.exists()) {
            ToastUtils.showToastThrottled(appContext, "重新上传身份证反面照片");
            return;
        } else if (!licensePhotoMainFile.exists()) {
            ToastUtils.showToastThrottled(appContext, "重新上传驾驶本正本照片");
            return;
        } else if (!licensePhotoSecondFile.exists()) {
            ToastUtils.showToastThrottled(appContext, "重新上传驾驶本副本照片");
            return;
        }
        // The response is parsed as a JSON string. A missing "ret" or "retyy" key makes getString
        // throw, which lands in the catch and shows the connection-failure toast.
        if (isUpdate) {
            ownerLoader.updateDriverInfo(driverParams, imageParts).subscribe(new BaseObserver<Object>(this) {
                @Override
                public void onNext(Object o) {
                    if (!TextUtils.isEmpty(o.toString())) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String ret = jsonObject.getString("ret");
                            String retyy = jsonObject.getString("retyy");
                            if (ret.equals("1001")) {
                                ToastUtils.showToastThrottled(appContext, retyy);
                                // On success, both list screens are told to refresh before this
                                // activity finishes.
                                RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                                RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");
                                RegisterDriversActivity.this.finish();
                            } else {
                                ToastUtils.showToastThrottled(appContext, retyy);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showConnectFailToast(appContext);
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showConnectFailToast(appContext);
                    }
                }
            });
        } else {
            ownerLoader.saveDriverInfo(driverParams, imageParts).subscribe(new BaseObserver<Object>(this) {
                @Override
                public void onNext(Object o) {
                    if (!TextUtils.isEmpty(o.toString())) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            String ret = jsonObject.getString("ret");
                            String retyy = jsonObject.getString("retyy");
                            if (ret.equals("1001")) {
                                ToastUtils.showToastThrottled(appContext, retyy);
                                RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                                RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");
                                // driverId is the field, which only update mode sets, so a new
                                // driver is saved locally with whatever onCreate left there
                                // (null).
                                saveDriverToDb(carId, carNumber, driverName, driverPhone, driverIdNo, driverId);
                                RegisterDriversActivity.this.finish();
                            } else {
                                ToastUtils.showToastThrottled(appContext, retyy);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showConnectFailToast(appContext);
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showConnectFailToast(appContext);
                    }
                }
            });
        }
    }

    private void saveDriverToDb(final String carId, final String carNumber, final String driverName, final String driverPhone, final String driverIdNo, final String driverId) {
        // The emitted number only triggers the chain; the first map ignores it. With two
        // subscribeOn calls, the one nearest the source takes effect, so building and inserting
        // the model run on the io scheduler and observeOn brings the result back to the main
        // thread.
        Observable.just(Integer.valueOf(10000))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<Integer, RegisterDriverModel>() {
                    @Override
                    public RegisterDriverModel apply(Integer i) {
                        return new RegisterDriverModel(carId, carNumber, driverName, driverPhone, driverIdNo, driverId);
                    }
                })
                .map(new io.reactivex.functions.Function<RegisterDriverModel, Boolean>() {
                    @Override
                    public Boolean apply(RegisterDriverModel driverModel) {
                        // insertDriver's Boolean result only chooses which log line is written.
                        return driverDao.insertDriver(driverModel);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Logger.logDebug("-----------司机信息保存到数据库成功-------");
                        } else {
                            Logger.logDebug("-----------司机信息保存到数据库失败-------");
                        }
                    }
                });
    }

    /**
     * 处理拍照、相册选择和裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK (cancelled, for example) are ignored, and the slot keeps
        // its previous photo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo is already in the slot file named by pickedUri and is
                // cropped from there into tempPathUri with request code 3.
                case 1:
                    if (pickedUri != null) {
                        pickedBitmap = ImageUtils.loadCompressedBitmap(this, pickedUri);
                        ImageUtils.cropPhoto("activity", null, this, pickedUri, tempPathUri, 3);
                    }
                    break;
                case 0:
                    // Gallery result: the picked URI becomes the crop source, with the same crop
                    // request.
                    if (data != null) {
                        pickedUri = data.getData();
                        pickedBitmap = ImageUtils.loadCompressedBitmap(this, pickedUri);
                        ImageUtils.cropPhoto("activity", null, this, pickedUri, tempPathUri, 3);
                    }
                    break;
                case 3:
                    // Crop finished: the cropped image in tempPath becomes the source for
                    // handlePickedImage.
                    pickedUri = tempPathUri;
                    handlePickedImage(pickedUri, appContext);
                    break;
            }
        }
    }

    /**
     * Writes the scaled crop result to the current slot's path, then reads the EXIF rotation from
     * that freshly written file, rotates the bitmap and overwrites the file. The slot is tagged
     * "success" and its background shows sourceBitmap, the scaled image before rotation. photoType
     * must still name the slot the user tapped, which is why it is saved and restored with the
     * instance state.
     */
    public void handlePickedImage(Uri picked, Context context) {
        try {
            sourceBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(picked.toString()));
            sourceBitmap = ImageUtils.scaleBitmap(sourceBitmap);

            if (photoType == 1) {
                ImageUtils.saveBitmapToFile(this, sourceBitmap, licensePhotoMainPath);
                //检测图片的角度并设置加入文件中
                pickedBitmap = ImageUtils.rotateBitmap(sourceBitmap, ImageUtils.getExifRotation(licensePhotoMainPath));
                ImageUtils.saveBitmapToFile(this, pickedBitmap, licensePhotoMainPath);
                driverLicensePhotoMain.setTag("success");
                driverLicensePhotoMain.setBackgroundDrawable(new BitmapDrawable(sourceBitmap));
            } else if (photoType == 2) {
                ImageUtils.saveBitmapToFile(this, sourceBitmap, licensePhotoSecondPath);
                //检测图片的角度并设置加入文件中
                pickedBitmap = ImageUtils.rotateBitmap(sourceBitmap, ImageUtils.getExifRotation(licensePhotoSecondPath));
                ImageUtils.saveBitmapToFile(this, pickedBitmap, licensePhotoSecondPath);
                driverLicensePhotoSecond.setTag("success");
                driverLicensePhotoSecond.setBackgroundDrawable(new BitmapDrawable(sourceBitmap));
            } else if (photoType == 3) {
                ImageUtils.saveBitmapToFile(this, sourceBitmap, idPhotoMainPath);
                //检测图片的角度并设置加入文件中
                pickedBitmap = ImageUtils.rotateBitmap(sourceBitmap, ImageUtils.getExifRotation(idPhotoMainPath));
                ImageUtils.saveBitmapToFile(this, pickedBitmap, idPhotoMainPath);
                driverIdPhotoMain.setTag("success");
                driverIdPhotoMain.setBackgroundDrawable(new BitmapDrawable(sourceBitmap));
            } else if (photoType == 4) {
                ImageUtils.saveBitmapToFile(this, sourceBitmap, idPhotoSecondPath);
                //检测图片的角度并设置加入文件中
                pickedBitmap = ImageUtils.rotateBitmap(sourceBitmap, ImageUtils.getExifRotation(idPhotoSecondPath));
                ImageUtils.saveBitmapToFile(this, pickedBitmap, idPhotoSecondPath);
                driverIdPhotoSecond.setTag("success");
                driverIdPhotoSecond.setBackgroundDrawable(new BitmapDrawable(sourceBitmap));
            }
        } catch (Exception e) {
            Logger.logErrorTagged("logistics_http", "---------拍照错误------" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 查询司机详情并显示到界面
     */

    private void loadDriverDetail(String driverId) {
        // Uses its own OwnerLoader rather than the ownerLoader field; the response is read as a
        // Gson LinkedTreeMap of strings.
        OwnerLoader registerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        registerLoader.queryDriverXQNew(driverId).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                // Nothing changes unless ret is "1001".
                if (!TextUtils.isEmpty(o.toString()) && ((String) ((LinkedTreeMap) o).get("ret")).equals("1001")) {
                    carNumber = ((LinkedTreeMap<String, String>) o).get("carnumber");
                    carId = ((LinkedTreeMap<String, String>) o).get("carid");
                    // The selection mirrors the bound car, but opening either car dialog resets it
                    // through resetCarSelection.
                    selectedCarNumber = carNumber;
                    selectedCarId = carId;
                    if (!TextUtils.isEmpty(carNumber) && !carNumber.equals("null")) {
                        tvBindCar.setText(carNumber);
                        btnBindcar.setVisibility(View.GONE);
                        haveCar.setVisibility(View.VISIBLE);
                    } else {
                        tvBindCar.setText("");
                        btnBindcar.setVisibility(View.VISIBLE);
                        haveCar.setVisibility(View.GONE);
                    }
                    driverName = ((LinkedTreeMap<String, String>) o).get("drivername");
                    driverPhone = ((LinkedTreeMap<String, String>) o).get("driverphone");
                    // Kept separately for the car bind and unbind requests, because driverPhone is
                    // later overwritten from the edit field.
                    driverPhoneNo = driverPhone;
                    driverPassword = ((LinkedTreeMap<String, String>) o).get("driverpw");
                    driverIdNo = ((LinkedTreeMap<String, String>) o).get("driveridno");
                    remark = ((LinkedTreeMap<String, String>) o).get("remark");
                    etDriverName.setText(driverName);
                    etDriverPhone.setText(driverPhone);
                    // Both password fields get the stored password, so an unchanged form passes
                    // the matching check on submit.
                    etDriverPwd.setText(driverPassword);
                    etPwdAgain.setText(driverPassword);
                    etDriverId.setText(driverIdNo);
                    if (!TextUtils.isEmpty(remark)) {
                        tvRemark.setVisibility(View.VISIBLE);
                        tvRemark.setText("审核不通过，原因：" + remark);
                    } else {
                        tvRemark.setVisibility(View.GONE);
                    }
                    // Editability follows the state passed at launch, not a value from this
                    // response.
                    if (driverState.equals("-1") || driverState.equals("3")) {
                        setEditable(true);
                    } else {
                        if (driverState.equals("1")) {
                            tvRemark.setVisibility(View.GONE);
                        }
                        setEditable(false);
                    }
                }
            }
        });
    }

    /**
     * Turns input and the clear icon on or off for all five fields, and shows the finish button
     * only when editable. A failed ID photo download also shows the button, so whichever of the
     * two callbacks runs later decides its visibility.
     */
    private void setEditable(boolean isEdit) {
        etDriverName.setEnabled(isEdit);
        etDriverPhone.setEnabled(isEdit);
        etDriverPwd.setEnabled(isEdit);
        etPwdAgain.setEnabled(isEdit);
        etDriverId.setEnabled(isEdit);
        etDriverName.setClearIconVisible(isEdit);
        etDriverPhone.setClearIconVisible(isEdit);
        etDriverPwd.setClearIconVisible(isEdit);
        etPwdAgain.setClearIconVisible(isEdit);
        etDriverId.setClearIconVisible(isEdit);
        if (isEdit) {
            btnDriverFinish.setVisibility(View.VISIBLE);
        } else {
            btnDriverFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, telling the driver list to refresh even when
        // nothing was submitted.
        RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved in case the camera or gallery app causes this activity to be recreated. The paths
        // are read back in onCreate, while tempPathUri, pickedUri and photoType are restored in
        // onRestoreInstanceState.
        outState.putSerializable(STORE_BITMAP_KEY, new File(tempPath));
        outState.putParcelable("picked_uri", pickedUri);
        outState.putInt("photo_type", photoType);
        outState.putString("license_photo_main_path", licensePhotoMainPath);
        outState.putString("license_photo_second_path", licensePhotoSecondPath);
        outState.putString("id_photo_main_path", idPhotoMainPath);
        outState.putString("id_photo_second_path", idPhotoSecondPath);
        outState.putString("temp_path", tempPath);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onStart, and a pending onActivityResult is delivered
        // before onResume, so the crop target and the slot are back before the camera, gallery or
        // crop result is handled.
        tempPathUri = Uri.fromFile((File) savedInstanceState.getSerializable(STORE_BITMAP_KEY));
        pickedUri = savedInstanceState.getParcelable("picked_uri");
        photoType = savedInstanceState.getInt("photo_type");
    }
}
