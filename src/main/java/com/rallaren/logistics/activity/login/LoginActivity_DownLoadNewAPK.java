/*
 * Runs a login screen for two roles, cargo owner and driver, and in-app updating of the APK. A
 * login click validates the phone and password, stores them with device details in
 * PreferenceHelper, and sends the request through LoginLoader. On success the returned profile is
 * stored, the app logs in to JMessage (skipped in debug mode), queues a JPush alias and routes to
 * the role's home screen. On failure it switches the "testFlag" server and retries. Return code
 * "1009" instead opens a forced update dialog, which downloads the APK with an OkHttp client that
 * reports progress through ProgressManager, checks its signature and opens the installer.
 */
package com.rallaren.logistics.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.rallaren.logistics.activity.home.owner.OwnerMainActivity;
import com.rallaren.logistics.activity.my.FindPasswordActivity;
import com.rallaren.logistics.activity.register.RegisterCarOwnersActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.db.UserStorage;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.retrofit.ApiCallback;
import com.rallaren.logistics.retrofit.NetworkConstants;
import com.rallaren.logistics.retrofit.RetrofitHelper;
import com.rallaren.logistics.retrofit.loader.LoginEntry;
import com.rallaren.logistics.retrofit.loader.LoginLoader;
import com.rallaren.logistics.utils.AppLog;
import com.rallaren.logistics.utils.CodeUtils;
import com.rallaren.logistics.utils.DeviceInfo;
import com.rallaren.logistics.utils.FileUtil;
import com.rallaren.logistics.utils.LoadingHelper;
import com.rallaren.logistics.utils.PhoneValidator;
import com.rallaren.logistics.utils.PreferenceHelper;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DownLoadProgressbar;
import com.rallaren.logistics.view.MyLayout;
import com.rallaren.logistics.view.PasswordTransformation;

import io.reactivex.Observable;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Relies on BaseActivity for isDebugMode, checkPermissions, setToolbarVisibility and
 * PermissionCallback. Login state is kept in instance fields, and those fields are mirrored into
 * PreferenceHelper so that onResume can restore them.
 */
public class LoginActivity_DownLoadNewAPK extends BaseActivity {
    @BindView(R.id.car_owners)
    Button carOwners;

    @BindView(R.id.driver)
    Button driver;


    //账号
    @BindView(R.id.phone)
    MyLayout phone;

    //密码
    @BindView(R.id.pwd)
    MyLayout pwd;
    //登录
    @BindView(R.id.btn_login)
    Button btnLogin;

    //忘记密码
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;

    //注册
    @BindView(R.id.register_user)
    TextView registerUser;
    //保存密码check
    @BindView(R.id.login_cb_savepwd)
    CheckBox loginCbSavepwd;

    @BindView(R.id.rg_choose)
    RadioGroup rgChoose;

    @BindView(R.id.rb_sc)
    RadioButton rbSc;

    @BindView(R.id.rb_cs)
    RadioButton rbCs;

    @BindView(R.id.rb_backup)
    RadioButton rbBackup;

    /**
     * 使用的数据存储类
     */
    private UserStorage userStorage;

    /**
     * 货主或司机角色标志 true:货主 false:司机
     */
    private boolean isCarOwner = true;
    /**
     * Computed once, when the class is initialized, from CodeUtils.getCode(), and shared by every
     * instance.
     */
    public static final int defaultFlag = CodeUtils.getCode();

    /**
     * 用户手机号
     */
    private String phoneNumber = "";

    /**
     * 当前车牌号
     */
    private String carNumber = "";

    /**
     * 当前运单号
     */
    private String waybillNo = "";

    /**
     * 管理类型
     */
    public String manageType = "";

    /**
     * 用户ID
     */
    public String ownerId = "";

    /**
     * 运输公司编号
     */
    public String ysId = "";

    /**
     * 运输公司名称
     */
    public String ysName = "";

    /**
     * 车辆类型
     */
    public String vehicleType = "";

