/*
 * Password reset screen: the user picks a role with the radio group, enters a phone number, asks
 * for a verification code, then submits a new password typed twice. onViewClicked checks the
 * inputs and then calls sendVerifyCode or resetPassword, and both send the current role string.
 * Both responses are read as LinkedTreeMap objects with "ret" and "retyy" keys, and only "1001"
 * counts as success. After a code is sent, the code button is hidden and codeTimer shows a seconds
 * countdown until onFinish brings the button back. The timer is created in onCreate and cancelled
 * in onDestroy.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FindPasswordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static String tag = "findPasswordActivity";
    /**
     * Only onCheckedChanged changes this, to "0" or "1", and both requests send it; the "0"
     * default matches the owner button checked in onCreate.
     */
    public String role = "0";
    @BindView(R.id.reg_phone)
    EditText regPhone;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.reg_verification_code)
    EditText regVerificationCode;
    @BindView(R.id.phone_verify_btn)
    Button phoneVerifyBtn;
    @BindView(R.id.verifycode_timecount)
    Button verifycodeTimecount;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.iv_code1)
    ImageView ivCode1;
    @BindView(R.id.reg_pass)
    EditText regPass;
    @BindView(R.id.pass_repetition)
    EditText passRepetition;
    @BindView(R.id.reg_commit_btn_tis)
    Button regCommitBtnTis;

    @BindView(R.id.rb_role_owner)
    RadioButton rbRoleOwner;
    @BindView(R.id.rb_role_driver)
    RadioButton rbRoleDriver;
    @BindView(R.id.rg_role)
    RadioGroup rgRole;

    /**
     * One timer is built in onCreate and started again on each successful code request; start() on
     * a running CountDownTimer restarts its count.
     */
    private FindPasswordActivity.CodeCountDownTimer codeTimer;

    //输入的变量
    private String phone;
    private String verifyCode;
    private String password;
    private String repeatPassword;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_findpassword);
        ButterKnife.bind(this);

        // The listener is registered before the owner button is checked, so that first check also
        // goes through onCheckedChanged.
        rgRole.setOnCheckedChangeListener(this);
        rbRoleOwner.setChecked(true);

        initTitleBarWithBack(this, "找回密码", true);

        // The timer runs 121000 ms with a tick every 1000 ms; quiet is false, so every tick and
        // the finish update the buttons.
        codeTimer = new FindPasswordActivity.CodeCountDownTimer(121000, 1000, false);
    }

    @OnClick({R.id.phone_verify_btn, R.id.reg_commit_btn_tis})
    public void onViewClicked(View view) {
        // Both branches read the phone again and check it the same way, empty first and then by
        // format, so neither depends on the other having run first.
        switch (view.getId()) {
            case R.id.phone_verify_btn:
                phone = regPhone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastThrottled(appContext, "请输入要找回密码的手机号");
                } else if (!DecryptUtils.isValidPhone(phone)) {
                    ToastUtils.showToastThrottled(appContext, "请输入正确的手机号");
                } else {
                    sendVerifyCode(role, phone);
                }

                break;
            case R.id.reg_commit_btn_tis:
                phone = regPhone.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToastThrottled(appContext, "请输入要找回密码的手机号");
                } else if (!DecryptUtils.isValidPhone(phone)) {
                    ToastUtils.showToastThrottled(appContext, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(regVerificationCode.getText().toString())) {
                    ToastUtils.showToastThrottled(appContext, "请输入验证码");
                } else if (TextUtils.isEmpty(regPass.getText().toString())) {
                    ToastUtils.showToastThrottled(appContext, "请输入密码");
                } else if (TextUtils.isEmpty(passRepetition.getText().toString())) {
                    ToastUtils.showToastThrottled(appContext, "请输入确认密码");
                } else {
                    phone = regPhone.getText().toString();
                    verifyCode = regVerificationCode.getText().toString();
                    password = regPass.getText().toString();
                    repeatPassword = passRepetition.getText().toString();

                    // The pattern allows one or more ASCII letters, digits or underscores:
                    // "abc_12" passes, but "abc-12" or an empty string fails.
                    if (!password.matches("^[0-9a-zA-Z_]+$")) {
                        ToastUtils.showToast(appContext, "密码不能包含特殊字符");
                    } else if (!repeatPassword.matches("^[0-9a-zA-Z_]+$")) {
                        ToastUtils.showToast(appContext, "确认密码不能包含特殊字符");
                    } else if (!password.equals(repeatPassword)) {
                        ToastUtils.showToastThrottled(appContext, "两次输入密码不一致");
                    } else {
                        // Here repeatPassword equals password, so sending either one gives the
                        // same request.
                        resetPassword(role, phone, verifyCode, repeatPassword);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 发送手机验证码
     */
    private void sendVerifyCode(String role, String phone) {
        // A Retrofit client is built for each call on the locate URL; the request runs on the io
        // scheduler and onNext runs on the main thread, so it can touch views.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).sendCode(role, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {
                        String ret = (String) ((LinkedTreeMap) object).get("ret");
                        String retMsg = (String) ((LinkedTreeMap) object).get("retyy");

                        // On success the code button is hidden, which stops another request until
                        // onFinish shows it again, and the countdown starts.
                        if (ret.equals("1001")) {
                            phoneVerifyBtn.setVisibility(View.GONE);
                            verifycodeTimecount.setVisibility(View.VISIBLE);
                            codeTimer.start();
                            ToastUtils.showToastThrottled(appContext, retMsg);
                            ToastUtils.showToastThrottled(appContext, "语音验证码已发送到手机请注意查收");
                        } else {
                            ToastUtils.showToastThrottled(appContext, retMsg);
                        }
                    }
                });
    }

    /**
     * 重置密码
     */
    private void resetPassword(String role, String phone, String verifyCode, String repeatPassword) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).updatePwdCode(role, phone, verifyCode, repeatPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object object) {
                        String ret = (String) ((LinkedTreeMap) object).get("ret");
                        String retMsg = (String) ((LinkedTreeMap) object).get("retyy");

                        // A successful reset closes this screen.
                        if (ret.equals("1001")) {
                            ToastUtils.showToastThrottled(appContext, retMsg);
                            finish();
                        } else {
                            ToastUtils.showToastThrottled(appContext, retMsg);
                        }
                    }
                });
    }

    /**
     * An inner class, so the callbacks can reach the activity's buttons; when quiet is true, both
     * callbacks do nothing.
     */
    class CodeCountDownTimer
            extends CountDownTimer {
        boolean quiet = false;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, boolean isQuiet) {
            super(millisInFuture, countDownInterval);

            this.quiet = isQuiet;
        }

        @Override
        public void onFinish() {
            if (!this.quiet) {
                verifycodeTimecount.setVisibility(View.GONE);
                phoneVerifyBtn.setVisibility(View.VISIBLE);
                phoneVerifyBtn.setText(R.string.reg_codetwo);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!this.quiet) {
                verifycodeTimecount.setClickable(false);
                // The label shows whole seconds minus one: with 60500 ms left, 60500 / 1000 = 60,
                // minus 1 gives "59秒".
                verifycodeTimecount.setText(millisUntilFinished / 1000 - 1 + "秒");
                verifycodeTimecount.setBackgroundResource(R.drawable.select_button_verifycode);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops later onTick or onFinish calls from touching the views of a
        // closed screen.
        codeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_role_owner:
                role = "0";
                break;
            case R.id.rb_role_driver:
                role = "1";
                break;
        }
    }
}
