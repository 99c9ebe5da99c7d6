/*
 * Lets a vehicle owner register, or, when launched with the update flag, view and edit an earlier
 * registration, including front and back ID-card photos. launch passes the owner id, organisation
 * code, state and update flag as extras. onCreate wires inputs, restores the photo file paths and
 * asks for storage permission, which fixes those paths; in update mode it then loads the owner's
 * details and both photos from the server. A photo area's click records which side is being
 * filled. The camera or gallery result then passes through a crop step into handleImageResult,
 * which writes the image to that side's path and tags the area. The submit button validates fields
 * in a fixed order and hands off to submitOwnerInfo, which uploads the files and stores a local
 * record on success.
 */
package com.rallaren.logistics.activity.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarOwnerModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.PasswordMaskTransformation;
import com.rallaren.logistics.view.SelectPhotoPopWindow;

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

public class RegisterCarOwnersActivity extends BaseActivity {

    public static final int statusCode = ThrottleUtils.nextSequence();

    /**
     * Filled either from the server response in loadOwnerInfo or from the trimmed form text when
     * the submit button passes validation.
     */
    private String ownerName = "";
    private String ownerPhone = "";
    private String idCard = "";
    private String password = "";
    private String ysId = "";
    private String ownerId ="";

    private Intent intent;
    /**
     * Chooses the title, whether server data is loaded on start, and whether submitOwnerInfo calls
     * the update or the save endpoint.
     */
    private boolean isUpdate = false;
    /**
     * Replaced in onCreate by the "state" extra; loadOwnerInfo only distinguishes "-1" and "3",
     * and any other value shows the in-progress text and locks the form.
     */
    private String state = "1";

    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.agree_protocol)
    CheckBox agreeProtocol;
    @BindView(R.id.protocol_des)
    TextView protocolDes;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.iv_add_second_photo)
    ImageView ivAddSecondPhoto;
    @BindView(R.id.ll_agree_protocol)
    LinearLayout llAgreeProtocol;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.et_orgcode)
    ClearEditText etOrgcode;
    @BindView(R.id.et_idcode)
    ClearEditText etIdcode;
    @BindView(R.id.rl_photo_main)
    RelativeLayout rlPhotoMain;
    @BindView(R.id.pass_repetition)
    ClearEditText passRepetition;
    @BindView(R.id.rl_photo_second)
    RelativeLayout rlPhotoSecond;
    @BindView(R.id.tv_add_photo)
    TextView tvAddPhoto;
    @BindView(R.id.tv_add_second_photo)
    TextView tvAddSecondPhoto;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_reason_desc)
    TextView tvReasonDesc;

    RxBus rxBus12;
    /**
     * Held so onDestroy can dispose the bus subscription.
     */
    io.reactivex.disposables.Disposable busDisposable;
    /**
     * Set true in onResume and false in onPause; public static so other classes can read it.
     */
    public static boolean isForeground = false;
    /**
     * Bus events are plain strings compared against these two values: the first reloads owner
     * details, the second closes this screen and opens login.
     */
    public static String refreshResultAction = "REFRESH_RESULT";
    public static String refreshActivityAction = "REFRESH_ACTIVITY";

    private DatabaseManager ownerRepository;
    private SelectPhotoPopWindow photoPopup;
    /**
     * Crop output target, rebuilt from tempPath when the photo popup is used and restored from
     * bitmapKey after recreation.
     */
    private Uri tempUri;//自定义裁剪保存Uri
    /**
     * Holds the camera output file or the gallery URI, and after cropping the crop result.
     */
    private Uri selectedUri;
    private Bitmap capturedBitmap;
    private Bitmap cuttedBitmap;
    /**
     * Bundle key under which the temp file is saved in onSaveInstanceState.
     */
    private String bitmapKey = "store_bitmap";
    /**
     * Empty until initPhotoPaths runs; once non-empty, initPhotoPaths returns early, which keeps
     * paths restored from the saved state.
     */
    private String mainPhotoPath = "";
    private String secondPhotoPath = "";
    private String tempPath = "";

    /**
     * Set before the photo popup opens and read when results arrive, to decide which path and
     * which area receive the image.
     */
    private boolean isMainPhoto; //是否是身份证主图
    OwnerLoader ownerLoader;
    InputMethodManager inputMethodManager;

    /**
     * Starts this screen with the extras that onCreate reads back under the same keys.
     */
    public static void launch(Activity activity, String ownerId, String ysId,String state, boolean isUpdate) {
        Intent intent = new Intent(activity, RegisterCarOwnersActivity.class);
        intent.putExtra("update", isUpdate);
        intent.putExtra("ownerid", ownerId);
        intent.putExtra("ysid", ysId);
        intent.putExtra("state",state);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_carowners);
        inputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        // Loader for the owner endpoints, built against the shared client's base URL.
        ownerLoader = new OwnerLoader(this, ApiClient.getInstance().getBaseUrl());
        ButterKnife.bind(this);

        rxBus12 = RxBus.getInstance();
        // The bus delivers untyped objects; only their toString value is compared, so any other
        // event is ignored.
        busDisposable = rxBus12.subscribe(String.class, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(java.lang.Object o) {
                if (o.toString().equals(refreshResultAction)) {

                    // Uses the ownerId and ysId fields as they stand when the event arrives.
                    loadOwnerInfo(ownerId, ysId);// 刷新响应数据

                } else if (o.toString().equals(refreshActivityAction)) {
                    finish();
                    LoginActivity.start(RegisterCarOwnersActivity.this);
                }
            }
        });

        initRepository();
        initInputs();
        // Paths are restored before requestStoragePermission, so initPhotoPaths sees a non-empty
        // mainPhotoPath and does not clear the upload directory or replace the paths.
        if (savedInstanceState != null) {
            mainPhotoPath = savedInstanceState.getString("main_photo_path", "");
            secondPhotoPath = savedInstanceState.getString("second_photo_path", "");
            tempPath = savedInstanceState.getString("temp_path", "");
        }
        requestStoragePermission();

        intent = getIntent();
        isUpdate = intent.getBooleanExtra("update", false);
        ownerId = intent.getStringExtra("ownerid");
        ysId = intent.getStringExtra("ysid");
        state = intent.getStringExtra("state");

        // Update mode loads the text fields and both photos, flag "1" for the front side and "2"
        // for the back.
        if (isUpdate) {
            initTitleBarWithBack(this,"车主注册信息",false);
            loadOwnerInfo(ownerId, ysId);// 刷新响应数据
            loadRemotePhoto(ownerId,"1","owner");
            loadRemotePhoto(ownerId,"2","owner");

        } else {
            // A new registration has no status to show, so the result and reason labels are
            // hidden.
            initTitleBarWithBack(this,"车主注册",true);
            tvResult.setVisibility(View.GONE);
            tvReason.setVisibility(View.GONE);
            tvReasonDesc.setVisibility(View.GONE);

        }
    }

    /**
     * Fetches the owner record and fills the form; the response is read as Gson's LinkedTreeMap,
     * and the status labels and editability are chosen from remark and state.
     */
    private void loadOwnerInfo(String ownerId, final String ysid) {
        ownerLoader.queryOwnerXQ(ownerId, ysid).subscribe(new BaseObserver<java.lang.Object>(RegisterCarOwnersActivity.this) {
            @Override
            public void onNext(java.lang.Object response) {
                if (!TextUtils.isEmpty(response.toString())) {
                    // Only a ret of "1001" fills the form; any other ret shows the server's retyy
                    // text.
                    if (((String) ((LinkedTreeMap) response).get("ret")).equals("1001")) {
                        ownerName = (String) ((LinkedTreeMap) response).get("owner_name");
                        ownerPhone = (String) ((LinkedTreeMap) response).get("owner_phone");
                        password = (String) ((LinkedTreeMap) response).get("owner_password");
                        idCard = (String) ((LinkedTreeMap) response).get("id_card");
                        String remark = (String) ((LinkedTreeMap) response).get("remark");  //审核状态描述

                        etName.setText(ownerName);
                        etPhone.setText(ownerPhone);
                        etPwd.setText(password);
                        passRepetition.setText(password);
                        etIdcode.setText(idCard);
                        // The organisation code comes from the ysid argument, not from the
                        // response.
                        etOrgcode.setText(ysid);

                        // An empty remark or the literal text "null" means no failure reason; then
                        // state decides: "-1" shows failed and unlocks, "3" shows unaudited and
                        // unlocks, anything else shows in progress and locks. Example: remark
                        // "blurred photo" shows that reason with the failed text and unlocks the
                        // form.
                        if (TextUtils.isEmpty(remark) || remark.equals("null")) {
                            if (state.equals("-1")) {
                                tvResult.setText("审核失败！");
                                tvReason.setVisibility(View.GONE);
                                tvReasonDesc.setVisibility(View.GONE);
                                setFieldsEnabled(true);
                            }
                            else if(state.equals("3")){
                                tvResult.setText("未审核！");
                                tvReason.setVisibility(View.GONE);
                                tvReasonDesc.setVisibility(View.GONE);
                                setFieldsEnabled(true);
                            }
                            else{
                                tvResult.setText("正在审核！");
                                tvReason.setVisibility(View.GONE);
                                tvReasonDesc.setVisibility(View.GONE);
                                setFieldsEnabled(false);
                            }
                        }
                        else{
                            tvReason.setText("原因：" + remark);
                            tvResult.setText("审核失败！");
                            tvReason.setVisibility(View.VISIBLE);
                            tvReasonDesc.setVisibility(View.VISIBLE);
                            setFieldsEnabled(true);
                        }
                    }
                    else{
                        tvReason.setVisibility(View.GONE);
                        tvReasonDesc.setVisibility(View.GONE);
                        String retyy = (String) ((LinkedTreeMap) response).get("retyy");

                        ToastUtils.showToastThrottled(appContext, retyy);
                    }
                } else {
                    // An empty response string is treated as a connection failure.
                    ToastUtils.showConnectFailToast(appContext);
                }
            }
        });
    }

    //设置各个空间的可编辑属性
    private void setFieldsEnabled(boolean isEnable){
        etName.setEnabled(isEnable);
        etPhone.setEnabled(isEnable);
        etPwd.setEnabled(isEnable);
        passRepetition.setEnabled(isEnable);
        etOrgcode.setEnabled(isEnable);
        etIdcode.setEnabled(isEnable);
        rlPhotoMain.setEnabled(isEnable);
        rlPhotoSecond.setEnabled(isEnable);
        agreeProtocol.setEnabled(isEnable);
        // The agreement box is checked in both cases, so an unlocked form in update mode passes
        // the agreement check on submit.
        agreeProtocol.setChecked(true);
        etName.setClearIconVisible(isEnable);
        etPhone.setClearIconVisible(isEnable);
        etPwd.setClearIconVisible(isEnable);
        passRepetition.setClearIconVisible(isEnable);
        etOrgcode.setClearIconVisible(isEnable);
        etIdcode.setClearIconVisible(isEnable);

        if(!isEnable){
            btnGo.setVisibility(View.GONE);
        }
        else{
            btnGo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 6.0以后动态添加权限需要
     */
    private void requestStoragePermission() {
        //申请android.permission.WRITE_EXTERNAL_STORAGE权限，检查是否授予了权限
        if (Build.VERSION.SDK_INT >= 23) {
            //只允许API 23以上的请求动态权限！！！
            int hasWriteStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Both write and read storage must be granted before the photo paths are set up here;
            // otherwise they are set up only after the permission result.
            int hasReadStoragePermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Both granted means the paths can be prepared at once.
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED) {
                //已经授权了读写权限
                initPhotoPaths();
                return;
            } else {
                //没有授权，申请权限
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 300);
            }
        } else {
            // Below API 23 permissions come from the manifest alone, so paths are prepared
            // immediately.
            initPhotoPaths();
            //只要清单文件有该权限即可
            Logger.logDebugTagged("BUILD_VERSION","------------- Build.VERSION.SDK_INT < 23 ------------");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, the write permission, is checked; if it is denied, initPhotoPaths
        // is not called and the paths stay as they were.
        if (requestCode == 300 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initPhotoPaths();
        }
    }

    /**
     * Creates one file path each for the front photo, back photo and crop output in the upload
     * directory, after emptying that directory.
     */
    private void initPhotoPaths() {
        if (!TextUtils.isEmpty(mainPhotoPath)) {
            return;
        }
        // Emptying the directory matters because submitOwnerInfo picks files from it by name, so
        // older files with the same markers would otherwise be sent.
        ImageUtils.deleteDirectoryContents(this,ImageUtils.uploadImageDir);
        mainPhotoPath = ImageUtils.newUploadImagePath("mainIDPhotoFile");
        secondPhotoPath = ImageUtils.newUploadImagePath("secondIDPhotoFile");
        tempPath = ImageUtils.newUploadImagePath("temp");
    }

    private void initRepository() {
        ownerRepository = new DatabaseManager(this);
    }

    /**
     * Starts with the agreement unchecked and sets length limits (10 for the name, 11 for the
     * phone), numeric phone input and masked password fields.
     */
    private void initInputs() {
        agreeProtocol.setChecked(false);
        photoPopup = new SelectPhotoPopWindow(this, popupClickListener, 0);
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});  //允许输入姓名的长度
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});  //手机号的长度
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPwd.setTransformationMethod(new PasswordMaskTransformation());

        passRepetition.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passRepetition.setTransformationMethod(new PasswordMaskTransformation());

        // Both the organisation code and the ID number fields get the same DecryptUtils setup, and
        // their text later passes through DecryptUtils.formatInput before sending.
        DecryptUtils.setupInputField(etOrgcode);
        DecryptUtils.setupInputField(etIdcode);

        addInputWatcher(etName);
        addInputWatcher(etPhone);
        addInputWatcher(etPwd);
        addInputWatcher(passRepetition);
        addInputWatcher(etOrgcode);
        addInputWatcher(etIdcode);
    }

    private void checkFormComplete() {
        boolean pass = (!TextUtils.isEmpty(etName.getText()) &&
                !TextUtils.isEmpty(etPhone.getText()) &&
                !TextUtils.isEmpty(etOrgcode.getText()) &&
                !TextUtils.isEmpty(etPwd.getText()) &&
                !TextUtils.isEmpty(passRepetition.getText()) &&
                !TextUtils.isEmpty(etIdcode.getText()));
        if (pass) {

        } else {

        }
    }

    /**
     * Every text change in a watched field calls checkFormComplete, which is true only when all
     * six fields are non-empty.
     */
    private void addInputWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFormComplete();
            }
        });
    }

    /**
     * Handles both photo areas, the agreement link and the submit button.
     */
    @OnClick({R.id.rl_photo_main, R.id.rl_photo_second, R.id.protocol_des, R.id.btn_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_photo_main:
                // The keyboard is hidden first so the bottom popup is not covered by it.
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏
                // Must be set before the popup opens, because every later result step reads it to
                // pick the front side.
                isMainPhoto = true;
                photoPopup.showAtLocation(rlPhotoMain, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_photo_second:
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 隐藏
                isMainPhoto = false;
                photoPopup.showAtLocation(rlPhotoSecond, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;
            case R.id.protocol_des:
                // Opens the service agreement page in the in-app web view.
                WebViewActivity.startWebView(RegisterCarOwnersActivity.this, "示例公司服务协议", "http://logistics.example:808/fuwuxy.html");
                break;
            case R.id.btn_go:

                // Submission runs only when ThrottleUtils.isIntervalElapsed() returns true, so
                // repeated taps do nothing.
                if(ThrottleUtils.isIntervalElapsed()){
                    // Checks run in a fixed order and each failure shows one toast and breaks out
                    // of the switch, so only the first problem is reported.
                    if (TextUtils.isEmpty(etName.getText())) {
                        ToastUtils.showToastThrottled(appContext, "姓名不能为空");
                        break;
                    }

                    // The name is trimmed before checking, so "  张三 " counts as two characters and
                    // passes the length test if isChineseName accepts it.
                    if (etName.getText().toString().trim().length() < 2 || etName.getText().toString().trim().length() > 10 || !DecryptUtils.isChineseName(etName.getText().toString().trim())) {
                        ToastUtils.showToastThrottled(appContext, "姓名必须由2-10位汉字组成");
                        break;
                    }

                    if (TextUtils.isEmpty(etPhone.getText())) {
                        ToastUtils.showToastThrottled(appContext, "请输入手机号");
                        break;
                    }

                    if (!DecryptUtils.isValidPhone(etPhone.getText().toString())) {
                        ToastUtils.showToastThrottled(appContext, "请输入正确的手机号");
                        break;
                    }

                    if (TextUtils.isEmpty(etPwd.getText())) {
                        ToastUtils.showToastThrottled(appContext, "请输入密码");
                        break;
                    }

                    if (etPwd.getText().toString().contains(" ")) {
                        ToastUtils.showToastThrottled(appContext, "密码中不能输入空格");
                        break;
                    }

                    // Only letters, digits and underscore are allowed: "abc_12" passes, "abc-12"
                    // fails; spaces are caught by the earlier check with their own message.
                    String regex = "^[0-9a-zA-Z_]+$";
                    boolean matches = etPwd.getText().toString().matches(regex);
                    if (!matches) {
                        ToastUtils.showToastThrottled(appContext, "密码中不能输入特殊字符");
                        break;
                    }

                    if (TextUtils.isEmpty(passRepetition.getText())) {
                        ToastUtils.showToastThrottled(appContext, "请输入重复密码");
                        break;
                    }

                    if (passRepetition.getText().toString().contains(" ")) {
                        ToastUtils.showToastThrottled(appContext, "重复密码中不能输入空格");
                        break;
                    }

                    matches = passRepetition.getText().toString().matches(regex);
                    if (!matches) {
                        ToastUtils.showToastThrottled(appContext, "重复密码中不能输入特殊字符");
                        break;
                    }

                    // Compared untrimmed, while the stored password is trimmed; since spaces are
                    // already rejected both forms are equal.
                    if (!etPwd.getText().toString().equals(passRepetition.getText().toString())) {
                        ToastUtils.showToastThrottled(appContext, "两次输入的密码不一致，请重新输入");
                        break;
                    }

                    if (TextUtils.isEmpty(etOrgcode.getText())) {
                        ToastUtils.showToastThrottled(appContext, "请输入组织代码");
                        break;
                    }

                    if (etOrgcode.getText().toString().contains(" ")) {
                        ToastUtils.showToastThrottled(appContext, "组织代码中不能输入空格");
                        break;
                    }

                    if (TextUtils.isEmpty(etIdcode.getText().toString())) {
                        ToastUtils.showToastThrottled(appContext, "请输入车主的身份证号");
                        break;
                    }

                    // A tag is set to "success" only by handleImageResult or loadRemotePhoto, so a
                    // null tag means that side has no image yet.
                    if (rlPhotoMain.getTag() == null) {
                        ToastUtils.showToastThrottled(appContext, "请上传身份证正面图片");
                        break;
                    }

                    if (rlPhotoSecond.getTag() == null) {
                        ToastUtils.showToastThrottled(appContext, "请上传身份证背面图片");
                        break;
                    }

                    ownerName = etName.getText().toString().trim();
                    ownerPhone = etPhone.getText().toString().trim();
                    // Assigning the ysId field here also changes the organisation code that
                    // loadOwnerInfo uses after a successful update.
                    ysId=  DecryptUtils.formatInput(etOrgcode.getText().toString().trim());
                    idCard = DecryptUtils.formatInput(etIdcode.getText().toString().trim());
                    password = etPwd.getText().toString().trim();

                    Logger.logDebugTagged("logistics_http","--registercarowner--ysid---" + ysId);

                    // In update mode setFieldsEnabled has already checked the box, so this only
                    // blocks new registrations.
                    if (agreeProtocol.isChecked()) {
                        submitOwnerInfo(ownerName, ownerPhone, ysId, password,idCard,mainPhotoPath,secondPhotoPath);
                    } else {
                        ToastUtils.showToastThrottled(appContext, "请详细阅读示例公司服务协议，同意后正常使用应用");
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds multipart text fields; the update request differs only in also sending ownerid. The
     * two image path parameters are only defaults.
     */
    public void submitOwnerInfo(final String name, final String phone, final String ysId, final String pwd, final String idcode,String id_cardimg1,String id_cardimg2) {
        Map<String, RequestBody> params = new HashMap<>();

        if (isUpdate) {
            params.put("ownerid", ApiClient.toRequestBody(ownerId));
            params.put("owner_name", ApiClient.toRequestBody(name));
            params.put("owner_phone", ApiClient.toRequestBody(phone));
            params.put("owner_ysid", ApiClient.toRequestBody(ysId));
            params.put("owner_password", ApiClient.toRequestBody(pwd));
            params.put("id_card", ApiClient.toRequestBody(idcode));
        } else {
            params.put("owner_name", ApiClient.toRequestBody(name));
            params.put("owner_phone", ApiClient.toRequestBody(phone));
            params.put("owner_ysid", ApiClient.toRequestBody(ysId));
            params.put("owner_password", ApiClient.toRequestBody(pwd));
            params.put("id_card", ApiClient.toRequestBody(idcode));
        }

        // Defaults to the given paths; the directory scan below may replace either file.
        File mainIDPhotoFile = new File(id_cardimg1);
        File secondPhotoFile = new File(id_cardimg2);

        // Each name in the upload directory containing "mainIDPhotoFile" or "secondIDPhotoFile"
        // replaces the matching file, joined to uploadImageDir; with several matches the last one
        // listed wins.
        List<String> jpgList = ImageUtils.listImageFiles(ImageUtils.uploadImageDir);
        for(int i = 0 ; i < jpgList.size() ; i++){
            Logger.logDebugTagged("logistics_http","-----id_cardimg1----" + id_cardimg1 + "----id_cardimg2----" + id_cardimg2 + "-----jpgList-----" + jpgList.get(i));
            Logger.logDebugTagged("logistics_http","jpgList.get(i).split(\"_\")[0]-----" + jpgList.get(i).split("_")[0]);

            if(jpgList.get(i).contains("mainIDPhotoFile")){
                Logger.logDebugTagged("logistics_http","mainPhotoFile::" + jpgList.get(i).split("_")[0]);
                id_cardimg1 = jpgList.get(i).toString();
                mainIDPhotoFile = new File(ImageUtils.uploadImageDir + id_cardimg1);
            }

            if(jpgList.get(i).contains("secondIDPhotoFile")){
                Logger.logDebugTagged("logistics_http","secondPhotoFile::" + jpgList.get(i).split("_")[0]);
                id_cardimg2 = jpgList.get(i).toString();
                secondPhotoFile = new File(ImageUtils.uploadImageDir + id_cardimg2);
            }
        }

        // Front image first, then back, which is the order the parts are built in.
        List<File> files = new ArrayList<File>();
        files.add(mainIDPhotoFile);
        files.add(secondPhotoFile);

        List<MultipartBody.Part> parts = ApiClient.filesToParts(files);
        Logger.logDebug("-----mainIDPhotoFile::::" + mainIDPhotoFile + " : " + mainIDPhotoFile.exists());
        Logger.logDebug("-----secondIDPhotoFile::::" + secondPhotoFile + " : " + secondPhotoFile.exists());

        // No request is sent if either file is missing; the user is asked to upload that side
        // again.
        if(!mainIDPhotoFile.exists()){
            ToastUtils.showToastThrottled(appContext,"重新上传身份证正面图片");
        }
        else if(!secondPhotoFile.exists()){
            ToastUtils.showToastThrottled(appContext,"重新上传身份证背面图片");
        }
    else
    {
        if (isUpdate) {
            // Update response is parsed from its string form; a ret of "1001" stores the local
            // record, shows success and reloads details with the returned ownerid.
            ownerLoader.updateOwnerInfo(params, parts).subscribe(new BaseObserver<java.lang.Object>(RegisterCarOwnersActivity.this) {
                @Override
                public void onNext(java.lang.Object response) {
                    if (!TextUtils.isEmpty(response.toString())) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            if (json.optString("ret").equals("1001")) {
                                String ownerId = json.optString("ownerid");
                                saveRegisterModel(name, phone, ysId, ownerId);
                                ToastUtils.showToastThrottled(appContext, "信息修改成功");
                                // The ysId parameter shadows the field here, so the field is named
                                // explicitly; both hold the same value because the caller passed
                                // the field.
                                loadOwnerInfo(ownerId, RegisterCarOwnersActivity.this.ysId);
                            } else {
                                String retyy = json.optString("retyy");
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
            // A new registration that succeeds stores the local record, closes this screen and
            // opens login.
            ownerLoader.saveOwnerInfo(params, parts).subscribe(new BaseObserver<java.lang.Object>(RegisterCarOwnersActivity.this) {
                @Override
                public void onNext(java.lang.Object response) {
                    if (!TextUtils.isEmpty(response.toString())) {
                        try {
                            JSONObject json = new JSONObject(response.toString());
                            if (json.optString("ret").equals("1001")) {
                                String ownerId = json.optString("ownerid");
                                saveRegisterModel(name, phone, ysId, ownerId);

                                ToastUtils.showToastThrottled(appContext, "信息提交成功");
                                finish();
                                LoginActivity.start(RegisterCarOwnersActivity.this);
                            } else {
                                String retyy = json.optString("retyy");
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
    }

    /**
     * The just value is only a trigger; map builds the model from the arguments and inserts it
     * through ownerRepository. In RxJava the subscribeOn closest to the source takes effect, so
     * the insert runs on the io scheduler and the result arrives on the main thread.
     */
    private void saveRegisterModel(final String name, final String phone, final String ysId, final String ownerId) {
        Observable.just(Integer.valueOf(10000))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<Integer, RegisterCarOwnerModel>() {
                    @Override
                    public RegisterCarOwnerModel apply(Integer integer) {
                        return new RegisterCarOwnerModel(ownerId, name, phone, ysId);
                    }
                }).map(new io.reactivex.functions.Function<RegisterCarOwnerModel, Boolean>() {
            @Override
            public Boolean apply(RegisterCarOwnerModel registerCarOwnerModel) {
                return ownerRepository.insertOwner(registerCarOwnerModel);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if(aBoolean)
                    ;
            }
        });
    }

    //加载服务器中的图片
    private void loadRemotePhoto(String orderId, final String flag, String bz){  //flag:1,身份证正面；2，身份证反面
        Logger.logDebugTagged("logistics_http","-----download_url----" + ApiClient.getInstance().getBaseUrl() + "downloadFile?ywid=" + orderId + "&flag=" + flag + "&bz=" + bz);
        Glide.with(appContext).load(ApiClient.getInstance().getBaseUrl() + "downloadFile?ywid=" + orderId + "&flag=" + flag + "&bz=" + bz).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(180, 180) {
            @Override
            public void onResourceReady(final Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                // The drawable and tag are applied only on API 16 and later, where
                // View.setBackground exists; flag "1" fills the front area and any other flag
                // fills the back.
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.JELLY_BEAN) {
                    if(flag.equals("1")){
                        rlPhotoMain.setTag("success");
                        rlPhotoMain.setBackground(drawable);

                        if (bitmap != null) {
                            // Writing the downloaded bitmap to the local path gives
                            // submitOwnerInfo an existing file, so an update can be sent without
                            // taking new photos.
                            ImageUtils.saveBitmapToFile(RegisterCarOwnersActivity.this,bitmap,mainPhotoPath);
                        }
                    }
                    else {
                        rlPhotoSecond.setTag("success");
                        rlPhotoSecond.setBackground(drawable);

                        if (bitmap != null) {
                            ImageUtils.saveBitmapToFile(RegisterCarOwnersActivity.this,bitmap,secondPhotoPath);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops bus events from reloading or finishing an activity that is already
        // destroyed.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the popup first, then starts the camera or gallery; both routes point tempUri at
     * tempPath as the later crop output.
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            photoPopup.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //指定裁剪结果存放的uri,必须为文件
                    tempUri = Uri.fromFile(new File(tempPath));

                    //判断是否有SD卡
                    if (SysAppUtils.isSdCardMounted()) {
                        //  拍照片的存放路径
                        if(isMainPhoto)
                            selectedUri = Uri.fromFile(new File(mainPhotoPath));
                        else
                            selectedUri = Uri.fromFile(new File(secondPhotoPath));

                        //启动照相功能
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image into the chosen side's file;
                        // selectedUri keeps that file for the result handler under request code 1.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedUri);
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.showToast(appContext, "SD卡不可用");
                    }
                    break;
                case R.id.btn_pick_photo:
                    // 从相册中去获取
                    tempUri = Uri.fromFile(new File(tempPath));

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Gallery pick uses request code 0; the chosen image's URI arrives in the
                    // result intent.
                    startActivityForResult(intent, 0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //打开相册后返回
                case 0: {
                    if (data != null) {
                        if(isMainPhoto) {
                            selectedUri = data.getData();
                            cuttedBitmap = ImageUtils.loadCompressedBitmap(this,selectedUri);
                        } else {
                            selectedUri = data.getData();
                            cuttedBitmap = ImageUtils.loadCompressedBitmap(this,selectedUri);
                        }

                        selectedUri = data.getData();
                        cuttedBitmap = ImageUtils.loadCompressedBitmap(this,selectedUri);
                        ImageUtils.cropPhoto("activity", null, this, selectedUri, tempUri, 3);
                    }
                    break;
                }
                //打开照相机返回
                case 1: {
                    // The camera result carries no URI, so selectedUri must still point at the
                    // output file; onRestoreInstanceState restores it if the activity was
                    // recreated meanwhile.
                    if (selectedUri != null) {
                        cuttedBitmap = ImageUtils.loadCompressedBitmap(this,selectedUri);
                        ImageUtils.cropPhoto("activity", null, this, selectedUri, tempUri, 3);
                    }
                    break;
                }
                //打开裁剪图片后返回
                case 3: {
                    // The crop was told to write to tempUri, so the result is read from there.
                    selectedUri = tempUri;
                    handleImageResult(selectedUri, appContext);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Loads the image, scales it, saves it to the current side's path, reads the EXIF rotation
     * from that saved file, and overwrites the file with the rotated bitmap. The preview shows the
     * scaled bitmap before rotation. Any exception is only logged, so the tag stays unset and
     * submission still asks for that photo.
     */
    public void handleImageResult(Uri uri, Context context) {
        try {
            capturedBitmap =  MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(uri.toString()));
            capturedBitmap = ImageUtils.scaleBitmap(capturedBitmap);

            //如果作为身份证的主图
            if (isMainPhoto) {
                ImageUtils.saveBitmapToFile(this,capturedBitmap,mainPhotoPath);
                cuttedBitmap = ImageUtils.rotateBitmap(capturedBitmap, ImageUtils.getExifRotation(mainPhotoPath));
                ImageUtils.saveBitmapToFile(this,cuttedBitmap,mainPhotoPath);
                rlPhotoMain.setTag("success");
                rlPhotoMain.setBackgroundDrawable(new BitmapDrawable(capturedBitmap));
            }
            else {
                ImageUtils.saveBitmapToFile(this,capturedBitmap,secondPhotoPath);
                cuttedBitmap = ImageUtils.rotateBitmap(capturedBitmap, ImageUtils.getExifRotation(secondPhotoPath));
                ImageUtils.saveBitmapToFile(this,cuttedBitmap,secondPhotoPath);
                rlPhotoSecond.setTag("success");
                rlPhotoSecond.setBackgroundDrawable(new BitmapDrawable(capturedBitmap));
            }
        } catch (Exception e) {
            Logger.logErrorTagged("logistics_http","---------拍照错误------" + e.toString());
            e.printStackTrace();
        }
    }


    //保存Instance的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The temp file, selected URI, side flag and all three paths survive recreation; paths are
        // read back in onCreate, the rest in onRestoreInstanceState.
        outState.putSerializable(bitmapKey, new File(tempPath));
        outState.putParcelable("selected_uri", selectedUri);
        outState.putBoolean("is_main_photo", isMainPhoto);
        outState.putString("main_photo_path", mainPhotoPath);
        outState.putString("second_photo_path", secondPhotoPath);
        outState.putString("temp_path", tempPath);
        super.onSaveInstanceState(outState);
    }

    //加载保存的状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the crop target from the saved temp file so a crop that finishes after
        // recreation still has an output location.
        tempUri = Uri.fromFile((File)savedInstanceState.getSerializable(bitmapKey)); //将保存的文件转换为Uri
        selectedUri = savedInstanceState.getParcelable("selected_uri");
        isMainPhoto = savedInstanceState.getBoolean("is_main_photo");
    }
}
