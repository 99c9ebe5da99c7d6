/*
 * Runs the screen for adding a vehicle or editing one, covering its base data, four document
 * photos and optional business data. onCreate reads the intent: a new vehicle gets its business
 * data looked up by plate when the plate field changes focus, and an edit loads the record through
 * loadCarDetail and the photos through loadCarPhoto. Each photo slot goes through picker or
 * camera, a crop step and handlePhotoResult, which writes the slot's file and tags the slot
 * "success". Submit validates, joins the chosen goods and directions into comma lists and lets
 * submitCarInfo pick one of three endpoints.
 */
package com.rallaren.logistics.activity.my;

import android.Manifest;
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
import android.widget.ImageView;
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
import com.rallaren.logistics.activity.register.CarryDirectionListActivity;
import com.rallaren.logistics.activity.register.RegisterCarListActivity;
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
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.PermissionHelper;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆信息录入，更新车辆信息，参数车辆id
 */

public class UpdateCarInfoActivity extends BaseActivity {

   /**
    * Assigned once, when the class is loaded, from ThrottleUtils.nextSequence.
    */
   public static final int ACTIVITY_ID = ThrottleUtils.nextSequence();
   // 页面是否处于前台
   public static boolean isForeground = false;

   /**
    * 拍照相关
    */
   private SelectPhotoPopWindow photoSelectPopup;// 拍照选择图片
   /**
    * Points at the current slot's file before the camera starts, so the camera writes there and
    * the crop step reads from there; after a gallery pick it holds the picked image's Uri, and
    * after cropping it is set to tempUri.
    */
   private Uri photoUri;// 拍照图片路径
   private Bitmap compressedBitmap;// 压缩后图片
   /**
    * Output of the crop step; the case 3 branch of onActivityResult reads the cropped image from
    * it. It is rebuilt from tempPhotoPath before every pick or capture, and from the saved File
    * after recreation.
    */
   private Uri tempUri;// 压缩辅助图片路径
   /**
    * Starts empty and is filled by checkStoragePermission or from the saved bundle; onCreate
    * treats a non-empty saved value as the sign that all the slot paths were saved and can be
    * reused.
    */
   private String tempPhotoPath = "";// 压缩辅助图片路径
   /**
    * Scaled result of the last crop; handlePhotoResult writes it to the slot file and shows it as
    * the slot background.
    */
   private Bitmap photoBitmap;// bitmap
   /**
    * Set by the slot click before the photo sheet opens and saved across recreation, because the
    * camera, picker and crop results only arrive after another activity returns.
    */
   private int photoTarget;// 拍照结果指向:1-行驶证正本;2-行驶证副本;3-车架号;4-运营证
   private PermissionHelper permissionHelper;

   /**
    * Bundle key for the temp File; onRestoreInstanceState rebuilds tempUri from the File stored
    * under it.
    */
   private String photoPathStateKey = "store_bitmap";
   @BindView(R.id.address_layout)
   MyLayout addressLayout;
   /**
    * Recreated on every click of the business field, bound to the list that field was set up with.
    */
   private PopListOneOrDoubleAdapter oneOrDoublePopAdapter;
   /**
    * Wraps selectedDirections as it is at construction; removing a direction tile calls
    * notifyDataSetChanged on it.
    */
   private PopListDoubleAdapter carryDirPopAdapter;
   /**
    * Backs the goods popup; its item clicks flip isSel on goodsOptions entries, and those flags
    * are read when the popup's confirm button is pressed.
    */
   private PopListDoubleAdapter carryGoodsPopAdapter;
   /**
    * Rebuilt on each showGoodsList call around the list it is given.
    */
   private RecycleDoubleAdapter goodsRecyAdapter;
   /**
    * Rebuilt on each showDirectionList call around the list it is given.
    */
   private RecycleDoubleAdapter dirRecyAdapter;
   /**
    * Shared by the business drop-down and the province, load and box drop-downs; each open
    * replaces it, and an item click dismisses the one currently held.
    */
   private OneOrDoublePopWindow dropDownPopup;
   /**
    * Multi-select goods popup, created once in initViews and reopened from goodsEt or from the add
    * tile of the goods list.
    */
   private DoubleCheckPopWindow goodsPopup;
   @BindView(R.id.car_province)
   Button btnCarProvince;// 车牌省份

   Animation reserveAnim;// 动画
   @BindView(R.id.car_info_finish)
   Button carInfoFinish;
   @BindView(R.id.car_type_choose)
   RelativeLayout carTypeChoose;
   @BindView(R.id.car_weight_desc)
   TextView carWeightDesc;

   @BindView(R.id.car_weight_layout)
   MyLayout carWeightLayout;
   @BindView(R.id.business_property)
   MyLayout businessProperty;
   @BindView(R.id.carry_unit)
   MyLayout carryUnitLayout;
   @BindView(R.id.lift_layout)
   RelativeLayout liftLayout;
   @BindView(R.id.registratdate_layout)
   MyLayout registratdateLayout;
   @BindView(R.id.dir_recy)
   MyRecyclerView dirRecy;
   @BindView(R.id.scroll_view)
   MyScrollview scrollview;
   LinearInterpolator linearInterpolator;
   /**
    * 事件总线
    */
   RxBus eventBus;
   /**
    * 事件观察者/订阅者
    */
   io.reactivex.disposables.Disposable eventSubscription;
   @BindView(R.id.carry_direction)
   RelativeLayout carryDirection;
   @BindView(R.id.car_type_load)
   Button btnCarTypeLoad;// 标载/大载
   @BindView(R.id.car_type_box)
   Button btnCarTypeBox;// 高箱/低箱
   @BindView(R.id.et_weight_left)
   ClearEditText etWeightLeft;
   @BindView(R.id.et_weight_right)
   ClearEditText etWeightRight;
   @BindView(R.id.rl_license_photo_face)
   RelativeLayout rlLicensePhotoFace;
   private DatePickerDialog datePickerDialog;
   /**
    * Read from the "update" extra; true sends submit to one of the two update calls and adds carid
    * and userphone to the request, false sends it to saveCarInfo with ownerid.
    */
   private boolean isUpdate = false;// 是否更新
   /**
    * Set only in edit mode from the "carid" extra; sent as carid on both update calls.
    */
   private String carId;
   /**
    * Overwritten in onCreate by the "ysid" extra, which may be null; submit falls back to the
    * stored "ysid" value when this or ownerId is empty.
    */
   private String ysId = "";// 承运单位Id
   @BindView(R.id.rl_license_photo_back)
   RelativeLayout rlLicensePhotoBack;
   /**
    * Read from SpUtils under "userphone"; sent on update requests together with carid.
    */
   private String userPhone;
   @BindView(R.id.car_number)
   ClearEditText etCarNumber;
   @BindView(R.id.et_length)
   ClearEditText etLength;
   @BindView(R.id.et_width)
   ClearEditText etWidth;
   @BindView(R.id.rl_certificate_photo)
   RelativeLayout rlCertificatePhoto;
   /**
    * Used only after a successful saveCarInfo, where saveCarToDatabase inserts the new car through
    * it.
    */
   private DatabaseManager registerCarDao;// 存放本地数据库
   @BindView(R.id.carvinno_layout)
   MyLayout carvinnoLayout;
   Animation rotateAnim;// 动画
   /**
    * Passed on to RegisterCarListActivity.setEnterId in onCreate.
    */
   private int enterId = 0;
   /**
    * Read from the "carState" extra in edit mode. "-1" and "3" unlock base data and photos; "1",
    * like ssFlag "1", narrows submit to the business-data update sent without photos.
    */
   private String carState = "";// 车辆审核状态
   @BindView(R.id.rl_carnumber_photo)
   RelativeLayout rlCarnumberPhoto;
   @BindView(R.id.iv_add_face)
   ImageView ivAddFace;
   @BindView(R.id.iv_add_back)
   ImageView ivAddBack;
   @BindView(R.id.iv_add_carnumber)
   ImageView ivAddCarnumber;
   @BindView(R.id.iv_add_certificate)
   ImageView ivAddCertificate;
   @BindView(R.id.tv_range)
   TextView tvRange;
   @BindView(R.id.tv_type_desc)
   TextView tvTypeDesc;

   @BindView(R.id.tv_weight_unit)
   TextView tvWeightUnit;
   @BindView(R.id.tv_add_face)
   TextView tvAddFace;
   @BindView(R.id.tv_add_back)
   TextView tvAddBack;
   @BindView(R.id.tv_add_carnumber)
   TextView tvAddCarnumber;
   @BindView(R.id.tv_add_certificate)
   TextView tvAddCertificate;
   @BindView(R.id.goods_et)
   ClearEditText goodsEt;// 承运货物
   @BindView(R.id.tv_remark)
   TextView tvRemark;// 备注
   @BindView(R.id.goods_recy)
   MyRecyclerView goodsRecy;// 承运货物

   private String carProvince = "";// 车牌省份
   private String carNumber = "";// 车牌号
   private String carTypeName = "";// 车辆类型：标载/大载
   private String carType = "";// 车辆类型
   private String carLength = "";// 车长
   private String carWidth = "";// 车宽
   private String loadWeight = "";// 车辆载重
   /**
    * Read from the "ssflag" extra in edit mode only. "1" routes submit to updateCarYwInfo, and "1"
    * together with managetype "8" logs the user out after a successful update.
    */
   private String ssFlag = "";
   /**
    * Recomputed on every submit that reaches the business block, and sent as the flag field.
    */
   private String businessFlag = "0";// 业务信息标记（1-已填写业务信息或搬倒，0-未填写）
   private String ownerId = "";// 车主id
   /**
    * Kept in step from the drop-down click, the business field's text watcher, the plate lookup
    * and submit; it is also handed to CarryDirectionListActivity.
    */
   private String managerType = "";// 业务属性编码（1-集团配送业务，2-客提，3-直运工地，8-搬倒）
   private String businessType = "";// 业务属性名称
   private String carryUnit = "";// 承运单位
   private String customerName = "";// 客户名称
   private String customerNumber = "";// 客户编号
   // 业务属性列表
   private List<String> businessOptions = new ArrayList<>();
   // 车牌省份列表
   private List<String> provinceOptions = new ArrayList<>();
   /**
    * The eleven fixed goods built in initOptionLists; their isSel flags record the popup's checks
    * and are also set when a loaded record names their codes.
    */
   private List<DoubleChooseModel> goodsOptions = new ArrayList<>();
   /**
    * Holds the same model objects as goodsOptions, followed by one add tile of type 1 once shown;
    * contains checks keep each option in it at most once.
    */
   private List<DoubleChooseModel> selectedGoods = new ArrayList<>();
   /**
    * Direction models returned by CarryDirectionListActivity or parsed from a loaded record; once
    * shown it ends with one add tile of type 1.
    */
   private List<DoubleChooseModel> selectedDirections = new ArrayList<>();
   /**
    * Paired by index with goodsTypeCodes, so both lists must keep the same length and order.
    */
   private List<String> goodsTypeNames = new ArrayList<>();
   private List<String> goodsTypeCodes = new ArrayList<>();
   // 标载/大载
   private List<String> loadTypeOptions = new ArrayList<>();
   // 高箱/低箱
   private List<String> boxTypeOptions = new ArrayList<>();
   /**
    * Direction codes in tile order; removing a direction tile removes the same index here and in
    * directionNameList.
    */
   private ArrayList<String> directionNumList = new ArrayList<>();
   /**
    * Direction names in the same order as directionNumList.
    */
   private ArrayList<String> directionNameList = new ArrayList<>();
   /**
    * Goods codes in tile order; removing a goods tile removes the same index here and in
    * goodsNameList.
    */
   private ArrayList<String> goodsNumList = new ArrayList<>();
   /**
    * Goods names in the same order as goodsNumList.
    */
   private ArrayList<String> goodsNameList = new ArrayList<>();

