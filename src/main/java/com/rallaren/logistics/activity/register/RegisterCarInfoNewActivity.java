/*
 * Collects one vehicle's plate, size, load, address, VIN, registration date, four certificate
 * photos and business details, then sends them to the server. It opens either for a new car under
 * an owner id or for editing a car id; in edit mode it first fetches the stored record and photos.
 * Each photo slot goes from an options popup through the camera or gallery, then a crop into the
 * temp file, then into its own slot file, marked by a "success" view tag. The finish button
 * validates, joins the chosen directions and goods into comma strings and calls one of three
 * endpoints, all reading the activity's shared fields.
 */
package com.rallaren.logistics.activity.register;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.PopListDoubleAdapter;
import com.rallaren.logistics.adapter.PopListOneOrDoubleAdapter;
import com.rallaren.logistics.adapter.RecycleDoubleAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.DoubleChooseModel;
import com.rallaren.logistics.model.ListChooseModel;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.PermissionHelper;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.DoubleCheckPopWindow;
import com.rallaren.logistics.view.MyLayout;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.MyScrollview;
import com.rallaren.logistics.view.OneOrDoublePopWindow;
import com.rallaren.logistics.view.SelectPhotoPopWindow;

import io.reactivex.Observable;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息录入
 */
public class RegisterCarInfoNewActivity extends BaseActivity {
    /**
     * Gets one value from ThrottleUtils.nextSequence() when the class is initialized. Because it
     * is static and final, every instance of this screen shares the same value.
     */
    public static final int sessionCode = ThrottleUtils.nextSequence();
    /**
     * Static, so it reflects the most recent instance. onResume sets it to true and onPause sets
     * it back to false before calling super, so other code can check whether this screen is in the
     * foreground.
     */
    public static boolean isResumed = false;

    @BindView(R.id.rl_basic_info)
    RelativeLayout rlBasicInfo;
    @BindView(R.id.car_base_info)
    RelativeLayout carBaseInfo;
    @BindView(R.id.car_info_finish)
    Button carInfoFinish;//完成

    @BindView(R.id.et_carvinno)
    ClearEditText etCarvinno;//车辆识别号
    @BindView(R.id.et_registratdate)
    ClearEditText etRegistratdate;//注册时间
    @BindView(R.id.car_number)
    ClearEditText etCarNumber;//车牌号码
    @BindView(R.id.car_province)
    Button btnCarProvince;//车牌号码省份简称
    @BindView(R.id.et_length)
    ClearEditText etLength;//车长
    @BindView(R.id.et_width)
    ClearEditText etWidth;//车宽
    @BindView(R.id.et_weight)
    ClearEditText etWeight;//车辆载重
    @BindView(R.id.et_address)
    ClearEditText etAddress;//住址
    @BindView(R.id.et_carry_unit)
    ClearEditText etCarryUnit;//承运单位
    @BindView(R.id.car_type_load)
    Button btnCarTypeLoad;//车辆负载
    @BindView(R.id.car_type_box)
    Button btnCarTypeBox;//车辆类型

    @BindView(R.id.business_property)
    Button businessProperty;//业务类型
    @BindView(R.id.dir_recy)
    MyRecyclerView dirRecy;//已选承运方向列表
    @BindView(R.id.goods_recy)
    MyRecyclerView goodsRecy;//显示的承运货物类型列表

    @BindView(R.id.et_weight_left)
    ClearEditText etWeightLeft;//承运货物载重下限
    @BindView(R.id.et_weight_right)
    ClearEditText etWeightRight;//承运货物载重上限

    @BindView(R.id.photo_pull_iv)
    ImageView photoPullIv;
    @BindView(R.id.photo_ll)
    LinearLayout photoLl;

    @BindView(R.id.scroll_view)
    MyScrollview scrollview;

    @BindView(R.id.rl_photo_show)
    RelativeLayout rlPhotoShow;

    @BindView(R.id.iv_add_face)
    ImageView ivAddFace;
    @BindView(R.id.iv_add_back)
    ImageView ivAddBack;
    @BindView(R.id.iv_add_carnumber)
    ImageView ivAddCarnumber;
    @BindView(R.id.iv_add_certificate)
    ImageView ivAddCertificate;
    @BindView(R.id.tv_add_face)
    TextView tvAddFace;
    @BindView(R.id.tv_add_back)
    TextView tvAddBack;
    @BindView(R.id.tv_add_carnumber)
    TextView tvAddCarnumber;
    @BindView(R.id.tv_add_certificate)
    TextView tvAddCertificate;
    /**
     * The four slot layouts also hold photo state. Their view tag becomes "success" once a picture
     * is cropped or downloaded into the slot, and the finish button's validation checks only
     * whether the tag is non-null.
     */
    @BindView(R.id.rl_license_photo_face)
    RelativeLayout rlLicensePhotoFace;
    @BindView(R.id.rl_license_photo_back)
    RelativeLayout rlLicensePhotoBack;
    @BindView(R.id.rl_carnumber_photo)
    RelativeLayout rlCarnumberPhoto;
    @BindView(R.id.rl_certificate_photo)
    RelativeLayout rlCertificatePhoto;

