/*
 * Shows the driver's two oil-card account balances and draws a QR code for whichever account the
 * driver has picked. Every refresh goes through loadBalance, which requests the balances on an io
 * thread and handles the reply on the main thread. The reply updates both balance labels and, once
 * an account is chosen, builds a "!"-separated payload for renderQrCode. A Timer posts to handler2
 * every three minutes to repeat the reload; it is started in onCreate and onRestart and cancelled
 * in onStop and onDestroy. The balance strings and accountType are shared between the click
 * handler and the reply handler.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.oilcard.OilCardBalanceModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.DateUtils;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc: 生成油卡二维码
 */
public class OilCardQRCodeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.icon_guest_account)
    ImageView iconGuestAccount;
    @BindView(R.id.btn_guest_account)
    Button btnGuestAccount;
    @BindView(R.id.tv_guest_balance)
    TextView tvGuestBalance;
    @BindView(R.id.icon_distribution_account)
    ImageView iconDistributionAccount;
    @BindView(R.id.btn_distribution_account)
    Button btnDistributionAccount;
    @BindView(R.id.tv_distribution_balance)
    TextView tvDistributionBalance;


    /**
     * Last guest-account balance text from the server, or "0" when the server sent nothing.
     * onViewClicked compares it as text against "0.0" and "0" to decide whether the account may be
     * chosen.
     */
    private String guestBalance = "";
    private String distributionBalance = "";//配送账户余额
    private String driverName = "";
    /**
     * Only "2" and "0" make loadBalance draw a QR code, and the value becomes the last payload
     * field. While it is still "-1", reloads refresh only the labels.
     */
    private String accountType = "-1";//-1:表示首页没有选择账户，0：表示选择配送账户，2：表示选择客提账户
    /**
     * Kept as the server sent it; addThreeMinutes shifts it only when it matches "yyyy-MM-dd
     * HH:mm:ss".
     */
    private String endTime = "";
    private String emptyPlaceholder = "";

    /**
     * Filled by the binding and looked up again by the same id in initViews, so both point at one
     * view.
     */
    @BindView(R.id.show_qr_code)
    ImageView showQRCode;
    /**
     * Replaced with a new Timer on each startRefreshTimer call; onStop and onDestroy cancel
     * whichever instance it holds at that moment.
     */
    private Timer refreshTimer;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OilCardQRCodeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel_qrcode);
        // Binding must come before initViews and loadBalance, because both touch bound views.
        ButterKnife.bind(this);
        initViews();
        // One load runs at once; the timer's first tick comes only after a full period.
        loadBalance();//更新生成二维码的内容
        startRefreshTimer();
    }

    private void initViews() {
        showQRCode = (ImageView) findViewById(R.id.show_qr_code);
        initTitleBarWithBack(this,"油卡",true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent reloads with the current accountType, so any chosen account keeps
        // its QR code.
        loadBalance();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the old Timer, and a cancelled java.util.Timer cannot take new tasks,
        // so a fresh one is built here.
        startRefreshTimer();
    }


    // 每隔3分钟更新一次生成二维码的内容
    private void startRefreshTimer() {
        refreshTimer = new Timer();
        // 180000 ms is 3 minutes, the same offset addThreeMinutes adds to the end time.
        int time = 180000;//3分钟刷新一次
        // Delay and period are both 180000, so runs come at 3, 6, 9 minutes and so on. run()
        // executes on the Timer's own thread, so it only posts a message and leaves the network
        // call and view updates to handler2.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    Message msg = handler2.obtainMessage();
                    msg.what = 1;
                    handler2.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, time, time);
    }

    /**
     * @describe: 更新二维码的内容
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The no-argument Handler uses the Looper of the thread that built the activity, so
            // loadBalance runs on the main thread. Only what == 1 is acted on.
            switch (msg.what) {
                case 1:
                    loadBalance();
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here stops the timer while the screen is hidden; a second cancel in onDestroy
        // has no further effect.
        if (refreshTimer != null) refreshTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshTimer != null) refreshTimer.cancel();
    }

    @OnClick({R.id.btn_guest_account, R.id.rl_guest_balance, R.id.btn_distribution_account, R.id.rl_distribution_balance, R.id.rl_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_guest_account://客提账户
                // The balance is compared as a string. With guestBalance "0", a toast shows and
                // accountType and the icons stay unchanged.
                if (guestBalance.equals("0.0") || guestBalance.equals("0")) {
                    ToastUtils.showToastThrottled(this,"客提账户余额为0，不能生成二维码");

                } else {
                    // accountType is set before loadBalance so the reply builds the guest payload
                    // with type "2".
                    accountType = "2";
                    loadBalance();
                    // The chosen button gets black text and a visible tick icon. The other icon
                    // becomes INVISIBLE, which keeps its layout space, and its button text goes
                    // white.
                    if (iconGuestAccount.getVisibility() != View.VISIBLE) {
                        btnGuestAccount.setTextColor(getResources().getColor(R.color.black));
                        iconGuestAccount.setVisibility(View.VISIBLE);
                    }
                    if (iconDistributionAccount.getVisibility() == View.VISIBLE) {
                        iconDistributionAccount.setVisibility(View.INVISIBLE);
                        btnDistributionAccount.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;
            case R.id.rl_guest_balance:
                // The detail screen gets the same codes as accountType: "2" for guest and "0" for
                // distribution.
                OilCardDetailActivity.launch(this,"2");
                break;
            case R.id.btn_distribution_account://配送账户
                if (distributionBalance.equals("0.0") || distributionBalance.equals("0")) {
                    ToastUtils.showToastThrottled(this,"配送账户余额为0，不能生成二维码");
                } else {
                    accountType = "0";
                    loadBalance();
                    if (iconDistributionAccount.getVisibility() != View.VISIBLE) {
                        btnDistributionAccount.setTextColor(getResources().getColor(R.color.black));
                        iconDistributionAccount.setVisibility(View.VISIBLE);
                    }
                    if (iconGuestAccount.getVisibility() == View.VISIBLE) {
                        iconGuestAccount.setVisibility(View.INVISIBLE);
                        btnGuestAccount.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;
            case R.id.rl_distribution_balance:
                OilCardDetailActivity.launch(this,"0");
                break;
            case R.id.rl_qr_code:
                loadBalance();//点击二维码直接更新二维码内容
                break;
        }
    }

    /**
     * Mode 1 encode, then a 600 px QR bitmap. On any exception the previous image stays on
     * screen.
     */
    private void renderQrCode(String orderNo) {
        try {
            // Any exception from encoding or bitmap creation is caught and printed, so the earlier
            // QR image stays.
            String orderString = DecryptUtils.encode(orderNo, 1);
            Bitmap bitmap = ImageUtils.createQRCode(orderString, 600);
            // showQRCode is null once the binding's unbind has cleared it, which a late reply can
            // meet.
            if (showQRCode != null) {
                showQRCode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @describe: 加载 账户余额
     */
    private void loadBalance() {
        // Phone and "sfflag" are read from SpUtils on every call. Each call starts its own
        // request, so overlapping replies each overwrite the shared fields in the order they
        // arrive.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).getOilCardBalance(
                SpUtils.getInstance(appContext).getString("userphone"),
                SpUtils.getInstance(appContext).getString("sfflag"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        handleBalance((OilCardBalanceModel) value);
                    }

                    public void handleBalance(OilCardBalanceModel oilCardModel) {
                        try {
                            // Any ret other than "1001" shows retyy as a toast and sets both
                            // balances to "0". The account buttons then refuse selection, and the
                            // QR image is left untouched.
                            if (oilCardModel.getRet().equals("1001")) {

                                distributionBalance = oilCardModel.getOilcardbalance();//配送账户余额
                                guestBalance = oilCardModel.getOilcustomerbalance();//客提账户余额
                                driverName = oilCardModel.getDrivername();
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "-----oilCardModel.getCarno() ----" + oilCardModel.getCarno()
                                        + "-----oilCardModel.getEndtime()-------" + oilCardModel.getEndtime() + "----currentTime-----" + DateUtils.getCurrentTime());
                                endTime = oilCardModel.getEndtime();
                                // If endTime cannot be parsed, addThreeMinutes returns it as it
                                // is.
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "-----endtime+3-------" + addThreeMinutes(endTime));

                                // Empty balances become "0" before display and before the click
                                // checks read them; an empty oilcardbalance shows "0元" and blocks
                                // the distribution button.
                                if (TextUtils.isEmpty(distributionBalance)) distributionBalance = "0";
                                tvDistributionBalance.setText(distributionBalance + "元");
                                if (TextUtils.isEmpty(guestBalance)) guestBalance = "0";
                                tvGuestBalance.setText(guestBalance + "元");

                                Logger.logDebugTagged(BaseUrlProvider.logTag, "-----userphone-------" + SpUtils.getInstance(appContext).getString("userphone"));
                                // The payload holds balance, end time plus three minutes, phone,
                                // driver name and type, each field led by "!". With accountType
                                // still "-1", neither branch runs.
                                if (accountType.equals("2")) {//客提账户类型
                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "-----setQRCode content（客提）：" + "!" + guestBalance + "!"
                                            + addThreeMinutes(endTime) + "!" + SpUtils.getInstance(appContext).getString("userphone") + "!"
                                            + driverName + "!" + accountType);
                                    //二维码内容：!余额!截止时间+3分钟!手机号!司机姓名!账户类型
                                    renderQrCode("!" + guestBalance + "!" + addThreeMinutes(endTime) + "!"
                                            + SpUtils.getInstance(appContext).getString("userphone") + "!"
                                            + driverName + "!" + accountType);

                                } else if (accountType.equals("0")) {//配送账户类型

                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "-----setQRCode content（配送）：" + "!" + distributionBalance + "!"
                                            + addThreeMinutes(endTime) + "!" + SpUtils.getInstance(appContext).getString("userphone")
                                            + "!" + driverName + "!" + accountType);
                                    //二维码内容：!余额!截止时间+3分钟!手机号!司机姓名!账户类型
                                    renderQrCode("!" + distributionBalance + "!" + addThreeMinutes(endTime) + "!"
                                            + SpUtils.getInstance(appContext).getString("userphone") + "!"
                                            + driverName + "!" + accountType);
                                }
                            } else {
                                ToastUtils.showToastThrottled(appContext, oilCardModel.getRetyy());
                                distributionBalance = "0";
                                guestBalance = "0";
                                tvDistributionBalance.setText(distributionBalance + "元");
                                tvGuestBalance.setText(guestBalance + "元");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //计算超时时间，返回传入时间+3分钟
    public static String addThreeMinutes(String currentTime) {
        // Parsing and formatting both use the default time zone, so the shift is a plain 180000 ms
        // on the parsed instant.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        try {
            date1 = formatter.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable string comes back unchanged, so the payload then carries the raw server
        // value.
        if (date1 == null) return currentTime;
        // Parsed 12:58:30 becomes 13:01:30, and 23:58:30 becomes 00:01:30 on the next day, because
        // the shift is done in milliseconds and not on the text.
        Date date2 = new Date(date1.getTime() + 180000);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter2.format(date2);
    }
}
