/*
 * Collects the old, new and confirmation passwords, caps each field at 16 characters, checks them
 * locally, then sends the change to the server. start() puts the phone and sfflag extras that
 * onCreate reads back into fields, and these go with the passwords to updatePassword. Tapping the
 * finish button runs validateInput, which stores the three strings in fields and only then calls
 * submitChange, so submitChange depends on those fields already being set. The server reply is
 * read as JSON: its "retyy" text is toasted, and the screen closes only when "ret" is "1001".
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.changepassword_et_oldpassword)
    EditText et_oldpassword; //旧密码
    @BindView(R.id.changepassword_et_newpassword)
    EditText et_password; //新密码
    @BindView(R.id.et_verifyPassword)
    EditText et_verifyPassword; //确认密码
    @BindView(R.id.btn_finish)
    Button btn_finish;    //完成按钮
    private SharedPreferences prefs;
    private Intent intent;
    private String userPhone;
    private String sfFlag;
    private String oldPassword,confirmPassword,newPassword;

    /**
     * The extra keys "userphone" and "sfflag" must match the keys read in onCreate, or both values
     * arrive as null.
     */
    public static void start(Activity context, String userPhone,String sfflag) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        starter.putExtra("userphone", userPhone);
        starter.putExtra("sfflag", sfflag);
        context.startActivity(starter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        ButterKnife.bind(this);
        intent = getIntent();
        // Without the extras, userPhone and sfFlag stay null and are passed to updatePassword
        // unchanged.
        if (intent != null) {
            userPhone = intent.getStringExtra("userphone");
            sfFlag = intent.getStringExtra("sfflag");
        }
        initTitleBar(this, "");
        // Runs after ButterKnife.bind because the watchers are attached to the bound EditText
        // fields.
        initInputs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //打开输入框并软键盘弹出
        et_oldpassword.setFocusable(true);
        et_oldpassword.setFocusableInTouchMode(true);
        et_oldpassword.requestFocus();
        // The keyboard request runs 300 ms later on the Timer's own background thread rather than
        // the main thread, and each resume creates a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_oldpassword.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_oldpassword, 0);
            }
        }, 300);

    }

    // 限制三个密码输入框最多16位
    private void initInputs() {
        // The preferences object is fetched only on the first call; later calls reuse it.
        if (prefs == null) {
            prefs = getSharedPreferences("AutoLoginInfo", MODE_PRIVATE);
        }

    et_oldpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int count, int start, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 20 characters cuts the text to its first 16, moves the cursor to the end
                // and shows a toast. The setText call fires this watcher again, but at 16
                // characters the check is false, so it does not loop.
                if (et_oldpassword.getText().length() > 16) {
                    et_oldpassword.setText(s.subSequence(0, 16));
                    et_oldpassword.setSelection(16);
                    ToastUtils.showToast(appContext, "密码最多为16位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // The new-password field gets the same 16-character cap as the old-password field.
        et_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_password.getText().length() > 16) {
                    et_password.setText(s.subSequence(0, 16));
                    et_password.setSelection(16);
                    ToastUtils.showToast(appContext, "密码最多为16位");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The confirmation field gets the same 16-character cap.
        et_verifyPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_verifyPassword.getText().length() > 16) {
                    et_verifyPassword.setText(s.subSequence(0, 16));
                    et_verifyPassword.setSelection(16);
                    ToastUtils.showToast(appContext, "密码最多为16位");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btn_finish)
    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the button-specific switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                validateInput();
                break;
            default:
                break;
        }
    }

    /**
     * 验证输入信息
     */
    private boolean validateInput() {
        // Returns true only when every check passes and the request has been started; onClick
        // ignores the result.
        boolean isValid = false;
        // Catches either field being empty, e.g. an empty old password with new password "abc"
        // stops here.
        if (et_oldpassword.length() == 0 || et_password.length() == 0) {
            ToastUtils.showToast(appContext, "");
        } else if (et_oldpassword.length() <= 0) {
            ToastUtils.showToast(this, "");
        } else if (et_password.length() <= 0) {
            ToastUtils.showToast(this, this.getResources().getString(R.string.oldpassword_and_newpassword));
        } else {
            // Stored in fields because submitChange reads them instead of taking parameters.
            oldPassword = et_oldpassword.getText().toString();
            newPassword = et_password.getText().toString();
            confirmPassword = et_verifyPassword.getText().toString();
            // Checks run in order and stop at the first failure: old equal to new first, then the
            // allowed characters of each field, then the confirmation match. With old "abc", new
            // "abc" and confirmation "xyz", only the same-password message appears. The pattern
            // accepts only ASCII letters, digits and underscore, so "a-b" fails.
            if(oldPassword.equals(newPassword)){
                ToastUtils.showToast(appContext, "新密码和旧密码不能相同");
            }else if (!oldPassword.matches("^[0-9a-zA-Z_]+$")) {
                ToastUtils.showToast(appContext, "密码不能包含特殊字符");
            }else if (!newPassword.matches("^[0-9a-zA-Z_]+$")) {
                ToastUtils.showToast(appContext, "新密码不能包含特殊字符");
            } else if (!confirmPassword.matches("^[0-9a-zA-Z_]+$")) {
                ToastUtils.showToast(appContext, "确认密码不能包含特殊字符");
            } else if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showToast(this, getResources().getString(R.string.toast_input_newpassword_different));
            } else {
                isValid = true;
                submitChange();
            }
        }
        return isValid;
    }


    private void submitChange() {
        // Builds a new Retrofit client on each submit, using the register URL as its base.
        ApiService change = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getRegisterUrl()).create(ApiService.class);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the toasts and finish() run on the UI thread.
        change.updatePassword(userPhone, sfFlag,oldPassword,newPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object responseBody) {
                        // Only a response whose string form is empty takes the connection-failure
                        // toast.
                        if (!TextUtils.isEmpty(String.valueOf(responseBody))) {
                            try {
                                // optString returns "" for a missing key, so a reply without "ret"
                                // takes the else branch and toasts whatever "retyy" holds.
                                String ret = new JSONObject(responseBody.toString()).optString("ret");
                                String retyy = new JSONObject(responseBody.toString()).optString("retyy");
                                if (ret.equals("1001")) {
                                    ToastUtils.showToast(ChangePasswordActivity.this,retyy);
                                    finish();
                                } else {
                                    ToastUtils.showToast(ChangePasswordActivity.this,retyy+"");
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtils.showConnectFailToast(ChangePasswordActivity.this);
                        }
                    }
                });
        // Runs right after the subscription is made, before any response arrives.
        Logger.logDebug("changepwd传入参数###memberId=" + "#oldpwd=");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
