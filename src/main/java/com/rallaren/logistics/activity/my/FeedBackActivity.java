/*
 * Feedback screen: the user types text and submits it through either the commit button or the
 * title-bar action, both of which call submitFeedback. userPhone, userName and sfFlag are read
 * from SpUtils in onCreate. submitFeedback checks the trimmed text, saves it in the content field
 * and only then shows the confirmation dialog. The dialog's positive button reads that field and
 * sends it with addDefect, so nothing is sent without passing through submitFeedback. When the
 * reply's ret is "1001", the screen sets result code 17524 and finishes.
 */
package com.rallaren.logistics.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.BaseResp;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈页
 */
public class FeedBackActivity extends BaseActivity {
    private final static String TAG = FeedBackActivity.class.getSimpleName();
    @BindView(R.id.feedback_content)
    EditText feedback_content;     //反馈内容

    @BindView(R.id.btn_commit)
    Button btn_commit;           //提交按钮

    private String userPhone;
    private String userName;
    private MessageDialog confirmDialog;
    private String feedbackType;
    private String content;
    private String sfFlag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // The dialog must exist before submitFeedback can show it, so it is built before either
        // submit path is wired.
        initDialog();
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        userName = SpUtils.getInstance(appContext).getString("fname");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        initTitleBar(this, "");
        setActionText(this, "");
        // The title-bar action follows the same path as the commit button, so the validation and
        // confirmation apply to both.
        setRxBus(new ActionCallback() {
            @Override
            public void onAction(View actionView) {
                submitFeedback();
            }
        });


        feedback_content.setSelection(0);

        feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initDialog() {
        confirmDialog = new MessageDialog(this);
        confirmDialog.setContentText("您确定要提交吗？");
        confirmDialog.addPositiveButton("确定");
        confirmDialog.addNegativeButton("取消");
        confirmDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                confirmDialog.dismiss();
                // A new Retrofit client is built on each confirmation, using the notice URL as its
                // base.
                ApiService feed = RetrofitManager.createRetrofit(appContext, BaseUrlProvider.getInstance(FeedBackActivity.this).getNoticeUrl()).create(ApiService.class);
                // The catch only covers exceptions thrown while the call is built and subscribed.
                // For example, a null sfFlag makes equals throw here, and the feedback is logged
                // instead of sent. Network errors arrive later through the observer and never
                // reach this catch.
                try {
                    if(sfFlag.equals("0")){
                        feedbackType = "";
                    }else{
                        feedbackType = "";
                    }

                    // The title is the user's name followed by a fixed suffix. "3011" and the last
                    // argument are fixed values sent with every feedback.
                    feed.addDefect(userPhone,
                            userName + "物流APP意见反馈", content, "3011", "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResp>(FeedBackActivity.this) {
                        @Override
                        public void onNext(BaseResp baseResp) {
                            handleResponse(baseResp);
                        }

                        public void handleResponse(BaseResp baseResp) {
                            // Any ret other than "1001" shows the generic connection-failure
                            // toast, whatever the server sent back.
                            if (baseResp.ret.equals("1001")) {
                                ToastUtils.showToastThrottled(appContext, "");
                                Intent data = new Intent();
                                // The result Intent carries no extras; only the code 17524 tells
                                // the caller that the feedback was sent.
                                setResult(17524, data);
                                finish();
                            }else{
                                ToastUtils.showConnectFailToast(appContext);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "反馈意见报错了:"+e.toString());
                }
            }

            @Override
            public void onNegativeClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {

            }
        });
        confirmDialog.setTitleText("");
    }


    @OnClick(R.id.btn_commit)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                submitFeedback();
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        content = feedback_content.getText().toString().trim();        //反馈内容
        if (!TextUtils.isEmpty(content)) {
            // The special-character check runs before the length check, so text with such a
            // character is rejected even when it is short.
            if (DecryptUtils.containsSpecialChar(content)) {
                ToastUtils.showToast(this, "内容含有特殊字符，不能提交");
            } else {
                // Length is counted in UTF-16 chars: "abcd" (4) is rejected and "abcde" (5)
                // passes.
                if (content.length() < 5) {
                    ToastUtils.showToast(this, "反馈内容不能少于5个字");
                    return;
                }
                if(sfFlag.equals("0")){
                    feedbackType = "";
                }else{
                    feedbackType = "";
                }
                Logger.logDebugTagged(BaseUrlProvider.logTag, "-------content--------"+content);
                // The request is sent only when the user confirms this dialog.
                confirmDialog.show();
            }
        } else {
            ToastUtils.showToast(this, "请先填写您的宝贵意见~");
        }
    }
}
