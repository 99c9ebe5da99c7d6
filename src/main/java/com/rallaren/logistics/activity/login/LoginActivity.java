/*
 * Runs the login screen for two kinds of user, car owner (userType "0") and driver (userType "1"),
 * and sends each to its own home screen after the server accepts the credentials. onCreate and
 * onResume prepare the form, restore the saved phone, password and route, and may start an
 * automatic login. A login tap checks the input and stores it in SpUtils, then goes through
 * checkPermissionThenNavigate, navigate and requestLogin. A success reply stores the profile,
 * optionally signs in to JMessageClient, sets a JPush alias and calls onLoginSuccess; a network
 * error moves the stored route index "testFlag" along and retries. An update reply opens a dialog
 * that downloads an APK on a worker thread, polls its progress on the main thread and installs it
 * only if its signature matches this app.
 */
package com.rallaren.logistics.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.MoveMainActivity;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;
import com.rallaren.logistics.activity.my.FindPasswordActivity;
import com.rallaren.logistics.activity.register.RegisterCarOwnersActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.LoginEntry;
import com.rallaren.logistics.retrofit.loader.LoginLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DownLoadProgressbar;
import com.rallaren.logistics.view.MyLayout;
import com.rallaren.logistics.view.PasswordMaskTransformation;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Set;

import static com.rallaren.logistics.retrofit.ApiConfig.LOG_TAG;

