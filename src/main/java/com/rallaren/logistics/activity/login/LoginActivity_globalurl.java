/*
 * Runs the login screen for two roles: car owner, sent as sfFlag "0", and driver, sent as "1". A
 * login tap validates the phone and password, saves them with device details in SpUtils
 * preferences, and sends them through RetrofitUrlManager's login service. On ret "1001" the reply
 * fields are stored, a JPush alias is queued (after a JMessage login/register chain unless
 * isExit() is true), and onLoginSuccess picks the next screen from sfFlag, manageType and
 * ownerState. On ret "1009" an update dialog starts DownloadApkThread, which fills download fields
 * that updateProgress shows on the main thread and then hands off through updateHandler to a
 * signature-checked install. onResume reloads the saved credentials and logs in at once when
 * "autologin" is set; on a network error the global base URL is rotated and the login retried
 * while getErrorCount() is below 2.
 */
package com.rallaren.logistics.activity.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.Toast;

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
import com.rallaren.logistics.activity.home.owner.OwnerMainActivity;
import com.rallaren.logistics.activity.my.FindPasswordActivity;
import com.rallaren.logistics.activity.register.RegisterCarOwnersActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.LoginEntry;
import com.rallaren.logistics.retrofit.loader.LoginLoader;
import com.rallaren.logistics.retrofit.retrofiturlmanager.BaseUrlManager;
import com.rallaren.logistics.retrofit.retrofiturlmanager.RetrofitUrlManager;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Set;

import okhttp3.HttpUrl;

/**
 * 登录界面
 */
public class LoginActivity_globalurl extends BaseActivity {