    @BindView(R.id.car_photo_ll)
    LinearLayout carPhotoLl;
    @BindView(R.id.basic_pull_iv)
    ImageView basicPullIv;
    @BindView(R.id.ll_registratdate)
    LinearLayout llRegistratdate;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.car_weight_desc)
    TextView carWeightDesc;
    @BindView(R.id.carry_direction)
    LinearLayout carryDirection;
    @BindView(R.id.tv_type_desc)
    TextView tvTypeDesc;
    @BindView(R.id.lift_layout)
    LinearLayout liftLayout;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_weight_unit)
    TextView tvWeightUnit;
    @BindView(R.id.car_type_choose)
    LinearLayout carTypeChoose;
    @BindView(R.id.ll_carry_unit)
    LinearLayout llCarryUnit;
    @BindView(R.id.car_business_info)
    RelativeLayout carBusinessInfo;

    /**
     * Bus handle and its subscription. The subscription receives String events and is disposed in
     * onDestroy.
     */
    RxBus eventBus;
    io.reactivex.disposables.Disposable subscription;


    /**
     * One popup serves all four photo slots; the slot it acts on is read from photoSlot when a
     * menu button is tapped.
     */
    private SelectPhotoPopWindow photoPopup;//拍照popwindow
    /**
     * Rebuilt on each call to showPropertyPopup or showSingleChoicePopup, so it always holds the
     * most recently opened list.
     */
    private OneOrDoublePopWindow listPopup;//显示车辆负载或者车辆类型的listpopup
    /**
     * Created once in initWidgets and reopened both from the goods row and from the goods "+"
     * chip.
     */
    private DoubleCheckPopWindow goodsPopup;//显示承运货物的多选popup
    private DatePickerDialog datePickerDialog;//时间选择

    private PopListOneOrDoubleAdapter popAdapter;//显示车辆负载或者车辆类型的适配器
    private PopListDoubleAdapter dirPopAdapter;//显示承运方向的适配器
    private PopListDoubleAdapter goodsPopAdapter;//显示承运货物类型的适配器
    /**
     * Bound to the list passed to showGoodsList; each call creates a new adapter.
     */
    private RecycleDoubleAdapter goodsRecyAdapter;//已选承运货物类型的适配器
    private RecycleDoubleAdapter dirRecyAdapter;//已选承运方向的适配器

    Animation rotateAnim;
    Animation reserveAnim;
    LinearInterpolator interpolator;

    /**
     * The last cropped image after scaling; it becomes the background of the slot that received
     * it.
     */
    private Bitmap photoBitmap;
    /**
     * Read from the "update" extra. It is false, meaning a new car, whenever the extra is absent,
     * which is always the case for startForNewCar.
     */
    private boolean isUpdate = false;
    /**
     * When true, the finish button requires all four photos and submitCarInfo attaches the slot
     * files. When false, no files are sent. New cars and editable states start with it true.
     */
    private boolean photoExpanded = false;
    /**
     * Id of the edited car, taken from the "carid" extra. It is part of the photo download URLs
     * and of every update request.
     */
    private String carId;
    /**
     * Starts empty, then is overwritten by the "ysid" extra (null if absent). It may be filled
     * from preferences at submit and is replaced by the server's value in loadCarDetail.
     */
    private String ysId = "";
    /**
     * Read from the "enterid" extra and handed to RegisterCarListActivity in onCreate.
     */
    private int enterId = 0;
    /**
     * Read from the "carState" extra in edit mode. "-1" and "3" make the basic data and photos
     * editable, "0" and "1" restrict business-type changes, and "1" limits the submit to business
     * data.
     */
    private String carState = "";
    /**
     * Read from the "ssflag" extra. "1" takes the same business-only submit path as carState "1";
     * combined with business code "8" it leads to a logout after success.
     */
    private String ssFlag = "";

    private String userPhone;
    /**
     * Sent as the "flag" part for new cars and full updates. It is "1" when a business type with
     * code 1, 2, 3, 5 or 8 was chosen, otherwise "0".
     */
    private String submitFlag = "0";//提交时的flag参数
    private String ownerId = "";//车主id
    private String carNumber = "";//车牌号码
    private String province = "";
    /**
     * Customer name and number are cleared when the first business type is chosen and otherwise
     * come from the server. They are sent as khname and khnumber.
     */
    private String loadType = "",customerName = "",customerNumber = "";
    /**
     * Stays "1"; loadCarDetail sets it to "1" again, and it is sent as the cartype part.
     */
    private String carTypeCode = "1";//车辆类型
    private String carLength = "";//车长
    private String carWidth = "";//车宽
    private String carWeight = "";//车辆载重
    /**
     * Business type code. The five entries of propertyList map in order to "1", "2", "5", "3" and
     * "8", so index 2 gives "5" and index 3 gives "3". Text that matches none of them leaves the
     * previous code in place.
     */
    private String manageType = "";//业务类型

    /**
     * Business type name as loaded from the server. showPropertyPopup compares new choices against
     * it to decide whether a switch is allowed for cars in state "0" or "1".
     */
    private String oldBusinessProperty = "";//车辆之前的业务类型
    private String businessPropertyName = "";//当前选择的业务类型

    private String carryUnit = "";//承运单位

    /**
     * The index order of these five names defines the manageType mapping used by the text watcher,
     * applyPropertySelection and the finish handler.
     */
    private List<String> propertyList = new ArrayList<>();//业务类型
    /**
     * Replaced in initOptionLists by a fixed-size list of 33 plate prefixes, which the province
     * button's popup shows.
     */
    private List<String> provinceList = new ArrayList<>();//省份简称
    /**
     * Twelve models, one per steel type. Each model's selected flag is what the goods popup shows
     * as checked and what its confirm button reads.
     */
    private List<DoubleChooseModel> goodsList = new ArrayList<>();//承运货物所有的类型model列表
    /**
     * Holds the same model objects as goodsList. After showGoodsList it also holds a trailing "+"
     * placeholder of type 1 with an empty name and code.
     */
    private List<DoubleChooseModel> selectedGoods = new ArrayList<>();//已选择的承运货物类型model列表
    /**
     * Direction models plus a trailing "+" placeholder. The whole list is replaced by the one
     * returned from CarryDirectionListActivity.
     */
    private List<DoubleChooseModel> selectedDirs = new ArrayList<>();//已选择的承运方向的model列表

    /**
     * Parallel lists: the name at index i and the code at index i describe one goods type, so both
     * must keep the same length and order.
     */
    private List<String> steelTypes = new ArrayList<>();
    private List<String> steelCodes = new ArrayList<>();
    private List<String> carLoadTypes = new ArrayList<>();//承运负载列表
    private List<String> carBoxTypes = new ArrayList<>();//车辆类型列表

    /**
     * Kept position by position with the chosen entries; the chip click handlers remove the same
     * index from both the code list and the name list.
     */
    private ArrayList<String> dirNumList = new ArrayList<>();//承运方向的编号列表
    private ArrayList<String> dirNameList = new ArrayList<>();//承运方向的名称列表
    private ArrayList<String> goodsNumList = new ArrayList<>();//承运货物的编号列表
    private ArrayList<String> goodsNameList = new ArrayList<>();//承运货物的名称列表

    /**
     * Read from the two range fields at submit and sent as loaddown and loadup.
     */
    private String loadMin = "", loadMax = "";//车辆载重上下限
    private String carLoadType = "";//车辆负载
    private String carBoxType = "";//车辆类型
    /**
     * Both codes are recomputed on every finish tap from the load and box buttons.
     */
    private String loadTypeCode = "";//车辆负载code
    private String erpType = "";//车辆类型code

    /**
     * Rebuilt on each finish tap from selectedDirs and selectedGoods. fetchVehicleDefaults also
     * fills them straight from the server.
     */
    private String fxCode = "";//承运方向的编号拼接字符串
    private String fxName = "";//承运方向的名称拼接字符串
    private String productName = "";//承运货物的名称拼接字符串
    private String productCode = "";//承运货物的编号拼接字符串

    /**
     * 点击拍照的具体缩略图标
     */
    private int photoSlot;
    /**
     * 拍照时的文件路径
     */
    private String faceFilePath = "";
    /**
     * Slot files for photoSlot 2 to 4. These, the front slot path and tempFilePath stay empty
     * until checkStoragePermission runs with storage access, or until they are restored from saved
     * state.
     */
    private String backFilePath = "";
    private String carnumberFilePath = "";
    private String certificateFilePath = "";
    /**
     * Target of every crop. It is saved in the instance state and used to rebuild tempUri after
     * recreation.
     */
    private String tempFilePath = "";
    /**
     * The file the current slot reads or writes: the camera output for request 1, the gallery
     * result for request 0, and the crop output after request 3.
     */
    private Uri photoUri;
    /**
     * Always built from tempFilePath. The crop step writes into it and request 3 reads it back.
     */
    private Uri tempUri;
    /**
     * Holds intermediate bitmaps: the compressed load before cropping and the rotated copy written
     * to the slot file.
     */
    private Bitmap scaledBitmap;
    /**
     * Bundle key for the temp File. onSaveInstanceState writes it and onRestoreInstanceState reads
     * it.
     */
    private String bitmapStateKey = "store_bitmap";

    /**
     * Local store, used by saveCarToDatabase after a new car is saved.
     */
    private DatabaseManager carDao;
    /**
     * Checked for null before use in onResume and onRequestPermissionsResult.
     */
    private PermissionHelper permissionHelper;
    /**
     * Dismisses the popup first, then acts on the tapped button for the slot chosen by photoSlot.
     */
    private View.OnClickListener photoMenuListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            photoPopup.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 拍照
                    if (SysAppUtils.isSdCardMounted()) {
                        // Set before the camera starts so the later crop, request 1 followed by
                        // request 3, has its output file ready.
                        tempUri = Uri.fromFile(new File(tempFilePath));
                        // Slot 1 is the license front, 2 the license back, 3 the frame number
                        // photo and 4 the operating certificate. With any other value photoUri
                        // keeps its previous value.
                        if (photoSlot == 1) {
                            photoUri = Uri.fromFile(new File(faceFilePath));
                        } else if (photoSlot == 2) {
                            photoUri = Uri.fromFile(new File(backFilePath));
                        } else if (photoSlot == 3) {
                            photoUri = Uri.fromFile(new File(carnumberFilePath));
                        } else if (photoSlot == 4) {
                            photoUri = Uri.fromFile(new File(certificateFilePath));
                        }
                        // With EXTRA_OUTPUT the camera writes the full image into the slot file
                        // instead of returning a thumbnail. onActivityResult receives request code
                        // 1 and crops from photoUri.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.showToast(appContext, "SD卡不可用");
                    }

                    break;
                case R.id.btn_pick_photo:
                    // 相册选择图片
                    tempUri = Uri.fromFile(new File(tempFilePath));
                    // The gallery returns a content URI under request code 0, so only the crop
                    // target needs preparing beforehand.
                    Intent intent1 = new Intent(Intent.ACTION_PICK);
                    intent1.setType("image/*");
                    startActivityForResult(intent1, 0);
                    break;
                case R.id.btn_look_big_head:
                    // 查看大图
                    if (photoSlot == 1) {
                        // Shows the slot's current file, which holds either a cropped picture or a
                        // downloaded one.
                        photoUri = Uri.fromFile(new File(faceFilePath));
                    } else if (photoSlot == 2) {
                        photoUri = Uri.fromFile(new File(backFilePath));
                    } else if (photoSlot == 3) {
                        photoUri = Uri.fromFile(new File(carnumberFilePath));
                    } else if (photoSlot == 4) {
                        photoUri = Uri.fromFile(new File(certificateFilePath));
                    }
                    ImageUtils.openLargeImage(RegisterCarInfoNewActivity.this, photoUri.toString());
                    break;
            }
        }
    };

    /**
     * 传入owner id 新建车辆信息
     */
    public static void startForNewCar(Activity activity, String ownerId, String ysId, int enterId) {
        // No "update" extra is set, so onCreate treats the screen as a new car and reads
        // "ownerid".
        Intent intent = new Intent(activity, RegisterCarInfoNewActivity.class);
        intent.putExtra("ownerid", ownerId);
        intent.putExtra("ysid", ysId);
        intent.putExtra("enterid", enterId);
        activity.startActivity(intent);
    }

    /**
     * 传入car id 编辑车辆信息
     */
    public static void startForEditCar(Activity activity, String carId, String ysId, String ssFlag, String carState, boolean update, int enterId) {
        // The caller sets "update". Passing false here still opens the new-car layout, but then no
        // "ownerid" extra is supplied.
        Intent intent = new Intent(activity, RegisterCarInfoNewActivity.class);
        intent.putExtra("carid", carId);
        intent.putExtra("ysid", ysId);
        intent.putExtra("update", update);
        intent.putExtra("ssflag", ssFlag);
        intent.putExtra("carState", carState);
        intent.putExtra("enterid", enterId);
        activity.startActivity(intent);
    }

    /**
     * 检查读写权限，已授权时清空上传目录并生成照片路径
     */
    private void checkStoragePermission() {
        // From API 23 storage access must be granted at runtime, so the upload paths are created
        // only once both permissions are held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                // The upload directory is emptied first because submitCarInfo finds photos by
                // scanning it for names that contain a slot prefix. Leftover files would otherwise
                // be picked up as this car's photos.
                ImageUtils.deleteDirectoryContents(this, ImageUtils.uploadImageDir);
                // Each slot gets its own path, and the file name carries a prefix that
                // submitCarInfo later matches with contains.
                faceFilePath = ImageUtils.newUploadImagePath("faceLicenseFile");
                backFilePath = ImageUtils.newUploadImagePath("backLicenseFile");
                carnumberFilePath = ImageUtils.newUploadImagePath("carnumberPhotoFile");
                certificateFilePath = ImageUtils.newUploadImagePath("certificatePhotoFile");
                tempFilePath = ImageUtils.newUploadImagePath("temp");
            } else {
                // While the permissions are not granted, the paths are not generated here. A
                // granted result for request 300 comes back here.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
            }
        } else {
            // Below API 23 storage permissions are granted at installation, so the paths are
            // created directly.
            ImageUtils.deleteDirectoryContents(this, ImageUtils.uploadImageDir);
            faceFilePath = ImageUtils.newUploadImagePath("faceLicenseFile");
            backFilePath = ImageUtils.newUploadImagePath("backLicenseFile");
            carnumberFilePath = ImageUtils.newUploadImagePath("carnumberPhotoFile");
            certificateFilePath = ImageUtils.newUploadImagePath("certificatePhotoFile");
            certificateFilePath = ImageUtils.newUploadImagePath("certificatePhotoFile");
            tempFilePath = ImageUtils.newUploadImagePath("temp");
            Logger.logDebugTagged("BUILD_VERSION", "------------- Build.VERSION.SDK_INT < 23 ------------");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and binding must come before every
        // later step, since they all use bound views.
        setContentView(R.layout.activity_register_carinfo_new);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Each RecyclerView needs its own layout manager. Both lay out chips in two vertical
        // columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager goodsStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        dirRecy.setLayoutManager(staggeredGridLayoutManager);
        goodsRecy.setLayoutManager(goodsStaggeredGridLayoutManager);
        // The stored phone number, sent as "userphone" with every update.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        initDbHelper();
        // initOptionLists must run before initWidgets, because the goods adapter is built over
        // goodsList and the text watcher reads propertyList.
        initOptionLists();
        initWidgets();
        registerMessageReceiver();
        // Paths are restored only when a non-empty temp path was saved. Otherwise new paths are
        // made, which also empties the upload directory.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("temp_file_path"))) {
            faceFilePath = savedInstanceState.getString("face_file_path");
            backFilePath = savedInstanceState.getString("back_file_path");
            carnumberFilePath = savedInstanceState.getString("carnumber_file_path");
            certificateFilePath = savedInstanceState.getString("certificate_file_path");
            tempFilePath = savedInstanceState.getString("temp_file_path");
        } else {
            checkStoragePermission();
        }

        if (null != intent) {
            isUpdate = intent.getBooleanExtra("update", false);
            enterId = intent.getIntExtra("enterid", 0);
            ysId = intent.getStringExtra("ysid");
            // Passes the entry id on to RegisterCarListActivity before either mode is set up.
            RegisterCarListActivity.setEnterId(enterId);
            // A new car shows every section open and not collapsible, so all four photos are
            // required at the finish check.
            if (!isUpdate) {
                photoExpanded = true;
                photoPullIv.setVisibility(View.GONE);
                basicPullIv.setVisibility(View.GONE);
                rlPhotoShow.setClickable(false);
                rlBasicInfo.setClickable(false);
                carBaseInfo.setVisibility(View.VISIBLE);
                photoLl.setVisibility(View.VISIBLE);
                carPhotoLl.setVisibility(View.VISIBLE);
                etCarNumber.setFocusable(true);
                etCarNumber.requestFocus();
                initTitleBarWithBack(this, "新增车辆", true);
                // Fires both when the field gains focus and when it loses it. Whenever the number
                // is non-empty it asks the server for this plate's business data.
                etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!TextUtils.isEmpty(etCarNumber.getText().toString())) {
                            fetchVehicleDefaults(btnCarProvince.getText(), DecryptUtils.formatInput(etCarNumber.getText().toString()), ysId);//自动填充车辆信息
                        }
                    }
                });
                tvRemark.setVisibility(View.GONE);
                carInfoFinish.setText("保存");
                // Only the new-car path reads the owner; the edit path leaves ownerId empty until
                // the submit fallback.
                ownerId = intent.getStringExtra("ownerid");
            } else {
                etWeight.setFocusable(true);
                etWeight.requestFocus();
                initTitleBarWithBack(this, "车辆信息", true);
                carInfoFinish.setText("保存");
                // Extras of the edit launcher. carState must be supplied, since it is compared a
                // few steps later.
                ssFlag = intent.getStringExtra("ssflag");
                carId = intent.getStringExtra("carid");//车辆id
                carState = intent.getStringExtra("carState");//车辆状态
                // The server response also carries ysid, which replaces the value from the intent.
                if (carId != null && ysId != null) {
                    loadCarDetail(carId);
                }
                // States "-1" and "3" are the ones whose remark is shown as a failed review. They
                // reopen editing and show the photo section expanded.
                if (carState.equals("-1") || carState.equals("3")) {
                    setInputsEnabled(true);
                    etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!TextUtils.isEmpty(etCarNumber.getText().toString())) {
                                fetchVehicleDefaults(btnCarProvince.getText(), DecryptUtils.formatInput(etCarNumber.getText().toString()), ysId);//自动填充车辆信息
                            }
                        }
                    });
                    photoExpanded = true;//车辆证件初始为展开的
                    photoPullIv.setVisibility(View.GONE);
                    rlPhotoShow.setClickable(false);
                    rlBasicInfo.setClickable(false);
                    carBaseInfo.setVisibility(View.VISIBLE);
                    photoLl.setVisibility(View.VISIBLE);
                    carPhotoLl.setVisibility(View.VISIBLE);
                    // Downloads each stored photo into its slot. That sets the slot tag and writes
                    // the slot file, so unchanged photos can be sent again.
                    downloadCarPhoto(carId, "1");
                    downloadCarPhoto(carId, "2");
                    downloadCarPhoto(carId, "3");
                    downloadCarPhoto(carId, "4");
                } else {
                    // Other states start with photos and basic data collapsed and read-only. The
                    // section headers stay tappable so they can be expanded.
                    photoExpanded = false;
                    photoPullIv.setVisibility(View.VISIBLE);
                    rlPhotoShow.setClickable(true);
                    rlBasicInfo.setClickable(true);
                    photoLl.setVisibility(View.GONE);
                    carPhotoLl.setVisibility(View.GONE);
                    carBaseInfo.setVisibility(View.GONE);
                    setInputsEnabled(false);
                }
            }
        }
    }

    /**
     * 按车辆状态设置基本信息和证件照片是否可编辑
     */
    private void setInputsEnabled(boolean enabled) {
        // Enables or disables the plate, dimensions, address, VIN, date and photo slots together.
        btnCarProvince.setEnabled(enabled);
        etCarNumber.setEnabled(enabled);
        etCarNumber.setClearIconVisible(enabled);
        etWidth.setEnabled(enabled);
        etWidth.setClearIconVisible(enabled);
        etLength.setEnabled(enabled);
        etLength.setClearIconVisible(enabled);
        etAddress.setEnabled(enabled);
        etAddress.setClearIconVisible(enabled);
        etCarvinno.setEnabled(enabled);
        etCarvinno.setClearIconVisible(enabled);
        etRegistratdate.setEnabled(enabled);
        llRegistratdate.setEnabled(enabled);
        etRegistratdate.setClearIconVisible(enabled);
        rlLicensePhotoFace.setEnabled(enabled);
        rlCarnumberPhoto.setEnabled(enabled);
        rlCertificatePhoto.setEnabled(enabled);
        rlLicensePhotoBack.setEnabled(enabled);
        // Disabling also hides the add hints of the front, back and frame slots and greys the
        // province text; enabling restores them.
        if (!enabled) {
            tvAddFace.setVisibility(View.GONE);
            ivAddFace.setVisibility(View.GONE);
            tvAddBack.setVisibility(View.GONE);
            ivAddBack.setVisibility(View.GONE);
            tvAddCarnumber.setVisibility(View.GONE);
            ivAddCarnumber.setVisibility(View.GONE);
            btnCarProvince.setTextColor(getResources().getColor(R.color.gray));
        } else {
            btnCarProvince.setTextColor(getResources().getColor(R.color.black));
            tvAddFace.setVisibility(View.VISIBLE);
            ivAddFace.setVisibility(View.VISIBLE);
            tvAddBack.setVisibility(View.VISIBLE);
            ivAddBack.setVisibility(View.VISIBLE);
            tvAddCarnumber.setVisibility(View.VISIBLE);
            ivAddCarnumber.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化数据库管理
     */
    private void initDbHelper() {
        // Built once per activity and used only after a successful new-car save.
        carDao = new DatabaseManager(this);
    }

    /**
     * 初始化业务类型、承运货物、车辆类型和省份的数据
     */
    private void initOptionLists() {
        // Arrays.asList returns a fixed-size list, which is fine because this list is only read
        // afterwards.
        provinceList = Arrays.asList("京", "津", "冀", "晋", "沪", "渝", "蒙", "新", "藏", "宁", "桂", "港", "澳",
                "黑", "吉", "辽", "青", "鲁", "豫", "苏", "皖", "浙", "闽", "赣", "湘", "鄂", "粤", "琼", "甘",
                "陕", "贵", "云", "川");
        // Order matters: index 0 maps to code "1", 1 to "2", 2 to "5", 3 to "3" and 4 to "8".
        propertyList.add("集团配货");
        propertyList.add("钢材客提");
        propertyList.add("副产品客提");
        propertyList.add("直运工地");
        propertyList.add("搬倒");//5个业务类型
        carLoadTypes.add("标载");
        carBoxTypes.add("高箱");
        carBoxTypes.add("低箱");
        steelTypes = Arrays.asList("螺纹钢(12m)", "螺纹钢(9m)", "螺纹钢(6m)", "圆钢(12m)",
                "圆钢(9m)", "圆钢(6m)", "方钢", "中厚板(超宽)", "中厚板(普通)", "卷板", "盘螺", "非定尺");
        steelCodes = Arrays.asList("HRB12", "HRB9", "HRB6", "YG12", "YG9", "YG6", "FP", "ZHBCK", "ZHBPT", "JB", "PL", "FDC");
        // Each model gets the code, the name, its index i as parent position, an unselected flag
        // and type 0. The parent position lets a chip find its entry in goodsList again.
        for (int i = 0; i < steelTypes.size(); i++) {
            DoubleChooseModel doubleChooseModel = new DoubleChooseModel(steelCodes.get(i).toString(), steelTypes.get(i).toString(), i, false, 0);
            goodsList.add(doubleChooseModel);
            goodsPopAdapter = new PopListDoubleAdapter(appContext, goodsList);
        }
    }

    /**
     * 初始化各种popupwindow、adapter、recyclerview、动画及输入框
     */
    private void initWidgets() {
        //显示拍照操作的popupwindow
        photoPopup = new SelectPhotoPopWindow(RegisterCarInfoNewActivity.this, photoMenuListener, 0);
        //显示已选择承运方向的adapter
        dirPopAdapter = new PopListDoubleAdapter(appContext, selectedDirs);
        //显示承运货物所有类型的popupwindow
        goodsPopup = new DoubleCheckPopWindow(appContext, false);
        //显示承运货物所有类型的adapter
        goodsPopAdapter = new PopListDoubleAdapter(appContext, goodsList);
        // The click listener is set on the adapter before the adapter goes to the popup. The
        // confirm listener reads the flags that the click listener toggles.
        initGoodsAdapterListener();
        initGoodsPopupListener();
        goodsPopup.setAdapter(goodsPopAdapter);

        rotateAnim = AnimationUtils.loadAnimation(appContext, R.anim.roate_anim);
        reserveAnim = AnimationUtils.loadAnimation(appContext, R.anim.reserve_anim);
        interpolator = new LinearInterpolator();
        eventBus = RxBus.getInstance();
        // Receives every String posted on the bus, including the "DISMISS" and "dismiss" events
        // posted when list popups close.
        subscription = eventBus.subscribe(String.class, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object o) {
                String message = o.toString();
                if (message.equals("DISMISS")) {
                }
            }
        });
        etAddress.setInputType(InputType.TYPE_CLASS_TEXT);
        // The load field opens a numeric keyboard, while the address field uses plain text.
        etWeight.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the VIN field to 17 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(17)};
        etCarvinno.setFilters(filters);
        DecryptUtils.setupInputField(etCarNumber);
        DecryptUtils.setupInputField(etCarvinno);
        DecryptUtils.setupInputField((EditText) etCarNumber);
        DecryptUtils.setupInputField(etCarNumber);
        etCarvinno.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        // This second key listener replaces the first. It accepts only ASCII letters and digits,
        // and the keyboard is configured from the input type it reports.
        etCarvinno.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
            }
        });
        // The keyboard's action key shows Done on the VIN field.
        etCarvinno.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Not focusable, so a tap reaches the click handler and opens the date picker instead of a
        // keyboard.
        etRegistratdate.setFocusable(false);
        businessProperty.setFocusable(false);
        // Keeps manageType in step with whatever text the business button shows, including text
        // set from server responses. Empty or unknown text leaves manageType as it was.
        businessProperty.addTextChangedListener(new MyLayout.EmptyTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: "直运工地" is index 3 and yields code "3", while "副产品客提" at index 2 yields
                // "5".
                if (editable.toString().equals(propertyList.get(0))) {
                    manageType = "1";//集团配货
                } else if (editable.toString().equals(propertyList.get(1))) {
                    manageType = "2";//钢材客提
                } else if (editable.toString().equals(propertyList.get(2))) {
                    manageType = "5";//副产品客提
                } else if (editable.toString().equals(propertyList.get(3))) {
                    manageType = "3";//直运工地
                } else if (editable.toString().equals(propertyList.get(4))) {
                    manageType = "8";//搬倒
                }
            }
        });
        // Both chip lists stay hidden until something is selected or loaded.
        goodsRecy.setVisibility(View.GONE);
        dirRecy.setVisibility(View.GONE);
    }

    /**
     * 承运货物的弹窗
     */
    private void initGoodsPopupListener() {
        // Only the popup's finish button acts. selectedGoods is rebuilt from the selected flags,
        // in goodsList order.
        goodsPopup.setOnConfirmListener(new DoubleCheckPopWindow.OnConfirmClickListener() {
            @Override
            public void onConfirm(View v) {
                if (v.getId() == R.id.btn_doublecheck_finish) {
                    selectedGoods.clear();
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).isSel()) {
                            goodsNameList.add(goodsList.get(i).getName());
                            goodsNumList.add(goodsList.get(i).getNum());
                            // Each new entry is inserted just before the current last one, so the
                            // first selected entry stays at the end. Selecting A, B and C gives
                            // [B, C, A].
                            if (selectedGoods.size() > 0 && (!selectedGoods.contains(goodsList.get(i)))) {
                                selectedGoods.add(selectedGoods.size() - 1, goodsList.get(i));
                            } else if (!selectedGoods.contains(goodsList.get(i))) {
                                selectedGoods.add(goodsList.get(i));
                            }

                        }
                    }
                    // With nothing checked the popup stays open and a toast asks for a choice.
                    if (selectedGoods.size() == 0) {
                        ToastUtils.showToastThrottled(appContext, "请选择承运货物");
                    } else {
                        // Shown as chips; showGoodsList also appends the "+" placeholder to this
                        // list.
                        showGoodsList(selectedGoods);//显示已选择的货物列表
                        goodsPopup.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 显示已选择的承运方向
     */
    private void showDirectionList(List<DoubleChooseModel> selectedDirs) {
        // Adds exactly one "+" placeholder at the end unless one is already present. The submit
        // loop skips it because its name and code are empty.
        boolean hasPlus = false;
        for (DoubleChooseModel dirListModel : selectedDirs) {
            if (dirListModel.getType() == 1) {
                hasPlus = true;
            }
        }
        if (!hasPlus) {
            // Type 1 marks the "+" chip. Its empty name and code keep it out of the joined fxName
            // and fxCode.
            DoubleChooseModel dirAdd = new DoubleChooseModel("", "", true, 1);
            selectedDirs.add(dirAdd);
        }
        Logger.logDebugTagged("logistics_http", "-----resultCode dirsSelListModel-----"
                + selectedDirs.size() + "-----setResultDirAdapter----");
        // After the placeholder is added the list holds at least one entry, so the list is shown.
        if (selectedDirs.size() > 0) {
            dirRecy.setVisibility(View.VISIBLE);
            // A fresh adapter is bound to the passed list, so later changes to that same list show
            // after notifyDataSetChanged.
            dirRecyAdapter = new RecycleDoubleAdapter(appContext, selectedDirs);
            dirRecy.setAdapter(dirRecyAdapter);
            dirRecyAdapter.setListener(new ItemActionListener() {
                @Override
                public void onItemPrimary(View view, int position) {
                }

                @Override
                public void onItemClick(View view, int position) {
                    // Type 0 is a chosen direction: the tap removes it at the same index from the
                    // parallel code and name lists and from selectedDirs. Type 1 is the "+" chip.
                    switch (selectedDirs.get(position).getType()) {
                        case 0:
                            if (dirNumList.size() > 0) {
                                dirNumList.remove(position);
                                dirNameList.remove(position);
                            }
                            selectedDirs.remove(position);
                            dirPopAdapter.notifyDataSetChanged();
                            dirRecyAdapter.notifyDataSetChanged();
                            // When only the placeholder is left, the list is emptied and hidden,
                            // so the next showDirectionList adds a fresh placeholder.
                            if (selectedDirs.size() == 1) {
                                selectedDirs.clear();
                                dirRecy.setVisibility(View.GONE);
                            }
                            break;
                        case 1://点击+号图标，添加已选择的承运方向
                            // Request code 10. The current selection is passed along, and the
                            // returned list replaces it in onActivityResult.
                            CarryDirectionListActivity.start(RegisterCarInfoNewActivity.this, ysId, manageType, new ListChooseModel(selectedDirs), 10);
                            break;
                    }
                }

                @Override
                public void onItemAction(View view, int position) {
                }
            });
        } else {
            dirRecy.setVisibility(View.GONE);
        }
    }

    /**
     * 承运货物选择列表的adapter监听处理
     */
    private void initGoodsAdapterListener() {
        // Tapping a row flips that model's flag in goodsList. Nothing is committed until the
        // popup's finish button is pressed.
        goodsPopAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                goodsList.get(position).setSel(!goodsList.get(position).isSel());
                goodsPopAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemAction(View view, int position) {
            }
        });
    }

    /**
     * 显示已选择的承运货物
     */
    private void showGoodsList(List<DoubleChooseModel> list) {
        // Follows the same placeholder rule as showDirectionList.
        boolean hasPlus = false;
        for (DoubleChooseModel goodsListModel : list) {
            if (goodsListModel.getType() == 1) {
                hasPlus = true;
            }
        }
        if (!hasPlus) {
            // The placeholder's parent position is -1 because it has no goodsList entry. Its type
            // 1 stops the removal branch from using that position.
            DoubleChooseModel goodsModel = new DoubleChooseModel("", "", -1, true, 1);
            list.add(goodsModel);
        }

        if (list.size() > 0) {
            if (goodsRecy != null) {
                goodsRecy.setVisibility(View.VISIBLE);
            }
            goodsRecyAdapter = new RecycleDoubleAdapter(appContext, list);
            goodsRecy.setAdapter(goodsRecyAdapter);
            goodsRecyAdapter.setListener(new ItemActionListener() {
                @Override
                public void onItemPrimary(View view, int position) {
                }

                @Override
                public void onItemClick(View view, int position) {
                    switch (list.get(position).getType()) {
                        case 0:
                            // Removes the chip's code and name at the tapped index.
                            if (goodsNumList.size() > 0) {
                                goodsNumList.remove(position);
                                goodsNameList.remove(position);
                            }
                            // Clears the flag on the goodsList entry found through the chip's
                            // parent position, so the popup shows it unchecked again.
                            goodsList.get(list.get(position).getParentPosition()).setSel(false);
                            goodsPopAdapter.notifyDataSetChanged();
                            goodsRecyAdapter.removeItem(position);
                            // When only the placeholder is left, the list is emptied and the chips
                            // are hidden.
                            if (list.size() == 1) {
                                list.clear();
                                goodsRecy.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            // The "+" chip reopens the goods popup with the current flags still
                            // checked.
                            goodsPopup.showAtLocation(carInfoFinish, Gravity.CENTER, 0, 0);
                            break;
                    }
                }

                @Override
                public void onItemAction(View view, int position) {
                }
            });
        } else {
            goodsRecy.setVisibility(View.GONE);
        }
    }

    /**
     * 显示业务类型的popupwindow
     */
    private void showPropertyPopup(final Context context, final Button btn, final List<String> data, boolean needBack) {
        // Builds a fresh popup and adapter on each call and shows the popup below the button.
        listPopup = new OneOrDoublePopWindow(context, needBack, false);
        listPopup.showAsDropDown(btn);
        popAdapter = new PopListOneOrDoubleAdapter(appContext, data, needBack);
        listPopup.setAdapter(popAdapter);
        popAdapter.setListener(new ItemActionListener() {

            @Override
            public void onItemPrimary(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                // Only the business button reacts; taps from any other button passed in are
                // ignored.
                if (btn.getId() == businessProperty.getId()) {
                    businessPropertyName = data.get(position);
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "--busProperty--" + businessPropertyName);
                    // A new car, or a car in any state other than "0" or "1", may pick any type.
                    // For "0" and "1", switching to or away from the second type (code "2") is
                    // refused with a toast. Old "集团配货" to "钢材客提" is refused; old "集团配货" to "直运工地"
                    // is applied.
                    if (isUpdate) {
                        if (!carState.equals("0") && !carState.equals("1")) {
                            applyPropertySelection(position, btn, data);
                        } else {
                            Logger.logDebugTagged(BaseUrlProvider.logTag, "--oldbusProperty.equals(propertyList.get(1))--" + oldBusinessProperty.equals(propertyList.get(1)) + "\n--!(busProperty.equals(propertyList.get(1)))--" + (!businessPropertyName.equals(propertyList.get(1))));
                            if (oldBusinessProperty.equals(propertyList.get(1)) && !businessPropertyName.equals(propertyList.get(1))) {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "--carState--" + carState + "\n--update--" + isUpdate + "\n--btn.getText()--" + btn.getText() + "\n--busProperty--" + businessPropertyName + "\n--propertyList.get(1)--" + propertyList.get(1));
                                ToastUtils.showStringToast(RegisterCarInfoNewActivity.this, R.string.update_carbusinfo_type);
                            } else if (!oldBusinessProperty.equals(propertyList.get(1)) && businessPropertyName.equals(propertyList.get(1))) {
                                ToastUtils.showStringToast(RegisterCarInfoNewActivity.this, R.string.update_carbusinfo_type);
                            } else {
                                applyPropertySelection(position, btn, data);
                            }

                        }
                    } else {
                        applyPropertySelection(position, btn, data);
                    }
                }
            }

            @Override
            public void onItemAction(View view, int position) {
            }
        });
    }

    /**
     * Updates the direction and goods rows before changing codes, sets manageType by the same
     * index mapping, and clears the customer for the first type.
     */
    private void applyPropertySelection(int position, Button btn, List<String> data) {
        updateCarryViews();
        if (businessPropertyName.equals(propertyList.get(0))) {
            manageType = "1";
            customerName = "";
            customerNumber = "";
        } else if (businessPropertyName.equals(propertyList.get(1))) {
            manageType = "2";//钢材客提
        } else if (businessPropertyName.equals(propertyList.get(2))) {
            manageType = "5";//副产品客提
        } else if (businessPropertyName.equals(propertyList.get(3))) {
            manageType = "3";//直运工地
        } else if (businessPropertyName.equals(propertyList.get(4))) {
            manageType = "8";//搬倒
        }
        // Setting the text also runs the business button's text watcher, which sets the same
        // manageType again.
        btn.setText(data.get(position));
        if (listPopup != null) {
            // Posts the dismiss event on the bus before closing the popup.
            RxBus.getInstance().post("DISMISS");
            listPopup.dismiss();
        }
    }

    /**
     * The third type, code "5", hides the direction and goods rows; any other name, including
     * empty, shows them. The finish validation for code "5" asks for neither.
     */
    private void updateCarryViews() {
        if (businessPropertyName.equals(propertyList.get(2))) {
            carryDirection.setBackgroundColor(getResources().getColor(R.color.background_certification));
            liftLayout.setBackgroundColor(getResources().getColor(R.color.background_certification));
            carryDirection.setClickable(false);
            liftLayout.setClickable(false);
            carryDirection.setVisibility(View.GONE);
            liftLayout.setVisibility(View.GONE);
        } else {
            carryDirection.setVisibility(View.VISIBLE);
            liftLayout.setVisibility(View.VISIBLE);
            carryDirection.setBackgroundColor(getResources().getColor(R.color.white));
            liftLayout.setBackgroundColor(getResources().getColor(R.color.white));
            carryDirection.setClickable(true);
            liftLayout.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls the permission helper only when one has been set.
        isResumed = true;
        if (permissionHelper != null) {
            permissionHelper.requestPermissions(AppConstants.requiredPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
        // 300 is the request made by checkStoragePermission. A grant re-runs that method, which
        // now finds access and creates the upload paths. Only the first result, for write access,
        // is checked.
        if (requestCode == 300) {
            Log.i("demo_dev", "--------------requestCode == 300->" + requestCode + "," + permissions.length + "," + grantResults.length);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) checkStoragePermission();
        } else {
            Log.i("demo_dev", "--------------requestCode != 300->" + requestCode + "," + permissions + "," + grantResults);
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    /**
     * The annotation wires this handler to the listed views, and the switch acts on the id of the
     * tapped one.
     */
    @OnClick({2131689979, 2131689906, 2131689935, 2131689938, 2131689942, 2131689945, 2131689960, 2131689966,
            2131689967, 2131689929, 2131689927, 2131689955, 2131689957, 2131689951, 2131689975, 2131689931, 2131689898})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_info_finish:
                // Cleared so each tap joins the directions and goods afresh instead of appending
                // to the previous attempt.
                fxName = "";
                fxCode = "";
                productName = "";
                productCode = "";
                String address = etAddress.getText().toString();
                String carVinNo = DecryptUtils.formatInput(etCarvinno.getText().toString());
                String registrationDate = etRegistratdate.getText().toString();
                // Checks run in order and stop at the first failure, each showing one toast.
                if (TextUtils.isEmpty(etCarNumber.getText())) {
                    ToastUtils.showToastThrottled(appContext, "请输入车牌号码");
                } else if (TextUtils.isEmpty(etLength.getText())) {
                    ToastUtils.showToastThrottled(appContext, "请输入车长");
                } else if (Double.parseDouble(etLength.getText().toString()) == 0 || Double.parseDouble(etLength.getText().toString()) > 15 || Double.parseDouble(etLength.getText().toString()) < 0) {
                    ToastUtils.showToastThrottled(appContext, "请输入正确的车长");
                } else if (TextUtils.isEmpty(etWidth.getText())) {
                    ToastUtils.showToastThrottled(appContext, "请输入车宽");
                } else if (Double.parseDouble(etWidth.getText().toString()) == 0 || Double.parseDouble(etWidth.getText().toString()) > 3 || Double.parseDouble(etWidth.getText().toString()) < 0) {
                    ToastUtils.showToastThrottled(appContext, "请输入正确的车宽");
                } else if (Double.parseDouble(etLength.getText().toString()) < Double.parseDouble(etWidth.getText().toString())) {
                    ToastUtils.showToastThrottled(appContext, "请输入正确的车长和车宽");
                } else if (TextUtils.isEmpty(etWeight.getText().toString())) {
                    ToastUtils.showToastThrottled(appContext, "请输入车辆载重");
                } else if (Double.parseDouble(etWeight.getText().toString()) == 0) {
                    ToastUtils.showToastThrottled(appContext, "请输入正确的车辆载重");
                } else if (Double.parseDouble(etWeight.getText().toString()) >= 200) {
                    ToastUtils.showToastThrottled(appContext, "车辆载重需小于200吨");
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToastThrottled(appContext, "请输入住址");
                } else if (TextUtils.isEmpty(carVinNo)) {
                    ToastUtils.showToastThrottled(appContext, "请输入车辆识别号");
                } else if (TextUtils.isEmpty(registrationDate)) {
                    ToastUtils.showToastThrottled(appContext, "请选择注册时间");
                } else if (registrationDate.equals("请选择")) {
                    ToastUtils.showToastThrottled(appContext, "请选择注册时间");
                } else if (photoExpanded && rlLicensePhotoFace.getTag() == null) {
                    ToastUtils.showToastThrottled(appContext, "请上传行驶证正本图片");
                } else if (photoExpanded && rlLicensePhotoBack.getTag() == null) {
                    ToastUtils.showToastThrottled(appContext, "请上传行驶证副本图片");
                } else if (photoExpanded && rlCarnumberPhoto.getTag() == null) {
                    ToastUtils.showToastThrottled(appContext, "请上传车架号图片");
                } else if (photoExpanded && rlCertificatePhoto.getTag() == null) {
                    ToastUtils.showToastThrottled(appContext, "请上传运营证照片");
                } else {
                    // Copies the form into fields because the save callback reads them again when
                    // writing the local record.
                    province = btnCarProvince.getText().toString();
                    carNumber = DecryptUtils.formatInput(etCarNumber.getText().toString());
                    carLength = etLength.getText().toString();
                    carWidth = etWidth.getText().toString();
                    carWeight = etWeight.getText().toString();
                    // The button text decides the business type here, whatever manageType was set
                    // to earlier.
                    businessPropertyName = businessProperty.getText().toString();
                    if (businessPropertyName.equals(propertyList.get(0))) {
                        manageType = "1";//集团配货
                        customerName = "";
                        customerNumber = "";
                    } else if (businessPropertyName.equals(propertyList.get(1))) {
                        manageType = "2";//钢材客提
                    } else if (businessPropertyName.equals(propertyList.get(2))) {
                        manageType = "5";//副产品客提
                    } else if (businessPropertyName.equals(propertyList.get(3))) {
                        manageType = "3";//直运工地
                    } else if (businessPropertyName.equals(propertyList.get(4))) {
                        manageType = "8";//搬倒
                    }

                    // When carState or ssFlag is "1", the business-only update needs a business
                    // type.
                    if ((carState.equals("1") || ssFlag.equals("1")) && TextUtils.isEmpty(businessPropertyName)) {
                        ToastUtils.showToastThrottled(appContext, "业务信息未修改");
                    } else {
                        // Joins every entry that has both a name and a code, which skips the "+"
                        // placeholder; the trailing comma is cut next. Chosen codes HRB12 and PL
                        // give "HRB12,PL".
                        for (DoubleChooseModel model : selectedGoods) {
                            if (TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getNum())) {
                                continue;
                            } else {
                                productName = productName + model.getName() + ",";
                                productCode = productCode + model.getNum() + ",";
                            }
                        }
                        // The cut happens only when both strings are non-empty and contain a
                        // comma, so an empty selection stays "".
                        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(productCode) && productName.contains(",") && productCode.contains(",")) {
                            productName = productName.substring(0, productName.length() - 1);
                            productCode = productCode.substring(0, productCode.length() - 1);
                        }

                        // Directions are joined the same way.
                        for (DoubleChooseModel model : selectedDirs) {
                            if (TextUtils.isEmpty(model.getName()) || TextUtils.isEmpty(model.getNum())) {
                                continue;
                            } else {
                                fxName = fxName + model.getName() + ",";
                                fxCode = fxCode + model.getNum() + ",";
                            }
                        }
                        if (!TextUtils.isEmpty(fxName) && !TextUtils.isEmpty(fxCode) && fxName.contains(",") && fxCode.contains(",")) {
                            fxName = fxName.substring(0, fxName.length() - 1);
                            fxCode = fxCode.substring(0, fxCode.length() - 1);
                        }
                        carLoadType = btnCarTypeLoad.getText().toString();
                        carBoxType = btnCarTypeBox.getText().toString();
                        // loadTypeCode is always "1". erpType is "1" for "高箱" and "2" for any
                        // other text.
                        loadTypeCode = "1";
                        erpType = (carBoxType.equals("高箱")) ? "1" : "2";
                        carryUnit = etCarryUnit.getText().toString();
                        loadMin = etWeightLeft.getText().toString();
                        loadMax = etWeightRight.getText().toString();
                        Logger.logDebugTagged("logistics_http", "----carryUnit------" + carryUnit +
                                "\n----loadDown----" + loadMin + "\n----loadUp----" + loadMax + "\n----ownerid----" + ownerId + "\n----manageType----" + manageType);
                        // Codes 1, 2 and 3 need a direction, a load range with both bounds above 0
                        // and the upper bound not below the lower, and at least one goods type.
                        if (!TextUtils.isEmpty(businessPropertyName)
                                && ("1".equals(manageType) || "2".equals(manageType) || "3".equals(manageType))) {
                            submitFlag = "1";
                            if (TextUtils.isEmpty(fxName)) {
                                ToastUtils.showToastThrottled(appContext, "请选择承运方向");
                                // break leaves the switch, so no request is sent after a failed
                                // business check.
                                break;
                            }
                            if (TextUtils.isEmpty(loadMin)) {
                                ToastUtils.showToastThrottled(appContext, "请输入载重范围下限");
                                break;
                            }
                            if (TextUtils.isEmpty(loadMax)) {
                                ToastUtils.showToastThrottled(appContext, "请输入载重范围上限");
                                break;
                            }
                            if (Double.parseDouble(etWeightLeft.getText().toString()) == 0) {
                                ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围上限");
                                break;
                            }
                            if (Double.parseDouble(etWeightRight.getText().toString()) == 0) {
                                ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围下限");
                                break;
                            }
                            // Lower 10 with upper 30 passes; lower 30 with upper 10 fails.
                            if (Double.parseDouble(etWeightRight.getText().toString()) < Double.parseDouble(etWeightLeft.getText().toString())) {
                                ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围上下限");
                                break;
                            }
                            if (TextUtils.isEmpty(productName)) {
                                ToastUtils.showToastThrottled(appContext, "请选择承运货物");
                                break;
                            }
                        } else if ("8".equals(manageType)) {
                            // Code 8 sets the flag with no further checks.
                            submitFlag = "1";
                        } else if ("5".equals(manageType)) {
                            // Code 5 needs only the load range, since its direction and goods rows
                            // are hidden.
                            submitFlag = "1";
                            if (TextUtils.isEmpty(loadMin)) {
                                ToastUtils.showToastThrottled(appContext, "请输入载重范围下限");
                                break;
                            }
                            if (TextUtils.isEmpty(loadMax)) {
                                ToastUtils.showToastThrottled(appContext, "请输入载重范围上限");
                                break;
                            }
                            if (Double.parseDouble(etWeightLeft.getText().toString()) == 0) {
                                ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围上限");
                                break;
                            }
                            if (Double.parseDouble(etWeightRight.getText().toString()) == 0) {
                                ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围下限");
                                break;
                            }
                            if (Double.parseDouble(etWeightRight.getText().toString()) < Double.parseDouble(etWeightLeft.getText().toString())) {
                                ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围上下限");
                                break;
                            }
                        } else {
                            // No business type chosen: flag "0" and no business checks.
                            submitFlag = "0";
                        }
                        // When either id is missing, both are replaced with the values kept in
                        // preferences.
                        if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(ysId)) {
                            ysId = SpUtils.getInstance(appContext).getString("ysid");
                            ownerId = SpUtils.getInstance(appContext).getString("ownerid");
                        }
                        // The argument order must match submitCarInfo's parameters; loadTypeCode
                        // goes in the typeClass slot.
                        submitCarInfo(ownerId, province, carNumber, ysId, carTypeCode, carLength, carWidth, carWeight,
                                faceFilePath, backFilePath, carnumberFilePath, certificateFilePath, address, carVinNo,
                                registrationDate, manageType, carryUnit, customerNumber, customerName, fxCode, fxName,
                                loadTypeCode, erpType, loadMin, loadMax, productCode, productName,
                                SysAppUtils.getVersionName(appContext), submitFlag);
                    }
                }
                break;

            /** 车牌号的简称*/
            case R.id.car_province:
                // Single-choice list of plate prefixes; the chosen one becomes the button text and
                // is used as the plate prefix.
                showSingleChoicePopup(appContext, btnCarProvince, provinceList, true);
                break;

            case R.id.ll_registratdate:
            case R.id.et_registratdate:
                // The picker opens at today's date. Its month is zero-based, so the handler adds
                // one.
                Calendar cal = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        // Pads month and day to two digits: month index 2 and day 5 give the
                        // ending "-03-05".
                        String time = year + "-" + ((month + 1 < 10) ? "0" + (month + 1) : (month + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                        etRegistratdate.setText(time);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;

            //展开或收缩车辆证件的拍照组件
            case R.id.rl_photo_show:
                Logger.logDebugTagged("logistics_http", "---carid------" + carId);
                Logger.logDebugTagged("logistics_http", "---download------" + (RetrofitManager.getInstance().getRegisterUrl() + "downloadCar?carid=" + carId + "&flag=" + "1"));
                // Expanding fetches the four stored photos again; collapsing only hides the views
                // and leaves the slot tags as they were.
                photoExpanded = !photoExpanded;
                if (photoExpanded) {
                    photoLl.setVisibility(View.VISIBLE);
                    carPhotoLl.setVisibility(View.VISIBLE);
                    downloadCarPhoto(carId, "1");
                    downloadCarPhoto(carId, "2");
                    downloadCarPhoto(carId, "3");
                    downloadCarPhoto(carId, "4");
                } else {
                    photoLl.setVisibility(View.GONE);
                    carPhotoLl.setVisibility(View.GONE);
                }
                break;

            /**行驶证正本*/
            case R.id.rl_license_photo_face:
                // photoSlot must be set here because the popup buttons and loadAndCompressPhoto
                // both read it. A slot that already has a picture opens the popup in mode 1,
                // otherwise mode 0.
                photoSlot = 1;
                Logger.logDebugTagged("logistics_http", "--rlLicensePhotoFace.getTag()---" + rlLicensePhotoFace.getTag());
                if ((rlLicensePhotoFace.getTag() != null) && (rlLicensePhotoFace.getTag().equals("success"))) {
                    photoPopup.setMode(1);
                } else {
                    photoPopup.setMode(0);
                }
                photoPopup.showAtLocation(rlLicensePhotoFace, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            /**行驶证副本*/
            case R.id.rl_license_photo_back:
                Logger.logDebugTagged("logistics_http", "--rlLicensePhotoBack.getTag()---" + rlLicensePhotoBack.getTag());
                if ((rlLicensePhotoBack.getTag() != null) && (rlLicensePhotoBack.getTag().equals("success"))) {
                    photoPopup.setMode(1);
                } else {
                    photoPopup.setMode(0);
                }
                photoSlot = 2;
                photoPopup.showAtLocation(rlLicensePhotoBack, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            /**车架号*/
            case R.id.rl_carnumber_photo:
                Logger.logDebugTagged("logistics_http", "--rlCarnumberPhoto.getTag()---" + rlCarnumberPhoto.getTag());
                if ((rlCarnumberPhoto.getTag() != null) && (rlCarnumberPhoto.getTag().equals("success"))) {
                    photoPopup.setMode(1);
                } else {
                    photoPopup.setMode(0);
                }
                photoSlot = 3;
                photoPopup.showAtLocation(rlCarnumberPhoto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            /**运营证照*/
            case R.id.rl_certificate_photo:
                Logger.logDebugTagged("logistics_http", "--rlCertificatePhoto.getTag()---" + rlCertificatePhoto.getTag());
                if ((rlCertificatePhoto.getTag() != null) && (rlCertificatePhoto.getTag().equals("success"))) {
                    photoPopup.setMode(1);
                } else {
                    photoPopup.setMode(0);
                }
                photoSlot = 4;
                photoPopup.showAtLocation(rlCertificatePhoto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.business_property:
                // Opens the five business types. The rules for switching between them are in
                // showPropertyPopup.
                showPropertyPopup(this, businessProperty, propertyList, true);
                break;

            case R.id.carry_direction://点击+号图标，添加已选择的承运方向
                // Same route as the "+" chip: request code 10 with the current selection.
                CarryDirectionListActivity.start(RegisterCarInfoNewActivity.this, ysId, manageType, new ListChooseModel(selectedDirs), 10);
                break;

            case R.id.car_type_load:
                showSingleChoicePopup(appContext, btnCarTypeLoad, carLoadTypes, true);
                break;
            case R.id.car_type_box:
                showSingleChoicePopup(appContext, btnCarTypeBox, carBoxTypes, true);
                break;

            //点击承运货物，弹出列表
            case R.id.lift_layout:
                // Opens the goods popup centred over the screen, anchored to the finish button's
                // window.
                goodsPopup.showAtLocation(carInfoFinish, Gravity.CENTER, 0, 0);
                break;
            // Toggles the basic information block between visible and gone.
            case R.id.rl_basic_info:
                if (carBaseInfo.getVisibility() == View.VISIBLE) {
                    carBaseInfo.setVisibility(View.GONE);
                } else {
                    carBaseInfo.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 显示单选列表的popupwindow，选中后填入按钮
     */
    private void showSingleChoicePopup(final Context context, final Button btn, final List<String> data, boolean needBack) {
        // Used for the province, load type and box type buttons. Picking a row writes its text
        // onto the button and closes the popup.
        listPopup = new OneOrDoublePopWindow(context, needBack, false);
        final PopListOneOrDoubleAdapter adapter = new PopListOneOrDoubleAdapter(appContext, data, true);
        listPopup.setAdapter(adapter);
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--screenwidth--" + BaseActivity.getScreenWidth(this));
        listPopup.showAsDropDown(btn);
        // The popup is resized using the screen width after it is shown.
        listPopup.adjustSize(listPopup, BaseActivity.getScreenWidth(this));
        adapter.setListener(new ItemActionListener() {

            @Override
            public void onItemPrimary(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                btn.setText(data.get(position));
                if (listPopup != null) {
                    RxBus.getInstance().post("dismiss");
                    listPopup.dismiss();
                }
            }

            @Override
            public void onItemAction(View view, int position) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK, so a cancelled camera, gallery, crop or direction pick
        // changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10:
                etWeightRight.setFocusable(true);
                etWeightRight.requestFocus();
                Logger.logDebugTagged("logistics_http", "-----resultCode == RESULT_OK-----");
                // Posting the scroll defers it until after pending layout, so it reaches the
                // actual bottom.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 直接滚动到底部
                        scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });
                // The parallel lists are emptied first, then refilled from the returned models in
                // the same order.
                dirNumList.clear();
                dirNameList.clear();
                if (data != null) {
                    // Clears the old list, which the current chip adapter still shows, before the
                    // returned list takes its place.
                    selectedDirs.clear();
                    ListChooseModel dirsSelListModel = (ListChooseModel) data.getSerializableExtra("DirsSelListModel");
                    selectedDirs = dirsSelListModel.getListChooseDir();
                    Logger.logDebugTagged("logistics_http", "-----resultCode dirsSelListModel-----"
                            + dirsSelListModel.getListChooseDir().size());
                    if (selectedDirs.size() > 0) {
                        for (int i = 0; i < selectedDirs.size(); i++) {
                            dirNumList.add(selectedDirs.get(i).getNum());
                            dirNameList.add(selectedDirs.get(i).getName());
                            Logger.logDebugTagged("logistics_http", "---carryDirsSelList.name---" + selectedDirs.get(i).getName());
                        }
                        // showDirectionList appends its placeholder and binds a new adapter to the
                        // returned list.
                        showDirectionList(selectedDirs);
                    }
                } else {
                    Logger.logDebugTagged("logistics_http", "-----resultCode dirsSelListModel-----data == null");
                }
                break;

            case 0:
                // Gallery result: the picked URI is cropped into tempUri under request code 3.
                if (data != null) {
                    photoUri = data.getData();
                    scaledBitmap = ImageUtils.loadCompressedBitmap(this, photoUri);
                    Logger.logDebugTagged("logistics_http", "----相册-uri--" + photoUri.getPath());
                    scaledBitmap = ImageUtils.loadCompressedBitmap(this, photoUri);
                    ImageUtils.cropPhoto("activity", null, RegisterCarInfoNewActivity.this, photoUri, tempUri, 3);
                }
                break;
            case 1://拍照
                // Camera result: the camera wrote into photoUri, which is cropped into tempUri
                // under request code 3.
                if (photoUri != null) {  //取得在onClick()中创建的文件路径
                    scaledBitmap = ImageUtils.loadCompressedBitmap(this, photoUri);
                    ImageUtils.cropPhoto("activity", null, RegisterCarInfoNewActivity.this, photoUri, tempUri, 3);
                }
                break;
            case 3://截取图片
                // Crop result: the picture is read from the temp file and moved into the current
                // slot.
                photoUri = tempUri;
                loadAndCompressPhoto(photoUri, RegisterCarInfoNewActivity.this);
                break;
        }
    }

    //读取并压缩截取后的照片，按方向保存并显示在对应的证件位置
    public void loadAndCompressPhoto(Uri photoUri, Context context) {
        try {
            // Reads the cropped image from the temp URI. Any failure up to the slot update ends in
            // the catch, which shows a toast.
            photoBitmap = android.provider.MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(photoUri.toString()));
            // Sizes are logged with integer division: 5,000,000 bytes show as 4 M.
            Logger.logDebugTagged(ImageUtils.logTag, "压缩前photoBitmap图片的大小" + photoBitmap.getByteCount() / (int) 1024 / (int) 1024 + "M"
                    + "宽度为" + photoBitmap.getWidth() + "高度为" + photoBitmap.getHeight());
            photoBitmap = ImageUtils.scaleBitmap(photoBitmap);
            Logger.logDebugTagged(ImageUtils.logTag, "压缩后photoBitmap图片的大小" + photoBitmap.getByteCount() / (int) 1024 + "KB"
                    + "宽度为" + photoBitmap.getWidth() + "高度为" + photoBitmap.getHeight());
            if (photoSlot == 1) {
                // Writes the scaled image to the slot file, reads the EXIF rotation from that
                // file, then writes the rotated copy over it. The slot tag becomes "success" and
                // its background shows the unrotated bitmap.
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, photoBitmap, faceFilePath);

                //for analyzing exif orientation
                scaledBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(faceFilePath));
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, scaledBitmap, faceFilePath);

                tvAddFace.setVisibility(View.GONE);
                ivAddFace.setVisibility(View.GONE);
                rlLicensePhotoFace.setTag("success");
                rlLicensePhotoFace.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
            } else if (photoSlot == 2) {
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, photoBitmap, backFilePath);

                //for analyzing exif orientation
                scaledBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(backFilePath));
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, scaledBitmap, backFilePath);

                rlLicensePhotoBack.setTag("success");
                tvAddBack.setVisibility(View.GONE);
                ivAddBack.setVisibility(View.GONE);

                rlLicensePhotoBack.setBackgroundDrawable(new BitmapDrawable(photoBitmap));

            } else if (photoSlot == 3) {
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, photoBitmap, carnumberFilePath);

                //for analyzing exif orientation
                scaledBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(carnumberFilePath));
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, scaledBitmap, carnumberFilePath);

                tvAddCarnumber.setVisibility(View.GONE);
                ivAddCarnumber.setVisibility(View.GONE);
                rlCarnumberPhoto.setTag("success");
                rlCarnumberPhoto.setBackgroundDrawable(new BitmapDrawable(photoBitmap));

            } else if (photoSlot == 4) {
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, photoBitmap, certificateFilePath);

                //for analyzing exif orientation
                scaledBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(certificateFilePath));
                ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, scaledBitmap, certificateFilePath);

                tvAddCertificate.setVisibility(View.GONE);
                ivAddCertificate.setVisibility(View.GONE);
                rlCertificatePhoto.setTag("success");
                rlCertificatePhoto.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
            }
        } catch (Exception e) {
            Logger.logErrorTagged("logistics_http", "---------拍照错误------" + e.toString());
            ToastUtils.showToastThrottled(appContext, "图片读取失败，请重新选择");
            e.printStackTrace();
        }
    }

    /**
     * 按车牌号自动填充车辆的业务信息
     */
    private void fetchVehicleDefaults(final CharSequence province, final String carNum, final String ysId) {
        // Asks the server for the business data of the full plate, province prefix plus number.
        // The request runs on a new thread and the answer is handled on the main thread.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl())
                .create(ApiService.class)
                .queryCarYw(province + carNum, ysId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(RegisterCarInfoNewActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        if (!TextUtils.isEmpty(String.valueOf(o))) {
                            try {
                                // Gson parses JSON objects into LinkedTreeMap, so the body is read
                                // as a map. A missing "ret" or an unexpected type ends in the
                                // catch with a connection toast.
                                String ret = (String)((LinkedTreeMap) o).get("ret");
                                if (ret.equals("1001")) {
                                    // Clears the previous business selection before filling from
                                    // the response.
                                    hideLoadingDialog();
                                    ArrayList<LinkedTreeMap> data = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) o).get("data");
                                    // Each data entry overwrites the same fields, so with several
                                    // entries the last one decides what is shown.
                                    for(int i = 0; i< data.size(); i++){
                                        LinkedTreeMap lm = data.get(i);
                                        manageType = (String) lm.get("managetype");
                                        if (manageType.equals("1")) {
                                            businessPropertyName = "集团配货";
                                        } else if (manageType.equals("2")) {
                                            businessPropertyName = "钢材客提";
                                        } else if (manageType.equals("5")) {
                                            businessPropertyName = "副产品客提";
                                        } else if (manageType.equals("3")) {
                                            businessPropertyName = "直运工地";
                                        } else if (manageType.equals("8")) {
                                            businessPropertyName = "搬倒";
                                        }
                                        // Runs after businessPropertyName is set so the rows match
                                        // the loaded type.
                                        updateCarryViews();
                                        customerName =  (String)lm.get("khname");
                                        customerNumber =  (String)lm.get("khfnumber");
                                        carryUnit = (String) lm.get("ysname");
                                        fxName =  (String)lm.get("fxname");
                                        fxCode =  (String)lm.get("fxcode");
                                        productName = (String) lm.get("productname");
                                        productCode = (String) lm.get("productcode");

                                        String provinceid = (String) lm.get("provinceidList");
                                        String cityid = (String) lm.get("cityidList");
                                        String regionid = (String) lm.get("regionList");
                                        String typeclass =  (String)lm.get("typeclass");

                                        carLoadType = "标载";
                                        String erptype =  (String)lm.get("erptype");
                                        carBoxType = erptype.equals("1") ? "高箱" : "低箱";

                                        Logger.logDebugTagged("logistics_http", "----carryDirNameStr--"+fxName + "\n----carryDirNumStr--" + fxCode +
                                                "\n----carryGoodsNameStr--" + productName + "\n----carryGoodsNumStr--" + productCode);
                                        // Codes, names and the URL-decoded province, city and
                                        // region id lists are split on commas and read with the
                                        // same index j. Each list therefore needs at least as many
                                        // entries as fxcode; "a,b" with matching lists gives two
                                        // direction models.
                                        if(!TextUtils.isEmpty(fxCode)) {
                                            String[] dirNumStr = fxCode.split(",");
                                            dirNumList = new ArrayList<>(Arrays.asList(dirNumStr));
                                            String[] dirnameStr = fxName.split(",");
                                            String[] provinceid1 = URLDecoder.decode(provinceid,"UTF-8").split(",");
                                            String[] cityid1 = URLDecoder.decode(cityid,"UTF-8").split(",");
                                            String[] regionid1 = URLDecoder.decode(regionid,"UTF-8").split(",");
                                            dirNameList = new ArrayList<>(Arrays.asList(dirnameStr));
                                            Logger.logDebugTagged("logistics_http", "----carryDirNumSel.size()---"+dirNumList.size());
                                            if (dirNumList.size() > 0) {
                                                selectedDirs.clear();
                                                for (int j = 0; j < dirNumList.size(); j++) {
                                                    Logger.logDebugTagged("logistics_http", "----carryDirNumSel---"+j+";;;;"+dirNumList.get(j));
                                                    // Duplicates are skipped as decided by
                                                    // DoubleChooseModel's equality.
                                                    if(!selectedDirs.contains(new DoubleChooseModel(dirNumList.get(j).toString(), dirNameList.get(j).toString(), true, 0,provinceid1[j],cityid1[j],regionid1[j]))) {
                                                        selectedDirs.add(new DoubleChooseModel(dirNumList.get(j).toString(), dirNameList.get(j).toString(), true, 0, provinceid1[j], cityid1[j], regionid1[j]));
                                                    }
                                                }
                                                showDirectionList(selectedDirs);
                                            }
                                        }
                                        if(!TextUtils.isEmpty(productCode)) {
                                            String[] goodsNumStr = productCode.split(",");
                                            goodsNumList = new ArrayList<>(Arrays.asList(goodsNumStr));
                                            String[] goodsnameStr = productName.split(",");
                                            goodsNameList = new ArrayList<>(Arrays.asList(goodsnameStr));
                                            if (goodsNumList.size() > 0) {
                                                // Only codes found among the twelve built-in goods
                                                // types are selected; other codes are ignored.
                                                for (String carryGoodsCodeStrs : goodsNumList) {
                                                    for (int j = 0; j < goodsList.size(); j++) {
                                                        if (goodsList.get(j).getNum().equals(carryGoodsCodeStrs)) {
                                                            goodsList.get(j).setSel(true);
                                                            if (!selectedGoods.contains(goodsList.get(j))) {
                                                                selectedGoods.add(goodsList.get(j));
                                                            }
                                                        }
                                                    }

                                                }
                                                // Shows the selected goods as chips with the "+"
                                                // placeholder appended.
                                                showGoodsList(selectedGoods);
                                            }

                                        } else if (goodsRecy != null) {
                                            goodsRecy.setVisibility(View.GONE);
                                        }
                                        // Records the loaded type so showPropertyPopup can compare
                                        // later switches against it. Setting the button text also
                                        // updates manageType through the watcher.
                                        oldBusinessProperty = businessPropertyName;
                                        businessProperty.setText(businessPropertyName);

                                        String carryWeightMin = (String)lm.get("loaddown");
                                        String carryWeightMax =  (String)lm.get("loadup");
                                        // The server sends the literal text "null" for a missing
                                        // bound, which is shown as empty.
                                        if ("null".equals(carryWeightMin)) {
                                            etWeightLeft.setText("");
                                        } else if (!TextUtils.isEmpty(carryWeightMin) && !"null".equals(carryWeightMin)) {
                                            etWeightLeft.setText(carryWeightMin);  //载重范围下限
                                        }
                                        if ("null".equals(carryWeightMax)) {
                                            etWeightRight.setText("");
                                        } else if (!TextUtils.isEmpty(carryWeightMax) && !"null".equals(carryWeightMax)) {
                                            etWeightRight.setText(carryWeightMax); //载重范围上限
                                        }
                                        // The carrier unit always comes from the server and is
                                        // locked against editing.
                                        etCarryUnit.setText(carryUnit);
                                        etCarryUnit.setTextColor(getResources().getColor(R.color.black));
                                        etCarryUnit.setEnabled(false);
                                        etCarryUnit.setClearIconVisible(false);

                                        btnCarTypeLoad.setText(carLoadType);
                                        btnCarTypeBox.setText(carBoxType);
                                    }

                                } else {
                                    // Any other ret code still clears the business selection. If
                                    // the response names a carrier unit, that unit is filled and
                                    // locked.
                                    hideLoadingDialog();
                                    String ysName = (String)((LinkedTreeMap) o).get("ysname");
                                    if(!TextUtils.isEmpty(ysName)){
                                        carryUnit = ysName;
                                        etCarryUnit.setText(ysName);
                                        etCarryUnit.setTextColor(getResources().getColor(R.color.black));
                                        etCarryUnit.setEnabled(false);
                                        etCarryUnit.setClearIconVisible(false);
                                    }
                                }
                            } catch (Exception e) {
                                ToastUtils.showConnectFailToast(appContext);
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }

    /**
     * 清空已选的业务类型、承运方向和承运货物
     */
    private void hideLoadingDialog() {
        // Clears the business type, directions and goods, unchecks every goods model, refreshes
        // the adapters that exist and hides both chip lists. fetchVehicleDefaults calls it before
        // refilling.
        fxCode = "";
        fxName = "";
        manageType = "";
        businessPropertyName = "";
        oldBusinessProperty = "";
        businessProperty.setText("");
        dirNumList.clear();
        dirNameList.clear();
        selectedDirs.clear();
        goodsNumList.clear();
        goodsNameList.clear();
        selectedGoods.clear();
        for (DoubleChooseModel goods : goodsList) {
            goods.setSel(false);
        }
        if (dirPopAdapter != null) {
            dirPopAdapter.notifyDataSetChanged();
        }
        if (goodsPopAdapter != null) {
            goodsPopAdapter.notifyDataSetChanged();
        }
        if (goodsRecyAdapter != null) {
            goodsRecyAdapter.notifyDataSetChanged();
        }
        if (dirRecyAdapter != null) {
            dirRecyAdapter.notifyDataSetChanged();
        }
        // Both chip lists are hidden even if adapters still exist; the next show call makes them
        // visible again.
        dirRecy.setVisibility(View.GONE);
        goodsRecy.setVisibility(View.GONE);
        if (goodsRecy != null) {
            goodsRecy.setVisibility(View.GONE);
        }
    }


    /**
     * 提交车辆信息
     */
    private void submitCarInfo(String ownerId, String province, String carNumber, String ysId, String carTypeCode,
                               String carLength, String carWidth, String loadValue,
                               String faceFile, String backFile, String carnumberFile, String certificatePhotoFile,
                               String address, String carvinno, String registratdate, String manageType, String ysname,
                               String khNumber, String khName, String fxcode, String fxname, String typeClass, String erpType,
                               String loadDown, String loadUp, String productNumber, String productName, String versions,
                               String flag) {
        // Builds the text parts for one of three requests. Business-only updates, for carState or
        // ssFlag "1", carry carid and userphone. Other updates add flag and the basic data; new
        // cars carry flag, ownerid and the basic data instead of carid.
        Map<String, RequestBody> params = new HashMap<>();
        Logger.logDebugTagged("logistics_http", "----carryUnit----" + ysname);
        if (carState.equals("1") || ssFlag.equals("1")) {
            params.put("carid", RetrofitManager.createTextBody(carId));
            params.put("userphone", RetrofitManager.createTextBody(userPhone));
        } else {
            if (isUpdate) {
                params.put("carid", RetrofitManager.createTextBody(carId));
                params.put("userphone", RetrofitManager.createTextBody(userPhone));
                params.put("flag", RetrofitManager.createTextBody(flag));
            } else {
                params.put("flag", RetrofitManager.createTextBody(flag));
                params.put("ownerid", RetrofitManager.createTextBody(ownerId));
                Logger.logDebugTagged("logistics_http", "----ownerid------" + ownerId);
            }
            params.put("ysid", RetrofitManager.createTextBody(ysId));
            params.put("cartype", RetrofitManager.createTextBody(carTypeCode));
            params.put("carlength", RetrofitManager.createTextBody(carLength));
            params.put("carwidth", RetrofitManager.createTextBody(carWidth));
            params.put("versions", RetrofitManager.createTextBody(versions));
            params.put("ysname", RetrofitManager.createTextBody(ysname));
            params.put("address", RetrofitManager.createTextBody(address));
            params.put("carvinno", RetrofitManager.createTextBody(carvinno));
            params.put("registratdate", RetrofitManager.createTextBody(registratdate));
        }
        // Sent in every case; carnumber joins the province prefix and the number.
        params.put("load", RetrofitManager.createTextBody(loadValue));//载重
        params.put("carnumber", RetrofitManager.createTextBody(province + carNumber));
        params.put("managetype", RetrofitManager.createTextBody(manageType));
        params.put("khnumber", RetrofitManager.createTextBody(khNumber));
        params.put("khname", RetrofitManager.createTextBody(khName));
        params.put("fxcode", RetrofitManager.createTextBody(fxcode));
        params.put("fxname", RetrofitManager.createTextBody(fxname));
        params.put("typeclass", RetrofitManager.createTextBody(typeClass));
        params.put("erptype", RetrofitManager.createTextBody(erpType));
        params.put("loaddown", RetrofitManager.createTextBody(loadDown));
        params.put("loadup", RetrofitManager.createTextBody(loadUp));
        params.put("productnumber", RetrofitManager.createTextBody(productNumber));
        params.put("productname", RetrofitManager.createTextBody(productName));

        List<MultipartBody.Part> parts = null;
        // Photos are attached only when the photo section is open; otherwise parts stays null.
        if (photoExpanded) {
            File facePhotoFile = new File(faceFile);
            File backPhotoFile = new File(backFile);
            File carnumberPhotoFile = new File(carnumberFile);
            File certificatePhotoFiles = new File(certificatePhotoFile);
            //批量上传的方式
            List<String> jpgList = ImageUtils.listImageFiles(ImageUtils.uploadImageDir);
            // Scans the upload directory and, for each name containing a slot prefix, uses that
            // file for the slot. checkStoragePermission emptied the directory, so only files from
            // this session match.
            for (int i = 0; i < jpgList.size(); i++) {
                Logger.logDebugTagged("logistics_http", "---jpgList----" + jpgList.get(i));
                Logger.logDebugTagged("logistics_http", "jpgList.get(i).split(\"_\")[0]-----" + jpgList.get(i).split("_")[0]);
                if (jpgList.get(i).contains("faceLicenseFile")) {
                    String carnumFilename = jpgList.get(i).toString();
                    facePhotoFile = new File(ImageUtils.uploadImageDir + carnumFilename);
                }
                if (jpgList.get(i).contains("backLicenseFile")) {
                    String carnumFilename = jpgList.get(i).toString();
                    backPhotoFile = new File(ImageUtils.uploadImageDir + carnumFilename);
                }
                if (jpgList.get(i).contains("carnumberPhotoFile")) {
                    String carnumFilename = jpgList.get(i).toString();
                    carnumberPhotoFile = new File(ImageUtils.uploadImageDir + carnumFilename);
                }
                if (jpgList.get(i).contains("certificatePhotoFile")) {
                    String carnumFilename = jpgList.get(i).toString();
                    certificatePhotoFiles = new File(ImageUtils.uploadImageDir + carnumFilename);
                }
            }
            // Parts are built in fixed order: front, back, frame number, certificate.
            List<File> files = new ArrayList<>();
            files.add(facePhotoFile);
            files.add(backPhotoFile);
            files.add(carnumberPhotoFile);
            files.add(certificatePhotoFiles);
            parts = RetrofitManager.createMultipartParts(files);
            Logger.logDebugTagged("logistics_http", "-----facePhotoFile::::" +facePhotoFile+ " : " + facePhotoFile.exists());
            Logger.logDebugTagged("logistics_http", "-----backPhotoFile::::" + backPhotoFile + " : " + backPhotoFile.exists());
            Logger.logDebugTagged("logistics_http", "-----carnumberPhotoFile::::" + carnumberPhotoFile + " : " + carnumberPhotoFile.exists());
            Logger.logDebugTagged("logistics_http", "-----certificatePhotoFile::::" + certificatePhotoFiles + " : " + certificatePhotoFiles.exists());

            // Stops before any request when a slot file is missing, checking in slot order.
            if (!facePhotoFile.exists()) {
                ToastUtils.showToastThrottled(appContext, "重新上传行驶证正本图片");
                return;
            }
            if (!backPhotoFile.exists()) {
                ToastUtils.showToastThrottled(appContext, "重新上传行驶证副本图片");
                return;
            }
            if (!carnumberPhotoFile.exists()) {
                ToastUtils.showToastThrottled(appContext, "重新上传车架号图片");
                return;
            }
            if (!certificatePhotoFiles.exists()) {
                ToastUtils.showToastThrottled(appContext, "重新上传运营证照片");
                return;
            }
        }
        // Picks the endpoint from isUpdate and the business-only condition used for params.
        ApiService apiService = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl()).create(ApiService.class);
        if (isUpdate) {
            if (carState.equals("1") || ssFlag.equals("1")) {
                // The business-only update passes its fields as arguments and does not use params
                // or parts.
                apiService.updateCarYwInfo(carId,
                        province + carNumber,
                        userPhone,
                        manageType,
                        khNumber,
                        khName,
                        fxcode,
                        fxname,
                        typeClass,
                        erpType,//车辆类型
                        loadDown,
                        loadUp,
                        productNumber,
                        productName,
                        carLength, carWidth,
                        loadValue,
                        ysId, ysname)//承运单位
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>(RegisterCarInfoNewActivity.this) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    JSONObject loginJson = new JSONObject(o.toString());
                                    String ret = loginJson.optString("ret");
                                    if (ret.equals("1001")) {
                                        loginJson.optString("carid");
                                        // Each successful save posts refresh events so the car
                                        // lists reload.
                                        RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
                                        RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                                        RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
                                        // Under ssFlag "1", a success with business code "8" logs
                                        // the user out; any other success closes the screen.
                                        if (ssFlag.equals("1") && manageType.equals("8")) {
                                            ToastUtils.showToastThrottled(appContext, "车辆业务信息变更成功，请重新登录");
                                            SysAppUtils.startLogout(RegisterCarInfoNewActivity.this, true);
                                        } else {
                                            ToastUtils.showToastThrottled(appContext, "车辆业务信息更新成功");
                                            finish();
                                        }
                                    } else {
                                        // On failure the server's message from "retyy" is shown
                                        // and the screen stays open.
                                        String errmsg = loginJson.optString("retyy");
                                        ToastUtils.showToastThrottled(appContext, errmsg);
                                    }
                                } catch (JSONException e) {
                                    ToastUtils.showConnectFailToast(appContext);
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                // Full update with the text parts and, when the section was open, the four photo
                // parts.
                apiService.updateCarInfo(params, parts)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>(RegisterCarInfoNewActivity.this) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    JSONObject loginJson = new JSONObject(o.toString());
                                    String ret = loginJson.optString("ret");
                                    if (ret.equals("1001")) {
                                        loginJson.optString("carid");
                                        RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
                                        RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                                        RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
                                        ToastUtils.showToastThrottled(appContext, "车辆信息更新成功");
                                        finish();
                                    } else {
                                        String errmsg = loginJson.optString("retyy");
                                        ToastUtils.showToastThrottled(appContext, errmsg);
                                    }
                                } catch (JSONException e) {
                                    ToastUtils.showConnectFailToast(appContext);
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } else {
            // New car: on success the returned carid is stored locally with the form values, the
            // lists are told to refresh and the screen closes.
            apiService.saveCarInfo(params, parts)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>(RegisterCarInfoNewActivity.this) {
                        @Override
                        public void onNext(Object o) {
                            try {
                                JSONObject loginJson = new JSONObject(o.toString());
                                String ret = loginJson.optString("ret");
                                if (ret.equals("1001")) {
                                    String carid = loginJson.optString("carid");
                                    RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                                    // The local record uses the fields copied at the finish tap,
                                    // plus the carid the server just returned.
                                    saveCarToDatabase(ownerId, province, carNumber, carid, loadType, carLength, carWidth, loadValue,businessPropertyName
                                            ,khName,khNumber,ysname,typeClass,erpType,loadDown,loadUp,fxname,fxcode,productName,productNumber);//存入本地数据库

                                    ToastUtils.showToastThrottled(appContext, "车辆信息保存成功");
                                    RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
                                    RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
                                    finish();
                                } else {
                                    String errmsg = loginJson.optString("retyy");
                                    ToastUtils.showToastThrottled(appContext, errmsg);
                                }
                            } catch (JSONException e) {
                                ToastUtils.showConnectFailToast(appContext);
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 车辆信息存入本地数据库
     */
    private void saveCarToDatabase(String ownerId, String province, String carNumber, String carId, String loadType,
                                   String carLength, String carWidth, String loadValue, String businessPropertyName
            , String khName, String khNumber, String ysname, String typeClass, String erpType, String loadDown,String loadUp,String fxName,String fxCode,String productName,String productCode) {
        // The seed value is ignored; it only starts the chain so the model is built and inserted
        // off the main thread. Only the first subscribeOn takes effect, so this work runs on the
        // io scheduler.
        Observable.just(Integer.valueOf(10000))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<Integer, RegisterCarModel>() {
                    @Override
                    public RegisterCarModel apply(Integer it) {
                        return new RegisterCarModel( ownerId,  province,  carNumber,  carId,
                         loadType,
                         carLength,  carWidth,  loadValue, businessPropertyName
                        ,  khName,  khNumber, ysname,  typeClass,  erpType,  loadDown, loadUp, fxName, fxCode, productName, productCode);
                    }
                }).map(new io.reactivex.functions.Function<RegisterCarModel, Boolean>() {
            @Override
            public Boolean apply(RegisterCarModel carInfoModel) {
                // insertCar's boolean is passed on and only logged on the main thread; the screen
                // closes regardless.
                return carDao.insertCar(carInfoModel);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    Logger.logDebug("车辆信息保存到数据库成功");
                } else {
                    Logger.logDebug("车辆信息保存到数据库失败");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts the three refresh events so the list screens reload even when nothing was saved.
        super.onBackPressed();
        RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
        RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
        RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
    }

    /**
     * 获取车辆资质信息
     *
     * @param carId 车辆id
     */
    private void loadCarDetail(String carId) {
        // Loads the stored record for carId, fills every section and replaces ysId with the
        // server's value.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl())
                .create(ApiService.class)
                .queryCarDetail(carId, ysId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(RegisterCarInfoNewActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        if (!TextUtils.isEmpty(o.toString())) {
                            try {
                                String ret = (String)((LinkedTreeMap) o).get("ret");
                                if (ret.equals("1001")) {
                                    String carNumberNumb = (String)((LinkedTreeMap) o).get("carnumber");
                                    String carTypecarry = (String)((LinkedTreeMap) o).get("cartype");
                                    String carLength = (String)((LinkedTreeMap) o).get("carlength");
                                    String carWidth = (String)((LinkedTreeMap) o).get("carwidth");
                                    String loads = (String)((LinkedTreeMap) o).get("load");
                                    String addre = (String)((LinkedTreeMap) o).get("address");
                                    String vinseari = (String)((LinkedTreeMap) o).get("carvinno");
                                    String registratd = (String)((LinkedTreeMap) o).get("registratdate");
                                    ysId = (String)((LinkedTreeMap) o).get("ysid");
                                    // The first character of the stored plate goes to the province
                                    // button and the rest to the number field, so a
                                    // seven-character plate splits into one and six.
                                    btnCarProvince.setText(carNumberNumb.substring(0, 1));
                                    etCarNumber.setText(carNumberNumb.substring(1, carNumberNumb.length()));
                                    etCarNumber.setClearIconVisible(false);
                                    loadType = "标载";
                                    carTypeCode = "1";
                                    etLength.setText(carLength);
                                    etWidth.setText(carWidth);
                                    etWeight.setText(loads);
                                    etAddress.setText(addre);
                                    etCarvinno.setText(vinseari);
                                    etRegistratdate.setText(registratd);
                                    String ysnames = (String)((LinkedTreeMap) o).get("ysname");
                                    String managetype = (String)((LinkedTreeMap) o).get("managetype");
                                    String khnumber = (String)((LinkedTreeMap) o).get("khnumber");
                                    String khnames =  (String)(((LinkedTreeMap) o).get("khname"));
                                    String typelclass = (String)((LinkedTreeMap) o).get("typeclass");
                                    String erptypes =  (String)(((LinkedTreeMap) o).get("erptype"));
                                    String loaddowns =  (String)(((LinkedTreeMap) o).get("loaddown"));
                                    String loadups =  (String)(((LinkedTreeMap) o).get("loadup"));
                                    // The carrier unit is shown but locked, as in
                                    // fetchVehicleDefaults.
                                    etCarryUnit.setText(ysnames);
                                    etCarryUnit.setTextColor(getResources().getColor(R.color.black));
                                    etCarryUnit.setEnabled(false);
                                    etCarryUnit.setClearIconVisible(false);
                                    // Maps the stored code back to its name with the same table
                                    // used elsewhere, and records that name as the old type.
                                    if (!TextUtils.isEmpty(managetype)) {
                                        if (managetype.equals("1")) {
                                            businessPropertyName = "集团配货";
                                        } else if (managetype.equals("2")) {
                                            businessPropertyName = "钢材客提";
                                        } else if (managetype.equals("5")) {
                                            businessPropertyName = "副产品客提";
                                        } else if (managetype.equals("3")) {
                                            businessPropertyName = "直运工地";
                                        } else if (managetype.equals("8")) {
                                            businessPropertyName = "搬倒";
                                        }
                                        oldBusinessProperty = businessPropertyName;
                                        businessProperty.setText(businessPropertyName);
                                        customerName = khnames;
                                        customerNumber = khnumber;
                                    }
                                    // The literal text "null" for a bound is shown as empty.
                                    if ("null".equals(loaddowns)) {
                                        etWeightLeft.setText("");
                                    } else if (!TextUtils.isEmpty(loaddowns) && !"null".equals(loaddowns)) {
                                        etWeightLeft.setText(loaddowns);  //载重范围下限
                                    }
                                    if ("null".equals(loadups)) {
                                        etWeightRight.setText("");
                                    } else if (!TextUtils.isEmpty(loadups) && !"null".equals(loadups)) {
                                        etWeightRight.setText(loadups); //载重范围上限
                                    }
                                    carLoadType = "标载";
                                    // "1" shows "高箱"; any other value shows "低箱".
                                    carBoxType = (erptypes.equals("1")) ? "高箱" : "低箱";
                                    btnCarTypeLoad.setText(carLoadType);
                                    btnCarTypeBox.setText(carBoxType);

                                    String fxcode = (String)((LinkedTreeMap) o).get("fxcode");
                                    String fxname = (String)((LinkedTreeMap) o).get("fxname");
                                    String productnumber = (String)((LinkedTreeMap) o).get("productnumber");
                                    String productname = (String)((LinkedTreeMap) o).get("productname");
                                    String remark = (String)((LinkedTreeMap) o).get("remark");
                                    String provinceid = (String) ((LinkedTreeMap) o).get("provinceidList");
                                    String cityid = (String) ((LinkedTreeMap) o).get("cityidList");
                                    String regionid = (String) ((LinkedTreeMap) o).get("regionList");
                                    // Directions are rebuilt from the comma lists read with the
                                    // same index, as in fetchVehicleDefaults, and appended to
                                    // selectedDirs.
                                    if(!TextUtils.isEmpty(fxcode)) {
                                        String[] dirNumStr = fxcode.split(",");
                                        dirNumList = new ArrayList<>(Arrays.asList(dirNumStr));
                                        String[] dirNameStr = fxname.split(",");
                                        String[] provinceid1 = URLDecoder.decode(provinceid,"UTF-8").split(",");
                                        String[] cityid1 = URLDecoder.decode(cityid,"UTF-8").split(",");
                                        String[] regionid1 = URLDecoder.decode(regionid,"UTF-8").split(",");
                                        dirNameList = new ArrayList<>(Arrays.asList(dirNameStr));
                                        if (dirNumList.size() > 0) {
                                            for (int k = 0;k<dirNumList.size();k++) {
                                                Log.d("IMDebugApplication", ">>>>>>>>>>>>>>>>>provinceid"+k+":"+provinceid1[k]);
                                                Log.d("IMDebugApplication", ">>>>>>>>>>>>>>>>cityid"+k+":"+cityid1[k]);
                                                Log.d("IMDebugApplication", ">>>>>>>>>>>>>>>>region"+k+":"+regionid1[k]);
                                                selectedDirs.add(new DoubleChooseModel(dirNumList.get(k).toString(), dirNameList.get(k).toString(), true,0,provinceid1[k],cityid1[k],regionid1[k]));
                                            }
                                            showDirectionList(selectedDirs);
                                        }else{
                                            dirRecy.setVisibility(View.GONE);
                                        }
                                    }
                                    // Marks the goodsList entries whose codes were stored and
                                    // shows them as chips.
                                    if(!TextUtils.isEmpty(productnumber)) {
                                        String[] goodsNumStr = productnumber.split(",");
                                        goodsNumList = new ArrayList<>(Arrays.asList(goodsNumStr));
                                        String[] goodsnameStr = productname.split(",");
                                        goodsNameList = new ArrayList<>(Arrays.asList(goodsnameStr));
                                        Logger.logDebugTagged("logistics_http", "----fxcode:"+fxcode + "===productnumber:" + productnumber);
                                        Logger.logDebugTagged("logistics_http", "===carryGoodsList:"+goodsList.size()
                                                +"----carryDirNumSel:"+dirNumList.size() + "--carryGoodsNumSel:"+goodsNumList.size());
                                        if (goodsNumList.size() > 0) {
                                            for(String carryGoodsCodeStrs : goodsNumList){
                                                for (int k = 0;k<goodsList.size();k++) {
                                                    if (goodsList.get(k).getNum().equals(carryGoodsCodeStrs)) {
                                                        goodsList.get(k).setSel(true);
                                                        if (!selectedGoods.contains(goodsList.get(k))) {
                                                            selectedGoods.add(goodsList.get(k));
                                                        }
                                                    }
                                                }

                                            }
                                            if (goodsRecy != null) {
                                                goodsRecy.setVisibility(View.VISIBLE);
                                            }
                                            showGoodsList(selectedGoods);
                                        }
                                    }else{
                                        goodsRecy.setVisibility(View.GONE);
                                    }
                                    // For the two failed-review states the reject reason is shown,
                                    // editing is reopened and the plate lookup runs on focus
                                    // change. Other states stay read-only.
                                    if (carState.equals("-1") || carState.equals("3")) {
                                        if (!TextUtils.isEmpty(remark)) {
                                            tvRemark.setVisibility(View.VISIBLE);
                                            tvRemark.setText("审核不通过，原因：" + remark);
                                        } else {
                                            tvRemark.setVisibility(View.GONE);
                                        }
                                        setInputsEnabled(true);
                                        etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (!TextUtils.isEmpty(DecryptUtils.formatInput(etCarNumber.getText().toString()))) {
                                                    fetchVehicleDefaults(btnCarProvince.getText(), DecryptUtils.formatInput(etCarNumber.getText().toString()), ysId);//自动填充车辆信息
                                                }
                                            }
                                        });
                                    } else {
                                        tvRemark.setVisibility(View.GONE);
                                        setInputsEnabled(false);
                                    }

                                    // Runs once businessPropertyName is known, so the direction
                                    // and goods rows match it.
                                    updateCarryViews();
                                } else {
                                    ToastUtils.showConnectFailToast(appContext);
                                }
                            } catch (Exception e) {
                                ToastUtils.showConnectFailToast(appContext);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 下载车辆证件照片：1-行驶证正本，2-行驶证副本，3-车架号，4-运营证
     *
     * @param carId 车辆id
     * @param flag  照片类型
     */
    private void downloadCarPhoto(String carId, String flag) {
        // Fetches one stored photo by car id and flag: 1 is the license front, 2 the back, 3 the
        // frame number and 4 the operating certificate.
        Logger.logDebugTagged("logistics_http", "-----download_url----" + RetrofitManager.getInstance().getRegisterUrl() + "downloadCar?carid=" + carId + "&flag=" + flag);
        // Caching is off both in memory and on disk, so each call shows the server's current
        // photo. The target decodes it at 180 by 180.
        Glide.with(appContext)
                .load(RetrofitManager.getInstance().getRegisterUrl() + "downloadCar?carid=" + carId + "&flag=" + flag)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(180, 180) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable bgDrawable = new BitmapDrawable(resource);
                        // setBackground needs API 16, so on older versions the downloaded image is
                        // not applied.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            if (flag == "3") {
                                // Add hints are hidden except for state "-1". The slot is tagged
                                // and its bitmap written to the slot file so it can be uploaded
                                // again unchanged.
                                if (!carState.equals("-1")) {
                                    tvAddCarnumber.setVisibility(View.GONE);
                                    ivAddCarnumber.setVisibility(View.GONE);
                                }
                                rlCarnumberPhoto.setTag("success");
                                rlCarnumberPhoto.setBackground(bgDrawable);
                                if (resource != null) {
                                    ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, resource, carnumberFilePath);
                                }
                            } else if (flag == "2") {
                                if (!carState.equals("-1")) {
                                    tvAddBack.setVisibility(View.GONE);
                                    ivAddBack.setVisibility(View.GONE);
                                }
                                rlLicensePhotoBack.setTag("success");
                                rlLicensePhotoBack.setBackground(bgDrawable);
                                if (resource != null) {
                                    ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, resource, backFilePath);
                                }
                            } else if (flag.equals("4")) {
                                if (!carState.equals("-1")) {
                                    tvAddCertificate.setVisibility(View.GONE);
                                    ivAddCertificate.setVisibility(View.GONE);
                                }
                                rlCertificatePhoto.setTag("success");
                                if (resource != null) {
                                    ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, resource, certificateFilePath);
                                }
                                rlCertificatePhoto.setBackground(bgDrawable);
                            } else if (flag == "1") {
                                rlLicensePhotoFace.setBackground(bgDrawable);
                                if (!carState.equals("-1")) {
                                    tvAddFace.setVisibility(View.GONE);
                                    ivAddFace.setVisibility(View.GONE);
                                }
                                rlLicensePhotoFace.setTag("success");
                                if (resource != null) {
                                    ImageUtils.saveBitmapToFile(RegisterCarInfoNewActivity.this, resource, faceFilePath);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the bus subscription so it no longer refers to this activity.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    // 保存临时照片文件，以便重建后恢复
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The temp file, the slot paths, the chosen slot and photoUri are kept. On restore,
        // tempUri points at the temp file, the file the crop step writes.
        outState.putSerializable(bitmapStateKey, new File(tempFilePath));
        // The slot paths are saved so onCreate can keep the same files after recreation instead of
        // making new ones and emptying the upload directory.
        outState.putString("face_file_path", faceFilePath);
        outState.putString("back_file_path", backFilePath);
        outState.putString("carnumber_file_path", carnumberFilePath);
        outState.putString("certificate_file_path", certificateFilePath);
        outState.putString("temp_file_path", tempFilePath);
        // Keeps the chosen slot so a crop that finishes after recreation lands in the right slot.
        outState.putInt("photo_slot", photoSlot);
        outState.putString("photo_uri", photoUri == null ? null : photoUri.toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate. tempUri is rebuilt from the saved File, and photoUri from its saved
        // text, falling back to tempUri when none was saved.
        File file = (File) savedInstanceState.getSerializable(bitmapStateKey);
        tempUri = Uri.fromFile(file);
        photoSlot = savedInstanceState.getInt("photo_slot");
        String savedPhotoUri = savedInstanceState.getString("photo_uri");
        photoUri = savedPhotoUri != null ? Uri.parse(savedPhotoUri) : tempUri;
    }
}
