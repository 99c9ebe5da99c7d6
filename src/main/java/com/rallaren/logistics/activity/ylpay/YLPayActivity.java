/*
 * Top-up screen that takes an amount and a note, lets the user pick one of two pay rows, and pays
 * through the UPPayAssistEx SDK. go_pay_btn validates the amount and requests an order from the
 * server. When the reply has ret 1001 and a non-empty tn, payMode picks startSEPay or startPay.
 * startSEPay uses the SE type reported to onResult by the query started in initViews. The payment
 * outcome arrives in onActivityResult, which maps pay_result to a message, checks the signature on
 * success and shows a dialog that closes the screen.
 */
package com.rallaren.logistics.activity.ylpay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.wxpay.PayRecordList;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.pay.OrderBean;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付
 */
public class YLPayActivity extends BaseActivity implements UPQuerySEPayInfoCallback {

    /**
     * Tag for this activity's own Logger debug lines.
     */
    private static final String logTag = "YLPayActivity";
    @BindView(R.id.pay_sum_show)
    ClearEditText paySumShow;
    @BindView(R.id.pay_type_show)
    TextView payTypeShow;
    @BindView(R.id.note_show)
    ClearEditText noteShow;
    @BindView(R.id.go_pay_btn)
    Button goPayBtn;
    @BindView(R.id.cancel_order_btn)
    Button cancelOrderBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.iv_phone_pay)
    ImageView ivPhonePay;
    @BindView(R.id.phone_flag_unseli)
    ImageView phoneFlagUnseli;    //手机闪付
    @BindView(R.id.phone_flag_selicon)
    ImageView phoneFlagSelicon;
    @BindView(R.id.cloud_flag_unseli)
    ImageView cloudFlagUnseli;    //云闪付
    @BindView(R.id.cloud_flag_selicon)
    ImageView cloudFlagSelicon;
    /**
     * Filled by loadUserInfo in onCreate and sent unchanged with each order request; they stay
     * empty strings until then.
     */
    String userPhone = "";
    String sfFlag = "";
    String ownerName = "";
    String ownerId = "";
    String carNumber = "";
    /**
     * Holds the raw text of paySumShow from the last submitPay, set before validation whether or
     * not it passes.
     */
    String payAmount = "";
    /**
     * Sent as the merchant id argument of every order request; nothing in this class changes it.
     */
    String merchantId = "YOUR_MERCHANT_ID";      //商户号
    private final String payTypeCode = "01";
    /**
     * Replaced by each order reply's tn before it is handed to the pay call.
     */
    private String transactionNo = "01";               //TN号
    private final String payChannelCode = "01";
    /**
     * SE type reported by the SE info callback, passed to startSEPay.
     */
    private String seTypeCode = "01";
    /**
     * 0 pays through startSEPay and 1 through startPay. The two pay rows set it, and the default 0
     * matches the row drawn as selected in initViews.
     */
    private int payMode = 0;   //手机闪付 和 云闪付
    private OrderBean orderBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_yl_pay_detail);
        // Views must be bound before initViews, which touches them.
        ButterKnife.bind(this);
        Logger.logDebugTagged(logTag, "onCreate");
        // User fields are read once here; later changes in SpUtils are not seen until the activity
        // is created again.
        loadUserInfo();
        // 初始化控件
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the starting one;
        // user fields and views are not reloaded.
        setIntent(intent);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Nothing checks these values, so whatever getString returns for an absent key goes out
        // with the next order.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        ownerId = SpUtils.getInstance(appContext).getString("ownerid");
        carNumber = SpUtils.getInstance(appContext).getString("carnumber");
        ownerName = SpUtils.getInstance(appContext).getString("fname");
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        // The query registers this activity as the UPQuerySEPayInfoCallback, so its answer comes
        // back through onResult or onError.
        Logger.logDebugTagged(logTag, "--getSEPayInfo:" + UPPayAssistEx.getSEPayInfo(YLPayActivity.this, this));
        initTitleBarWithBack(YLPayActivity.this, "油卡充值", true );
        setActionText(YLPayActivity.this, "充值记录");
        // The callback given to setRxBus opens the PayRecordList screen.
        setRxBus(new ActionCallback() {
            @Override
            public void onAction(View view) {
                PayRecordList.start(YLPayActivity.this);
            }
        });
        paySumShow.requestFocus(); // 默认获取焦点
        phoneFlagUnseli.setVisibility(View.GONE);   // 选中
        phoneFlagSelicon.setVisibility(View.VISIBLE);
        cloudFlagSelicon.setVisibility(View.GONE);  // 未选中
        cloudFlagUnseli.setVisibility(View.VISIBLE);
    }

    private void submitPay() {
        // The typed text itself is sent; the parse below only validates it, so "01.50" reaches the
        // server as "01.50", not 1.5.
        payAmount = paySumShow.getText().toString();
        // The placeholder wording is compared too, so a field that still holds it counts as empty.
        if (TextUtils.isEmpty(payAmount) || payAmount.equals("填写金额")) {
            ToastUtils.showToastThrottled(this, "请输入支付金额");
            return;
        }
        try {
            // For example, "0.001" parses to 0.001 and is refused as below 0.01, and "abc" throws
            // NumberFormatException and lands in the catch.
            double amount = Double.parseDouble(payAmount);
            if (amount < 0.01) {
                ToastUtils.showToastThrottled(this, "请输入正确的支付金额");
                return;
            }
        } catch (Exception e) {
            ToastUtils.showToastThrottled(this, "请输入正确的支付金额");
            return;
        }
        ToastUtils.showToastThrottled(this, "获取订单中...");

        // The note is read at submit time, while the user fields are the ones loadUserInfo stored
        // in onCreate.
        requestPayOrder(payAmount, merchantId, sfFlag, ownerId, userPhone, carNumber, noteShow.getText().toString(), ownerName);

    }

    private void requestPayOrder(String payAmount, String merchantId, String sfFlag, String ownerId, String userPhone,
                                 String carNumber, String note, String ownerName) {
        // createRetrofit is called on every request with the base interface URL taken from
        // RetrofitManager.
        ApiService service = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBaseInterfaceUrl()).create(ApiService.class);
        Observable<OrderBean> responseBody = service.getPayOrderYl(payAmount, merchantId, sfFlag, ownerId, userPhone, carNumber, note, ownerName);
        // The request runs on the io scheduler and results come back on the main thread, so
        // handleOrderBean can show toasts and start the pay SDK.
        responseBody.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver(YLPayActivity.this) {
            @Override
            public void onNext(Object data) {
                handleOrderBean((OrderBean) data);
            }

            @Override
            public void onError(Throwable e) {
                // Errors get only BaseObserver's handling; nothing is added here.
                super.onError(e);
            }

            /**
             * 处理订单
             */
            private void handleOrderBean(OrderBean orderBean) {
                if (!TextUtils.isEmpty(String.valueOf(orderBean))) {
                    YLPayActivity.this.orderBean = orderBean;
                    // A null ret, or any other exception in this block, is caught below and shown
                    // as a connection-failure toast.
                    try {
                        String ret = orderBean.getRet();        //获取返回代码
                        transactionNo = orderBean.getTn();
                        // A payment starts only on ret "1001" with a non-empty tn; ret "1001" with
                        // an empty tn, like any other ret, shows the server's getRetyy text
                        // instead.
                        if (ret.equals("1001") && !TextUtils.isEmpty(transactionNo)) {
                            if (payMode == 0) {     //手机闪付
                                UPPayAssistEx.startSEPay(YLPayActivity.this, null, null, transactionNo, "01", seTypeCode);
                            } else if (payMode == 1) {      //云闪付
                                // Both branches make the same startPay call; the check changes
                                // only the log line.
                                if (UPPayAssistEx.checkWalletInstalled(YLPayActivity.this)) {       //如果已安装云闪付客户端
                                    Logger.logDebugTagged(logTag, "--已安装云闪付客户端--");
                                    UPPayAssistEx.startPay(YLPayActivity.this, null, null, transactionNo, "01");
                                } else {
                                    Logger.logDebugTagged(logTag, "--未安装云闪付客户端--");
                                    UPPayAssistEx.startPay(YLPayActivity.this, null, null, transactionNo, "01");
                                }
                            }
                        } else {
                            ToastUtils.showToastThrottled(YLPayActivity.this, orderBean.getRetyy());
                        }
                    } catch (Exception e) {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "---Exception----" + e.toString());
                        ToastUtils.showConnectFailToast(appContext);
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebugTagged(logTag, "onDestroy");
    }

    @OnClick({R.id.go_pay_btn, R.id.cancel_order_btn, R.id.cancel_btn, R.id.rl_phone_pay, R.id.rl_cloud_flashover_pay})
    public void onViewClicked(View view) {
        // Each pay-row case sets payMode and flips all four flag icons, so exactly one row shows
        // its selected icon; an id with no case changes nothing.
        switch (view.getId()) {
            case R.id.go_pay_btn:
                submitPay();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.rl_phone_pay:
                payMode = 0;
                phoneFlagUnseli.setVisibility(View.GONE);   // 选中
                phoneFlagSelicon.setVisibility(View.VISIBLE);
                cloudFlagSelicon.setVisibility(View.GONE);  // 未选中
                cloudFlagUnseli.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cloud_flashover_pay:
                payMode = 1;
                phoneFlagUnseli.setVisibility(View.VISIBLE);   // 未选中
                phoneFlagSelicon.setVisibility(View.GONE);
                cloudFlagSelicon.setVisibility(View.VISIBLE);   // 选中
                cloudFlagUnseli.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent, no dialog is shown and the activity stays open.
        if (data == null) {
            return;
        }

        // msg stays empty for a pay_result other than success, fail or cancel, and the dialog is
        // still shown with no text.
        String msg = "", str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            // A success without result_data keeps the success message without a signature check.
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // verifySign must accept the data string against its sign or success becomes
                    // failure; a missing sign or data key makes getString throw JSONException,
                    // which ends the same way.
                    boolean ret = UnionPaySignUtils.verifySign(dataOrg, sign, "01");
                    if (!ret) {
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                    // 解析异常时不认定支付成功
                    msg = "支付失败！";
                }
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }

        // Every non-null result reaches this dialog, and its only button dismisses it and finishes
        // the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                YLPayActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onResult(String seName, String seType, int cardNumbers, Bundle reserved) {
        // The stored type is used by the next startSEPay call, not by one already started.
        seTypeCode = seType;
        Logger.logDebugTagged(logTag, "--getSEPayInfo--onResult--SEName:" + seName + "\n--seType:" + seType + "\n--cardNumbers:" + cardNumbers + "\n--reserved:" + reserved.toString());

    }

    @Override
    public void onError(String seName, String seType, String errorCode, String errorDesc) {
        // seTypeCode keeps its previous value on a query error, and the user is told the phone
        // cannot pay this way.
        Logger.logDebugTagged(logTag, "--getSEPayInfo--onError--SEName:" + seName + "\n--seType:" + seType + "\n--errorCode:" + errorCode + "\n--errorDesc:" + errorDesc.toString());
        ToastUtils.showToastThrottled(this,"当前手机不支持银联支付");
    }
}