    @BindView(R.id.car_owners)
    Button carOwners;
    @BindView(R.id.driver)
    Button driver;
    @BindView(R.id.phone)
    MyLayout phone;
    @BindView(R.id.pwd)
    MyLayout pwd;
    @BindView(R.id.login_cb_savepwd)
    CheckBox loginCbSavepwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.register_user)
    TextView registerUser;
    /**
     * The three route radio buttons stand for testFlag values 0 (rbSc), 1 (rbCs) and 2 (rbBackup),
     * both when the saved value is restored in initViews and when a new one is picked.
     */
    @BindView(R.id.rb_sc)
    RadioButton rbSc;
    @BindView(R.id.rb_cs)
    RadioButton rbCs;
    @BindView(R.id.rb_backup)
    RadioButton rbBackup;
    @BindView(R.id.rg_choose)
    RadioGroup rgChoose;

    public static final int requestCodeBase = ThrottleUtils.nextSequence();


    /**
     * Loaded from the "autologin" preference in onResume; when true, onResume starts a login with
     * no tap, and navigateByType accepts it in place of isInputPwdNext.
     */
    private boolean autoLogin;
    /**
     * Role toggle: true becomes sfFlag "0" and false becomes "1", both at the login tap and in
     * onResume when no phone is saved.
     */
    private boolean isCarOwner = true;

    /**
     * carNumber and waybillNo get server values only when the role is "1"; for role "0" they keep
     * whatever they held before, which is "" on a new instance.
     */
    private String userPhone = "", carNumber = "", waybillNo = "";

    /**
     * Filled from a successful login reply; onLoginSuccess reads manageType, ownerState and
     * ownerId to choose which screen opens next.
     */
    public String manageType = "", ownerId = "", ysId = "", ysName = "", carType = "";

    /**
     * Role code sent as the role argument of userLogin and stored under "sfflag"; onResume reads
     * it back to restore the role tab.
     */
    public String sfFlag = "0";

    /**
     * onLoginSuccess compares this with "1": "1" opens OwnerMainActivity and closes this screen,
     * while any other value opens RegisterCarOwnersActivity with its last flag set to true.
     */
    public String ownerState = "0";
    private String password = "";

    UserModel userModel;
    /**
     * Set by a ret "1009" reply: apkId becomes the apkid query parameter of the download URL,
     * newVersion goes into the dialog title and updateContent into its body.
     */
    String apkId = "", newVersion = "", updateContent = "";
    /**
     * Saved route index, read in initViews from the "testFlag" preference; values other than 0, 1
     * or 2 check no radio button and are not written back.
     */
    private int testFlag = 0;
    /**
     * Static, so every instance shares it; each path sets it just before calling navigateByType,
     * which gets it as a parameter.
     */
    public static int loginType = 0;


    /**
     * Static reference to this activity, set in onCreate; preference and toast calls in callbacks
     * and handlers go through it, so it must be set before initViews runs.
     */
    public static Context sContext;
    /**
     * Rebuilt with RetrofitManager's current register URL each time the route radio changes, and
     * once at the end of initViews.
     */
    LoginLoader loginLoader;
    private DatabaseManager userDao;

    /**
     * Result callback for JPushInterface.setAliasAndTags. Code 0 stores in "JpushAliasFlag"
     * whether the alias was non-empty, which aliasHandler checks so that no later attempt runs
     * after a real alias was set. Code 6002 schedules another try, and every other code is only
     * logged.
     */
    private final TagAliasCallback aliasCallback2 = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.logDebugTagged("JIGUANG-JCore", logs);
                    // An empty alias counts as not set, so the flag stays false and a later
                    // message 1001 will still call JPush.
                    if (alias.equals("")){
                        SpUtils.getInstance(sContext).putBoolean2("JpushAliasFlag", false);
                        Logger.logDebugTagged("JIGUANG-JCore", "Set tag and alias success:::::JpushAliasFlag:false");
                    }else {
                        SpUtils.getInstance(sContext).putBoolean2("JpushAliasFlag", true);
                        Logger.logDebugTagged("JIGUANG-JCore", "Set tag and alias success:::::JpushAliasFlag:true");
                    }
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 30s.";
                    Logger.logDebugTagged("JIGUANG-JCore", logs);
                    if (LoadingUtils.isNetworkAvailable(LoginActivity_globalurl.this)) {
                        // Re-queues message 1001 with the same alias after 1000 * 30 = 30000 ms,
                        // only when the network is reachable; offline the attempt is dropped with
                        // just a log line.
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(1001, alias), 1000 * 30);
                    } else {
                        String logs1 = "登录失败！No network";
                        Logger.logDebugTagged("JIGUANG-JCore", logs1);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.logDebugTagged("JIGUANG-JCore", logs);
            }
        }

    };

    /**
     * Made with the no-argument Handler constructor during activity construction, so it runs on
     * the main thread's looper; besides the alias messages, updateProgress also posts
     * progressRunnable to it.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1001:
                    Logger.logDebugTagged("JIGUANG-JCore", "Set alias in handler.");
                    // 调用 JPush 接口来设置别名。
                    if (SpUtils.getInstance(sContext).getBoolean("JpushAliasFlag")) {
                        return;
                    }
                    // msg.obj must be a String, the phone number, because sendAliasMessage and the
                    // timeout retry both put the alias there.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            aliasCallback2);
                    break;
                default:
                    Logger.logDebugTagged("JIGUANG-JCore", "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An intent that brought an existing task to the front closes this new instance at once,
        // before any view binding or field setup below runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Must run before initViews, because that reads and writes SpUtils through sContext.
        sContext = LoginActivity_globalurl.this;

        setContentView(R.layout.activity_login);
        // Binding fills every @BindView field; initViews and switchRoleTab touch those views, so
        // the order here matters.
        ButterKnife.bind(this);
        //去除标题栏
        setTitleBarVisibility(View.GONE);
        initUserDao();
        initViews();
        // Draws the role tabs for the default car-owner role; onResume may switch them again from
        // the saved "sfflag".
        switchRoleTab(isCarOwner);
    }

    private void initUserDao() {
        userDao = new DatabaseManager(this);
    }

    private void initViews() {
        // The phone field takes at most 11 digits from a numeric keyboard; the format itself is
        // checked by DecryptUtils.isMobileNumber when login is tapped.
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

        // The route chooser is shown only when isExit() returns true; otherwise the saved route is
        // still restored below but cannot be changed here.
        if (isExit()) {
            rgChoose.setVisibility(View.VISIBLE);
        } else {
            rgChoose.setVisibility(View.GONE);
        }

        // The radio button is checked before the change listener is set, so restoring the saved
        // value here does not rebuild loginLoader a second time.
        testFlag = SpUtils.getInstance(sContext).getInt("testFlag");
        switch (testFlag) {
            case 0:
                rbSc.setChecked(true);
                SpUtils.getInstance(sContext).putInt2("testFlag", 0);
                break;
            case 1:
                rbCs.setChecked(true);
                SpUtils.getInstance(sContext).putInt2("testFlag", 1);
                break;
            case 2:
                rbBackup.setChecked(true);
                SpUtils.getInstance(sContext).putInt2("testFlag", 2);
                break;
        }

        // A new route choice is written to "testFlag" and loginLoader is rebuilt; ids other than
        // the three buttons change nothing.
        rgChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbCs.getId()) {
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "----checkedId----rbCs--");
                    SpUtils.getInstance(sContext).putInt2("testFlag", 1);
                    loginLoader = new LoginLoader(LoginActivity_globalurl.this, RetrofitManager.getInstance().getRegisterUrl());
                }
                else if (checkedId == rbSc.getId()) {
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "----checkedId----rbSc--");
                    SpUtils.getInstance(sContext).putInt2("testFlag", 0);
                    loginLoader = new LoginLoader(LoginActivity_globalurl.this, RetrofitManager.getInstance().getRegisterUrl());
                } else if (checkedId == rbBackup.getId()) {
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "----checkedId----rbBackup--");
                    SpUtils.getInstance(sContext).putInt2("testFlag", 2);
                    loginLoader = new LoginLoader(LoginActivity_globalurl.this, RetrofitManager.getInstance().getRegisterUrl());
                }
            }
        });
        // Initial loader for the route in effect when the screen is built.
        loginLoader = new LoginLoader(LoginActivity_globalurl.this, RetrofitManager.getInstance().getRegisterUrl());
    }


    /**
     * One handler for the role tabs, the login button and the two links; only login validates
     * input, and register and forgot password go straight to navigateByType.
     */
    @OnClick({R.id.car_owners, R.id.driver, R.id.btn_login, R.id.forget_pwd, R.id.register_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.car_owners:
                isCarOwner = true;
                switchRoleTab(isCarOwner);
                break;
            case R.id.driver:
                isCarOwner = false;
                switchRoleTab(isCarOwner);
                break;
            case R.id.btn_login:
                // Taps that come before ThrottleUtils' interval has passed are ignored, so one
                // request is sent per burst of taps.
                if (!ThrottleUtils.isIntervalElapsed())
                    break;

                // Checks run in order (empty phone, bad format, empty password), and the first one
                // that fails shows a toast and stops the login.
                if (TextUtils.isEmpty(phone.editText.getText().toString())) {
                    ToastUtils.showToastThrottled(sContext, "请输入手机号");
                    break;
                }

                if (!DecryptUtils.isMobileNumber(phone.editText.getText().toString())) {
                    ToastUtils.showToastThrottled(sContext, "请输入正确的手机号");
                    break;
                }

                if (TextUtils.isEmpty(pwd.editText.getText().toString())) {
                    ToastUtils.showToastThrottled(sContext, "请输入密码");
                    break;
                }

                userPhone = phone.editText.getText().toString();
                password = pwd.editText.getText().toString();
                // Converts the role toggle to the code the server expects, just before it is saved
                // and sent.
                if (isCarOwner)
                    sfFlag = "0";
                else
                    sfFlag = "1";

                // With the box checked, auto-login is turned on and the password is kept for the
                // next start; unchecked, both are cleared, so only the phone is prefilled later.
                if (loginCbSavepwd.isChecked()) {
                    SpUtils.getInstance(sContext).putBoolean2("autologin", true);
                    SpUtils.getInstance(sContext).putString2("password", password);
                } else {
                    SpUtils.getInstance(sContext).putBoolean2("autologin", false);
                    SpUtils.getInstance(sContext).putString2("password", "");
                }

                // Phone, role and device details are stored on every valid tap, whether or not the
                // login later succeeds.
                SpUtils.getInstance(sContext).putString2("userphone", userPhone);
                SpUtils.getInstance(sContext).putString2("version", SysAppUtils.getVersionName(LoginActivity_globalurl.this));
                SpUtils.getInstance(sContext).putString2("systemversion", SysAppUtils.getSystemVersion());
                SpUtils.getInstance(sContext).putString2("sysavailmemory", SysAppUtils.getAvailableMemory(LoginActivity_globalurl.this));
                SpUtils.getInstance(sContext).putString2("sfflag", sfFlag);
                // Type 0 with isInputPwdNext true sends the request whenever userPhone is
                // non-empty, which the checks above ensure.
                loginType = 0;
                //登录类型:0无动作正常登录,1:注册，2:忘记密码
                navigateByType(true, loginType);

                break;
            case R.id.forget_pwd:
                loginType = 2;
                navigateByType(true, loginType);
                break;
            case R.id.register_user:
                loginType = 1;
                navigateByType(true, loginType);
                break;
        }
    }

    /**
     * 根据点击类型跳转到不同的界面
     *
     * @param isInputPwdNext 是否会输入密码跳转过来
     * @param loginType      登录类型:0无动作正常登录,1:注册，2:忘记密码
     */
    private void navigateByType(boolean isInputPwdNext, int loginType) {
        // For type 0 the request is sent only when a phone is known and either auto-login is on or
        // the call came from the input form; for example, onResume with autologin true but no
        // saved phone sends nothing.
        if (loginType == 0) {
            if ((autoLogin || isInputPwdNext) && !TextUtils.isEmpty(userPhone))
                //登录接口(包括普通登录 和 填写完密码跳转过来的 重新登录)
                userLogin2(sfFlag, userPhone, password, SysAppUtils.getDeviceId(sContext), SysAppUtils.getDeviceModel(), SysAppUtils.getVersionName(sContext));
        } else if (loginType == 1) {
            // Starts registration with empty ids and the flag false, unlike onLoginSuccess, which
            // passes the returned ids and true.
            RegisterCarOwnersActivity.launch(this, "", "", "", false);
        } else if (loginType == 2) {
            FindPasswordActivity.start(this);
        }
    }

    /**
     * Sends the login request on a new thread and handles the reply on the main thread; success,
     * the update prompt, errors and retries are all decided in the observer below.
     */
    private void userLogin2(final String role, final String phone, final String password, String imei, String phone_model, String AppVersion) {
        RetrofitUrlManager.getInstance().configure().getLoginService().userLogin(role, phone, password, imei, phone_model, AppVersion)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        // The login service's reply is cast to LoginEntry; every other field is
                        // read in handleLoginEntry.
                        handleLoginEntry((LoginEntry) value);
                    }

                    public void handleLoginEntry(LoginEntry value) {
                        Logger.logDebugTagged("logistics_http", "----value.ret-----" + value.ret);
                        // ret "1001" is the only reply that stores the account data and goes on to
                        // the JPush steps and navigation.
                        if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
                            ysId = value.ysid;
                            ysName = value.ysname;
                            ownerId = value.ownerid;
                            ownerState = value.state;
                            SpUtils.getInstance(sContext).putString2("distance", value.distance);
                            SpUtils.getInstance(sContext).putString2("linecontent", value.linecontent);
                            SpUtils.getInstance(sContext).putString2("ownerid", ownerId);
                            SpUtils.getInstance(sContext).putString2("ysname", ysName);
                            SpUtils.getInstance(sContext).putString2("ysid", ysId);
                            SpUtils.getInstance(sContext).putString2("fname", value.name);
                            // Written before the role check, so for role "0" this stores
                            // carNumber's earlier value; the role "1" branch overwrites it with
                            // the server's value.
                            SpUtils.getInstance(sContext).putString2("carnumber", carNumber);

                            // Only role "1" replies carry car number, waybill, type and
                            // manageType; onLoginSuccess needs manageType for that role.
                            if (role.equals("1")) {
                                carNumber = value.carnumber;
                                waybillNo = value.waybillno;
                                carType = value.type;
                                SpUtils.getInstance(sContext).putString2("waybillno", waybillNo);
                                SpUtils.getInstance(sContext).putString2("carnumber", carNumber);
                                SpUtils.getInstance(sContext).putString2("type", carType);
                                manageType = value.managetype;
                                SpUtils.getInstance(sContext).putString2("managetype", manageType);
                            }

                            // Applies the remember-password choice again after success, using the
                            // box's state at reply time, which may differ from its state at tap
                            // time.
                            if (loginCbSavepwd.isChecked()) {
                                SpUtils.getInstance(sContext).putBoolean2("autologin", true);
                                SpUtils.getInstance(sContext).putString2("password", password);
                            } else {
                                SpUtils.getInstance(sContext).putBoolean2("autologin", false);
                                SpUtils.getInstance(sContext).putString2("password", "");
                            }

                            // With isExit() true the JMessage login is skipped and the alias and
                            // navigation run at once; otherwise jMessageLogin ends in
                            // sendAliasMessage.
                            if (isExit()) {
                                sendAliasMessage(phone);
                            } else
                                jMessageLogin(phone);
                        } else if ("1009".equals(value.ret)) {
                            newVersion = value.vnumber;
                            String downUrl = value.vfilename;
                            updateContent = value.upinfo;
                            String updateTime = value.updatetime;
                            apkId = value.apkid;
                            showUpdateDialog();
                        } else if (!TextUtils.isEmpty(value.retyy)) {
                            //登录账户信息不存在
                            ToastUtils.showToastThrottled(sContext, value.retyy);
                        }
                    }

                    // BaseObserver's onError runs first; then the base URL is moved to the next
                    // route and the login is sent again with the current userPhone and password
                    // fields.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "---修改前-----getRequestCount--------" + getErrorCount() + "\n-----testFlag-----" + SpUtils.getInstance(sContext).getInt("testFlag"));
                        switchToNextRoute();
                        // Stops retrying once getErrorCount() reaches 2, so a failing network does
                        // not cause endless requests.
                        if (getErrorCount() < 2) {
                            userLogin2(role, userPhone, password, SysAppUtils.getDeviceId(sContext), SysAppUtils.getDeviceModel(), SysAppUtils.getVersionName(sContext));
                        }
                    }
                });
    }

    /**
     * Moves the global base URL one step along a fixed chain of three URL literals. A null URL, or
     * one equal to the first literal, becomes the second; the second becomes the third; any other
     * URL, the third included, is left as is.
     */
    public void switchToNextRoute() {
        HttpUrl httpUrl = BaseUrlManager.getInstance().getGlobalBaseUrl();
        if (httpUrl != null && !httpUrl.toString().equals("http://10.10.13.246:8080/")) {
            if (httpUrl.toString().equals("http://203.0.113.10:8089/")) {
                BaseUrlManager.getInstance().setGlobalBaseUrl("http://203.0.113.10:8093/");
            }
        } else {
            BaseUrlManager.getInstance().setGlobalBaseUrl("http://203.0.113.10:8089/");
        }
        // Shown after every call, including when the URL did not change.
        Toast.makeText(getApplicationContext(), "全局替换baseUrl成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * Saves the logged-in user to the local database off the main thread and only logs whether the
     * insert worked; onLoginSuccess calls it with an empty password.
     */
    private void saveUserModel(final String ownerId, final String phone, final String password, final String carNumber, final String waybillNo, final String sfFlag, final String ysId) {
        // The value 10000 only starts the chain and is ignored. In RxJava the subscribeOn nearest
        // the source picks the thread, so both map steps run on the io scheduler.
        Observable.just(10000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<Integer, UserModel>() {
                    @Override
                    public UserModel apply(Integer integer) {

                        // A model built by an earlier login in the same instance is reused as it
                        // is, so a second login here inserts the first login's values.
                        if (userModel == null) {
                            userModel = new UserModel(ownerId, phone, password,
                                    carNumber, waybillNo, sfFlag, ysId);
                        }
                        return userModel;
                    }
                })
                .map(new io.reactivex.functions.Function<UserModel, Boolean>() {
                    @Override
                    public Boolean apply(UserModel userModel) {
                        // insertUser's Boolean result moves to the main thread, where only a log
                        // line is written.
                        return userDao.insertUser(userModel);
                    }

                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Logger.logDebug("-------用户信息保存到数据库成功---------");
                        } else {
                            Logger.logDebug("-------用户信息保存到数据库失败---------");
                        }
                    }
                });
    }

    /**
     * Swaps the filled and outlined styles between the two tabs; the register link is shown only
     * for the car-owner role.
     */
    private void switchRoleTab(boolean isCarOwner) {
        if (isCarOwner) {
            //切换为车主
            carOwners.setTextColor(getResources().getColor(R.color.white));
            carOwners.setBackgroundResource(R.drawable.shape_bgblue_text);
            driver.setTextColor(getResources().getColor(R.color.default_blue));
            driver.setBackgroundResource(R.drawable.shape_bgblue_text_empty);
            registerUser.setVisibility(View.VISIBLE);
        } else {
            //切换为司机
            driver.setTextColor(getResources().getColor(R.color.white));
            driver.setBackgroundResource(R.drawable.shape_bgblue_text);
            carOwners.setTextColor(getResources().getColor(R.color.default_blue));
            carOwners.setBackgroundResource(R.drawable.shape_bgblue_text_empty);
            registerUser.setVisibility(View.GONE);

        }
    }


    /**
     * Queues the alias call and goes on to navigation at once, without waiting for JPush's result,
     * which arrives later in aliasCallback2.
     */
    private void sendAliasMessage(String phone) {
        aliasHandler.sendMessage(aliasHandler.obtainMessage(1001, phone));
        onLoginSuccess();
    }

    /**
     * Ends the login: it closes the progress dialog, resets the stored user record and picks the
     * next screen. For sfFlag "1", manageType "8" opens MoveMainActivity and any other value just
     * closes this screen; for other roles ownerState decides, as noted at its field.
     */
    private void onLoginSuccess() {
        LoadingUtils.dismissProgressDialog();
        ToastUtils.showToastThrottled(sContext, "登录成功");
        // Runs before saveUserModel queues its insert on the io scheduler.
        SysAppUtils.clearUserTable(this);
        saveUserModel(ownerId, userPhone, "", carNumber, waybillNo, sfFlag, ysId);

        // The MoveMainActivity branch does not call finish, so this screen stays on the back
        // stack.
        if (sfFlag.equals("1")) {
            if (manageType.equals("8"))
                MoveMainActivity.start(this);
            else
                finish();
        } else {
            // Only the OwnerMainActivity branch closes this screen; the registration branch keeps
            // it open under the new one.
            if (ownerState.equals("1")) {
                OwnerMainActivity.start(this, ownerId, userPhone, ysId, sfFlag);
                finish();
            } else {
                RegisterCarOwnersActivity.launch(this, ownerId, ysId, ownerState, true);
            }
        }
    }


    /**
     * Logs in to JMessage with the phone as user name. Status 0 goes on to sendAliasMessage.
     * Status 801003 registers the user and calls this method again, and any other status, or a
     * failed registration, still goes on. For example, a new user passes login 801003, then
     * register 0, then login 0, then sendAliasMessage.
     */
    private void jMessageLogin(final String phone) {
        LoadingUtils.showProgressDialog(LoginActivity_globalurl.this, "正在加载(2/2)");

        // The same fixed password is used here and in register below, so an account made by the
        // register call can log in on the next pass.
        JMessageClient.login(phone, "123456", new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                if (status == 0) {
                    // 登录成功
                    UserInfo userInfo = JMessageClient.getMyInfo();
                    Logger.logDebugTagged("JIGUANG-JCore", "JMessageClient.login登录极光成功！" + "username:" + userInfo.getUserName() + ",appkey:" +
                            userInfo.getAppKey() + ", responseCode = " + status + " ; LoginDesc = " + desc);
                    sendAliasMessage(phone);
                } else if (status == 801003) {
                    //重新注册
                    Logger.logDebugTagged("JIGUANG-JCore", "JMessageClient.极光新用户注册极光...., responseCode = " + status + " ; LoginDesc = " + desc);
                    // A successful register calls jMessageLogin again, so the progress dialog is
                    // shown a second time before the flow ends in sendAliasMessage.
                    JMessageClient.register(phone, "123456", new BasicCallback() {
                        @Override
                        public void gotResult(int registerStatus, String registerDesc) {
                            if (registerStatus == 0) {
                                Logger.logDebugTagged("JIGUANG-JCore", "JMessageClient.register极光新用户注册成功, responseCode = " + registerStatus + " ; registerDesc = " + registerDesc);
                                jMessageLogin(phone);
                            } else {
                                // A failed registration does not stop the app login; navigation
                                // goes on without the JMessage session.
                                sendAliasMessage(phone);
                                Logger.logDebugTagged("JIGUANG-JCore", "JMessageClient.register, responseCode = " + registerStatus + " ; registerDesc = " + registerDesc);
                            }
                        }
                    });
                } else {
                    // Any other login status also goes on to the alias and navigation, so JMessage
                    // failures never block the main login.
                    sendAliasMessage(phone);
                    Logger.logDebugTagged("JIGUANG-JCore", "JMessageClient.login, responseCode = " + status + " ; LoginDesc = " + desc);
                    Logger.logDebugTagged("JIGUANG-JCore", "LoginController--登录极光失败---status = " + status);
                }

            }
        });
    }

    /**
     * Runs on every return to the screen: it resets route and alias flags, zeroes the download
     * counters, asks for permissions once, reloads saved credentials and may log in automatically.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate has read "testFlag" in initViews, so the radio button shows the
        // value from before this reset while the stored value goes back to 0.
        SpUtils.getInstance(sContext).putInt2("testFlag", 0);
        // Clearing this flag lets the next login's alias message call JPush again.
        SpUtils.getInstance(sContext).putBoolean2("JpushAliasFlag", false);

        downloadedBytes = 0;
        downloadedMb = 0;
        // The permission prompt appears only until the callback runs once; the flag is set whether
        // the permission was granted or refused.
        if (!SpUtils.getInstance(sContext).getBoolean("loginCheckPremission")) {
            checkPermissions(AppConstants.requiredPermissions, new PermissionCallback() {
                @Override
                public void onPermissionResult(boolean isPermitted, String permission) {
                    SpUtils.getInstance(sContext).putBoolean2("loginCheckPremission", true);
                    if (isPermitted) {
                        Logger.logDebugTagged("logistics_http", "----LoginActivity-" + permission + "-权限通过-");
                        Logger.logDebug("Device" + SysAppUtils.getDeviceId(sContext));
                    } else {
                        Logger.logDebugTagged("logistics_http", "----LoginActivity-" + permission + "-权限拒绝-");

                    }
                }
            });
        }

        // Auto-login uses the saved phone, role and password read just below.
        autoLogin = SpUtils.getInstance(sContext).getBoolean("autologin");

        userPhone = SpUtils.getInstance(sContext).getString("userphone");
        sfFlag = SpUtils.getInstance(sContext).getString("sfflag");

        password = SpUtils.getInstance(sContext).getString("password");
        Logger.logDebugTagged("LOGINACTIVITY", "userphone:" + userPhone + "sfflag:" + sfFlag);

        // A saved phone restores the role tab from "sfflag" ("0" for car owner, anything else for
        // driver) and fills both fields.
        if (!TextUtils.isEmpty(userPhone)) {

            if (sfFlag.equals("0")) {
                isCarOwner = true;
                switchRoleTab(isCarOwner);
            } else {
                isCarOwner = false;
                switchRoleTab(isCarOwner);
            }
            phone.editText.setText(userPhone);
            pwd.editText.setText(password);
        } else {
            // With no saved phone, the values come from whatever is already in the fields and from
            // the current role toggle.
            userPhone = phone.editText.getText().toString();
            password = pwd.editText.getText().toString();
            if (isCarOwner)
                sfFlag = "0";
            else
                sfFlag = "1";
        }
        // With auto-login on, navigateByType still needs a non-empty userPhone before it sends the
        // request.
        loginType = 0;
        if (autoLogin) {
            navigateByType(true, loginType);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen and returns true, so the system never closes this
        // activity from here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回键时回到桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true; // 返回为true,则表示屏蔽系统的返回键
        } else
            return super.onKeyDown(keyCode, event);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog left open by jMessageLogin, so it does not outlive the
        // activity.
        LoadingUtils.dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Builds the mandatory update prompt; its only button opens the download dialog and starts
     * refreshing progress.
     */
    public void showUpdateDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.update_content, (ViewGroup) findViewById(R.id.content));
        EditText editText = (EditText) view.findViewById(R.id.et_content);
        TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
        SpannableStringBuilder spannable = new SpannableStringBuilder("检测到新版本v" + newVersion +
                "，更新了以下内容：");
        // The span runs from index 6 to the first full-width comma. "检测到新版本" has six characters,
        // so with newVersion "2.3" the title is "检测到新版本v2.3，…", the comma is at index 10, and
        // "v2.3" gets the colour.
        int endIndex = String.valueOf(spannable).indexOf("，");
        Logger.logDebugTagged("logistics_http", "---endIndex----" + endIndex);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#35C4F6")), 6, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色

        textView_title.setText(spannable);
        editText.setText(updateContent);
        // Removing the key listener keeps the notes visible but not editable.
        editText.setKeyListener(null);
        editText.setTextColor(sContext.getResources().getColor(R.color.black));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_update_title);
        builder.setView(view);
        // The download dialog is shown before updateProgress runs, because updateProgress writes
        // to the text views and progress bar that showDownloadDialog creates.
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
                updateProgress();
            }
        });
        // Back is swallowed and the dialog cannot be cancelled, so the update button is the only
        // way forward.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @SuppressLint("InlinedApi")
            @Override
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
        builder.create().show();
    }


    /**
     * Download state shared between DownloadApkThread, which writes the counters, and
     * updateProgress, which reads them on the main thread.
     */
    private Dialog downloadDialog;
    private DownLoadProgressbar downloadProgressBar;
    private TextView sizeText, speedText;
    /**
     * Both sizes are in megabytes, computed as bytes / 1000000 and rounded half-up to two
     * decimals.
     */
    private float totalSizeMb = 0;
    private float downloadedBytes = 0;
    private float downloadedMb = 0;
    private String defaultType = "1";
    private String dirName;
    String downloadApkPath;
    /**
     * Set by the cancel button; the download loop checks it after each written chunk.
     */
    private boolean cancelDownload = false;

    /**
     * Message code posted to updateHandler when the download loop ends.
     */
    private static final int DOWNLOAD_FINISH = 2;

    /**
     * Shows the progress dialog with the current counters and starts the download thread;
     * cancelling ends the whole process through System.exit(0).
     */
    private void showDownloadDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        downloadProgressBar = (DownLoadProgressbar) v.findViewById(R.id.dp_game_progress);
        sizeText = (TextView) v.findViewById(R.id.tv_size);
        speedText = (TextView) v.findViewById(R.id.tv_speed);
        sizeText.setText(downloadedMb + "MB" + "/" + totalSizeMb + "MB");
        speedText.setText("");
        setProgressBarVisibility(true);

        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The flag is set before System.exit(0), which ends the process.
                cancelDownload = true;
                System.exit(0);
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @SuppressLint("InlinedApi")
            @Override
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
        // Kept in a field so updateHandler and the download thread can close it later.
        downloadDialog = builder.create();
        downloadDialog.show();

        // 下载文件
        startDownloadThread();
    }

    private void startDownloadThread() {
        new DownloadApkThread().start();
    }

    /**
     * Created on the main thread, so dismissing the dialog and starting the installer run there,
     * even though the message comes from the download thread.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reached once the download loop ends; installApk then checks the file and its
                // signature before anything is installed.
                case DOWNLOAD_FINISH:
                    // 隐藏当前下载对话框
                    if (downloadDialog != null)
                        downloadDialog.dismiss();
                    // 安装新的安装包
                    installApk();
                    break;
            }
        }
    };

    /**
     * Downloads the update APK on its own thread, but only when external storage is mounted; in
     * every case it ends by closing the download dialog.
     */
    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            // With storage not mounted, nothing is downloaded and only the dialog is closed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dirName = ImageUtils.downloadApkDir;
                File file = new File(dirName);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The download URL is the register base URL plus the downloadApk path, with apkId
                // from the "1009" reply as the apkid parameter.
                String downloadUrl = RetrofitManager.getInstance().getRegisterUrl() +

                        "downloadApk?apkid=" + apkId;

                try {
                    Logger.logDebug("downloadUrl++++" + downloadUrl);
                    URL url = new URL(downloadUrl);
                    HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                    // 声明不压缩数据,如果content-length为空,获取的长度不会准确
                    httpConnection.setRequestProperty("Accept-Encoding", "identity");

                    httpConnection.connect();

                    // For example, a content length of 15728640 bytes becomes 15728640 / 1000000 =
                    // 15.72864, which rounds to 15.73 MB.
                    totalSizeMb = (float) httpConnection.getContentLength();

                    BigDecimal bg = new BigDecimal(totalSizeMb / 1000000f);
                    totalSizeMb = (float) bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    Logger.logDebug("总长度：" + totalSizeMb);

                    String contentDisposition = URLDecoder.decode(httpConnection
                            .getHeaderField("Content-Disposition"), "UTF-8");

                    // The file goes to a path from ImageUtils and replaces any existing file at
                    // that path.
                    downloadApkPath = ImageUtils.newApkDownloadPath("logistic");
                    File file_apk = new File(downloadApkPath);
                    InputStream inputStream = httpConnection.getInputStream();

                    if (inputStream == null) {
                        throw new RuntimeException("stream is null");
                    }

                    // Reads in chunks of up to 10240 bytes; a read of zero or less ends the loop.
                    byte[] buf = new byte[10240];
                    int len = 0;
                    FileOutputStream fos = new FileOutputStream(file_apk);
                    while (true) {
                        len = inputStream.read(buf);
                        downloadedBytes += len;
                        if (len <= 0) {
                            break;
                        }
                        fos.write(buf,0, len);
                        Logger.logDebug("本次读取的值：" + len);

                        // Updated after each chunk for updateProgress to read; after three full
                        // chunks, 30720 bytes gives 0.03072, shown as 0.03 MB.
                        BigDecimal finishBytes = new BigDecimal(downloadedBytes / 1000000f);
                        downloadedMb = (float) finishBytes.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        Logger.logDebug("已读：" + downloadedMb);

                        // Checked after the write, so a cancel can still let one more chunk reach
                        // the file.
                        if (cancelDownload) {
                            break;
                        }
                    }
                    // The streams are closed and installation is requested only when the whole
                    // block ran without an exception; any exception is printed and skips the
                    // install.
                    fos.close();
                    inputStream.close();
                    // 通知安装
                    updateHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    System.out.println("下载成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 取消下载对话框
            downloadDialog.dismiss();
        }
    }


    /**
     * Reruns updateProgress; updateProgress itself decides whether to post it again.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // 更新一次
            updateProgress();
        }
    };


    /**
     * Copies the counters into the dialog and reposts itself with zero delay through aliasHandler,
     * so it runs again on each turn of the main loop while downloadedMb <= totalSizeMb. Both are 0
     * before the thread reads the size, so the loop keeps going until the downloaded amount passes
     * the total.
     */
    public void updateProgress() {

        if (downloadedMb <= totalSizeMb) {
            sizeText.setText(downloadedMb + "MB" + "/" + totalSizeMb + "MB");
            speedText.setText("");
            downloadProgressBar.setMaxValue(totalSizeMb);
            downloadProgressBar.setCurrentValue(downloadedMb);

            // A zero delay puts the next refresh at the end of the main queue, so other messages
            // run between two refreshes.
            aliasHandler.postDelayed(progressRunnable, 0);
        } else {
            // Removes any refresh still queued once the downloaded amount is larger than the
            // total.
            aliasHandler.removeCallbacks(progressRunnable);
        }

    }

    /**
     * Checks that the download exists and is signed like the installed app before opening the
     * system installer; a bad file is deleted.
     */
    private void installApk() {
        File apkfile = new File(downloadApkPath);
        Logger.logDebug("下载完成安装：DOWNLOAD_FINISH2--dirName--" + dirName + "--downLoadApkName--" + downloadApkPath);

        // Returns with no message when the file is missing, for example after a download that
        // failed early.
        if (!apkfile.exists()) {
            return;
        }
        // An archive that fails the check is deleted, so it cannot be installed from the download
        // path later.
        if (!hasSameSignatureAsInstalled(apkfile)) {
            Logger.logDebug("安装包签名校验失败：" + downloadApkPath);
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK opens the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Returns true only when the archive names this app's package and its signature array equals
     * the installed one element by element, in the same order. A missing or empty array, another
     * package name or a lookup failure gives false.
     */
    private boolean hasSameSignatureAsInstalled(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An archive that cannot be parsed, has no signatures, or names another package is
            // rejected before the installed package is looked up.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // NameNotFoundException from this lookup is caught below and also gives false.
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