public class LoginActivity extends BaseActivity {
    public static final int appCode = ThrottleUtils.nextSequence();
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.phone)
    MyLayout phone;
    @BindView(R.id.pwd)
    MyLayout pwd;
    @BindView(R.id.car_owners)
    Button carOwners;
    @BindView(R.id.driver)
    Button driver;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.register_user)
    TextView registerUser;
    @BindView(R.id.login_cb_savepwd)
    CheckBox loginCbSavepwd;
    @BindView(R.id.rb_sc)
    RadioButton rbSc;
    @BindView(R.id.rb_cs)
    RadioButton rbCs;
    @BindView(R.id.rb_backup)
    RadioButton rbBackup;
    @BindView(R.id.rb_backup1)
    RadioButton rbBackup1;
    @BindView(R.id.rb_backup2)
    RadioButton rbBackup2;
    @BindView(R.id.rg_choose)
    RadioGroup rgChoose;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_path_url)
    TextView tvPathUrl;
    /**
     * Static handle set to this activity in onCreate; the anonymous callbacks and handlers below
     * use it as the Context for SpUtils and toasts, so they rely on onCreate having run first.
     */
    public static Context appContext2;
    /**
     * Selects what navigate does: 0 logs in, 1 opens owner registration, 2 opens password
     * recovery.
     */
    public static int loginAction = 0;
    /**
     * Loaded in onResume from the "autologin" preference; when true, onResume starts a login with
     * the saved phone and password.
     */
    private boolean autoLogin;
    /**
     * Which tab is selected; the login handler and onResume map it to userType "0" for true and
     * "1" for false.
     */
    private boolean isOwner = true;
    private String phoneNumber = "";
    public String userType = "0";
    /**
     * totalCar through freightUnpaid are filled only from an owner's login reply and are passed on
     * only to OwnerMainNewActivity.
     */
    private String totalCar = "0";
    private String totalDriver = "0";
    private String freightPaid = "0";
    private String freightUnpaid = "0";
    /**
     * carNumber and waybillNo are set from the reply only for drivers; for owners they keep their
     * current value when saved and passed on.
     */
    private String carNumber = "";
    private String waybillNo = "";
    private int unreadNum = 0;
    public int pendingFlag = 0;
    public String manageType = "";
    public String ownerId = "";
    public String ysId = "";
    public String ysName = "";
    public String carType = "";

    //登录时产生的变量-------------------------------------------------------------------
    public String auditState = "0";
    private String password = "";
    /**
     * oldFcontent is loaded before the request from the stored "new...fcontent" key for the chosen
     * user type, and newFcontent receives the server's fcontent. Example: stored "A", server
     * returns "B" gives old "A" and new "B"; with nothing stored both become "B".
     */
    private String oldFcontent = "";
    private String newFcontent = "";

    //版本更新相关变量=======
    String newVersion = "";
    String updateInfo = "";
    private DatabaseManager userDao;
    UserModel userModel;

    LoginLoader loginLoader;
    String apkFilePath;
    String apkId = "";
    /**
     * Route index 0 to 4 mirrored from getMode() and from the "testFlag" preference; the radio
     * buttons, the "路线：N" label and switchToNextRoute all use the same numbering.
     */
    private int testFlag = 0;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebugTagged(LOG_TAG, "--login onCreate--");
        // An incoming intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT closes this instance at once;
        // no views are bound and appContext2 keeps whatever it held before.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            appContext2 = this;
            setContentView(R.layout.activity_login);
            // Binding must come before initViews, because every @BindView field is null until
            // ButterKnife.bind has run.
            ButterKnife.bind(this);
            setTitleBarVisibility(View.GONE);
            initUserDao();
            initViews();
            // isOwner starts as true, so the owner tab is selected and the register link shown
            // until onResume restores a saved driver.
            updateUserTypeTabs(isOwner);
        }
    }

    private void initUserDao() {
        userDao = new DatabaseManager(this);
    }

    /**
     * Configures the phone and password fields, then, once permissions allow, shows the device id
     * and decides whether the route selector is visible, and finally restores the saved route and
     * attaches the route listener.
     */
    private void initViews() {
        // 号码只能输入11位
        phone.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phone.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        phone.setLeftText("手机号");
        phone.editText.setHint("手机号");
        phone.editText.setHintTextColor(getResources().getColor(R.color.login_left_text));
        phone.setLeftTextVisiable(View.GONE);
        phone.setLeftTextColor(R.color.login_left_text);
        phone.setBtmLineVisiable(View.GONE);
        pwd.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwd.setLeftText("密码");
        pwd.editText.setHint("密码");
        pwd.editText.setSingleLine();
        pwd.editText.setHintTextColor(getResources().getColor(R.color.login_left_text));
        pwd.setLeftTextVisiable(View.GONE);
        pwd.setLeftTextColor(R.color.login_left_text);
        pwd.setBtmLineVisiable(View.GONE);
        pwd.editText.setTransformationMethod(new PasswordMaskTransformation());
        // Runtime permissions exist only from Android M on; below that the device id is shown at
        // once because permissions are granted at install.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.logDebugTagged(LOG_TAG, "--Build.VERSION.SDK_INT >= Build.VERSION_CODES.M--");
            // The "loginCheckPremission" preference is set to true only when every permission in
            // AppConstants.requiredPermissions is granted, so later starts skip the request.
            if (!SpUtils.getInstance(this).getBoolean("loginCheckPremission")) {
                Logger.logDebugTagged(LOG_TAG, "--loginCheckPremission false--");
                checkPermissions(AppConstants.requiredPermissions,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionResult(boolean allGranted, String permission) {
                                if (allGranted) {
                                    SpUtils.getInstance(appContext2).putBoolean2("loginCheckPremission", true);
                                    Logger.logDebugTagged("logistics_http", "----LoginActivity-" + permission + "-权限通过-");
                                    Logger.logDebugTagged(LOG_TAG, "DeviceID:" + SysAppUtils.getDeviceId(appContext2));
                                    tvDeviceId.setText("设备ID:" + SysAppUtils.getDeviceId(appContext2));
                                    // The route selector is visible only when isExit() returns
                                    // true; the same test decides later whether the JMessageClient
                                    // login is skipped.
                                    if (isExit()){
                                        rgChoose.setVisibility(View.VISIBLE);
                                    }else {
                                        rgChoose.setVisibility(View.GONE);
                                    }
                                } else {
                                    // On denial the device id text and route selector visibility
                                    // are left unchanged, and navigate will later refuse to log in
                                    // while getDeviceId returns an empty value.
                                    ToastUtils.showStringToast(LoginActivity.this, R.string.notifyMsg);
                                    Logger.logDebugTagged(LOG_TAG, "----LoginActivity-" + permission + "-权限拒绝-");
                                }
                            }
                        }
                );
            } else {
                Logger.logDebugTagged(LOG_TAG, "--loginCheckPremission true--");
                tvDeviceId.setText("设备ID:" + SysAppUtils.getDeviceId(appContext2));
                if (isExit()){
                    rgChoose.setVisibility(View.VISIBLE);
                }else {
                    rgChoose.setVisibility(View.GONE);
                }
             }
        } else {
            Logger.logDebugTagged(LOG_TAG, "--Build.VERSION.SDK_INT < Build.VERSION_CODES.M--");
            tvDeviceId.setText("设备ID:" + SysAppUtils.getDeviceId(appContext2));
            if (isExit()){
                rgChoose.setVisibility(View.VISIBLE);
            }else {
                rgChoose.setVisibility(View.GONE);
            }
        }
        // Runs before the listener is attached, so checking the saved radio button here does not
        // trigger the listener's preference write and loader rebuild.
        syncRouteFlag();
        // Each button maps to one route: rbSc 0, rbCs 1, rbBackup 2, rbBackup1 3, rbBackup2 4.
        // Each branch calls setMode, copies getMode() into testFlag, updates the label, stores the
        // index and builds a new LoginLoader from getRegisterUrl() read after setMode.
        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == rbCs.getId()){
                    Logger.logDebugTagged(LOG_TAG , "----checkedId----rbCs--");
                    setMode( 1);
                    // testFlag takes the value back from getMode() rather than the literal, so it
                    // matches whatever the base class holds.
                    testFlag = getMode();
                    tvPathUrl.setText("路线：1");
                    Logger.logDebugTagged(LOG_TAG , "----checkedId----isTestUrl--" + testFlag);
                    SpUtils.getInstance(LoginActivity.this).putInt2("testFlag", 1);
                    String baseUrl1 = RetrofitManager.getInstance().getRegisterUrl();
                    loginLoader = new LoginLoader(LoginActivity.this, baseUrl1);
                } else if (checkId == rbSc.getId()){
                    Logger.logDebugTagged(LOG_TAG , "----checkedId----rbSc--");
                    setMode(0);
                    tvPathUrl.setText("路线：0");
                    testFlag = getMode();
                    Logger.logDebugTagged(LOG_TAG , "----checkedId----isTestUrl--" + testFlag);
                    SpUtils.getInstance(LoginActivity.this).putInt2("testFlag", 0);
                    String baseUrl1 = RetrofitManager.getInstance().getRegisterUrl();
                    loginLoader = new LoginLoader(LoginActivity.this, baseUrl1);
                } else if (checkId == rbBackup.getId()){
                    Logger.logDebugTagged(LOG_TAG , "----checkedId----rbBackup--");
                    setMode(2);
                    tvPathUrl.setText("路线：2");
                    testFlag = getMode();
                    Logger.logDebugTagged(LOG_TAG , "----checkedId----isTestUrl--" + testFlag);
                    SpUtils.getInstance(LoginActivity.this).putInt2("testFlag", 2);
                    String baseUrl1 = RetrofitManager.getInstance().getRegisterUrl();
                    loginLoader = new LoginLoader(LoginActivity.this, baseUrl1);
                }else if (checkId == rbBackup1.getId()) {
                    Logger.logDebugTagged(LOG_TAG, "----checkedId----rbBackup1--");
                    setMode(3);
                    tvPathUrl.setText("路线：3");
                    testFlag = getMode();
                    Logger.logDebugTagged(LOG_TAG, "----checkedId----isTestUrl--" + testFlag);
                    SpUtils.getInstance(LoginActivity.this).putInt2("testFlag", 3);
                    String baseUrl1 = RetrofitManager.getInstance().getRegisterUrl();
                    loginLoader = new LoginLoader(LoginActivity.this, baseUrl1);
                }else if (checkId == rbBackup2.getId()) {
                    Logger.logDebugTagged(LOG_TAG, "----checkedId----rbBackup2--");
                    setMode(4);
                    tvPathUrl.setText("路线：4");
                    testFlag = getMode();
                    Logger.logDebugTagged(LOG_TAG, "----checkedId----rbBackup3--" + testFlag);
                    SpUtils.getInstance(LoginActivity.this).putInt2("testFlag", 4);
                    String baseUrl1 = RetrofitManager.getInstance().getRegisterUrl();
                    loginLoader = new LoginLoader(LoginActivity.this, baseUrl1);
                    }
                }

        });

    }
    /**
     * Reads the stored route, hands it to setMode and checks the matching radio button. A stored
     * value outside 0 to 4 still goes to setMode but leaves the buttons, label and preference
     * untouched.
     */
    private void syncRouteFlag() {
       testFlag = SpUtils.getInstance(this).getInt("testFlag");
        Logger.logDebugTagged(LOG_TAG , "--sp--checkedId----isTestUrl--" + testFlag);
        setMode(testFlag);
        Logger.logDebugTagged(LOG_TAG , "----checkedId----isTestUrl--" + testFlag);
        switch (testFlag) {
            case 0:
                rbSc.setChecked(true);
                tvPathUrl.setText("路线：0");
                SpUtils.getInstance(this).putInt2("testFlag", 0);
                break;
            case 1:
                rbCs.setChecked(true);
                tvPathUrl.setText("路线：1");
                SpUtils.getInstance(this).putInt2("testFlag", 1);
                break;
            case 2:
                rbBackup.setChecked(true);
                tvPathUrl.setText("路线：2");
                SpUtils.getInstance(this).putInt2("testFlag", 2);
                break;
            case 3:
                rbBackup1.setChecked(true);
                tvPathUrl.setText("路线：3");
                SpUtils.getInstance(this).putInt2("testFlag", 3);
                break;
            case 4:
                rbBackup2.setChecked(true);
                tvPathUrl.setText("路线：4");
                SpUtils.getInstance(this).putInt2("testFlag", 4);
                break;

        }
    }
    /**
     * One handler for the five clickable views; the tab buttons only switch isOwner and restyle,
     * and the other three set loginAction and go through the shared permission check.
     */
    @OnClick({R.id.btn_login, R.id.register_user,  R.id.forget_pwd, R.id.car_owners, R.id.driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_owners:
                isOwner = true;
                updateUserTypeTabs(isOwner);
                break;
            case R.id.driver:
                isOwner = false;
                updateUserTypeTabs(isOwner);
                break;
            case R.id.btn_login:
                // The whole login branch runs only when ThrottleUtils.isIntervalElapsed() returns
                // true; otherwise the tap falls through to break and does nothing.
                if (ThrottleUtils.isIntervalElapsed()) {
                    // Checks run in order, empty phone, invalid phone per
                    // DecryptUtils.isValidPhone, then empty password, and the first failure shows
                    // its toast and stops the login.
                    if (TextUtils.isEmpty(phone.editText.getText().toString())) {
                        ToastUtils.showToastThrottled(appContext2, "请输入手机号");
                        return;
                    }
                    if (!DecryptUtils.isValidPhone(phone.editText.getText().toString())) {
                        ToastUtils.showToastThrottled(appContext2, "请输入正确的手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(pwd.editText.getText().toString())) {
                        ToastUtils.showToastThrottled(appContext2, "请输入密码");
                        return;
                    }
                    phoneNumber = phone.editText.getText().toString();
                    password = pwd.editText.getText().toString();
                    // oldFcontent is read from the key of the chosen type, so owner and driver
                    // keep separate fcontent histories.
                    if (isOwner) {
                        userType = "0";
                        oldFcontent = SpUtils.getInstance(this).getString("newownerfcontent");
                    } else {
                        userType = "1";
                        oldFcontent = SpUtils.getInstance(this).getString("newdriverfcontent");
                    }
                    // The password is written in both branches so an immediate auto-login can use
                    // it; the success handler sets it to empty if the box is unchecked.
                    if (loginCbSavepwd.isChecked()) {
                        SpUtils.getInstance(appContext2).putBoolean2("autologin", true);
                        SpUtils.getInstance(appContext2).putString2("password", password);
                    } else {
                        SpUtils.getInstance(appContext2).putBoolean2("autologin", false);
                        SpUtils.getInstance(appContext2).putString2("password", password);
                    }
                    // These values are stored before the request; onResume reads "userphone",
                    // "sfflag", "password" and "autologin" back to fill the form on the next
                    // visit.
                    SpUtils.getInstance(appContext2).putString2("version", SysAppUtils.getVersionName(this));
                    SpUtils.getInstance(appContext2).putString2("systemversion", SysAppUtils.getSystemVersion());
                    SpUtils.getInstance(appContext2).putString2("sysavailmemory", SysAppUtils.getAvailableMemory(this));
                    SpUtils.getInstance(appContext2).putString2("userphone", phoneNumber);
                    SpUtils.getInstance(appContext2).putString2("sfflag", userType);
                    loginAction = 0;
                    checkPermissionThenNavigate(true, loginAction);

                }
                break;
            case R.id.forget_pwd:
                loginAction = 2;
                checkPermissionThenNavigate(true, loginAction);
                break;
            case R.id.register_user:
                loginAction = 1;
                checkPermissionThenNavigate(true, loginAction);
                break;
            default:
                break;
        }
    }
    // 统一权限检查入口
    private void checkPermissionThenNavigate(boolean force,int action) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.logDebugTagged(LOG_TAG, "--Build.VERSION.SDK_INT >= Build.VERSION_CODES.M--");
            if (!SpUtils.getInstance(this).getBoolean("loginCheckPremission")) {
                Logger.logDebugTagged(LOG_TAG, "--loginCheckPremission false--");
                checkPermissions(AppConstants.requiredPermissions,
                        new PermissionCallback() {
                            @Override
                            public void onPermissionResult(boolean allGranted, String permission) {
                                if (allGranted) {
                                    SpUtils.getInstance(appContext2).putBoolean2("loginCheckPremission", true);
                                    navigate(action, force);
                                } else {
                                    ToastUtils.showStringToast(LoginActivity.this, R.string.notifyMsg);
                                    Logger.logDebugTagged(LOG_TAG, "----LoginActivity-" + permission + "-权限拒绝-");
                                }
                            }
                        }
                );
            } else {
                Logger.logDebugTagged(LOG_TAG, "--loginCheckPremission true--");
                navigate(action, force);
            }
        } else {
            navigate(action, force);
        }
    }

    // 页面跳转逻辑
    private void navigate(int action, boolean force) {
        // The login branch needs autoLogin or force to be true, a non-empty device id and a
        // non-empty phoneNumber; with an empty phone it returns without a message, and with an
        // empty device id it shows notifyMsg.
        if (action == 0) {
            if (autoLogin | force) {
                if (!TextUtils.isEmpty(SysAppUtils.getDeviceId(this))) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        requestLogin(userType, phoneNumber, password, SysAppUtils.getDeviceId(appContext2),
                                SysAppUtils.getDeviceModel(), SysAppUtils.getVersionName(appContext2));
                    }
                } else {
                    ToastUtils.showStringToast(this, R.string.notifyMsg);
                }
            }
        } else if (action == 1) {
            // Registration starts with empty ids and false, in contrast to the call in
            // onLoginSuccess that passes the logged-in owner's ids and true.
            RegisterCarOwnersActivity.launch(this, "", "", "", false);
        } else if (action == 2) {
            FindPasswordActivity.start(this);
        }
    }

    /**
     * Builds a new LoginLoader from the current register URL on every call, so a route changed by
     * switchToNextRoute or the radio group applies to this request and to each retry.
     */
    private void requestLogin(String userType, final String mobile, final String password, String deviceId, String phoneType, String appVersion) {
        loginLoader = new LoginLoader(LoginActivity.this, RetrofitManager.getInstance().getRegisterUrl());
        Observable<LoginEntry> observable = loginLoader.userLogin(userType, mobile, password, deviceId, phoneType, appVersion);
        observable.subscribe(new BaseObserver<LoginEntry>(this, false) {

            @Override
            public void onNext(LoginEntry value) {
                Logger.logDebugTagged("logistics_http", "----value.ret-----" + value.ret);
                // The reply code decides the path: "1001" is success, "1009" opens the update
                // dialog, and any other code shows retyy only when it is non-empty, otherwise
                // nothing happens.
                if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
                    // Resetting the base class error count on success gives a later failure its
                    // full set of route retries again.
                    setErrorCount(0);
                    ysId = value.ysid;
                    ysName = value.ysname;
                    auditState = value.state;
                    manageType = value.managetype;
                    SpUtils.getInstance(appContext2).putString2("distance", value.distance);
                    SpUtils.getInstance(appContext2).putString2("linecontent", value.linecontent);
                    // Owners carry their own ownerid and fleet and freight totals; drivers take
                    // driverownerid instead, and both are stored under the same "ownerid" key.
                    if (userType.equals("0")) {
                        ownerId = value.ownerid;
                        totalCar = value.totalcar;
                        totalDriver = value.totaldriver;
                        freightPaid = value.freightpaid;
                        freightUnpaid = value.freightunpaid;
                    } else {
                        ownerId = value.driverownerid;
                    }
                    SpUtils.getInstance(appContext2).putString2("ownerid", ownerId);
                    SpUtils.getInstance(appContext2).putString2("ysname", ysName);

                    unreadNum = value.unreadnum;
                    SpUtils.getInstance(appContext2).putInt2("unreadnum", value.unreadnum);
                    SpUtils.getInstance(appContext2).putInt2("unreadnumnotice", value.unreadnumnotice);
                    SpUtils.getInstance(appContext2).putInt2("unreadnumlc", value.unreadnumlc);
                    SpUtils.getInstance(appContext2).putString2("ysid", ysId);
                    SpUtils.getInstance(appContext2).putString2("fname", value.name);
                    SpUtils.getInstance(appContext2).putString2("managetype", manageType);
                    // This writes the carNumber held before this reply; for drivers it is written
                    // again below with the server's carnumber.
                    SpUtils.getInstance(appContext2).putString2("carnumber", carNumber);
                    SpUtils.getInstance(appContext2).putString2("ftitle", value.ftitle);
                    newFcontent = value.fcontent;
                    // Example of the fcontent pair: stored new "A", reply "B" stores new "B" and
                    // old "A"; on a first login old is empty and both become "B".
                    if (userType.equals("0")) {
                        SpUtils.getInstance(appContext2).putString2("newownerfcontent", newFcontent);
                        if (TextUtils.isEmpty(oldFcontent)) oldFcontent = newFcontent;
                        SpUtils.getInstance(appContext2).putString2("oldownerfcontent", oldFcontent);
                    } else {
                        SpUtils.getInstance(appContext2).putString2("newdriverfcontent", newFcontent);
                        if (TextUtils.isEmpty(oldFcontent)) oldFcontent = newFcontent;
                        SpUtils.getInstance(appContext2).putString2("olddriverfcontent", oldFcontent);
                    }
                    SpUtils.getInstance(appContext2).putString2("shownum", value.shownum);
                    SpUtils.getInstance(appContext2).putString2("ftype", value.ftype);
                    if (userType.equals("1")) {
                        carNumber = value.carnumber;
                        waybillNo = value.waybillno;
                        carType = value.type;
                        SpUtils.getInstance(appContext2).putString2("waybillno", waybillNo);
                        SpUtils.getInstance(appContext2).putString2("carnumber", carNumber);
                        SpUtils.getInstance(appContext2).putString2("type", carType);
                        manageType = value.managetype;
                        SpUtils.getInstance(appContext2).putString2("managetype", manageType);
                    }
                    // Applies the checkbox a second time; when it is unchecked the saved password
                    // is now cleared, so the next onResume shows an empty password field.
                    if (loginCbSavepwd.isChecked()) {
                        SpUtils.getInstance(appContext2).putBoolean2("autologin", true);
                        SpUtils.getInstance(appContext2).putString2("password", password);
                    } else {
                        SpUtils.getInstance(appContext2).putBoolean2("autologin", false);
                        SpUtils.getInstance(appContext2).putString2("password", "");
                    }
                    // When isExit() is false, loginJMessage runs first. Every outcome there other
                    // than a successful register-and-retry reaches sendAliasMessage, so
                    // onLoginSuccess runs on both paths.
                    if (isExit()) {
                        sendAliasMessage(mobile);
                    } else {
                        loginJMessage(mobile);
                    }
                } else if ("1009".equals(value.ret)) {

                    // Only newVersion, updateInfo and apkId are kept in fields; showUpdateDialog
                    // and the download thread read them later.
                    newVersion = value.vnumber;
                    String vfilename = value.vfilename;
                    updateInfo = value.upinfo;
                    String updateTime = value.updatetime;
                    apkId = value.apkid;

                    showUpdateDialog();
                } else if (!TextUtils.isEmpty(value.retyy)) {
                    ToastUtils.showToastThrottled(appContext2, value.retyy);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (LoadingUtils.isNetworkAvailable(LoginActivity.this)) {
                    if (getErrorCount() < 2) {
                        Logger.logDebugTagged(LOG_TAG , "---修改前-----getRequestCount--------" + getErrorCount() + "\n" +
                                        "-----testFlag-----" + SpUtils.getInstance(LoginActivity.appContext2).getInt("testFlag"));
                        // Example: stored route 1 fails with count 0, switchToNextRoute stores 0,
                        // and the repeated request is built on route 0.
                        switchToNextRoute();
                        String baseUrl1 = RetrofitManager.getInstance().getRegisterUrl();
                        loginLoader = new LoginLoader(LoginActivity.this, baseUrl1);
                        requestLogin(userType, phoneNumber, password, SysAppUtils.getDeviceId(appContext2),
                                SysAppUtils.getDeviceModel(), SysAppUtils.getVersionName(appContext2));
                        Logger.logDebugTagged(LOG_TAG , "---修改后-----getRequestCount--------" + getErrorCount() + "\n" +
                                "-----testFlag-----" + SpUtils.getInstance(LoginActivity.appContext2).getInt("testFlag"));
                    } else {
                        Logger.logDebugTagged(LOG_TAG , "---修改前-----getRequestCount--------" + getErrorCount() + "\n" +
                                        "-----testFlag-----" + SpUtils.getInstance(LoginActivity.appContext2).getInt("testFlag"));
                        switchToNextRoute();
                        Logger.logDebugTagged(LOG_TAG , "---修改后-----getRequestCount--------" + getErrorCount() + "\n" +
                                "-----testFlag-----" + SpUtils.getInstance(LoginActivity.appContext2).getInt("testFlag"));
                        ToastUtils.showLongConnectFailToast(LoginActivity.this);
                    }
                } else {
                    ToastUtils.showStringToast(LoginActivity.this, R.string.net_unavailable);
                }
            }
        });
    }

    // 切换到下一条路线
    public void switchToNextRoute(){
        if (SpUtils.getInstance(appContext2).getInt("testFlag") == 1){
            SpUtils.getInstance(appContext2).putInt2("testFlag", 0);
            tvPathUrl.setText("路线：0");
        }else if (SpUtils.getInstance(appContext2).getInt("testFlag") == 0){
            SpUtils.getInstance(appContext2).putInt2("testFlag", 2);
            tvPathUrl.setText("路线：2");
        }else if (SpUtils.getInstance(appContext2).getInt("testFlag") == 2){
            SpUtils.getInstance(appContext2).putInt2("testFlag", 3);
            tvPathUrl.setText("路线：3");
        }
        else if (SpUtils.getInstance(appContext2).getInt("testFlag") == 3){
            SpUtils.getInstance(appContext2).putInt2("testFlag", 4);
            tvPathUrl.setText("路线：4");
        }else if (SpUtils.getInstance(appContext2).getInt("testFlag") == 4){
            SpUtils.getInstance(appContext2).putInt2("testFlag", 0);
            tvPathUrl.setText("路线：0");
        }
    }

    /**
     * Builds a UserModel from the arguments and inserts it through DatabaseManager, logging
     * whether the insert succeeded. The value 10000 is only a seed and is ignored by the first
     * map. The subscribeOn nearest the source, io, is the one that takes effect, so the insert
     * runs off the main thread and the result is delivered back on it.
     */
    private void saveUserInfo(final String ownerId, final String mobile, final String extra, final String carNumber, final String waybillNo, final String userType, final String ysId) {
        Observable.just(10000)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Integer, UserModel>() {
                    @Override
                    public UserModel apply(Integer integer) throws Exception {
                        userModel = new UserModel(ownerId, mobile, extra, carNumber, waybillNo, userType, ysId);
                        return userModel;
                    }
                }).map(new Function<UserModel, Boolean>() {
            @Override
            public Boolean apply(UserModel userModel) throws Exception {
                return userDao.insertUser(userModel);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean saved) throws Exception {
                if (saved) {
                    Logger.logDebug("-------用户信息保存到数据库成功---------");
                } else {
                    Logger.logDebug("-------用户信息保存到数据库失败---------");
                }
            }
        });
    }

    /**
     * The selected tab gets the filled blue background and white text and the other gets the
     * outlined style; the register link is shown only on the owner tab.
     */
    private void updateUserTypeTabs(boolean isOwner) {
        if (isOwner) {
            carOwners.setTextColor(getResources().getColor(R.color.white));
            carOwners.setBackgroundResource(R.drawable.shape_bgblue_text);
            driver.setTextColor(getResources().getColor(R.color.default_blue));
            driver.setBackgroundResource(R.drawable.shape_bgblue_text_empty);
            registerUser.setVisibility(View.VISIBLE);
        } else {
            driver.setTextColor(getResources().getColor(R.color.white));
            driver.setBackgroundResource(R.drawable.shape_bgblue_text);
            carOwners.setTextColor(getResources().getColor(R.color.default_blue));
            carOwners.setBackgroundResource(R.drawable.shape_bgblue_text_empty);
            registerUser.setVisibility(View.GONE);
        }
    }

    /**
     * Result of JPush setAliasAndTags: 0 stores whether a non-empty alias was set, 6002 schedules
     * another try after a delay if there is a network, and other codes are only logged.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Logger.logDebugTagged("JIGUANG-JCore", "Set tag and alias success");
                    // An empty alias counts as not set, so JpushAliasFlag stays false and a later
                    // MSG_SET_ALIAS message will try again.
                    if (alias.equals("")){
                        SpUtils.getInstance(appContext2).putBoolean2("JpushAliasFlag", false);
                        Logger.logDebugTagged("JIGUANG-JCore", "Set tag and alias success:::::JpushAliasFlag:" + false);
                    }else {
                        SpUtils.getInstance(appContext2).putBoolean2("JpushAliasFlag", true);
                        Logger.logDebugTagged("JIGUANG-JCore", "Set tag and alias success:::::JpushAliasFlag:" + true);
                    }

                    break;
                case 6002:
                    Logger.logDebugTagged("JIGUANG-JCore", "Failed to set alias and tags due to timeout. Try again after 30s.");
                    if (LoadingUtils.isNetworkAvailable(LoginActivity.this)){
                        // Re-posts the same alias as MSG_SET_ALIAS after 30 * 1000 = 30000 ms;
                        // without a network the retry is dropped and only logged.
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 30 * 1000);
                    }else {
                        Logger.logDebugTagged("JIGUANG-JCore","登录失败！No network");
                    }

                    break;
                default:
                    String dislofCode = "Failed with errorCode = " + code;
                    Logger.logDebugTagged("JIGUANG-JCore", dislofCode);
            }

        }
    };
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Created with no Looper argument while the activity is constructed, so it runs on the main
     * thread. It sets the alias unless JpushAliasFlag is already true, which onResume resets to
     * false; the download code also posts progressRunnable on it.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Logger.logDebugTagged("JIGUANG-JCore", "Set alias in handler.");
                    if(SpUtils.getInstance(LoginActivity.appContext2).getBoolean("JpushAliasFlag")){
                        return;
                    }else {
                        // Passes null tags, so only the alias, the phone number carried in
                        // msg.obj, is set; the outcome comes back to tagAliasCallback.
                        JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, tagAliasCallback);
                    }
                    break;
                default:
                    Logger.logDebugTagged("JIGUANG-JCore", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Only queues the alias request; onLoginSuccess runs at once without waiting for
     * tagAliasCallback.
     */
    private void sendAliasMessage(String mobile) {
        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, mobile));
        onLoginSuccess();
    }

    /**
     * Closes the "(2/2)" progress dialog, clears the user table and starts the asynchronous insert
     * of the current user, then picks the next screen. A driver with manageType "8" goes to
     * MoveMainActivity and this screen stays open; other drivers go to DriverMainNewActivity. An
     * owner with auditState "1" goes to OwnerMainNewActivity, other owners to registration with
     * their ids, and this screen stays open for them.
     */
    private void onLoginSuccess() {
        LoadingUtils.dismissProgressDialog();
        ToastUtils.showToastThrottled(appContext2, "登录成功");
        SysAppUtils.clearUserTable(this);
        saveUserInfo(ownerId, phoneNumber, "", carNumber, waybillNo, userType, ysId);
        if (userType.equals("1")) {
            if (manageType.equals("8")) {
                MoveMainActivity.start(this);
            } else {
                DriverMainNewActivity.start(this, ownerId, phoneNumber, password, ysId, userType, carNumber, waybillNo, unreadNum);
                finish();
            }
        } else {
            if (auditState.equals("1")) {
                OwnerMainNewActivity.start(this, ownerId, phoneNumber, ysId, userType, password, totalCar, totalDriver, freightPaid, freightUnpaid);
                finish();
            } else {
                RegisterCarOwnersActivity.launch(this, ownerId, ysId, auditState, true);
            }
        }
    }

    /**
     * Signs in to JMessageClient with the phone number as user name and a fixed password. On
     * 801003 it registers that user and, if registration succeeds, calls itself again to log in;
     * every other result moves on through sendAliasMessage.
     */
    private void loginJMessage(final String mobile) {
        LoadingUtils.showProgressDialog(this, "正在加载(2/2)");
        JMessageClient.login(mobile, "123456", new BasicCallback() {
            @Override
            public void gotResult(int status, String decs) {
                if (status == 0) {
                    // The fetched user info is used only for the log line.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    String jpushLogin = "JMessageClient.login登录极光成功！username:" + myInfo.getUserName() + ",appkey:" + myInfo.getAppKey() + ", responseCode = " + status + " ; LoginDesc = " + decs;
                    Logger.logDebugTagged("JIGUANG-JCore", jpushLogin);
                    sendAliasMessage(mobile);
                } else if (status == 801003) {
                    String jpushMessage = "JMessageClient.极光新用户注册极光...., responseCode = " + status + " ; LoginDesc = " + decs;
                    Logger.logDebugTagged("JIGUANG-JCore", jpushMessage);
                    JMessageClient.register(mobile, "123456", new BasicCallback() {
                        @Override
                        public void gotResult(int status, String decs) {
                            if (status == 0) {
                                String jpush = "JMessageClient.register极光新用户注册成功, responseCode = " + status + " ; registerDesc = " + decs;
                                Logger.logDebugTagged("JIGUANG-JCore", jpush);
                                loginJMessage(mobile);
                            } else {
                                sendAliasMessage(mobile);
                                String jpush = "JMessageClient.register, responseCode = " + status + " ; registerDesc = " + decs;
                                Logger.logDebugTagged("JIGUANG-JCore", jpush);
                            }
                        }
                    });
                } else {
                    sendAliasMessage(mobile);
                    String jpush = "JMessageClient.login, responseCode = " + status + " ; LoginDesc = " + decs;
                    Logger.logDebugTagged("JIGUANG-JCore", jpush);
                    String loginErr = "LoginController--登录极光失败---status = " + status;
                    Logger.logDebugTagged("JIGUANG-JCore", loginErr);
                }

            }
        });
    }

    /**
     * Each resume resets the stored route to 0 and the alias flag to false, clears the download
     * counters and re-syncs the radio buttons; if rbSc was not already checked, the route listener
     * fires and rebuilds the loader. It then restores the saved credentials and logs in
     * automatically when "autologin" is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.logDebugTagged(LOG_TAG, "--login Resume--");
        SpUtils.getInstance(this).putInt2("testFlag",0);
        SpUtils.getInstance(this).putBoolean2("JpushAliasFlag", false);
        downloadedBytes = 0;
        downloadedMb = 0;
        syncRouteFlag();

        autoLogin = SpUtils.getInstance(appContext2).getBoolean("autologin");
        phoneNumber = SpUtils.getInstance(appContext2).getString("userphone");
        userType = SpUtils.getInstance(appContext2).getString("sfflag");
        password = SpUtils.getInstance(appContext2).getString("password");
        Logger.logDebugTagged(LOG_TAG, "userphone:" + phoneNumber + "sfflag:" + userType);
        // With a saved phone the tabs follow the saved sfflag ("0" is owner, any other value
        // driver) and the form is filled; without one, phoneNumber, password and userType are
        // taken from the current form and tab.
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (userType.equals("0")) {
                isOwner = true;
                updateUserTypeTabs(isOwner);
            } else {
                isOwner = false;
                updateUserTypeTabs(isOwner);
            }
            phone.editText.setText(phoneNumber);
            pwd.editText.setText(password);
            loginCbSavepwd.setChecked(autoLogin);
        } else {
            phoneNumber = phone.editText.getText().toString();
            password = pwd.editText.getText().toString();
            if (isOwner) {
                userType = "0";
            } else {
                userType = "1";
            }
        }
        loginAction = 0;
        // Auto-login still passes through navigate, which does nothing while phoneNumber is empty.
        if (autoLogin) {
            checkPermissionThenNavigate(true, loginAction);
        }
    }

    // 按返回键时回到桌面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Closes any progress dialog from loginJMessage so it does not outlive the activity.
        super.onDestroy();
        LoadingUtils.dismissProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    //================================下载用到的=================
    private boolean cancelDownload = false;
    private Dialog progressDialog;
    private DownLoadProgressbar progressBar;
    private TextView tvSize;
    private TextView tvSpeed;
    // 文件总长度（MB）
    private float totalLength = 0;
    // 已下载的bytes
    private float downloadedBytes = 0;
    // 已下载的Mb
    private float downloadedMb = 0;
    /**
     * 保存下载文件的根目录
     */
    private String downloadDir;
    /**
     * 下载完成
     */
    private static final int DOWNLOAD_FINISH2 = 2;

    private String defaultFlag = "1";
    /**
     * Receives DOWNLOAD_FINISH2 from the worker thread so that stopping the progress polling,
     * closing the dialog and starting the installer happen on the main thread.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISH2:
                    // progressRunnable is posted on aliasHandler, so it has to be removed from
                    // that handler.
                    if (aliasHandler != null && progressRunnable != null)
                        aliasHandler.removeCallbacks(progressRunnable);
                    if (progressDialog!=null)
                    progressDialog.dismiss();
                    // 下载完成后安装
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog has only an update button, swallows the back key and is not cancelable, so it can
     * only be left by starting the download.
     */
    public void showUpdateDialog() {
        View view = getLayoutInflater().inflate(R.layout.update_content, (ViewGroup) findViewById(R.id.content));
        EditText editText = view.findViewById(R.id.et_content);
        TextView textViewTitle = view.findViewById(R.id.textView_title);
        String strNewVersion = "检测到新版本v" + newVersion + "，更新了以下内容：";
        SpannableStringBuilder spannStr = new SpannableStringBuilder(strNewVersion);
        int endIndex = String.valueOf(strNewVersion).indexOf("，");
        Logger.logDebugTagged(LOG_TAG, "---endIndex----" + endIndex);
        // The span starts at index 6, the "v" that follows six characters, and ends at the first
        // "，". Example: newVersion "2.1.0" puts the comma at index 12, so "v2.1.0" is coloured.
        spannStr.setSpan(new ForegroundColorSpan(Color.parseColor("#35C4F6")), 6, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewTitle.setText(spannStr);
        editText.setText(updateInfo);
        // A null key listener stops the EditText from accepting typed input, so the update notes
        // are shown read-only.
        editText.setKeyListener(null);
        editText.setTextColor(appContext2.getResources().getColor(R.color.black));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_update_title);
        builder.setView(view);

        builder.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 软件升级按钮
                        dialog.dismiss();
                        // The download dialog starts the worker thread, then
                        // refreshDownloadProgress begins repeating itself through
                        // progressRunnable.
                        showDownloadDialog();
                        refreshDownloadProgress();

                    }
                });
        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            refreshDownloadProgress();
        }
    };

    /**
     * Builds the progress dialog from softupdate_progress and keeps its bar and size views in
     * fields for refreshDownloadProgress, then starts the download. Back is swallowed and the
     * dialog cannot be cancelled; its cancel button sets cancelDownload and ends the process with
     * System.exit(0).
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_updating);

        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        progressBar = v.findViewById(R.id.dp_game_progress);
        tvSize = v.findViewById(R.id.tv_size);
        tvSpeed = v.findViewById(R.id.tv_speed);
        setProgressBarVisibility(true);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cancelDownload = true;
                        System.exit(0);
                    }
                });
        builder.setOnKeyListener(new Dialog.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();

        // 下载文件
        startDownloadThread();
    }

    private void startDownloadThread() {
        new ApkDownloadThread().start();
    }

    /**
     * 下载文件
     */
    private class ApkDownloadThread extends Thread {
        @Override
        public void run() {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 获取存储卡的目录
                downloadDir = ImageUtils.downloadApkDir;
                File fileDir = new File(downloadDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String downUrl = RetrofitManager.getInstance().getRegisterUrl() + "downloadApk?apkid=";
                String downloadUrl = downUrl + apkId;
                HttpURLConnection conn;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    Logger.logDebugTagged(LOG_TAG, "downloadUrl++++" + downloadUrl);
                    URL myFileUrl = new URL(downloadUrl);
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    // Asking for an identity encoding keeps HttpURLConnection from requesting
                    // gzip, so getContentLength matches the bytes actually read.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    totalLength = conn.getContentLength();
                    BigDecimal bt2 = new BigDecimal((float) totalLength / 1000000);
                    totalLength = (float) bt2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    Logger.logDebugTagged(LOG_TAG, "总长度：" + totalLength);
                    String filename = conn.getHeaderField("Content-Disposition");
                    URLDecoder.decode(filename, "UTF-8");
                    // 保存文件
                    apkFilePath = ImageUtils.newApkDownloadPath("logistic");
                    File file = new File(apkFilePath);

                    is = conn.getInputStream();
                    if (is == null) {
                        throw new RuntimeException("stream is null");
                    }
                    // Reads in 10240-byte chunks; a read returning -1 (or 0) ends the loop.
                    byte[] buf = new byte[10240];
                    fos = new FileOutputStream(file);
                    // 写入到文件中
                    while (true) {
                        int numRead = is.read(buf);
                        downloadedBytes += numRead;
                        if (numRead <= 0) {
                            break;
                        } else {
                            fos.write(buf, 0, numRead);
                            Logger.logDebugTagged(LOG_TAG, "本次读取的值：" + numRead);
                            BigDecimal bt1 = new BigDecimal((float) downloadedBytes / 1000000);
                            downloadedMb = (float) bt1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            Logger.logDebugTagged(LOG_TAG, "已读：" + downloadedMb);
                        }
                        // 检查用户是否取消下载
                        if (cancelDownload) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                    // The finish message goes to downloadHandler so installation runs on the main
                    // thread after the streams are closed.
                    downloadHandler.sendEmptyMessage(DOWNLOAD_FINISH2);
                    System.out.println("下载成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Polls while downloadedMb does not exceed totalLength. The size text and bar change only when
     * both values are non-zero, so polls before the first chunk or before the length is known
     * leave them as they are. Example: 3.2 of 12.35 shows "3.2MB/12.35MB".
     */
    public void refreshDownloadProgress() {
            Logger.logDebugTagged(LOG_TAG, "---mStart--aa:" + downloadedMb + "---length:" + totalLength);
            if (downloadedMb <= totalLength) {
                if (downloadedMb != 0 && totalLength != 0) {
                    tvSize.setText(downloadedMb + "MB/" + totalLength + "MB");
                    progressBar.setMaxValue(totalLength);
                    progressBar.setCurrentValue((float) downloadedMb);
                }
                // Re-posting with a 0 ms delay runs this method again on the next pass of the main
                // loop until the else branch or downloadHandler removes the runnable.
                aliasHandler.postDelayed(progressRunnable, 0);
            } else {
                aliasHandler.removeCallbacks(progressRunnable);

            }
    }

    /**
     * 安装apk
     */
    private void installApk() {
        File apkfile = new File(apkFilePath);
        Logger.logDebugTagged(LOG_TAG, "下载完成安装：" + "DOWNLOAD_FINISH2" + "--dirName--" + downloadDir + "--downLoadApkName--" + apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(apkfile)) {
            Logger.logDebugTagged(LOG_TAG, "安装包签名不一致：" + apkFilePath);
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name and has a signature array equal element by element, in order, to the installed
     * one. An unreadable archive, a missing signature array or an unknown installed package gives
     * false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