    /**
     * 司机或货主标志 0:货主 1:司机
     */
    public String identityFlag = "0";
    /**
     * 货主状态 1:正常
     */
    public String ownerState = "0";
    /**
     * 密码
     */
    private String password = "";
    /**
     * Loaded from the "autologin" preference in onResume. When it is true, onResume starts a login
     * with the saved phone number and password, without a click.
     */
    private boolean autoLogin;
    /**
     * The fields apkId, newVersion and updateInfo are filled only by a "1009" login reply. The
     * dialog shows the version and the update text, and startDownload puts apkId into the download
     * URL.
     */
    String apkId = "";
    String newVersion = "";
    String updateInfo = "";
    /**
     * Rebuilt whenever testFlag changes, so each new loader is created with the base URL that
     * RetrofitHelper reports at that moment.
     */
    LoginLoader loginLoader;
    UserModel userModel;
    /**
     * The values 0, 1 and 2 correspond to the rbSc, rbCs and rbBackup radio buttons.
     */
    private int testFlag = 0;
    private String updateFlag = "1";
    /**
     * Static and set in onCreate, so it holds the most recently created instance. It is the
     * Context given to PreferenceHelper and to toasts throughout this class, including inside
     * network and IM callbacks.
     */
    public static Context currentActivity;
    /**
     * 0 means log in, 1 means register and 2 means forgotten password; runAction switches on this
     * value.
     */
    public static int loginType = 0;
    /**
     * Requested through checkPermissions from onResume, but only until the "loginCheckPremission"
     * preference has been set.
     */
    static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch that only brings an existing task to the front finishes at once, without
        // inflating the layout. Calling finish() inside onCreate skips onStart and onResume, so
        // the views that were never bound are not touched there.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Must be assigned before initViews, because initViews reads and writes preferences
            // through currentActivity.
            currentActivity = LoginActivity_DownLoadNewAPK.this;
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            setToolbarVisibility(View.GONE);
            initUserStorage();
            initViews();
            // The owner tab is shown first; onResume may switch to the driver tab based on the
            // saved "sfflag".
            updateTabStyle(isCarOwner);
        }
    }

    private void initUserStorage() {
        userStorage = new UserStorage(this);
    }

    private void initViews() {

        // The length filter caps input at 11 characters, and the numeric input type brings up a
        // digit keyboard.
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
        // Replaces the default password masking with the project's PasswordTransformation.
        pwd.editText.setTransformationMethod(new PasswordTransformation());

        // The server selector is visible only in debug mode. The testFlag restore below runs in
        // every build.
        if (isDebugMode()) {
            rgChoose.setVisibility(View.VISIBLE);
        } else {
            rgChoose.setVisibility(View.GONE);
        }
        // Reads the value left from earlier use, because this runs before onResume resets it to 0.
        // Each known value checks its radio button and writes the same value back. Any other value
        // checks nothing and leaves the preference unchanged.
        testFlag = PreferenceHelper.getInstance(currentActivity).getInt("testFlag");
        switch (testFlag) {
            case 0:
                rbSc.setChecked(true);
                PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 0);
                break;
            case 1:
                rbCs.setChecked(true);
                PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 1);
                break;
            case 2:
                rbBackup.setChecked(true);
                PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 2);
                break;
            default:
                break;
        }

        // Every selection writes the new testFlag first and then rebuilds loginLoader. That order
        // makes the next request use the newly chosen server.
        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbCs.getId()) {
                    AppLog.debug(NetworkConstants.TAG, "----checkedId----rbCs--");
                    PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 1);
                    loginLoader = new LoginLoader(LoginActivity_DownLoadNewAPK.this, RetrofitHelper.getInstance().getBaseUrl());

                } else if (checkedId == rbSc.getId()) {
                    AppLog.debug(NetworkConstants.TAG, "----checkedId----rbSc--");
                    PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 0);
                    loginLoader = new LoginLoader(LoginActivity_DownLoadNewAPK.this, RetrofitHelper.getInstance().getBaseUrl());

                } else if (checkedId == rbBackup.getId()) {
                    AppLog.debug(NetworkConstants.TAG, "----checkedId----rbBackup--");
                    PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 2);
                    loginLoader = new LoginLoader(LoginActivity_DownLoadNewAPK.this, RetrofitHelper.getInstance().getBaseUrl());
                }
            }
        });
        // Creates the initial loader after the saved testFlag has been restored above.
        loginLoader = new LoginLoader(LoginActivity_DownLoadNewAPK.this, RetrofitHelper.getInstance().getBaseUrl());


    }


    /**
     * Dispatches the two role tabs, login, forgotten password and register. Only login is
     * validated; the other two go straight to runAction.
     */
    @OnClick({R.id.car_owners, R.id.driver, R.id.register_user, R.id.btn_login, R.id.forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_owners:
                isCarOwner = true;
                updateTabStyle(isCarOwner);
                break;
            case R.id.driver:
                isCarOwner = false;
                updateTabStyle(isCarOwner);
                break;
            case R.id.btn_login:

                // If CodeUtils.isValid() returns false, the click is ignored silently, with no
                // toast.
                if (!CodeUtils.isValid()) {
                    return;
                }

                // Checks run in a fixed order: empty phone, then phone format, then empty
                // password. The first failure shows its toast and stops.
                if (TextUtils.isEmpty(phone.editText.getText().toString())) {
                    ToastUtils.showToast(currentActivity, "请输入手机号");
                    return;
                }

                if (!PhoneValidator.isValidPhone(phone.editText.getText().toString())) {
                    ToastUtils.showToast(currentActivity, "请输入正确的手机号");
                    return;
                }

                if (TextUtils.isEmpty(pwd.editText.getText().toString())) {
                    ToastUtils.showToast(currentActivity, "请输入密码");
                    return;
                }

                // 保存用户的手机号
                phoneNumber = phone.editText.getText().toString();
                // Copied into the fields because runAction and the retry in onError read the
                // fields, not the EditTexts.
                password = pwd.editText.getText().toString();

                // The selected tab decides the identity flag: "0" for an owner, "1" for a driver.
                if (isCarOwner) {
                    identityFlag = "0";
                } else {
                    identityFlag = "1";
                }

                // The save-password choice is stored before the request is sent. Unchecking it
                // clears the stored password to an empty string, which onResume then loads back
                // into the field.
                if (loginCbSavepwd.isChecked()) {
                    PreferenceHelper.getInstance(this.currentActivity).putBoolean("autologin", true);
                    PreferenceHelper.getInstance(this.currentActivity).putString("password", password);

                } else {
                    PreferenceHelper.getInstance(this.currentActivity).putBoolean("autologin", false);
                    PreferenceHelper.getInstance(this.currentActivity).putString("password", "");

                }
                // The "userphone" and "sfflag" preferences are what onResume reads to prefill the
                // form and pick the tab.
                PreferenceHelper.getInstance(this.currentActivity).putString("userphone", phoneNumber);
                //获取手机当前版本
                PreferenceHelper.getInstance(this.currentActivity).putString("version", DeviceInfo.getAppVersion(this));
                //获取手机操作系统版本
                PreferenceHelper.getInstance(this.currentActivity).putString("systemversion", DeviceInfo.getSystemVersion());
                //获取手机当前可用内存
                PreferenceHelper.getInstance(this.currentActivity).putString("sysavailmemory", DeviceInfo.getAvailableMemory(this));
                //判断登录司机还是货主
                PreferenceHelper.getInstance(this.currentActivity).putString("sfflag", identityFlag);

                loginType = 0;
                // Passing true makes runAction log in even when autoLogin is false.
                runAction(true, loginType);

                break;
            case R.id.forget_pwd:

                loginType = 2;
                runAction(true, loginType);
                break;
            case R.id.register_user:

                loginType = 1;
                runAction(true, loginType);
                break;
            default:
                break;
        }
    }

    /**
     * @param bool      true 说明是点击自动登录、点击登录、点击注册、忘记密码触发
     * @param loginType 0 登录 1注册 2忘记密码
     */
    private void runAction(boolean bool, int loginType) {
        //登录
        if (loginType == 0) {

            // Every call in this class passes bool as true, so only an empty phone number prevents
            // the request. For example, auto-login with no saved phone does nothing and gives no
            // message.
            if (autoLogin || bool) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    requestLogin(identityFlag,
                            phoneNumber,
                            password,
                            DeviceInfo.getDeviceId(currentActivity),
                            DeviceInfo.getDeviceModel(),
                            DeviceInfo.getAppVersion(currentActivity));
                }
            }

        }//注册
        else if (loginType == 1) {
            // Opens registration with empty ids and false. onLoginSuccess calls the same launcher
            // with the real ids and true for owners who are not yet active.
            RegisterCarOwnersActivity.launch(this, "", "", "", false);
        }//忘记密码
        else if (loginType == 2) {
            FindPasswordActivity.start(this);
        }


    }

    /**
     * Inside the callback, identityFlag and password refer to this method's parameters, which hide
     * the fields of the same name. The retry therefore qualifies phoneNumber with the outer
     * instance to read the field.
     */
    private void requestLogin(String identityFlag, String phoneNumber, String password, String deviceId,
                              String deviceModel, String appVersion
    ) {

        loginLoader.userLogin(identityFlag, phoneNumber, password, deviceId,
                deviceModel, appVersion
        ).subscribe(new ApiCallback(this) {
            @Override
            public void onNext(Object o) {
                // ApiCallback delivers an Object, which is cast here to the LoginEntry type that
                // LoginLoader returns.
                LoginEntry value = (LoginEntry) o;
                handleLoginEntry(value);
            }


            private void handleLoginEntry(final LoginEntry value) {

                AppLog.debug("logistics_http", "----value.ret-----" + value.ret);

                /** 登录成功 */
                if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
                    ysId = value.ysid;
                    ysName = value.ysname;
                    ownerId = value.ownerid;
                    ownerState = value.state;
                    manageType = value.managetype;
                    PreferenceHelper.getInstance(currentActivity).putString("distance", value.distance);
                    PreferenceHelper.getInstance(currentActivity).putString("linecontent", value.linecontent);
                    PreferenceHelper.getInstance(currentActivity).putString("ownerid", ownerId);
                    PreferenceHelper.getInstance(currentActivity).putString("ysname", ysName);
                    PreferenceHelper.getInstance(currentActivity).putString("ysid", ysId);
                    PreferenceHelper.getInstance(currentActivity).putString("fname", value.name);
                    PreferenceHelper.getInstance(currentActivity).putString("managetype", manageType);
                    PreferenceHelper.getInstance(currentActivity).putString("carnumber", carNumber);
                    //保存服务器返回的水印标头信息
                    PreferenceHelper.getInstance(currentActivity).putString("ftitle", value.ftitle);
                    PreferenceHelper.getInstance(currentActivity).putString("fcontent", value.fcontent);
                    PreferenceHelper.getInstance(currentActivity).putString("shownum", value.shownum);
                    PreferenceHelper.getInstance(currentActivity).putString("ftype", value.ftype);
                    // Driver-only fields; for owners, carNumber and waybillNo keep their previous
                    // values, which onLoginSuccess passes on.
                    if (identityFlag.equals("1")) {
                        carNumber = value.carnumber;
                        waybillNo = value.waybillno;
                        vehicleType = value.type;
                        PreferenceHelper.getInstance(currentActivity).putString("waybillno", waybillNo);
                        PreferenceHelper.getInstance(currentActivity).putString("carnumber", carNumber);
                        PreferenceHelper.getInstance(currentActivity).putString("type", vehicleType);
                        manageType = value.managetype;
                        PreferenceHelper.getInstance(currentActivity).putString("managetype", manageType);

                    }
                    // Writes the save-password preferences again with the password that was
                    // actually sent in this request.
                    if (loginCbSavepwd.isChecked()) {
                        PreferenceHelper.getInstance(currentActivity).putBoolean("autologin", true);
                        PreferenceHelper.getInstance(currentActivity).putString("password", password);

                    } else {
                        PreferenceHelper.getInstance(currentActivity).putBoolean("autologin", false);
                        PreferenceHelper.getInstance(currentActivity).putString("password", "");
                    }

                    // In debug mode the IM login is skipped and the code goes straight to alias
                    // binding and navigation.
                    if (LoginActivity_DownLoadNewAPK.this.isDebugMode()) {
                        sendAliasAndContinue(phoneNumber);
                    } else {
                        loginIm(phoneNumber);
                    }


                } else if (value.ret.equals("1009")) {
                    // Reply code "1009" reroutes to the update path instead of logging in. The
                    // version, the update text and the apk id are kept in fields for
                    // showUpdateDialog and startDownload.
                    newVersion = value.vnumber;
                    String downloadUrl = value.vfilename;
                    updateInfo = value.upinfo;
                    String publishDate = value.updatetime;
                    apkId = value.apkid;
                    showUpdateDialog();

                } else {
                    // Any other reply code shows the server's retyy message, or nothing if it is
                    // empty.
                    if (!TextUtils.isEmpty(value.retyy)) {
                        ToastUtils.showToast(currentActivity, value.retyy);
                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                // Runs ApiCallback's own error handling first, then shows a network error toast.
                super.onError(e);
                AppLog.debug(NetworkConstants.TAG, "---修改前-----getRequestCount--------"
                        + getRequestCount()
                        + "\n-----testFlag-----" +
                        PreferenceHelper.getInstance(currentActivity).getInt("testFlag"));
                ToastUtils.showNetworkError(LoginActivity_DownLoadNewAPK.this);

                // 请求失败时切换服务器后重试
                if (this.getRequestCount() < 2) {
                    if (PreferenceHelper.getInstance(currentActivity).getInt("testFlag") == 1) {
                        PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 0);
                    } else if (PreferenceHelper.getInstance(currentActivity).getInt("testFlag") == 0) {
                        PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 2);
                    } else if (PreferenceHelper.getInstance(currentActivity).getInt("testFlag") == 2) {
                        PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 0);
                    }
                    AppLog.debug(NetworkConstants.TAG, "---修改后-----getRequestCount--------"
                            + getRequestCount()
                            + "\n-----testFlag-----" +
                            PreferenceHelper.getInstance(currentActivity).getInt("testFlag"));
                    // The loader must be rebuilt after the flag changes; otherwise the retry would
                    // reach the same base URL again.
                    loginLoader = new LoginLoader(LoginActivity_DownLoadNewAPK.this, RetrofitHelper.getInstance().getBaseUrl());
                    requestLogin(identityFlag,
                            LoginActivity_DownLoadNewAPK.this.phoneNumber,
                            password,
                            DeviceInfo.getDeviceId(currentActivity),
                            DeviceInfo.getDeviceModel(),
                            DeviceInfo.getAppVersion(currentActivity)
                    );
                }
            }
        });
    }

    /**
     * 保存用户信息到数据库
     *
     * @param phoneNumber 用户手机号
     */
    private void saveUserModel(String userId, String phoneNumber, String password, String carNumber, String waybillNo, String
            identitfyFlag, String ysId) {
        // The emitted 10000 is ignored; it only starts the chain. In RxJava the subscribeOn
        // nearest the source takes effect, so the model is built and saveUser runs on the io
        // scheduler. The Boolean result is handled on the main thread, where it is only logged.
        Observable.just(10000).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new io.reactivex.functions.Function<Integer, UserModel>() {
            @Override
            public UserModel apply(Integer integer) {
                // 缓存用户信息
                userModel = new UserModel(userId, phoneNumber, password, carNumber, waybillNo, identitfyFlag, ysId);
                return userModel;
            }
        }).map(new io.reactivex.functions.Function<UserModel, Boolean>() {
            @Override
            public Boolean apply(UserModel userModel) {
                return userStorage.saveUser(userModel);
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    AppLog.info("-------用户信息保存到数据库成功---------");
                } else {
                    AppLog.info("-------用户信息保存到数据库失败---------");
                }
            }
        });
    }

    /**
     * 更新货主、司机Tab的显示效果
     *
     * @param isCarOwner 是否是货主，true:是货主 false:是司机
     */
    private void updateTabStyle(boolean isCarOwner) {
        // Swaps the filled and outlined styles between the two tabs. The register link is visible
        // only on the owner tab, so drivers cannot reach registration from here.
        if (isCarOwner) {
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
     * Handles the result of JPush's setAliasAndTags. Code 0 records the binding in
     * "JpushAliasFlag", which is set to false when the tag argument is empty and true otherwise.
     * Code 6002 schedules another attempt 30 s (1000 × 30 = 30000 ms) later, but only when the
     * network is available. Any other code is just logged.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String tag, Set<String> set) {
            switch (code) {
                case 0:
                    AppLog.debug("IMDebugApplication", "Set tag and alias success");
                    // 记录Alias是否已经成功绑定
                    if (tag.equals("")) {
                        PreferenceHelper.getInstance(currentActivity).putBoolean("JpushAliasFlag", false);
                        AppLog.debug("IMDebugApplication", "Set tag and alias success:::::JpushAliasFlag:false");

                    } else {
                        PreferenceHelper.getInstance(currentActivity).putBoolean("JpushAliasFlag", true);
                        AppLog.debug("IMDebugApplication", "Set tag and alias success:::::JpushAliasFlag:true");

                    }

                    break;
                case 6002:
                    AppLog.debug("IMDebugApplication", "Failed to set alias and tags due to timeout. Try again after 30s.");
                    // 延迟 30 秒来调用 Handler 设置别名
                    if (LoadingHelper.isNetworkAvailable(LoginActivity_DownLoadNewAPK.this)) {
                        // The phone number comes back through tag and is sent again as msg.obj, so
                        // the delayed attempt binds the same alias.
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, tag), 1000 * 30);

                    } else {
                        AppLog.debug("IMDebugApplication", "登录失败！No network");
                    }

                    break;
                default:
                    AppLog.debug("IMDebugApplication", "Failed with errorCode = " + code);
            }
        }

    };
    /**
     * The message id used for alias attempts; it is the only what-value the handler acts on.
     */
    private final static int MSG_SET_ALIAS = 1001;
    /**
     * Created with the no-argument constructor while the activity is being built, so messages are
     * handled on the main looper. The download listener also posts its error UI through this
     * handler.
     */
    private final Handler aliasHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    AppLog.debug("IMDebugApplication", "Set alias in handler.");
                    // Skips the JPush call once a previous attempt has succeeded. onResume resets
                    // the flag to false, so each visit binds again.
                    boolean JpushAliasFlag = PreferenceHelper.getInstance(currentActivity).getBoolean("JpushAliasFlag");
                    // 记录Alias是否已经成功绑定不成功则设置
                    if (!JpushAliasFlag) {
                        // Sets the alias from msg.obj, with null tags, on the application context,
                        // and reports to aliasCallback.
                        JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    }
                    break;
                default:
                    AppLog.debug("IMDebugApplication", "Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * The alias message is only queued, and onLoginSuccess runs right away, so navigation never
     * waits for JPush.
     */
    private void sendAliasAndContinue(String phoneNumber) {

        // 设置推送的别名
        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, phoneNumber));

        onLoginSuccess();
    }


    /**
     * Reads the fields, not the reply, so auto-login relies on onResume having restored
     * identityFlag. Drivers whose manageType is "8" go to MoveMainActivity; other drivers go to
     * DriverMainNewActivity. Owners with state "1" reach OwnerMainActivity, while any other state
     * reopens registration with the existing ids. Only the DriverMainNewActivity and
     * OwnerMainActivity paths finish this screen.
     */
    private void onLoginSuccess() {
        LoadingHelper.dismiss();
        ToastUtils.showToast(currentActivity, "登录成功");
        DeviceInfo.recordLogin(this);
        // 保存用户信息
        saveUserModel(ownerId, phoneNumber, "", carNumber, waybillNo, identityFlag, ysId);


        if (identityFlag.equals("1")) {

            if (manageType.equals("8")) {
                MoveMainActivity.start(this);
            } else {
                DriverMainNewActivity.start(this, ownerId, phoneNumber, ysId, identityFlag, carNumber, waybillNo);
                finish();
            }

        } else {
            //1是正常
            if (ownerState.equals("1")) {

                OwnerMainActivity.start(this, ownerId, phoneNumber, ysId, identityFlag);
                finish();
            } else {
                RegisterCarOwnersActivity.launch(this, ownerId, ysId, ownerState, true);
            }
        }
    }

    /**
     * Logs in to JMessage with the phone number. Status 0 continues to alias binding, and 801003
     * registers the user and then calls this method again. A failed registration or any other
     * status still continues to alias binding, with a toast for the latter. So every status this
     * callback receives leads to sendAliasAndContinue, directly or after re-registering.
     */
    private void loginIm(final String phoneNumber) {
        /** 登录 Im 服务器 */
        LoadingHelper.showLoading(this, "正在加载(2/2)");

        JMessageClient.login(phoneNumber, "<IM_PASSWORD>", new BasicCallback() {
            @Override
            public void gotResult(final int status, final String desc) {
                if (status == 0) {
                    // getMyInfo is read only on status 0, after the login has completed, and is
                    // used for the log line.
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    AppLog.debug("IMDebugApplication", "JMessageClient.login登录极光成功！" + "username:" + myInfo.getUserName() + ",appkey:" + myInfo.getAppKey() +
                            ", responseCode = " + status + " ; LoginDesc = " + desc);


                    sendAliasAndContinue(phoneNumber);

                } else if (status == 801003) {

                    // 用户不存在时先注册再重新登录
                    AppLog.debug("IMDebugApplication", "JMessageClient.极光新用户注册极光...." + ", responseCode = " + status + " ; LoginDesc = " + desc);

                    JMessageClient.register(phoneNumber, "<IM_PASSWORD>", new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            if (status == 0) {

                                AppLog.debug("IMDebugApplication", "JMessageClient.register极光新用户注册成功" + ", responseCode = " + status + " ; registerDesc = " + desc);
                                loginIm(phoneNumber);
                            } else {

                                AppLog.debug("IMDebugApplication", "JMessageClient.register" + ", responseCode = " + status + " ; registerDesc = " + desc);
                                sendAliasAndContinue(phoneNumber);
                            }
                        }
                    });
                } else {
                    sendAliasAndContinue(phoneNumber);
                    ToastUtils.showToast(LoginActivity_DownLoadNewAPK.this, "--登录极光失败--" + "status=" + status + ";desc=" + desc);
                    AppLog.debug("IMDebugApplication", "JMessageClient.login, responseCode = " + status + " ; LoginDesc = " + desc);
                    AppLog.debug("IMDebugApplication", "LoginController--登录极光失败---" + "status = " + status);
                }

            }
        });

    }

    /**
     * 每次进入都清除缓存标示
     */
    @Override
    protected void onResume() {
        // Each visit starts from server flag 0, an unbound alias flag and zeroed download
        // counters. The radio button checked in initViews is not updated here.
        super.onResume();
        PreferenceHelper.getInstance(currentActivity).putInt("testFlag", 0);
        PreferenceHelper.getInstance(currentActivity).putBoolean("JpushAliasFlag", false);
        baseSizeMb = 0.0;
        downloadedMb = 0.0;
        // Asks for permissions once. The flag is stored whether or not they were granted, so a
        // refusal is not asked again on later visits.
        boolean loginCheckPremission = PreferenceHelper.getInstance(currentActivity).getBoolean("loginCheckPremission");

        if (!loginCheckPremission) {
            checkPermissions(permissions, new PermissionCallback() {

                @Override
                public void onPermissionResult(boolean authorized, String rights) {
                    PreferenceHelper.getInstance(currentActivity).putBoolean("loginCheckPremission", true);
                    if (authorized) {
                        AppLog.debug("logistics_http", "----LoginActivity-" + rights + "-权限通过-");
                        AppLog.info("Device" + DeviceInfo.getDeviceId(currentActivity));

                    } else {
                        AppLog.debug("logistics_http", "----LoginActivity-" + rights + "-权限拒绝-");
                    }
                }

            });
        }

        // Restores the state that onViewClicked and handleLoginEntry stored: the auto-login
        // switch, the phone, the role flag and the password.
        autoLogin = PreferenceHelper.getInstance(currentActivity).getBoolean("autologin");
        phoneNumber = PreferenceHelper.getInstance(currentActivity).getString("userphone");
        identityFlag = PreferenceHelper.getInstance(currentActivity).getString("sfflag");
        password = PreferenceHelper.getInstance(currentActivity).getString("password");

        AppLog.debug("logistics_log", "userphone:" + phoneNumber + "sfflag:" + identityFlag);

        // With a saved phone number, the tab is chosen from "sfflag" ("0" selects owner, anything
        // else driver) and both fields are prefilled. Without one, the fields and identityFlag are
        // taken from the current form.
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (identityFlag.equals("0")) {
                isCarOwner = true;
                updateTabStyle(isCarOwner);
            } else {
                isCarOwner = false;
                updateTabStyle(isCarOwner);
            }
            phone.editText.setText(phoneNumber);
            pwd.editText.setText(password);

        } else {
            // 保存用户的手机号
            phoneNumber = phone.editText.getText().toString();
            password = pwd.editText.getText().toString();

            if (isCarOwner) {
                identityFlag = "0";
            } else {
                identityFlag = "1";
            }
        }
        loginType = 0;
        // Auto-login goes through the same runAction path as a manual click.
        if (autoLogin) {
            runAction(true, loginType);
        }


    }

    /**
     * 按返回键时回到桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of closing this screen. Returning true consumes the
        // key, so the activity stays in its task.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 让Home键的默认行为生效
            Intent backHome = new Intent(Intent.ACTION_MAIN);
            backHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            backHome.addCategory(Intent.CATEGORY_HOME);
            startActivity(backHome);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog left from the IM login so it does not outlive the activity.
        LoadingHelper.dismiss();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * Builds a non-cancelable update prompt from the fields set by the "1009" reply. The only
     * button starts the download, and the back key is swallowed, so the user cannot skip the
     * update.
     */
    public void showUpdateDialog() {
        // 定制content的显示结构
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.update_content,
                (ViewGroup) findViewById(R.id.content));
        EditText contentEt = (EditText) dialogView
                .findViewById(R.id.et_content);
        TextView title = dialogView.findViewById(R.id.textView_title);
        SpannableStringBuilder style = new SpannableStringBuilder("检测到新版本v" + newVersion+ "，更新了以下内容：");
        // The title's fixed prefix is six characters, so "v" sits at index 6. With newVersion
        // "2.3", the text is prefix + "v2.3，…". The comma is at index 10, so the colour span
        // covers indices 6 to 10, which is "v2.3".
        int endIndex = String.valueOf(style).indexOf("，");
        AppLog.debug("logistics_http", "---endIndex----" + endIndex);
        //设置文字前景色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#35C4F6")), 6, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(style);
        contentEt.setText(updateInfo);
        // Removing the key listener makes the EditText read-only, while the update text stays
        // selectable and scrollable.
        contentEt.setKeyListener(null);
        contentEt.setTextColor(currentActivity.getResources().getColor(R.color.black));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_update_title);

        builder.setView(dialogView);
        builder.setPositiveButton(R.string.soft_update_updatebtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startDownload();
                    }
                });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                } else {//默认返回 false
                    return false;
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Sizes are in MB; they are shown as "downloaded MB/total MB" and filled by the progress
     * listener.
     */
    private double totalSizeMb = 0.0;
    private double baseSizeMb = 0.0;
    private double downloadedMb = 0.0;
    private DownloadManager.Request downloadRequest;
    private OkHttpClient downloadClient;

    private void startDownload() {
        // Building the client through ProgressManager.with wraps it, so responses report progress
        // to listeners registered for the request URL.
        downloadClient = me.jessyan.progressmanager.ProgressManager.getInstance().with(new OkHttpClient.Builder())
                .build();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_updating);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
        progressBar = (DownLoadProgressbar) dialogView.findViewById(R.id.dp_game_progress);
        sizeText = (TextView) dialogView.findViewById(R.id.tv_size);
        speedText = (TextView) dialogView.findViewById(R.id.tv_speed);
        // At this point both values are usually 0.0, giving "0.0MB/0.0MB" until the first progress
        // event.
        sizeText.setText(downloadedMb + "MB/" + totalSizeMb + "MB");
        speedText.setText("");
        setProgressBarVisibility(true);

        builder.setView(dialogView);
        // Cancel is the only button on this dialog, and it ends the whole process with
        // System.exit(0) instead of returning to the login form.
        builder.setNegativeButton(R.string.soft_update_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitRequested = true;
                        System.exit(0);
                    }
                });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                } else {//默认返回 false

                    return false;
                }
            }
        });
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();


        // The URL string must match exactly between the addResponseListener call and the OkHttp
        // request in downloadApk, because ProgressManager finds listeners by URL.
        downloadUrl = RetrofitHelper.getInstance().getBaseUrl() + "downloadApk?apkid=" + apkId;

        AppLog.debug("logistics_log", "downloadUrl++++" + downloadUrl);
        // Registered before the request starts, so the first progress events are not missed.
        me.jessyan.progressmanager.ProgressManager.getInstance().addResponseListener(downloadUrl, createDownloadListener());

        downloadRequest = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setAllowedOverRoaming(false)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setVisibleInDownloadsUi(true)
                .setDestinationInExternalPublicDir(FileUtil.DOWNLOAD_DIR, "logisticByDownloadNew" + ".apk");

        downloadApk();

    }

    String downloadUrl;
    String apkPath;

    private void downloadApk() {
        // Runs on its own thread because OkHttp's execute() blocks, and Android rejects network
        // I/O on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseBody responseBody = null;
                FileOutputStream fos = null;
                BufferedInputStream bis = null;
                try {
                    Request request = new Request.Builder()
                            .url(downloadUrl)
                            .build();
                    responseBody = downloadClient.newCall(request).execute().body();
                    InputStream input = responseBody.byteStream();
                    // Stored in a field because installApk, called later from the progress
                    // listener, reads the same path.
                    apkPath = FileUtil.getFilePath("logisticByDownloadNew");
                    File file = new File(apkPath);
                    fos = new FileOutputStream(file);
                    bis = new BufferedInputStream(input);
                    // Copies the response in 1024-byte chunks. ProgressManager counts bytes as
                    // they are read, which drives onProgress.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    bis.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Forwards the failure to ProgressManager so the listener's onError can update
                    // the dialog.
                    me.jessyan.progressmanager.ProgressManager.getInstance().notifyOnErorr(downloadUrl, e);
                } finally {
                    // Also runs after the explicit closes above. closeQuietly ignores null and
                    // repeated closes, so the resources are released on both success and failure.
                    closeQuietly(fos);
                    closeQuietly(bis);
                    closeQuietly(responseBody);
                }

            }
        }).start();

    }

    /**
     * Closes the resource if it is non-null and ignores any IOException from close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void installApk() {
        File apkfile = new File(apkPath);
        AppLog.info("下载完成安装：DOWNLOAD_FINISH2--dirName--" + dirName + "--downLoadApkName--" + apkPath);
        // The installer opens only if the file exists and passes the signature check. Otherwise
        // nothing happens, and no message is shown; the progress dialog has already been
        // dismissed.
        if (apkfile.exists() && isSignedLikeThisApp(apkfile)) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            startActivity(install);
        }
    }

    /**
     * Rejects an archive that cannot be parsed, has no signatures, or has a package name different
     * from this app's. Otherwise it compares the archive's signature set with the installed app's.
     * Because both are compared as sets, order and duplicates do not matter; the sets must be
     * exactly equal.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            AppLog.info("安装包签名校验失败：" + apkFile.getPath());
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && new HashSet<>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be found, the archive is treated as not
            // matching.
            return false;
        }
    }


    private String dirName;
    /**
     * The newest progress record seen; it is used to drop events from older requests.
     */
    private ProgressInfo lastProgressInfo;
    private TextView sizeText;
    private TextView speedText;
    private DownLoadProgressbar progressBar;
    private Dialog progressDialog;


    /**
     * Set just before the process is ended from the progress dialog's cancel button.
     */
    private boolean exitRequested = false;


    private me.jessyan.progressmanager.ProgressListener createDownloadListener() {
        return new me.jessyan.progressmanager.ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The first event seeds the tracked record, so the id comparison below has
                // something to compare against.
                if (lastProgressInfo == null) {
                    lastProgressInfo = progressInfo;
                }

                // 注意: 此方法基于单个文件下载而写, 如果是上传文件或多文件下载, 不适用
                if (progressInfo.getId() >= lastProgressInfo.getId()) {
                    if (progressInfo.getId() > lastProgressInfo.getId()) {
                        lastProgressInfo = progressInfo;
                    }

                    int progress = lastProgressInfo.getPercent();//返回当前百分比进度 例如: 50

                    //getContentLength() 返回总字节长度
                    progressBar.setMaxValue(lastProgressInfo.getContentLength());
                    // Converts bytes to MB by dividing by 1,000,000 and rounding half-up to two
                    // places. For example, 15,234,567 bytes becomes 15.234567 and then 15.23.
                    BigDecimal totalDecimal = new BigDecimal((lastProgressInfo.getContentLength() / 1000000.0));
                    totalSizeMb = (float) totalDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    AppLog.debug("logistics_log", "getDownloadListener总长度：" + totalSizeMb);

                    BigDecimal readDecimal = new BigDecimal((lastProgressInfo.getCurrentbytes() / 1000000.0));
                    downloadedMb = (float) readDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    AppLog.debug("logistics_log", "getDownloadListener已读：" + downloadedMb);

                    sizeText.setText(downloadedMb + "MB" + "/" + totalSizeMb + "MB");


                    AppLog.debug("logistics_log", "getDownloadListener_progress：" + progress);

                    // Resets the bar's maximum in MB, replacing the byte count set above. For
                    // example, the bar then moves from 0 to 15.23 with the current value in the
                    // same unit.
                    progressBar.setMaxValue(Float.parseFloat("" + totalSizeMb));
                    progressBar.setCurrentValue(Float.parseFloat("" + downloadedMb));

                    Log.d("logistics_log", "--Download-- " + progress
                            + " %  " + lastProgressInfo.getSpeed() + " byte/s  " + lastProgressInfo.toString());
                    // When the transfer finishes, the progress dialog closes and installApk runs
                    // with the path that downloadApk wrote.
                    if (lastProgressInfo.isFinish()) {

                        Log.d("logistics_log", "--Download-- finish");
                        if (progressDialog != null) {

                            progressDialog.dismiss();
                        }
                        installApk();
                    }
                }
            }

            @Override
            public void onError(long id, Exception e) {

                // Posted through aliasHandler, so the size text is changed on the main looper
                // rather than on the thread that reported the error.
                aliasHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sizeText.setText("error");
                    }
                });

            }
        };


    }

}
