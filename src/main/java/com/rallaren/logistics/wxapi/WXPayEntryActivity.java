/*
 * Shows a top-up form, creates a payment order on the server and opens WeChat payment with it,
 * then reports a successful payment back to the server. onCreate binds the views and reads the
 * saved user fields. The pay button runs pay(), which checks the amount and calls createOrder; the
 * order that comes back is stored in order and, when its ret is "1001", turned into a PayReq sent
 * from a worker thread. WeChat's result reaches onResp through handleIntent, and on success onResp
 * calls submitPayResult with the stored order's trade number and amount. Because order and
 * payAmount are shared across these steps, onResp depends on createOrder having stored an order
 * first.
 */
package com.rallaren.logistics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Created in initData during onCreate. onNewIntent and the pay thread both use it.
     */
    private IWXAPI api;

    @BindView(R.id.pay_sum_show)
    ClearEditText paySumShow;
    @BindView(R.id.pay_type_show)
    TextView payTypeShow;
    @BindView(R.id.note_show)
    ClearEditText noteShow;
    @BindView(R.id.wxpay_btn)
    LinearLayout wxpayBtn;
    @BindView(R.id.wxpay_flag_icon)
    ImageView wxpayFlagIcon;
    @BindView(R.id.go_pay_btn)
    Button goPayBtn;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.cancel_order_btn)
    Button cancelOrderBtn;


    /**
     * These user fields stay empty strings until initData reads them from SpUtils. They are then
     * sent unchanged with both server requests.
     */
    String userPhone = "";//联系方式
    String sfFlag = "";
    String fName = "";
    String ownerId = "";
    String carNumber = "";//车牌号

    /**
     * Set by pay() from the amount box and read again in onResp, so the amount submitted after
     * payment is the one checked before the order, even if the box has changed since.
     */
    String payAmount = "";//支付金额

    /**
     * Written by both response handlers and read by the pay thread and onResp. It is null until
     * the first order response arrives, and onResp checks for that.
     */
    private OrderBean order;



    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void start3(Activity comeFromActivity) {
        Intent intent = new Intent(comeFromActivity, WXPayEntryActivity.class);
        comeFromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_pay_detail);
        // Binding must come before initData and initViews, since initViews uses paySumShow.
        ButterKnife.bind(this);

        Logger.logDebugTagged("WXPayEntryActivity","onCreate");

        // initData runs first because it creates api, which handleIntent and later onNewIntent
        // need.
        initData();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A WeChat result Intent delivered to this running activity is dispatched from here to
        // onResp.
        api.handleIntent(intent, this);
    }

    /**
     * 初始化微信接口并读取本地保存的用户信息
     */
    private void  initData(){

        // The third argument turns on the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID,true);

        // If WeChat launched this activity with a result, this routes it to onResp.
        api.handleIntent(getIntent(), this);

        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        ownerId = SpUtils.getInstance(appContext).getString("ownerid");
        carNumber = SpUtils.getInstance(appContext).getString("carnumber");
        fName = SpUtils.getInstance(appContext).getString("fname");
    }

    /**
     * 初始化View
     */
    private void initViews() {
        initTitleBarWithBack(this, "油卡充值", true);
        setActionText(this, "充值记录");

        // The title bar action opens the payment record list.
        setRxBus(new ActionCallback() {
            @Override
            public void onAction(View view) {
                PayRecordList.start(WXPayEntryActivity.this);
            }
        });

        paySumShow.requestFocus();
    }

    @OnClick({R.id.wxpay_btn, R.id.go_pay_btn, R.id.cancel_btn, R.id.cancel_order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wxpay_btn:
                // Selecting the WeChat row only shows its check mark. The type and channel sent
                // with the order are fixed in pay().
                wxpayFlagIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.go_pay_btn:
                pay();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 支付操作
     */
    private void pay() {
        payAmount = paySumShow.getText().toString();
        // Rejects empty input and also the literal prompt text.
        if (TextUtils.isEmpty(payAmount) || payAmount.equals("填写金额")) {
            ToastUtils.showToastThrottled(WXPayEntryActivity.this, "请输入支付金额");
            return;
        }

        // Example: "0.005" parses but is below 0.01, so it is rejected. "abc" throws
        // NumberFormatException, which is caught below with the same message. "12.5" passes.
        try {
            if (Double.parseDouble(payAmount) < 0.01) {
                ToastUtils.showToastThrottled(WXPayEntryActivity.this, "请输入正确的支付金额");
                return;
            }
        } catch (Exception e) {
            ToastUtils.showToastThrottled(WXPayEntryActivity.this, "请输入正确的支付金额");
            return;
        }

        ToastUtils.showToastThrottled(WXPayEntryActivity.this, "获取订单中...");

        String payTypeId = "1";

        String channel = "0";

        // The amount goes to the server exactly as typed, not reformatted; for example, "12.50" is
        // sent as "12.50". It is sent together with the note and the saved user fields.
        createOrder(payAmount, payTypeId,channel, noteShow.getText().toString(), sfFlag, ownerId, userPhone,carNumber,fName);
    }


    /**
     * 创建支付订单，成功后调起微信支付
     */
    private void createOrder(final String paySum,final String payType, String channel,final String note, final String sfFlag, final String ownerId, final String userPhone, final String carNumber, final String fName) {

        // The request runs on a new thread and the observer runs on the main thread, so the
        // handlers can show toasts and use views directly.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBaseInterfaceUrl())
                .create(ApiService.class)

                .getPayOrder(paySum, payType,channel, note, sfFlag, ownerId, userPhone,carNumber,fName)

                .subscribeOn(Schedulers.newThread())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver(this) {

                    @Override
                    public void onNext(java.lang.Object o) {
                        //请求有返回的情况下才执行
                        OrderBean order = (OrderBean) o;
                        handleOrder(OrderBean.class.cast(order));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleOrder(final OrderBean order) {

                        if (!TextUtils.isEmpty(String.valueOf(order))) {

                            // Storing the response on the activity lets the pay thread and onResp
                            // read it later.
                            WXPayEntryActivity.this.order = order;

                            try {
                                // Only ret "1001" leads to payment; any other ret shows the
                                // server's getRetyy() text. A null ret throws here and lands in
                                // the catch, which shows the connection-failure toast.
                                if (order.getRet().equals("1001")) {

                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {

                                            PayReq req = new PayReq();

                                            // The remaining fields are copied from the stored
                                            // order, but appId comes from this class, not from the
                                            // server.
                                            req.appId = APP_ID; //微信APP_ID

                                            req.partnerId = WXPayEntryActivity.this.order.getPartnerId(); //商户号
                                            req.prepayId = WXPayEntryActivity.this.order.getPrepayId(); //预支付交易会话
                                            req.nonceStr = WXPayEntryActivity.this.order.getNonceStr();
                                            req.timeStamp = WXPayEntryActivity.this.order.getTimeStamp();
                                            req.packageValue = WXPayEntryActivity.this.order.getPackageValue();
                                            req.sign = WXPayEntryActivity.this.order.getSign();

                                            req.extData = "app data"; // optional
                                            // sendReq only reports whether the request was handed
                                            // to WeChat. The payment outcome arrives later through
                                            // onResp.
                                            if (api.sendReq(req)) {
                                                Logger.logDebugTagged(BaseUrlProvider.logTag, "---api.sendReq--true--");
                                            } else {
                                                Logger.logDebugTagged(BaseUrlProvider.logTag, "---api.sendReq--false--");
                                            }
                                        }
                                    };

                                    // Each send runs on a new plain thread, off the main thread.
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();


                                }else {
                                    ToastUtils.showToastThrottled(WXPayEntryActivity.this, order.getRetyy());
                                }
                            } catch (Exception e) {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "---Exception----"+e.toString());


                                ToastUtils.showConnectFailToast(WXPayEntryActivity.this.appContext);
                                e.printStackTrace();
                            }
                        }


                    }
                });
    }



    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--onResp--:"+(order != null ? order.getTradeno() : null)+"---resp.getType():"+resp.getType()+"---ConstantsAPI.COMMAND_PAY_BY_WX:"+ConstantsAPI.COMMAND_PAY_BY_WX);

        // Only a pay-type response with ERR_OK counts as paid. A cancel, a failure or any other
        // response type shows the failure toast.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK){

            if(order != null){
                // Reports the stored order's trade number with the amount checked in pay(). This
                // needs the order from createOrder; without one the method only logs.
                submitPayResult(order.getTradeno(), payAmount,  noteShow.getText().toString(), sfFlag, ownerId, userPhone,carNumber,fName);
            }else {
                Logger.logDebugTagged(BaseUrlProvider.logTag, "获取订单失败！");
            }

        }else {
            //回到此处代表支付失败了

            ToastUtils.showToastThrottled(WXPayEntryActivity.this, "支付失败！");
        }
    }


    /**
     * 提交支付结果
     */
    private void submitPayResult(String tradeNo, String paySum, String payerName, String userPhone, String payerId, String platForm, String carNumber, String fName) {

        // Uses the same threading as createOrder, so the handlers run on the main thread. The
        // reply replaces the stored order.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBaseInterfaceUrl())
                .create(ApiService.class)

                .queryWeiXinOrder(tradeNo, paySum, payerName, userPhone, payerId, platForm,carNumber,fName)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {

                    @Override
                    public void onNext(java.lang.Object o) {
                        //请求有返回的情况下才执行
                        OrderBean order = (OrderBean) o;
                        handleOrder(OrderBean.class.cast(order));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleOrder(final OrderBean order) {
                        if (!TextUtils.isEmpty(String.valueOf(order))) {

                            WXPayEntryActivity.this.order = order;

                            try {
                                // On "1001" it shows the success toast and closes; on any other
                                // ret it closes and shows the server's message. If getRet()
                                // throws, it shows the connection-failure toast and the screen
                                // stays open.
                                if (order.getRet().equals("1001")) {
                                    //支付结束，结果是成功的。

                                    ToastUtils.showToastThrottled(WXPayEntryActivity.this, "支付成功！");

                                    finish();

                                }else {
                                    finish();
                                    ToastUtils.showToastThrottled(WXPayEntryActivity.this, order.getRetyy());
                                }
                            } catch (Exception e) {
                                ToastUtils.showConnectFailToast(WXPayEntryActivity.this.appContext);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebugTagged("WXPayEntryActivity","onDestroy");
    }
}