   private String weightLeft = "";// 载重范围下限
   private String weightRight = "";// 载重范围上限
   private String loadTypeText = "";// 标载/大载
   private String boxTypeText = "";// 高箱/低箱
   private String loadTypeCode = "";// 标载/大载编码
   private String boxTypeCode = "";// 高箱/低箱编码
   /**
    * Comma list of direction codes, rebuilt from selectedDirections at each submit or filled by
    * the plate lookup.
    */
   private String directionCodesJoined = "";
   private String directionNamesJoined = "";
   /**
    * Comma list of goods names, rebuilt from selectedGoods at each submit or filled by the plate
    * lookup.
    */
   private String goodsNamesJoined = "";
   private String goodsNumsJoined = "";
   /**
    * Set in checkStoragePermission only when storage permission is held; submit uploads from
    * these paths.
    */
   private String faceLicensePath = "";
   private String backLicensePath = "";
   private String carNumberPhotoPath = "";
   private String certificatePhotoPath = "";

   /**
    * 选择拍照的类型
    */
   private View.OnClickListener photoSheetClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // Dismissed first so the sheet is closed whichever of the three actions follows.
         photoSelectPopup.dismiss();
         switch (v.getId()) {
            // Shows the image already stored in the current slot's file; photoTarget picks the
            // path, and a value outside 1 to 4 leaves the previous photoUri in place.
            case R.id.btn_look_big_head:
               if (photoTarget == 1) {
                  //行驶证正本
                  photoUri = Uri.fromFile(new File(faceLicensePath));
               } else if (photoTarget == 2) {
                  //行驶证副本
                  photoUri = Uri.fromFile(new File(backLicensePath));
               } else if (photoTarget == 3) {
                  //车架号
                  photoUri = Uri.fromFile(new File(carNumberPhotoPath));
               } else if (photoTarget == 4) {
                  //运营证
                  photoUri = Uri.fromFile(new File(certificatePhotoPath));
               }
               //系统方法查看
               ImageUtils.openLargeImage(UpdateCarInfoActivity.this, photoUri.toString());
               break;
            case R.id.btn_take_photo:
               // The camera path needs mounted external storage; EXTRA_OUTPUT makes the camera
               // write straight into the slot's file, and request code 1 leads to the crop step in
               // onActivityResult.
               if (SysAppUtils.isSdCardMounted()) {
                  //拍照
                  tempUri = Uri.fromFile(new File(tempPhotoPath));
                  if (photoTarget == 1) {
                     //行驶证正本
                     photoUri = Uri.fromFile(new File(faceLicensePath));
                  } else if (photoTarget == 2) {
                     //行驶证副本
                     photoUri = Uri.fromFile(new File(backLicensePath));
                  } else if (photoTarget == 3) {
                     //车架号
                     photoUri = Uri.fromFile(new File(carNumberPhotoPath));
                  } else if (photoTarget == 4) {
                     //运营证
                     photoUri = Uri.fromFile(new File(certificatePhotoPath));
                  }
                  Intent addPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                  addPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                  startActivityForResult(addPhotoIntent, 1);
               } else {
                  ToastUtils.showToast(appContext, "SD卡不可用");
               }
               break;
            case R.id.btn_pick_photo:
               //相册
               tempUri = Uri.fromFile(new File(tempPhotoPath));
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
    * Order matters. Views are bound before use, and the option lists exist before initViews builds
    * adapters on them. Photo paths are set in checkStoragePermission, or restored from the saved
    * state, before the intent branch starts the photo downloads that save into those paths.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The path restore and the intent branch run only after initViews, so every view and adapter
      // they touch already exists.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_update_carinfo);
      ButterKnife.bind(this);
      Intent intent = getIntent();
      // Two-column vertical grids for the direction and goods tiles; each RecyclerView gets its
      // own layout manager instance, since one cannot be attached to two lists.
      StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      StaggeredGridLayoutManager goodsGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      dirRecy.setLayoutManager(gridLayoutManager);
      goodsRecy.setLayoutManager(goodsGridLayoutManager);

      // 手机号userphone
      userPhone = SpUtils.getInstance(appContext).getString("userphone");
      // 本地数据库
      initRegisterCarDao();
      // 承运货物列表；车牌省份列表；业务属性列表；标载/大载；高箱/低箱
      initOptionLists();
      initViews();
      registerMessageReceiver();
      // A non-empty saved temp path means the activity is being recreated, so the stored slot
      // paths are reused; calling checkStoragePermission instead would empty the upload directory
      // and lose photos already written there.
      if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("temp_photo_path"))) {
         faceLicensePath = savedInstanceState.getString("face_license_path");
         backLicensePath = savedInstanceState.getString("back_license_path");
         carNumberPhotoPath = savedInstanceState.getString("car_number_photo_path");
         certificatePhotoPath = savedInstanceState.getString("certificate_photo_path");
         tempPhotoPath = savedInstanceState.getString("temp_photo_path");
      } else {
         checkStoragePermission();
      }
      if (intent != null) {
         // The extras decide the mode: "update" false builds a new vehicle, true edits the car
         // named by "carid".
         isUpdate = intent.getBooleanExtra("update", false);
         enterId = intent.getIntExtra("enterid", 0);
         ysId = intent.getStringExtra("ysid");
         // Hands the entry id to RegisterCarListActivity before anything else in this screen runs.
         RegisterCarListActivity.setEnterId(enterId);
         if (!isUpdate) {
            // 新建车辆
            initTitleBarFull(UpdateCarInfoActivity.this, "新增车辆", R.mipmap.back_btn_image, "");
            // For a new vehicle the plate is looked up whenever its field gains or loses focus
            // while holding text, prefilling business data that may already exist for that plate.
            etCarNumber.setOnFocusChangeListener((v, hasFocus) -> {
               if (!TextUtils.isEmpty(etCarNumber.getText().toString())) {
                  queryCarNumberInfo(btnCarProvince.getText(), etCarNumber.getText().toString(), ysId);
               }
            });
            carInfoFinish.setText("保存");
            // The owner id only comes from the intent when creating; submit falls back to the
            // stored "ownerid" if it is empty.
            ownerId = intent.getStringExtra("ownerid");
         } else {
            // 编辑车辆
            initTitleBarFull(UpdateCarInfoActivity.this, "车辆信息", R.mipmap.back_btn_image, "");
            carInfoFinish.setText("保存");
            ssFlag = intent.getStringExtra("ssflag");
            carId = intent.getStringExtra("carid");
            carState = intent.getStringExtra("carState");
            // The detail query and the four downloads run side by side; each download saves into
            // the slot path chosen a few lines above, so that restore or checkStoragePermission
            // must run first.
            if (carId != null && ysId != null) {
               loadCarDetail(carId, ysId);
               Logger.logDebugTagged("logistics_http", "---carid------" + carId);
               Logger.logDebugTagged("logistics_http", "---download" + "------" + RetrofitManager.getInstance().getRegisterUrl() + "downloadCar?" +
                     "carid=" + carId + "&flag=" + "1");
               // Flags 1 to 4 select the same slots as photoTarget: face, back, VIN and
               // certificate.
               loadCarPhoto(carId, "1");// 行驶证正本
               loadCarPhoto(carId, "2");// 行驶证副本
               loadCarPhoto(carId, "3");// 车架号
               loadCarPhoto(carId, "4");// 运营证照
            }
            // States "-1" and "3" reopen base data and photos for editing and add the plate
            // lookup; any other state locks them and leaves only business fields editable.
            if (carState.equals("-1") || carState.equals("3")) {
               setFormEnabled(true);
               etCarNumber.setOnFocusChangeListener((v, hasFocus) -> {
                  if (!TextUtils.isEmpty(etCarNumber.getText().toString())) {
                     queryCarNumberInfo(btnCarProvince.getText(), etCarNumber.getText().toString(), ysId);
                  }
               });
            } else {
               setFormEnabled(false);
            }
         }
      }
   }

   /**
    * 检查存储权限，清空上传目录并生成图片路径
    */
   private void checkStoragePermission() {
      // From API 23 both storage permissions are checked at run time; below that they are granted
      // at install, so the paths are generated directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         int permissionCheck1 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
         int permissionCheck2 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
         // Both permissions must be held. The upload directory is emptied first so leftover slot
         // files cannot be picked up by the directory scan in submitCarInfo.
         if (permissionCheck1 == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
            // 有权限
            ImageUtils.deleteDirectoryContents(this, ImageUtils.uploadImageDir);
            // newUploadImagePath takes the slot names faceLicenseFile, backLicenseFile,
            // carnumberPhotoFile and certificatePhotoFile; submitCarInfo finds files by these same
            // names, so both places must stay in step.
            faceLicensePath = ImageUtils.newUploadImagePath("faceLicenseFile");
            backLicensePath = ImageUtils.newUploadImagePath("backLicenseFile");
            carNumberPhotoPath = ImageUtils.newUploadImagePath("carnumberPhotoFile");
            certificatePhotoPath = ImageUtils.newUploadImagePath("certificatePhotoFile");
            tempPhotoPath = ImageUtils.newUploadImagePath("temp");
         } else {
            //没有权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
         }
      } else {// 低于6.0
         ImageUtils.deleteDirectoryContents(this, ImageUtils.uploadImageDir);
         faceLicensePath = ImageUtils.newUploadImagePath("faceLicenseFile");
         backLicensePath = ImageUtils.newUploadImagePath("backLicenseFile");
         carNumberPhotoPath = ImageUtils.newUploadImagePath("carnumberPhotoFile");
         certificatePhotoPath = ImageUtils.newUploadImagePath("certificatePhotoFile");
         certificatePhotoPath = ImageUtils.newUploadImagePath("certificatePhotoFile");
         tempPhotoPath = ImageUtils.newUploadImagePath("temp");
         Logger.logDebugTagged("BUILD_VERSION", "------------- Build.VERSION.SDK_INT < 23 ------------");
      }
   }

   /**
    * 本地数据库
    */
   private void initRegisterCarDao() {
      // The DAO is created here and used by saveCarToDatabase after a successful create.
      registerCarDao = new DatabaseManager(this);
   }

   private void initOptionLists() {
      // Arrays.asList returns a fixed-size list; it is only read, to fill the province drop-down.
      provinceOptions = Arrays.asList("京", "津", "冀", "晋",
            "沪", "渝", "蒙", "新", "藏", "宁", "桂", "港", "澳", "黑", "吉", "辽", "青",
            "鲁", "豫", "苏", "皖", "浙", "闽", "赣", "湘", "鄂", "粤", "琼", "甘", "陕",
            "贵", "云", "川");

      // The order is relied on: positions 0 to 3 are compared by index in the text watcher, the
      // drop-down click and submit to give codes 1, 2, 3 and 8.
      businessOptions.add("集团配送业务");
      businessOptions.add("客提");
      businessOptions.add("直运工地");
      businessOptions.add("搬倒");

      loadTypeOptions.add("标载");
      loadTypeOptions.add("大载");

      boxTypeOptions.add("高箱");
      boxTypeOptions.add("低箱");

      //承运货物列表
      goodsTypeNames = Arrays.asList("螺纹钢(12m)", "螺纹钢(9m)",
            "螺纹钢(6m)", "圆钢(12m)", "圆钢(9m)", "方钢", "中厚板(超宽)", "中厚板(普通)",
            "卷板", "盘螺", "非定尺");
      // Code at index i belongs to the name at index i.
      goodsTypeCodes = Arrays.asList("HRB12", "HRB9",
            "HRB6", "YG12", "YG9", "FP", "ZHBCK", "ZHBPT",
            "JB", "PL", "FDC");
      // Each option starts unselected as a regular tile of type 0 and carries its index i.
      for (int i = 0; i < goodsTypeNames.size(); i++) {
         DoubleChooseModel doubleChooseModel = new DoubleChooseModel(goodsTypeCodes.get(i).toString(), goodsTypeNames.get(i).toString(), i, false, 0);
         goodsOptions.add(doubleChooseModel);
         carryGoodsPopAdapter = new PopListDoubleAdapter(appContext, goodsOptions);
      }

   }

   private void initViews() {
      // The photo sheet sends its three buttons to photoSheetClickListener.
      photoSelectPopup = new SelectPhotoPopWindow(this, photoSheetClickListener, 0);
      // Shares the selectedDirections list object that exists at this point.
      carryDirPopAdapter = new PopListDoubleAdapter(appContext, selectedDirections);
      goodsPopup = new DoubleCheckPopWindow(appContext, false);
      carryGoodsPopAdapter = new PopListDoubleAdapter(appContext, goodsOptions);
      // The item listener goes on the adapter created just above, which is also the one handed to
      // goodsPopup.
      initGoodsPopupAdapter();
      initGoodsPopupListener();
      goodsPopup.setAdapter(carryGoodsPopAdapter);
      // Both animations are loaded once here.
      rotateAnim = AnimationUtils.loadAnimation(appContext, R.anim.roate_anim);
      reserveAnim = AnimationUtils.loadAnimation(appContext, R.anim.reserve_anim);
      linearInterpolator = new LinearInterpolator();
      eventBus = RxBus.getInstance();
      // The subscription is disposed in onDestroy.
      eventSubscription = eventBus.subscribe(String.class, new io.reactivex.functions.Consumer() {
         @Override
         public void accept(java.lang.Object obj) {
            if (obj.toString().equals("DISMISS")) {
            }
         }
      });

      // 载重
      carWeightLayout.setLeftText("载重");
      // The weight field is set up for numbers only, with its unit label "吨" on the right.
      carWeightLayout.leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      carWeightLayout.editText.setBackgroundResource(R.drawable.shape_frame);
      carWeightLayout.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
      // These layout params are fetched once, given 20-pixel margins and then set on the address
      // and VIN fields too, so all three share one params object.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) carWeightLayout.editText.getLayoutParams();
      layoutParams.setMargins(20, 20, 20, 20);
      carWeightLayout.editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      carWeightLayout.editText.setPadding(5, 0, 0, 0);
      carWeightLayout.editText.setLayoutParams(layoutParams);
      carWeightLayout.setRightText("吨");

      // 住址
      addressLayout.setLeftText("住址");
      addressLayout.leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      addressLayout.editText.setBackgroundResource(R.drawable.shape_frame);
      addressLayout.editText.setInputType(InputType.TYPE_CLASS_TEXT);
      addressLayout.editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      addressLayout.editText.setPadding(5, 0, 0, 0);
      addressLayout.editText.setLayoutParams(layoutParams);
      addressLayout.setTopLineVisiable(View.GONE);
      // 车辆识别代号
      carvinnoLayout.setLeftText("车辆识别代号");
      carvinnoLayout.leftText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      carvinnoLayout.editText.setBackgroundResource(R.drawable.shape_frame);

      // The VIN field is limited to 17 characters.
      carvinnoLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
      // Both the plate field and the VIN field go through DecryptUtils.setupInputField; submit
      // later passes their text through DecryptUtils.formatInput.
      DecryptUtils.setupInputField(etCarNumber);
      DecryptUtils.setupInputField(carvinnoLayout.editText);
      carvinnoLayout.editText.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
      // This second key listener replaces the one set just above; it accepts only the ASCII digits
      // and letters.
      carvinnoLayout.editText.setKeyListener(new DigitsKeyListener() {
         @Override
         public int getInputType() {
            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
         }

         @Override
         protected char[] getAcceptedChars() {
            //只接受数字和字母
            return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
         }
      });
      // The keyboard shows a Done action for the VIN field.
      carvinnoLayout.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
      carvinnoLayout.editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      carvinnoLayout.editText.setPadding(5, 0, 0, 0);
      carvinnoLayout.editText.setLayoutParams(layoutParams);
      carvinnoLayout.setTopLineVisiable(View.GONE);
      // 车辆注册日期
      registratdateLayout.setLeftText("车辆注册日期");
      // Not focusable, so a tap opens the date picker instead of the keyboard; the placeholder
      // text "请选择" is what submit rejects as no date chosen.
      registratdateLayout.editText.setFocusable(false);
      registratdateLayout.editText.setText("请选择");
      bindDatePicker(registratdateLayout.editText);
      registratdateLayout.setTopLineVisiable(View.GONE);
      // 业务属性
      businessProperty.editText.setFocusable(false);
      bindBusinessPopup(UpdateCarInfoActivity.this, businessProperty, businessProperty.editText, businessOptions, true);
      businessProperty.setLeftText("业务属性");
      businessProperty.setTopLineVisiable(View.GONE);
      businessProperty.editText.addTextChangedListener(new MyLayout.EmptyTextWatcher() {

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // Text set by code, such as from loadCarDetail or the plate lookup, also passes
            // through here, so managerType follows every change; text outside the four options
            // leaves it unchanged.
            if (s.toString().equals(businessOptions.get(0))) {
               //集团配送业务
               managerType = "1";
            } else if (s.toString().equals(businessOptions.get(1))) {
               //客提
               managerType = "2";

            } else if (s.toString().equals(businessOptions.get(2))) {
               //直运工地
               managerType = "3";

            } else if (s.toString().equals(businessOptions.get(3))) {
               //搬倒
               managerType = "8";

            }
         }
      });
      carryUnitLayout.setLeftText("承运单位");
      // carryUnit is still empty here; the plate lookup and the detail query fill this field
      // later.
      carryUnitLayout.editText.setText(carryUnit);
      carryUnitLayout.editText.setTextColor(getResources().getColor(R.color.black));
      // Disabled and without clear icon, so the carrier name can only come from the server.
      carryUnitLayout.editText.setEnabled(false);
      carryUnitLayout.editText.setShowClearIcon(false);
      carryUnitLayout.editText.setClearIconVisible(false);
      registratdateLayout.setBtmLineVisiable(View.GONE);
      carryUnitLayout.setTopLineVisiable(View.GONE);
      carryUnitLayout.setBtmLineVisiable(View.GONE);

      // Both tile lists start hidden and appear once a selection or a loaded record fills them.
      goodsRecy.setVisibility(View.GONE);
      dirRecy.setVisibility(View.GONE);
      // 承运货物多选菜单
      goodsEt.setFocusable(false);
      bindGoodsPopup(goodsEt);
   }

   private void initGoodsPopupListener() {
      //承运货物多选菜单：确定
      goodsPopup.setOnConfirmListener(new DoubleCheckPopWindow.OnConfirmClickListener() {
         @Override
         public void onConfirm(View view) {
            // Only the popup's finish button applies the checks collected in goodsOptions.
            if (view.getId() == R.id.btn_doublecheck_finish) {
               for (int i = 0; i < goodsOptions.size(); i++) {
                  if (goodsOptions.get(i).isSel()) {
                     // Once shown the list ends with the add tile, so new picks go in at size-1 to
                     // keep that tile last: [A, add] with B picked becomes [A, B, add]. On an
                     // empty list the pick is appended and showGoodsList adds the tile afterwards.
                     if (selectedGoods.size() > 0 && !selectedGoods.contains(goodsOptions.get(i))) {
                        //插入到末尾的添加项之前
                        selectedGoods.add(selectedGoods.size() - 1, goodsOptions.get(i));
                     } else {
                        //添加
                        if (!selectedGoods.contains(goodsOptions.get(i)))
                           //添加
                           selectedGoods.add(goodsOptions.get(i));
                     }
                  }
               }
               // With nothing in the list the popup stays open and a prompt asks for a choice.
               if (selectedGoods.size() == 0) {
                  ToastUtils.showToastThrottled(appContext, "请选择承运货物");

               } else {
                  showGoodsList(selectedGoods, goodsEt);
                  goodsPopup.dismiss();
               }
            }
         }
      });
   }

   private void showDirectionList(List<DoubleChooseModel> directions) {
      //判断列表中是否已有末尾的添加项
      boolean hasOne = false;
      // Looks for the add tile of type 1 so that at most one is appended.
      for (DoubleChooseModel item : directions) {
         if (item.getType() == 1) {
            hasOne = true;
         }
      }
      if (!hasOne) {
         // The add tile has an empty name and code.
         directions.add(new DoubleChooseModel("", "", true, 1));
      }
      Logger.logDebugTagged("logistics_http", "-----resultCode dirsSelListModel-----" + directions.size() + "-----setResultDirAdapter----");
      if (directions.size() > 0) {
         dirRecy.setVisibility(View.VISIBLE);
         dirRecyAdapter = new RecycleDoubleAdapter(appContext, directions);
         dirRecy.setAdapter(dirRecyAdapter);
         dirRecyAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
               // Type 0 is a chosen direction, type 1 the add tile.
               switch (directions.get(position).getType()) {
                  case 0:
                     // Drops the same index from the code and name lists, which therefore must
                     // stay aligned with the tile order.
                     if (directionNumList.size() > 0) {
                        directionNumList.remove(position);
                        directionNameList.remove(position);
                     }
                     directions.remove(position);
                     carryDirPopAdapter.notifyDataSetChanged();
                     dirRecyAdapter.notifyDataSetChanged();
                     // When only the add tile is left the list is cleared and hidden.
                     if (directions.size() == 1) {
                        directions.clear();
                        dirRecy.setVisibility(View.GONE);
                     }
                     break;
                  case 1:
                     // Request code 10 returns to onActivityResult, which replaces the selection
                     // with the returned list.
                     CarryDirectionListActivity.start(UpdateCarInfoActivity.this, ysId, managerType, new ListChooseModel(directions), 10);
                     break;
                  default:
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

   private void bindGoodsPopup(ClearEditText editText) {
      editText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Centred in the window, using the finish button only as the anchor for the window
            // token.
            goodsPopup.showAtLocation(carInfoFinish, Gravity.CENTER, 0, 0);
         }
      });
   }

   private void initGoodsPopupAdapter() {
      //承运货物多选
      carryGoodsPopAdapter.setListener(new ItemActionListener() {
         @Override
         public void onItemPrimary(View view, int position) {

         }

         @Override
         public void onItemClick(View view, int position) {
            // Toggles the check only; selectedGoods changes when the popup's finish button is
            // pressed.
            goodsOptions.get(position).setSel(!goodsOptions.get(position).isSel());
            carryGoodsPopAdapter.notifyItemChanged(position);
         }

         @Override
         public void onItemAction(View view, int position) {

         }
      });
   }

   private void showGoodsList(List<DoubleChooseModel> goods, ClearEditText goodsEt) {
      //判断列表中是否已有末尾的添加项
      boolean hasOne = false;

      for (DoubleChooseModel item : goods) {
         if (item.getType() == 1) {
            hasOne = true;
         }
      }

      if (!hasOne) {
         // The add tile carries parent position -1.
         goods.add(new DoubleChooseModel("", "", -1, true, 1));
      }
      if (goods.size() > 0) {
         // Tiles replace the empty goods field once at least one entry exists.
         if (goodsRecy != null && goodsEt != null) {
            goodsRecy.setVisibility(View.VISIBLE);
            goodsEt.setVisibility(View.GONE);
         }
         goodsRecyAdapter = new RecycleDoubleAdapter(appContext, goods);
         goodsRecy.setAdapter(goodsRecyAdapter);
         goodsRecyAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
               switch (goods.get(position).getType()) {
                  case 0:

                     if (goodsNumList.size() > 0) {
                        goodsNumList.remove(position);
                        goodsNameList.remove(position);
                     }

                     // The tile's parent position indexes goodsOptions, so the option is also
                     // unchecked in the popup.
                     goodsOptions.get(goods.get(position).getParentPosition()).setSel(false);

                     carryGoodsPopAdapter.notifyDataSetChanged();
                     goodsRecyAdapter.removeItem(position);
                     // When only the add tile is left the list is cleared and the empty goods
                     // field comes back.
                     if (goods.size() == 1) {
                        goods.clear();
                        goodsRecy.setVisibility(View.GONE);
                        goodsEt.setVisibility(View.VISIBLE);
                     }
                     break;
                  case 1:
                     // The add tile reopens the goods popup with its earlier checks still set.
                     goodsPopup.showAtLocation(carInfoFinish, Gravity.CENTER, 0, 0);
                     break;
                  default:
                     break;
               }
            }

            @Override
            public void onItemAction(View view, int position) {

            }
         });
      } else {
         goodsRecy.setVisibility(View.GONE);
         goodsEt.setVisibility(View.VISIBLE);
      }

   }

   private void bindBusinessPopup(Context context, MyLayout myLayout, ClearEditText editText, List<String> typeOptions, boolean isProvince) {
      editText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // A fresh popup and adapter are built on each click, around the list passed when the
            // field was bound.
            dropDownPopup = new OneOrDoublePopWindow(context, isProvince, false);
            dropDownPopup.showAsDropDown(editText);
            oneOrDoublePopAdapter = new PopListOneOrDoubleAdapter(appContext, typeOptions, isProvince);
            dropDownPopup.setAdapter(oneOrDoublePopAdapter);
            oneOrDoublePopAdapter.setListener(new ItemActionListener() {
               @Override
               public void onItemPrimary(View view, int position) {

               }

               @Override
               public void onItemClick(View view, int position) {
                  // managerType is only set when the clicked field is the business field.
                  if (editText.getId() == businessProperty.editText.getId()) {
                     businessType = typeOptions.get(position);
                     if (businessType.equals(businessOptions.get(0))) {
                        //集团配送业务
                        managerType = "1";
                        // Choosing group delivery clears the customer name and number.
                        customerName = "";
                        customerNumber = "";
                     } else if (businessType.equals(businessOptions.get(1))) {
                        //客提
                        managerType = "2";
                     } else if (businessType.equals(businessOptions.get(2))) {
                        //直运工地
                        managerType = "3";
                     } else if (businessType.equals(businessOptions.get(3))) {
                        //搬倒
                        managerType = "8";
                     }
                  }

                  // Setting the text also runs the business field's text watcher.
                  editText.setText(typeOptions.get(position));
                  if (dropDownPopup != null) {
                     // Posts "DISMISS" on the bus, where the subscriber from initViews receives
                     // it, before closing the popup.
                     RxBus.getInstance().post("DISMISS");
                     dropDownPopup.dismiss();
                  }
               }

               @Override
               public void onItemAction(View view, int position) {

               }
            });
         }
      });
   }

   // 日期选择
   private void bindDatePicker(ClearEditText editText) {
      editText.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The picker opens on today's date.
            Calendar calendar = Calendar.getInstance();
            datePickerDialog = new DatePickerDialog(UpdateCarInfoActivity.this, 3, new DatePickerDialog.OnDateSetListener() {
               @Override
               public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                  StringBuilder sb = new StringBuilder();
                  // DatePicker months start at 0, so one is added and values below 10 get a
                  // leading zero: month index 2 becomes "03", day 5 becomes "05", day 12 stays
                  // "12".
                  sb.append(year)
                        .append("-")
                        .append(month + 1 < 10 ? "0" + (month + 1) : (month + 1))
                        .append("-")
                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                  editText.setText(sb);
               }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
         }
      });
   }

   @Override
   protected void onResume() {
      super.onResume();
      isForeground = true;
      if (permissionHelper != null) {
         permissionHelper.requestPermissions(AppConstants.requiredPermissions);
      }
   }

   /**
    * Code 300 is the storage request from checkStoragePermission; a granted result generates the photo paths.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (permissionHelper != null) {
         permissionHelper.onRequestPermissionsResult(requestCode, grantResults);
      }
      // Code 300 is the storage request; a grant of the first permission reruns
      // checkStoragePermission, which checks both again and generates the paths when both are
      // held.
      if (requestCode == 300) {
         Log.i("perm_log", "--------------requestCode == 300->" + requestCode + "," + permissions.length + "," + grantResults.length);
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) checkStoragePermission();
      } else {
         Log.i("perm_log", "--------------requestCode != 300->" + requestCode + "," + permissions + "," + grantResults);
      }
   }

   @Override
   protected void onPause() {
      isForeground = false;
      super.onPause();
   }

   /**
    * ButterKnife sends clicks on the listed view ids to this method.
    */
   @OnClick({2131689979, 2131689906, 2131689935, 2131689938, 2131689942, 2131689945, 2131689960, 2131689966,
         2131689967, 2131689975})
   public void onViewClicked(View view) {
      switch (view.getId()) {
         case R.id.car_info_finish:
            // Cleared first because the joins below append with += and the fields may still hold
            // values from the plate lookup or an earlier attempt.
            directionNamesJoined = "";
            directionCodesJoined = "";
            goodsNamesJoined = "";
            goodsNumsJoined = "";
            // 住址
            String loadadressMsg = addressLayout.editText.getText().toString();
            // 车辆识别代号
            String carvinnoMsg = DecryptUtils.formatInput(carvinnoLayout.editText.getText().toString());
            // 车辆注册日期
            String registratdateMsg = registratdateLayout.editText.getText().toString();
            // The checks run in order and stop at the first failure with a toast; nothing is sent
            // until all pass.
            if (TextUtils.isEmpty(etCarNumber.getText())) {
               ToastUtils.showToastThrottled(appContext, "请输入车牌号码");
               return;
            }
            if (TextUtils.isEmpty(etLength.getText())) {
               ToastUtils.showToastThrottled(appContext, "请输入车长");
               return;
            }
            if (Double.parseDouble(etLength.getText().toString()) == 0.0) {
               ToastUtils.showToastThrottled(appContext, "请输入正确的车长");
               return;
            }
            if (TextUtils.isEmpty(etWidth.getText())) {
               ToastUtils.showToastThrottled(appContext, "请输入车宽");
               return;
            }
            if (Double.parseDouble(etWidth.getText().toString()) == 0.0) {
               ToastUtils.showToastThrottled(appContext, "请输入正确的车宽");
               return;
            }
            // The length must be at least the width: 9.6 and 2.4 passes, 2 and 3 is rejected.
            if (Double.parseDouble(etLength.getText().toString()) < Double.parseDouble(etWidth.getText().toString())) {
               ToastUtils.showToastThrottled(appContext, "请输入正确的车长和车宽");
               return;
            }
            if (TextUtils.isEmpty(carWeightLayout.editText.getText().toString())) {
               ToastUtils.showToastThrottled(appContext, "请输入车辆载重");
               return;
            }
            if (Double.parseDouble(carWeightLayout.editText.getText().toString()) == 0.0) {
               ToastUtils.showToastThrottled(appContext, "请输入正确的车辆载重");
               return;
            }
            // The weight must be above 0 and below 200: 199.9 passes, 200 is rejected.
            if (Double.parseDouble(carWeightLayout.editText.getText().toString()) >= 200.0) {
               ToastUtils.showToastThrottled(appContext, "车辆载重需小于200吨");
               return;
            }
            if (TextUtils.isEmpty(loadadressMsg)) {
               ToastUtils.showToastThrottled(appContext, "请输入住址");
               return;
            }
            if (TextUtils.isEmpty(carvinnoMsg)) {
               ToastUtils.showToastThrottled(appContext, "请输入车辆识别号");
               return;
            }
            if (TextUtils.isEmpty(registratdateMsg)) {
               ToastUtils.showToastThrottled(appContext, "请选择注册时间");
               return;
            }
            // The placeholder set in initViews means no date was picked.
            if (registratdateMsg.equals("请选择")) {
               ToastUtils.showToastThrottled(appContext, "请选择注册时间");
               return;
            }
            // A slot's tag becomes "success" in handlePhotoResult or after a finished download, so
            // a null tag means the slot never showed an image.
            if (rlLicensePhotoFace.getTag() == null) {
               ToastUtils.showToastThrottled(appContext, "请上传行驶证正本图片");
               return;
            }
            if (rlLicensePhotoBack.getTag() == null) {
               ToastUtils.showToastThrottled(appContext, "请上传行驶证副本图片");
               return;
            }
            if (rlCarnumberPhoto.getTag() == null) {
               ToastUtils.showToastThrottled(appContext, "请上传车架号图片");
               return;
            }
            if (rlCertificatePhoto.getTag() == null) {
               ToastUtils.showToastThrottled(appContext, "请上传运营证照片");
               return;
            }
            carProvince = btnCarProvince.getText().toString();// 车辆省份
            carNumber = etCarNumber.getText().toString();
            // The plate is passed through formatInput before it is sent.
            carNumber = DecryptUtils.formatInput(carNumber);
            carLength = etLength.getText().toString();
            carWidth = etWidth.getText().toString();
            loadWeight = carWeightLayout.editText.getText().toString();
            businessType = businessProperty.editText.getText().toString();
            // Same mapping as the text watcher, applied again to the field's current text.
            if (businessType.equals(businessOptions.get(0))) {
               //集团配送业务
               managerType = "1";
               customerName = "";
               customerNumber = "";
            } else if (businessType.equals(businessOptions.get(1))) {
               //客提
               managerType = "2";
            } else if (businessType.equals(businessOptions.get(2))) {
               //直运工地
               managerType = "3";
            } else if (businessType.equals(businessOptions.get(3))) {
               //搬倒
               managerType = "8";
            }
            // Evaluated as (A and B) or C: the business block runs when neither carState nor
            // ssFlag is "1", or when a business type is set; otherwise only the "业务信息未修改" toast is
            // shown.
            if (!carState.equals("1") && !ssFlag.equals("1") || !TextUtils.isEmpty(businessType)) {
               // Goods and directions are joined with a comma after each entry.
               for (DoubleChooseModel item : selectedGoods) {
                  goodsNamesJoined += item.getName() + ",";
                  goodsNumsJoined += item.getNum() + ",";
               }
               if (!TextUtils.isEmpty(goodsNamesJoined) && !TextUtils.isEmpty(goodsNumsJoined)) {
                  goodsNamesJoined = goodsNamesJoined.substring(0, goodsNamesJoined.length() - 2);
                  goodsNumsJoined = goodsNumsJoined.substring(0, goodsNumsJoined.length() - 2);
               }
               for (DoubleChooseModel item : selectedDirections) {
                  directionNamesJoined += item.getName() + ",";
                  directionCodesJoined += item.getNum() + ",";
               }
               if (!TextUtils.isEmpty(directionNamesJoined) && !TextUtils.isEmpty(directionCodesJoined)) {
                  directionNamesJoined = directionNamesJoined.substring(0, directionNamesJoined.length() - 2);
                  directionCodesJoined = directionCodesJoined.substring(0, directionCodesJoined.length() - 2);
               }
               // The codes follow the button texts: any text other than 标载 gives "2", and any text
               // other than 高箱 gives "2".
               loadTypeText = btnCarTypeLoad.getText().toString();
               boxTypeText = btnCarTypeBox.getText().toString();
               // 标载1，大载2
               loadTypeCode = loadTypeText.equals("标载") ? "1" : "2";
               // 高箱1，低箱2
               boxTypeCode = boxTypeText.equals("高箱") ? "1" : "2";
               // 承运单位
               carryUnit = carryUnitLayout.editText.getText().toString();
               Logger.logDebugTagged("logistics_http", "----carryUnit------" + carryUnit);
               Logger.logDebugTagged("logistics_http", "----ownerid" + "------" + ownerId);
               weightLeft = etWeightLeft.getText().toString();
               weightRight = etWeightRight.getText().toString();
               // A business type other than 搬倒 makes directions, both weight limits and goods
               // mandatory.
               if (!TextUtils.isEmpty(businessType) && !"8".equals(managerType)) {
                  businessFlag = "1";
                  if (TextUtils.isEmpty(directionNamesJoined)) {
                     ToastUtils.showToastThrottled(appContext, "请选择承运方向");
                     return;
                  }
                  if (TextUtils.isEmpty(weightLeft)) {
                     ToastUtils.showToastThrottled(appContext, "请输入载重范围下限");
                     return;
                  }
                  if (TextUtils.isEmpty(weightRight)) {
                     ToastUtils.showToastThrottled(appContext, "请输入载重范围上限");
                     return;
                  }
                  if (Double.parseDouble(etWeightLeft.getText().toString()) == 0.0) {
                     ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围上限");
                     return;
                  }
                  if (Double.parseDouble(etWeightRight.getText().toString()) == 0.0) {
                     ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围下限");
                     return;
                  }
                  // The upper limit must be at least the lower one: 10 to 30 passes, 30 to 10 is
                  // rejected.
                  if (Double.parseDouble(etWeightRight.getText().toString()) < Double.parseDouble(etWeightLeft.getText
                        ().toString())) {
                     ToastUtils.showToastThrottled(appContext, "请输入正确的载重范围上下限");
                     return;
                  }
                  if (TextUtils.isEmpty(goodsNamesJoined)) {
                     ToastUtils.showToastThrottled(appContext, "请选择承运货物");
                     return;
                  }
               } else if ("8".equals(managerType)) {
                  businessFlag = "1";
               } else {
                  businessFlag = "0";
               }
               //承运单位或车主不存在时，取本地保存的值
               if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(ysId)) {
                  ysId = SpUtils.getInstance(appContext).getString("ysid");
                  ownerId = SpUtils.getInstance(appContext).getString("ownerid");
               }
               // 版本信息
               final String versions = SysAppUtils.getVersionName(appContext);
               // The arguments follow submitCarInfo's parameter order exactly; all values are
               // strings.
               submitCarInfo(ownerId, carProvince, carNumber, ysId, carType, carLength, carWidth, loadWeight, faceLicensePath,
                     backLicensePath, carNumberPhotoPath, certificatePhotoPath, loadadressMsg, carvinnoMsg, registratdateMsg, managerType,
                     carryUnit, customerNumber

                     , customerName, directionCodesJoined, directionNamesJoined, loadTypeCode, boxTypeCode, weightLeft, weightRight,
                     goodsNumsJoined, goodsNamesJoined, versions, businessFlag);
               // The break skips the "业务信息未修改" toast below.
               break;
            }
            ToastUtils.showToastThrottled(appContext, "业务信息未修改");
            break;
         case R.id.car_province:
            // Province picks only change the button text, which submit reads.
            showCarTypePopup(appContext, btnCarProvince, provinceOptions, true);
            break;
         case R.id.rl_license_photo_face:
            // photoTarget must be set before the sheet opens, since the sheet's actions and the
            // later results read it.
            photoTarget = 1;
            Logger.logDebugTagged(
                  "logistics_http", "--rlLicensePhotoFace.getTag()---" + rlLicensePhotoFace.getTag());
            // Mode 1 when the slot already shows an image, mode 0 otherwise; SelectPhotoPopWindow
            // interprets the value.
            if (rlLicensePhotoFace.getTag() != null && rlLicensePhotoFace.getTag().equals("success")) {
               photoSelectPopup.setMode(1);
            } else {
               photoSelectPopup.setMode(0);
            }
            photoSelectPopup.showAtLocation(rlLicensePhotoFace, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
         case R.id.rl_license_photo_back:
            Logger.logDebugTagged("logistics_http", "--rlLicensePhotoBack.getTag()---" + rlLicensePhotoBack.getTag());
            if (rlLicensePhotoBack.getTag() != null && rlLicensePhotoBack.getTag().equals("success")) {
               photoSelectPopup.setMode(1);
            } else {
               photoSelectPopup.setMode(0);
            }
            photoTarget = 2;
            photoSelectPopup.showAtLocation(rlLicensePhotoBack, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
         case R.id.rl_carnumber_photo:
            Logger.logDebugTagged("logistics_http", "--rlCarnumberPhoto.getTag()---" + rlCarnumberPhoto.getTag());
            if (rlCarnumberPhoto.getTag() != null && rlCarnumberPhoto.getTag().equals("success")) {
               photoSelectPopup.setMode(1);
            } else {
               photoSelectPopup.setMode(0);
            }
            photoTarget = 3;
            photoSelectPopup.showAtLocation(rlCarnumberPhoto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
         case R.id.rl_certificate_photo:
            Logger.logDebugTagged("logistics_http", "--rlCertificatePhoto.getTag()---" + rlCertificatePhoto.getTag());
            if (rlCertificatePhoto.getTag() != null && rlCertificatePhoto.getTag().equals("success")) {
               photoSelectPopup.setMode(1);
            } else {
               photoSelectPopup.setMode(0);
            }
            photoTarget = 4;
            photoSelectPopup.showAtLocation(rlCertificatePhoto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
         case R.id.carry_direction:
            // Request code 10 brings the chosen directions back to onActivityResult.
            CarryDirectionListActivity.start(this, ysId, managerType, new ListChooseModel(selectedDirections), 10);
            break;
         case R.id.car_type_load:
            showCarTypePopup(appContext, btnCarTypeLoad, loadTypeOptions, true);
            break;
         case R.id.car_type_box:
            showCarTypePopup(appContext, btnCarTypeBox, boxTypeOptions, true);
            break;
         default:
            break;
      }
   }


   private void showCarTypePopup(Context context, Button btnCarry, List<String> optionsContainer, boolean isSingle) {
      // Single-choice drop-down; the picked text is written to the button, and submit derives the
      // code from that text.
      dropDownPopup = new OneOrDoublePopWindow(context, isSingle, false);
      dropDownPopup.showAsDropDown(btnCarry);
      //单选下拉菜单
      PopListOneOrDoubleAdapter adapter = new PopListOneOrDoubleAdapter(appContext, optionsContainer, true);
      dropDownPopup.setAdapter(adapter);

      adapter.setListener(new ItemActionListener() {
         @Override
         public void onItemPrimary(View view, int position) {

         }

         @Override
         public void onItemClick(View view, int position) {
            btnCarry.setText(optionsContainer.get(position));
            if (dropDownPopup != null) {
               RxBus.getInstance().post("dismiss");
               dropDownPopup.dismiss();
            }
         }

         @Override
         public void onItemAction(View view, int position) {

         }
      });
   }

   /**
    * 拍照/选择图片
    * <p>
    *
    * @param requestCode 请求码
    * @param resultCode  结果码
    * @param intent      数据
    */

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Any result other than RESULT_OK is ignored, so the slot keeps its previous image.
      if (resultCode == RESULT_OK) {
         switch (requestCode) {
            // 选择相册图片回调函数
            case 0: {
               // The gallery result carries the picked image's Uri in the intent.
               if (intent != null) {
                  photoUri = intent.getData();
                  compressedBitmap = ImageUtils.loadCompressedBitmap(UpdateCarInfoActivity.this, photoUri);
                  Logger.logDebugTagged("logistics_http", "----相册-uri--" + photoUri.getPath());
                  compressedBitmap = ImageUtils.loadCompressedBitmap(UpdateCarInfoActivity.this, photoUri);
                  // Crops from the picked image into tempUri; the final 3 matches the case 3
                  // branch below, which takes the cropped file.
                  ImageUtils.cropPhoto("activity", null, this, photoUri, tempUri, 3);
               }
               break;
            }
            // 拍照图片回调函数
            case 1: {
               // photoUri still names the slot file set before the camera started, or the value
               // restored after recreation.
               if (photoUri != null) {
                  compressedBitmap = ImageUtils.loadCompressedBitmap(UpdateCarInfoActivity.this, photoUri);
                  ImageUtils.cropPhoto("activity", null, this, photoUri, tempUri, 3);
               }
               break;
            }
            case 3:
               // After cropping, handlePhotoResult reads the temp file and copies it into the
               // current slot.
               photoUri = tempUri;
               handlePhotoResult(photoUri, appContext);
               break;
            case 10:
               Logger.logDebugTagged("logistics_http", "-----resultCode == RESULT_OK-----");
               // Posting to the main looper runs the scroll after this method returns, once the
               // direction list below has been rebuilt.
               new Handler().post(new Runnable() {
                  @Override
                  public void run() {
                     scrollview.fullScroll(View.FOCUS_DOWN);
                  }
               });
               // The code and name lists are cleared even when no intent comes back.
               directionNumList.clear();
               directionNameList.clear();
               if (intent != null) {
                  selectedDirections.clear();
                  ListChooseModel dirsSelListModel = (ListChooseModel) intent.getSerializableExtra("DirsSelListModel");
                  // The returned list takes the place of the field's earlier list object.
                  selectedDirections = dirsSelListModel.getListChooseDir();
                  Logger.logDebugTagged("logistics_http", "-----resultCode dirsSelListModel-----" + dirsSelListModel.getListChooseDir()
                        .size());
                  // An empty returned list leaves the previous tiles on screen.
                  if (selectedDirections.size() > 0) {
                     for (int i = 0; i < selectedDirections.size(); i++) {
                        directionNumList.add(selectedDirections.get(i).getNum());
                        directionNameList.add(selectedDirections.get(i).getName());
                     }
                     showDirectionList(selectedDirections);
                  }
               } else {
                  Logger.logDebugTagged("logistics_http", "-----resultCode dirsSelListModel-----" + "data == null");
               }
               break;
            default:
               break;
         }
      }
   }

   // 处理裁剪后的图片
   public void handlePhotoResult(Uri tempUri, Context context) {
      try {
         // Reads the cropped file through the content resolver; a missing or unreadable file
         // throws and ends in the catch toast.
         photoBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(tempUri.toString()));
         // Integer division gives whole megabytes: 12,000,000 bytes logs as 11.
         Logger.logDebugTagged(ImageUtils.logTag, "压缩前photoBitmap图片的大小" + (photoBitmap.getByteCount() / 1024 / 1024) + "M宽度为" + photoBitmap.getWidth() + "高度为" + photoBitmap
               .getHeight());
         // The scaled bitmap replaces the original before any slot file is written.
         photoBitmap = ImageUtils.scaleBitmap(photoBitmap);
         Logger.logDebugTagged(ImageUtils.logTag, "压缩后photoBitmap图片的大小" + (photoBitmap.getByteCount() / 1024) + "KB宽度为" + photoBitmap.getWidth() + "高度为" +
               photoBitmap.getHeight());
         // Each slot saves the scaled image, reads the EXIF rotation of the file just written,
         // rotates and saves again to the same path; the background shows photoBitmap before
         // rotation.
         if (photoTarget == 1) {
            //行驶证正本
            ImageUtils.saveBitmapToFile(this, photoBitmap, faceLicensePath);
            //按图片的旋转角度旋转后再保存
            compressedBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(faceLicensePath));
            ImageUtils.saveBitmapToFile(this, compressedBitmap, faceLicensePath);
            tvAddFace.setVisibility(View.GONE);
            ivAddFace.setVisibility(View.GONE);
            // The tag lets submit's photo checks pass and switches the sheet to mode 1 on the next
            // click.
            rlLicensePhotoFace.setTag("success");
            rlLicensePhotoFace.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
         } else if (photoTarget == 2) {
            ImageUtils.saveBitmapToFile(this, photoBitmap, backLicensePath);
            //按图片的旋转角度旋转后再保存
            compressedBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(backLicensePath));
            ImageUtils.saveBitmapToFile(this, compressedBitmap, backLicensePath);
            rlLicensePhotoBack.setTag("success");
            tvAddBack.setVisibility(View.GONE);
            ivAddBack.setVisibility(View.GONE);
            rlLicensePhotoBack.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
         } else if (photoTarget == 3) {

            ImageUtils.saveBitmapToFile(this, photoBitmap, carNumberPhotoPath);
            //按图片的旋转角度旋转后再保存
            compressedBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(carNumberPhotoPath));
            ImageUtils.saveBitmapToFile(this, compressedBitmap, carNumberPhotoPath);
            tvAddCarnumber.setVisibility(View.GONE);
            ivAddCarnumber.setVisibility(View.GONE);
            rlCarnumberPhoto.setTag("success");
            rlCarnumberPhoto.setBackgroundDrawable(new BitmapDrawable(photoBitmap));
         } else if (photoTarget == 4) {
            ImageUtils.saveBitmapToFile(this, photoBitmap, certificatePhotoPath);
            //按图片的旋转角度旋转后再保存
            compressedBitmap = ImageUtils.rotateBitmap(photoBitmap, ImageUtils.getExifRotation(certificatePhotoPath));
            ImageUtils.saveBitmapToFile(this, compressedBitmap, certificatePhotoPath);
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
    * 根据车牌号查询业务信息
    */
   private void queryCarNumberInfo(CharSequence carProvince, String carNo, String ysId) {
      // A Retrofit service is created on each call against the register base URL.
      ApiService apiService = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl()).create(ApiService.class);
      // The plate is sent as province plus number, so "京" with "A12345" becomes "京A12345"; the
      // request runs on a new thread and the result on the main thread.
      apiService.queryCarYw(carProvince + carNo, ysId).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<java.lang.Object>(UpdateCarInfoActivity.this) {
         @Override
         public void onNext(java.lang.Object o) {
            // An empty response counts as a connection failure.
            if (!TextUtils.isEmpty(String.valueOf(o))) {
               try {
                  // The body arrives as a Gson LinkedTreeMap; "ret" "1001" carries a data list,
                  // any other code may still carry the carrier name under ysname.
                  String ret = (String) ((LinkedTreeMap) o).get("ret");
                  if (ret.equals("1001")) {
                     ArrayList<LinkedTreeMap> carList = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) o).get("data");
                     // Every item overwrites the same fields, so with several items the last one
                     // is what stays on screen.
                     for (int i = 0; i < carList.size(); i++) {
                        LinkedTreeMap item = carList.get(i);
                        managerType = (String) item.get("managetype");
                        if (managerType.equals("1")) {
                           //集团配送业务
                           businessType = "集团配送业务";
                        } else if (managerType.equals("2")) {
                           //客提
                           businessType = "客提";
                        } else if (managerType.equals("3")) {
                           //直运工地
                           businessType = "直运工地";
                        } else if (managerType.equals("8")) {
                           //搬倒
                           businessType = "搬倒";
                        }
                        customerName = (String) item.get("khname");
                        customerNumber = (String) item.get("khfnumber");
                        carryUnit = (String) item.get("ysname");
                        directionNamesJoined = (String) item.get("fxname");
                        directionCodesJoined = (String) item.get("fxcode");
                        goodsNamesJoined = (String) item.get("productname");
                        goodsNumsJoined = (String) item.get("productcode");
                        //省份地市信息
                        String provinceidList = (String) item.get("provinceidList");
                        String cityidList = (String) item.get("cityidList");
                        String regionList = (String) item.get("regionList");

                        String cartype = (String) item.get("typeclass");
                        // typeclass "1" gives 标载 and anything else 大载; erptype "1" gives 高箱 and
                        // anything else 低箱.
                        loadTypeText = cartype.equals("1") ? "标载" : "大载";//1-标载，2-大载；

                        String erptype = (String) item.get("erptype");
                        boxTypeText = erptype.equals("1") ? "高箱" : "低箱";//1-高箱，2-低箱

                        // The literal text "null" means no directions and clears both joined
                        // strings.
                        if (directionCodesJoined.equals("null")) {
                           directionCodesJoined = "";
                           directionNamesJoined = "";
                        } else if (!TextUtils.isEmpty(directionCodesJoined)) {
                           // 配送方向编码集合
                           String[] carryDirNumSelArr = directionCodesJoined.split(",");
                           // Codes, names and the URL-decoded province, city and region lists are
                           // split on commas and paired by index: entry j of each forms direction
                           // j, so all five must hold the same count.
                           directionNumList = new ArrayList<String>(Arrays.asList(carryDirNumSelArr));
                           // 配送方向汉字集合
                           String[] carryDirStrSelArr = directionNamesJoined.split(",");
                           //省份信息数组
                           String[] provinceidle = URLDecoder.decode(provinceidList, "UTF-8").split(",");
                           //城市信息数组
                           String[] cityidle = URLDecoder.decode(cityidList, "UTF-8").split(",");
                           //县/区信息数组
                           String[] regionle = URLDecoder.decode(regionList, "UTF-8").split(",");
                           directionNameList = new ArrayList<String>(Arrays.asList(carryDirStrSelArr));
                           Logger.logDebugTagged("logistics_http", "----carryDirNumSel.size()---" + directionNumList.size());
                           if (directionNumList.size() > 0) {
                              // The current selection is replaced, not merged.
                              selectedDirections.clear();
                              for (int j = 0; j < directionNumList.size(); j++) {
                                 Logger.logDebugTagged("logistics_http", "----carryDirNumSel---" + j + ";;;;" + directionNumList.get(j));
                                 // A model already in the list, as judged by
                                 // DoubleChooseModel.equals, is not added twice.
                                 if (!selectedDirections.contains(new DoubleChooseModel(directionNumList.get(j),
                                       directionNameList.get(j), true, 0, provinceidle[j],
                                       cityidle[j], regionle[j]))) {
                                    selectedDirections.add(new DoubleChooseModel(directionNumList.get(j),
                                          directionNameList.get(j), true, 0, provinceidle[j],
                                          cityidle[j], regionle[j]));
                                 }
                              }
                              showDirectionList(selectedDirections);
                           }
                        }
                        // 承运货物编码集合
                        String[] carryGoodsNumSelArr = goodsNumsJoined.split(",");
                        goodsNumList = new ArrayList<String>(Arrays.asList(carryGoodsNumSelArr));
                        // 货物名称集合
                        String[] carryGoodsStrSelArr = goodsNamesJoined.split(",");
                        goodsNameList = new ArrayList<String>(Arrays.asList(carryGoodsStrSelArr));
                        if (goodsNumList.size() > 0) {
                           //承运货物集合列表
                           for (String carryGoodsNum : goodsNumList) {
                              //承运货物编号
                              for (int j = 0; j < goodsOptions.size(); j++) {
                                 if (goodsOptions.get(j).getNum().equals(carryGoodsNum)) {
                                    goodsOptions.get(j).setSel(true);
                                    if (!selectedGoods.contains(goodsOptions.get(j))) {
                                       selectedGoods.add(goodsOptions.get(j));
                                    }
                                 }
                              }
                           }
                           showGoodsList(selectedGoods, goodsEt);// 承运货物
                        }

                        // 业务属性
                        businessProperty.editText.setText(businessType);
                        String loaddown = (String) item.get("loaddown");
                        String loadup = (String) item.get("loadup");
                        // The literal "null" clears the lower limit; any other non-empty value is
                        // shown as is.
                        if ("null".equals(loaddown)) {
                           etWeightLeft.setText("");
                        } else if (!TextUtils.isEmpty(loaddown) && !"null".equals(loaddown)) {
                           etWeightLeft.setText(loaddown);//货物载重下限;
                        }
                        if ("null".equals(loadup)) {
                           etWeightRight.setText("");
                        } else if (!TextUtils.isEmpty(loadup) && !"null".equals(loadup)) {
                           etWeightRight.setText(loadup);//货物载重上限;
                        }

                        // 承运单位
                        carryUnitLayout.editText.setText(carryUnit);
                        carryUnitLayout.editText.setTextColor(getResources().getColor(R.color.black));
                        carryUnitLayout.editText.setShowClearIcon(false);
                        carryUnitLayout.editText.setClearIconVisible(false);
                        carryUnitLayout.editText.setEnabled(false);
                        btnCarTypeLoad.setText(loadTypeText);
                        btnCarTypeBox.setText(boxTypeText);
                     }
                  } else {
                     // Without a business record only the carrier name is filled in, when present.
                     String field = (String) ((LinkedTreeMap) o).get("ysname");
                     if (!TextUtils.isEmpty(field)) {
                        //承运单位;
                        carryUnit = field;
                        carryUnitLayout.editText.setText(field);
                     }
                  }
               } catch (Exception e) {
                  // Missing keys or wrong types surface as exceptions and end in the
                  // connection-failure toast.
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
    * 维护车辆信息（新增或编辑）
    *
    * @param ownerid     车主id
    * @param carprovince 车辆省份
    * @param carnumber   车牌号
    * @param cartype     车辆类型
    * @param carlength   车长
    * @param carwidth    车宽
    * @param loadweight  车辆载重
    * @param licence     行驶证正本照片路径
    * @param detailadd   住址
    */
   private void submitCarInfo(String ownerid, String carprovince, String carnumber, String ysid, String cartype, String carlength, String
         carwidth, String loadweight, String licence, String backlicence, String carnumberlicence, String certificatelicence, String
                                               detailadd, String carvinno, String registratdate, String managetype,
               String ysname, String khnumber, String khname, String fxcode, String fxname, String typeclass, String erptype, String
                                               loaddown, String loadup, String productnumber, String productname, String versions, String
                                               flag) {
      // 构建提交所需参数
      Map map = new HashMap<>();
      Logger.logDebugTagged("logistics_http", "----carryUnit----" + ysname);
      // The same condition as the business block in onViewClicked: unless carState or ssFlag is
      // "1", base data is sent, with carid and userphone on update or ownerid on create; otherwise
      // only carid and userphone identify the car.
      if (!carState.equals("1") && !ssFlag.equals("1")) {
         if (isUpdate) {
            map.put("carid", RetrofitManager.createTextBody(carId));// 车辆在数据库中的主键
            map.put("userphone", RetrofitManager.createTextBody(userPhone));// 用户手机号
            map.put("flag", RetrofitManager.createTextBody(flag));
         } else {
            map.put("flag", RetrofitManager.createTextBody(flag));
            map.put("ownerid", RetrofitManager.createTextBody(ownerid));
            Logger.logDebugTagged("logistics_http", "----ownerid" + "------" + ownerid);
         }
         //基本信息增加或更新
         map.put("ysid", RetrofitManager.createTextBody(ysid));
         map.put("cartype", RetrofitManager.createTextBody(cartype));
         map.put("carlength", RetrofitManager.createTextBody(carlength));
         map.put("carwidth", RetrofitManager.createTextBody(carwidth));
         map.put("versions", RetrofitManager.createTextBody(versions));
         map.put("ysname", RetrofitManager.createTextBody(ysname));
         map.put("address", RetrofitManager.createTextBody(detailadd));
         map.put("carvinno", RetrofitManager.createTextBody(carvinno));
         map.put("registratdate", RetrofitManager.createTextBody(registratdate));
      } else {
         map.put("carid", RetrofitManager.createTextBody(carId));// 车辆在数据库中的主键
         map.put("userphone", RetrofitManager.createTextBody(userPhone));// 用户手机号
      }

      // Load, plate and all business fields are sent in every case.
      map.put("load", RetrofitManager.createTextBody(loadweight));// 车辆载重
      map.put("carnumber", RetrofitManager.createTextBody(carprovince + carnumber));// 车牌省份+车牌号码
      map.put("managetype", RetrofitManager.createTextBody(managetype));// 业务属性（1-集团配送业务，2-客提，3-直运工地，8-搬倒）
      map.put("khnumber", RetrofitManager.createTextBody(khnumber));// 客户编号
      map.put("khname", RetrofitManager.createTextBody(khname));// 客户名称
      map.put("fxcode", RetrofitManager.createTextBody(fxcode));// 配送方向编码,用逗号隔开
      map.put("fxname", RetrofitManager.createTextBody(fxname));// 配送方向汉字,用逗号隔开
      map.put("typeclass", RetrofitManager.createTextBody(typeclass));// 1-标载，2-大载
      map.put("erptype", RetrofitManager.createTextBody(erptype));// 1-高箱，2-低箱
      map.put("loaddown", RetrofitManager.createTextBody(loaddown));// 货物载重下限
      map.put("loadup", RetrofitManager.createTextBody(loadup));// 货物载重上限
      map.put("productnumber", RetrofitManager.createTextBody(productnumber));// 货物编码,用逗号隔开
      map.put("productname", RetrofitManager.createTextBody(productname));// 货物名称,用逗号隔开
      // 图片
      File faceLicenseFile = new File(licence);
      File backLicenseFile = new File(backlicence);
      File carnumberPhotoFile = new File(carnumberlicence);
      File certificatePhotoFile = new File(certificatelicence);
      //上传目录中存在对应图片时，改用该文件
      List<String> jpgList = ImageUtils.listImageFiles(ImageUtils.uploadImageDir);
      // Any file in the upload directory whose name contains a slot name replaces that slot's
      // path; when several match, the last one listed wins.
      for (int i = 0; i < jpgList.size(); i++) {
         Logger.logDebugTagged("logistics_http", "---jpgList----" + jpgList.get(i));
         Logger.logDebugTagged("logistics_http", "jpgList.get(i).split(\"_\")[0]-----" + jpgList.get(i).split("_")[0]);
         if (jpgList.get(i).contains("faceLicenseFile")) {
            licence = jpgList.get(i).toString();
            // Listed entries are appended to uploadImageDir, so they are taken as bare file names.
            faceLicenseFile = new File(ImageUtils.uploadImageDir + licence);
         }
         if (jpgList.get(i).contains("backLicenseFile")) {
            backlicence = jpgList.get(i).toString();
            backLicenseFile = new File(ImageUtils.uploadImageDir + backlicence);
         }
         if (jpgList.get(i).contains("carnumberPhotoFile")) {
            carnumberlicence = jpgList.get(i).toString();
            carnumberPhotoFile = new File(ImageUtils.uploadImageDir + carnumberlicence);
         }
         if (jpgList.get(i).contains("certificatePhotoFile")) {
            certificatelicence = jpgList.get(i).toString();
            certificatePhotoFile = new File(ImageUtils.uploadImageDir + certificatelicence);
         }
      }
      // The parts are built in the order face, back, VIN, certificate.
      List<File> fileList = new ArrayList<>();
      fileList.add(faceLicenseFile);
      fileList.add(backLicenseFile);
      fileList.add(carnumberPhotoFile);
      fileList.add(certificatePhotoFile);
      List<MultipartBody.Part> filesPart = RetrofitManager.createMultipartParts(fileList);
      Logger.logDebugTagged("logistics_http", "-----facePhotoFile::::" + faceLicenseFile + " : " + faceLicenseFile.exists());
      Logger.logDebugTagged("logistics_http", "-----backPhotoFile::::" + backLicenseFile + " : " + backLicenseFile.exists());
      Logger.logDebugTagged("logistics_http", "-----carnumberPhotoFile::::" + carnumberPhotoFile + " : " + carnumberPhotoFile.exists());
      Logger.logDebugTagged("logistics_http", "-----certificatePhotoFile::::" + certificatePhotoFile + " : " + certificatePhotoFile.exists());
      // The first missing file stops the submit with a prompt to upload that photo again; no
      // request is sent.
      if (!faceLicenseFile.exists()) {
         ToastUtils.showToastThrottled(appContext, "重新上传行驶证正本图片");
      } else if (!backLicenseFile.exists()) {
         ToastUtils.showToastThrottled(appContext, "重新上传行驶证副本图片");
      } else if (!carnumberPhotoFile.exists()) {
         ToastUtils.showToastThrottled(appContext, "重新上传车架号图片");
      } else if (!certificatePhotoFile.exists()) {
         ToastUtils.showToastThrottled(appContext, "重新上传运营证照片");
      } else {
         ApiService apiService = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl()).create(ApiService.class);
         // Three endpoints: updateCarYwInfo when editing with carState or ssFlag "1",
         // updateCarInfo for any other edit, saveCarInfo when creating.
         if (isUpdate) {
            if (carState.equals("1") || ssFlag.equals("1")) {
               // Plain fields only; neither the map nor the photo parts are used on this call.
               apiService.updateCarYwInfo(carId, carprovince + carnumber, userPhone, managetype, khnumber, khname, fxcode, fxname, typeclass,
                     erptype, loaddown, loadup, productnumber, productname, carlength, carwidth, loadweight, ysid, ysname)
                     .subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<java.lang.Object>(this) {

                  @Override
                  public void onNext(java.lang.Object o) {
                     try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String ret = jsonObject.optString("ret");
                        // "ret" "1001" is success; the three list screens are told to refresh
                        // through RxBus.
                        if (ret.equals("1001")) {
                           String carid = jsonObject.optString("carid");
                           RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
                           RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                           RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
                           // With ssFlag "1" and 搬倒 the user is logged out instead of returning to
                           // the list.
                           if (ssFlag.equals("1") && managetype.equals("8")) {
                              ToastUtils.showToastThrottled(appContext, "车辆业务信息变更成功，请重新登录");
                              //业务信息变更成功，跳转登录界面
                              SysAppUtils.startLogout(UpdateCarInfoActivity.this, true);
                           } else {
                              ToastUtils.showToastThrottled(appContext, "车辆业务信息更新成功");
                              finish();
                           }
                        } else {
                           // On failure "retyy" carries the server's message, which is shown as
                           // is.
                           String retyy = jsonObject.optString("retyy");
                           ToastUtils.showToastThrottled(appContext, retyy);
                        }
                     } catch (JSONException e) {
                        ToastUtils.showConnectFailToast(appContext);
                        e.printStackTrace();
                     }
                  }
               });
            } else {
               // Sends the full map and all four photos for an edit.
               apiService.updateCarInfo(map, filesPart).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                     .subscribe(new BaseObserver<java.lang.Object>(this) {
                  @Override
                  public void onNext(java.lang.Object o) {
                     try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String ret = jsonObject.optString("ret");
                        if (ret.equals("1001")) {
                           String carid = jsonObject.optString("carid");
                           RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
                           RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                           RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
                           ToastUtils.showToastThrottled(appContext, "车辆信息更新成功");
                           finish();
                        } else {
                           String retyy = jsonObject.optString("retyy");
                           ToastUtils.showToastThrottled(appContext, retyy);
                        }
                     } catch (JSONException e) {
                        ToastUtils.showConnectFailToast(appContext);
                        e.printStackTrace();
                     }
                  }

               });
            }
         } else {
            // Creation sends the map and the four photos; only this call writes the local copy
            // afterwards.
            apiService.saveCarInfo(map, filesPart).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                  .subscribe(new BaseObserver<java.lang.Object>(this) {
               @Override
               public void onNext(java.lang.Object o) {
                  try {
                     JSONObject jsonObject = new JSONObject(o.toString());
                     String ret = jsonObject.optString("ret");
                     if (ret.equals("1001")) {
                        String carid = jsonObject.optString("carid");
                        RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                        // 数据库缓存信息
                        saveCarToDatabase(ownerid, carprovince, carnumber, carid, carTypeName, carlength, carwidth, loadweight, businessType,
                              khname, khnumber, ysname,
                              typeclass, erptype, loaddown, loadup, fxname, fxcode, productname, productnumber);
                        ToastUtils.showToastThrottled(appContext, "车辆信息保存成功");
                        RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
                        RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");

                        finish();
                     } else {
                        String retyy = jsonObject.optString("retyy");
                        ToastUtils.showToastThrottled(appContext, retyy);
                     }
                  } catch (JSONException e) {
                     // A body that is not valid JSON shows the connection-failure toast.
                     ToastUtils.showConnectFailToast(appContext);
                     e.printStackTrace();
                  }
               }
            });
         }
      }
   }

   /**
    * 存入本地数据库
    *
    * @param ownerid     车主id
    * @param carProvince 车辆省份
    * @param carNumber   车牌号码(不含省份)
    * @param carid       车辆id
    * @param carType     车辆类型
    * @param carLength   车长
    * @param carWidth    车宽
    * @param carWeight   车辆载重
    */
   private void saveCarToDatabase(String ownerid, String carProvince, String carNumber, String carid, String carType, String carLength, String
         carWidth, String carWeight, String businessType, String customerName, String customerNumber, String carryUnit, String driverLoad, String
                                                carBoxType,
                                  String weightlimitLeft, String weightlimitRight, String directionName, String directionNumber, String loadName,
                                  String loadNumber) {
      // The emitted 10000 is ignored by the map below; the chain only carries the work off the
      // main thread. With two subscribeOn calls RxJava applies the first, Schedulers.io, and
      // observeOn brings the result back for the toast.
      Observable.just(Integer.valueOf(10000)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .map(new io.reactivex.functions.Function<Integer, RegisterCarModel>() {
         @Override
         public RegisterCarModel apply(Integer integer) {
            return new RegisterCarModel(ownerid, carProvince, carNumber, carid, carType, carLength, carWidth, carWeight, businessType, customerName,
                  customerNumber, carryUnit, driverLoad, carBoxType, weightlimitLeft, weightlimitRight, directionName,
                  directionNumber, loadName, loadNumber);
         }
      }).map(new io.reactivex.functions.Function<RegisterCarModel, Boolean>() {
         @Override
         public Boolean apply(RegisterCarModel registerCarModel) {
            // insertCar's Boolean result decides which toast follows.
            return registerCarDao.insertCar(registerCarModel);
         }
      }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
         @Override
         public void accept(Boolean isInsertOk) {
            if (isInsertOk) {
               ToastUtils.showToastThrottled(appContext, "车辆信息保存到数据库成功");
            } else {
               ToastUtils.showToastThrottled(appContext, "车辆信息保存到数据库失败");
            }
         }
      });
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // The three list screens are told to refresh even when nothing was saved.
      RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
      RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
      RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
   }

   /**
    * 根据车辆id查询该车的基本信息
    */
   private void loadCarDetail(String carid, String ysId) {
      ApiService apiService = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl()).create(ApiService.class);
      apiService.queryCarDetail(carid, ysId).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<java.lang.Object>(UpdateCarInfoActivity.this) {
         @Override
         public void onNext(java.lang.Object o) {
            // An empty response is dropped without a toast.
            if (!TextUtils.isEmpty(o.toString())) {
               try {
                  String ret = (String) ((LinkedTreeMap) o).get("ret");
                  if (ret.equals("1001")) {
                     // 车辆基本信息
                     String carnumber = (String) ((LinkedTreeMap) o).get("carnumber");
                     //标载大载
                     String cartype = (String) ((LinkedTreeMap) o).get("cartype");
                     String carlength = (String) ((LinkedTreeMap) o).get("carlength");
                     String carwidth = (String) ((LinkedTreeMap) o).get("carwidth");
                     String load = (String) ((LinkedTreeMap) o).get("load");
                     String address = (String) ((LinkedTreeMap) o).get("address");
                     String carvinno = (String) ((LinkedTreeMap) o).get("carvinno");
                     String registratdate = (String) ((LinkedTreeMap) o).get("registratdate");
                     // The first character is the province and the rest the number: "京A12345"
                     // gives "京" and "A12345"; an empty plate throws and ends in the catch toast.
                     btnCarProvince.setText(carnumber.substring(0, 1));// 车辆省份
                     etCarNumber.setText(carnumber.substring(1, carnumber.length()));// 车牌号码
                     etCarNumber.setClearIconVisible(false);
                     // cartype "1" gives 标载 and anything else 大载.
                     carTypeName = cartype.equals("1") ? "标载" : "大载";//1-标载，2-大载；
                     etLength.setText(carlength);
                     etWidth.setText(carwidth);
                     carWeightLayout.editText.setText(load);
                     addressLayout.editText.setText(address);
                     carvinnoLayout.editText.setText(carvinno);
                     registratdateLayout.editText.setText(registratdate);
                     // 业务信息
                     String ysname = (String) ((LinkedTreeMap) o).get("ysname");
                     String managetype = (String) ((LinkedTreeMap) o).get("managetype");
                     String khnumber = (String) ((LinkedTreeMap) o).get("khnumber");
                     String khname = (String) ((LinkedTreeMap) o).get("khname");
                     String typeclass = (String) ((LinkedTreeMap) o).get("typeclass");
                     String erptype = (String) ((LinkedTreeMap) o).get("erptype");
                     String loaddown = (String) ((LinkedTreeMap) o).get("loaddown");
                     String loadup = (String) ((LinkedTreeMap) o).get("loadup");
                     // 承运单位
                     carryUnitLayout.editText.setText(ysname);
                     // Business type and customer fields are set only when the record has a
                     // managetype.
                     if (!TextUtils.isEmpty(managetype)) {
                        if (managetype.equals("1")) {
                           //集团配送业务
                           businessType = "集团配送业务";
                        } else if (managetype.equals("2")) {
                           //客提
                           businessType = "客提";
                        } else if (managetype.equals("3")) {
                           //直运工地
                           businessType = "直运工地";
                        } else if (managetype.equals("8")) {
                           //搬倒
                           businessType = "搬倒";
                        }
                        // 业务属性
                        businessProperty.editText.setText(businessType);
                        customerName = khname;
                        customerNumber = khnumber;
                     }
                     // The literal "null" clears the lower limit; any other non-empty value is
                     // shown as is.
                     if ("null".equals(loaddown)) {
                        etWeightLeft.setText("");
                     } else if (!TextUtils.isEmpty(loaddown) && !"null".equals(loaddown)) {
                        etWeightLeft.setText(loaddown);//货物载重下限
                     }
                     if ("null".equals(loadup)) {
                        etWeightRight.setText("");
                     } else if (!TextUtils.isEmpty(loadup) && !"null".equals(loadup)) {
                        etWeightRight.setText(loadup);//货物载重上限
                     }
                     // 车辆类型
                     loadTypeText = typeclass.equals("1") ? "标载" : "大载";//1-标载，2-大载；
                     boxTypeText = erptype.equals("1") ? "高箱" : "低箱";//1-高箱，2-低箱；
                     btnCarTypeLoad.setText(loadTypeText);
                     btnCarTypeBox.setText(boxTypeText);
                     // 配送方向信息fxcode fxname
                     String fxcode = (String) ((LinkedTreeMap) o).get("fxcode");
                     String fxname = (String) ((LinkedTreeMap) o).get("fxname");
                     // 承运货物信息
                     String productnumber = (String) ((LinkedTreeMap) o).get("productnumber");
                     String productname = (String) ((LinkedTreeMap) o).get("productname");
                     String remark = (String) ((LinkedTreeMap) o).get("remark");
                     //省份地市信息
                     String provinceidList = (String) ((LinkedTreeMap) o).get("provinceidList");
                     String cityidList = (String) ((LinkedTreeMap) o).get("cityidList");
                     String regionList = (String) ((LinkedTreeMap) o).get("regionList");
                     // Same index pairing as in queryCarNumberInfo, but here models are appended
                     // to selectedDirections without a duplicate check.
                     if (!TextUtils.isEmpty(fxcode)) {
                        // 配送方向编码集合
                        String[] carryDirNumSelArr = fxcode.split(",");
                        directionNumList = new ArrayList<String>(Arrays.asList(carryDirNumSelArr));
                        // 配送方向汉字集合
                        String[] carryDirStrSelArr = fxname.split(",");
                        //省份信息数组
                        String[] provinceidle = URLDecoder.decode(provinceidList, "UTF-8").split(",");
                        //城市信息数组
                        String[] cityidle = URLDecoder.decode(cityidList, "UTF-8").split(",");
                        //县/区信息数组
                        String[] regionle = URLDecoder.decode(regionList, "UTF-8").split(",");
                        directionNameList = new ArrayList<String>(Arrays.asList(carryDirStrSelArr));
                        if (directionNumList.size() > 0) {
                           for (int i = 0; i < directionNumList.size(); i++) {
                              Log.d("IMDebugApplication", ">>>>>>>>>>>>>>>>>provinceid" + i + ":" + provinceidle[i]);
                              Log.d("IMDebugApplication", ">>>>>>>>>>>>>>>>cityid" + i + ":" + cityidle[i]);
                              Log.d("IMDebugApplication", ">>>>>>>>>>>>>>>>region" + i + ":" + regionle[i]);
                              selectedDirections.add(new DoubleChooseModel(directionNumList.get(i), directionNameList.get(i),
                                    true, 0, provinceidle[i], cityidle[i], regionle[i]));
                           }
                           showDirectionList(selectedDirections);
                        } else {
                           dirRecy.setVisibility(View.GONE);
                        }
                     }
                     // Goods codes are matched against goodsOptions as in the plate lookup;
                     // without any the empty goods field stays visible.
                     if (!TextUtils.isEmpty(productnumber)) {
                        // 承运货物编码集合
                        String[] carryGoodsNumSelArr = productnumber.split(",");
                        goodsNumList = new ArrayList<String>(Arrays.asList(carryGoodsNumSelArr));
                        // 货物名称集合
                        String[] carryGoodsStrSelArr = productname.split(",");
                        goodsNameList = new ArrayList<String>(Arrays.asList(carryGoodsStrSelArr));
                        Logger.logDebugTagged("logistics_http", "----fxcode:" + fxcode + "===" + "productnumber:" + productnumber);
                        Logger.logDebugTagged("logistics_http", "===carryGoodsList:" + goodsOptions.size() + "----" + "carryDirNumSel:" +
                              directionNumList.size() + "--" + "carryGoodsNumSel:" + goodsNumList.size());
                        if (goodsNumList.size() > 0) {
                           //承运货物集合列表
                           for (String carryGoodsNum : goodsNumList) {
                              //承运货物编号
                              for (int j = 0; j < goodsOptions.size(); j++) {
                                 if (goodsOptions.get(j).getNum().equals(carryGoodsNum)) {
                                    goodsOptions.get(j).setSel(true);
                                    if (!selectedGoods.contains(goodsOptions.get(j))) {
                                       selectedGoods.add(goodsOptions.get(j));
                                    }
                                 }
                              }
                           }
                           if (goodsRecy != null && goodsEt != null) {
                              goodsRecy.setVisibility(View.VISIBLE);
                              goodsEt.setVisibility(View.GONE);
                           }
                           showGoodsList(selectedGoods, goodsEt);// 承运货物
                        }
                     } else {
                        goodsRecy.setVisibility(View.GONE);
                        goodsEt.setVisibility(View.VISIBLE);
                     }
                     // For states "-1" and "3" the review remark is shown when present, editing is
                     // unlocked and the plate lookup is attached, with the plate passed through
                     // formatInput first.
                     if (carState.equals("-1") || carState.equals("3")) {
                        if (!TextUtils.isEmpty(remark)) {
                           tvRemark.setVisibility(View.VISIBLE);
                           // 显示审核不通过的原因
                           tvRemark.setText("审核不通过，原因：" + remark);
                        } else {
                           tvRemark.setVisibility(View.GONE);
                        }
                        setFormEnabled(true);
                        etCarNumber.setOnFocusChangeListener((v, hasFocus) -> {
                           if (!TextUtils.isEmpty(DecryptUtils.formatInput(etCarNumber.getText().toString()))) {
                              queryCarNumberInfo(btnCarProvince.getText(), DecryptUtils.formatInput(etCarNumber.getText().toString()), ysId);
                           }
                        });
                     } else {
                        setFormEnabled(false);
                     }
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

   // 基本信息与证件照片是否可编辑
   private void setFormEnabled(boolean enabled) {
      // Toggles base data fields and the four photo slots; business fields stay editable in every
      // state.
      btnCarProvince.setEnabled(enabled);
      etCarNumber.setEnabled(enabled);
      etCarNumber.setClearIconVisible(enabled);
      etWidth.setEnabled(enabled);
      etWidth.setClearIconVisible(enabled);
      etLength.setEnabled(enabled);
      etLength.setClearIconVisible(enabled);
      addressLayout.editText.setEnabled(enabled);
      addressLayout.editText.setClearIconVisible(enabled);
      carvinnoLayout.editText.setEnabled(enabled);
      carvinnoLayout.editText.setClearIconVisible(enabled);
      registratdateLayout.editText.setEnabled(enabled);
      registratdateLayout.editText.setClearIconVisible(enabled);
      rlLicensePhotoFace.setEnabled(enabled);
      rlCarnumberPhoto.setEnabled(enabled);
      rlCertificatePhoto.setEnabled(enabled);
      rlLicensePhotoBack.setEnabled(enabled);
      // Disabling hides the add icon and hint of the face, back and VIN slots.
      if (!enabled) {
         tvAddFace.setVisibility(View.GONE);
         ivAddFace.setVisibility(View.GONE);
         tvAddBack.setVisibility(View.GONE);
         ivAddBack.setVisibility(View.GONE);
         tvAddCarnumber.setVisibility(View.GONE);
         ivAddCarnumber.setVisibility(View.GONE);
      } else {
         tvAddFace.setVisibility(View.VISIBLE);
         ivAddFace.setVisibility(View.VISIBLE);
         tvAddBack.setVisibility(View.VISIBLE);
         ivAddBack.setVisibility(View.VISIBLE);
         tvAddCarnumber.setVisibility(View.VISIBLE);
         ivAddCarnumber.setVisibility(View.VISIBLE);
      }
   }

   /**
    * 根据车辆id下载车辆照片
    */
   private void loadCarPhoto(String carid, final String downloadflag) {
      Logger.logDebugTagged("logistics_http", "-----download_url----" + RetrofitManager.getInstance().getRegisterUrl() + "downloadCar" +
            "?carid=" + carid + "&flag=" + downloadflag);
      // No disk or memory cache, so each visit fetches the current image; the bitmap is requested
      // at 180 by 180.
      Glide.with(appContext).load(RetrofitManager.getInstance().getRegisterUrl() + "downloadCar?" +
            "carid=" + carid + "&flag=" + downloadflag).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(180, 180) {

         @Override
         public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
            BitmapDrawable photoDrawable = new BitmapDrawable(bitmap);
            // View.setBackground needs API 16, so nothing is shown or saved on older devices.
            if (Build.VERSION.SDK_INT >= 16) {
               if (downloadflag == ("3")) {
                  // 车架号图片
                  if (!carState.equals("-1")) {
                     tvAddCarnumber.setVisibility(View.GONE);
                     ivAddCarnumber.setVisibility(View.GONE);
                  }
                  // The "success" tag lets submit's photo checks pass, and saving the bitmap to
                  // the slot path gives submitCarInfo a file to upload without taking the photo
                  // again.
                  rlCarnumberPhoto.setTag("success");
                  rlCarnumberPhoto.setBackground(photoDrawable);
                  if (bitmap != null) {
                     ImageUtils.saveBitmapToFile(UpdateCarInfoActivity.this, bitmap, carNumberPhotoPath);
                  }
               } else if (downloadflag == ("2")) {
                  // 行驶证副本照片
                  if (!carState.equals("-1")) {
                     tvAddBack.setVisibility(View.GONE);
                     ivAddBack.setVisibility(View.GONE);
                  }
                  rlLicensePhotoBack.setTag("success");
                  rlLicensePhotoBack.setBackground(photoDrawable);
                  if (bitmap != null) {
                     ImageUtils.saveBitmapToFile(UpdateCarInfoActivity.this, bitmap, backLicensePath);
                  }
               } else if (downloadflag.equals("4")) {
                  // 运营证照片
                  if (!carState.equals("-1")) {
                     tvAddCertificate.setVisibility(View.GONE);
                     ivAddCertificate.setVisibility(View.GONE);
                  }
                  rlCertificatePhoto.setTag("success");
                  if (bitmap != null) {
                     ImageUtils.saveBitmapToFile(UpdateCarInfoActivity.this, bitmap, certificatePhotoPath);
                  }
                  rlCertificatePhoto.setBackground(photoDrawable);
               } else if (downloadflag == ("1")) {
                  rlLicensePhotoFace.setBackground(photoDrawable);//行驶证正本图片
                  if (!carState.equals("-1")) {
                     tvAddFace.setVisibility(View.GONE);
                     ivAddFace.setVisibility(View.GONE);
                  }
                  rlLicensePhotoFace.setTag("success");
                  if (bitmap != null) {
                     ImageUtils.saveBitmapToFile(UpdateCarInfoActivity.this, bitmap, faceLicensePath);
                  }
               }
            }
         }
      });
   }

   @Override
   protected void onDestroy() {
      // Ends the RxBus subscription made in initViews.
      if (eventSubscription != null && !eventSubscription.isDisposed()) {
         eventSubscription.dispose();
      }
      super.onDestroy();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // Stores the temp path, the slot paths, the chosen slot and photoUri so they survive
      // recreation while the camera or crop activity is in front.
      outState.putSerializable(photoPathStateKey, new File(tempPhotoPath));
      outState.putString("face_license_path", faceLicensePath);
      outState.putString("back_license_path", backLicensePath);
      outState.putString("car_number_photo_path", carNumberPhotoPath);
      outState.putString("certificate_photo_path", certificatePhotoPath);
      outState.putString("temp_photo_path", tempPhotoPath);
      outState.putInt("photo_target", photoTarget);
      outState.putString("photo_uri", photoUri == null ? null : photoUri.toString());
      super.onSaveInstanceState(outState);
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      // Runs after onCreate, so these values replace whatever onCreate set.
      super.onRestoreInstanceState(savedInstanceState);
      // Reads back the File stored under photoPathStateKey and points tempUri at it, the file the
      // crop step writes. photoTarget and photoUri are restored as saved.
      File file = (File) savedInstanceState.getSerializable(photoPathStateKey);
      tempUri = Uri.fromFile(file);
      photoTarget = savedInstanceState.getInt("photo_target");
      String savedPhotoUri = savedInstanceState.getString("photo_uri");
      // When no photoUri was saved, tempUri is used in its place.
      photoUri = savedPhotoUri != null ? Uri.parse(savedPhotoUri) : tempUri;
   }

}
