/*
 * Shows one waybill, identified by the "waybillno" intent extra, with a cancel button that shows a
 * countdown. onCreate binds views, reads the number, shows it and requests the cancel status;
 * onRestart requests it again, and onStop and onDestroy cancel the countdown timer. Confirming the
 * cancel dialog also requests the cancel status, while confirming a phone dialog opens the dialer.
 * Replies go to CancelStatusCallback and WaybillDetailCallback. Static helpers give other code in
 * the package the clickable phone text, countdown formatting and operation dialog. The timer and
 * its shared remainingMillis field drive the button label.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.view.MessageDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class WaybillDetail extends BaseActivity {
    MessageDialog dialog;

    @BindView(R.id.waybillno_show)
    TextView waybillnoShow;

    @BindView(R.id.havename_show)
    TextView haveNameShow;

    @BindView(R.id.sendname_show)
    TextView sendNameShow;

    @BindView(R.id.send_phone_show)
    TextView sendPhoneShow;

    @BindView(R.id.ship_name_show)
    TextView shipNameShow;

    @BindView(R.id.materiel_name_show)
    TextView materielNameShow;

    @BindView(R.id.gys_name_show)
    TextView gysNameShow;

    @BindView(R.id.kh_name_show)
    TextView khnameShow;

    @BindView(R.id.yf_goods_mz_show)
    TextView yfGoodsMzShow;

    @BindView(R.id.goods_mz_show)
    TextView goodsMzShow;

    @BindView(R.id.yf_goods_pz_show)
    TextView yfGoodsPzShow;

    @BindView(R.id.goods_pz_show)
    TextView goodsPzShow;

    @BindView(R.id.yf_goods_jz_show)
    TextView yfGoodsJzShow;

    @BindView(R.id.goods_jz_show)
    TextView goodsJzShow;

    @BindView(R.id.carno_show)
    TextView carnoShow;

    @BindView(R.id.driver_name_show)
    TextView driverNameShow;

    @BindView(R.id.ownerinfo_show)
    TextView ownerInfoShow;

    @BindView(R.id.ysname_show)
    TextView ysnameShow;

    @BindView(R.id.cancle_btn)
    Button cancleBtn;

    /**
     * Read from the intent in initData. Every request and the header text use it, so it must be
     * set before any load.
     */
    private String waybillNo;
    /**
     * Milliseconds left, shown on the cancel button. Each tick of CancelCountDownTimer lowers it
     * by 1000 and formats the result, independent of the timer's own remaining time.
     */
    long remainingMillis = 0;
    /**
     * May be null; onStop and onDestroy check before cancelling.
     */
    CancelCountDownTimer countDownTimer;

    // 供回调类调用
    static SpannableString clickableTextOf(WaybillDetail detail, String name, String phone) {
        // These static bridges reach private methods, so other code in this package can use them
        // given the activity.
        return detail.buildClickableText(name, phone);
    }

    static String countdownTextOf(WaybillDetail detail, long millis) {
        return detail.formatCountdown(millis);
    }

    static void openOperationDialog(WaybillDetail detail, String action, String phone) {
        detail.showOperationDialog(action, phone);
    }

    @OnClick(R.id.cancle_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                // The cancel button opens the confirmation dialog. The phone is null because only
                // the "call" action reads it.
                showOperationDialog("deleteGoodsCar", null);
                break;
        }
    }

    final void loadWaybillDetail() {
        ApiClient.getRetrofit(this, ApiClient.getInstance().getBaseUrl())
                .create(ApiService.class)
                .getWaybillDetail(waybillNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WaybillDetailCallback(this, this));
    }

    /**
     * Requested on create, on restart and when the user confirms cancelling. CancelStatusCallback
     * handles the result.
     */
    private void loadCancelStatus() {
        ApiClient.getRetrofit(this, ApiClient.getInstance().getBaseUrl())
                .create(ApiService.class)
                .getCancelStatus(waybillNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelStatusCallback(this, this));
    }

    private void showOperationDialog(String action, final String phone) {
        dialog = new MessageDialog(this);

        String message = "";
        // The action selects the message. An unknown action leaves the message empty, and its
        // positive button does nothing because the listener switches on the same value.
        switch (action) {
            case "deleteGoodsCar":
                message = "您确定要取消运单吗？";
                break;

            case "call":
                message = "您确定要拨打：" + phone + "吗？";
                break;
        }

        dialog.setContentText((CharSequence) message);
        dialog.setTitleText("提示");
        dialog.addPositiveButton("确认");
        dialog.addNegativeButton("取消");

        // Copied into a final local so the anonymous listener can capture it.
        final String finalAction = action;
        dialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                switch (finalAction) {
                    case "deleteGoodsCar":
                        // Confirming a cancel calls no cancel endpoint here; it asks for the
                        // cancel status again.
                        loadCancelStatus();
                        break;
                    case "call":
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                        startActivity(dialIntent);
                        break;
                }
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onNeutralClick() {
            }
        });
        dialog.show();
    }



    /**
     * Also puts "waybilltime", which this class does not read.
     */
    public static void start(Activity activity, String waybillNo, String waybilltime) {
        Intent intent = new Intent(activity, WaybillDetail.class);
        intent.putExtra("waybillno", waybillNo);
        intent.putExtra("waybilltime", waybilltime);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_detail);

        // initData binds views and reads the number before initTitleBar writes that number into
        // waybillnoShow, so this order is required.
        initData();
        initTitleBar();

        loadCancelStatus();
    }

    private void initData() {
        ButterKnife.bind(this);
        waybillNo = getIntent().getStringExtra("waybillno");
    }

    private void initTitleBar() {
        initTitleBarWithBack(this, "运单详情", true);

        waybillnoShow.setText(waybillNo);
    }

    /**
     * 构造电话点击事件
     */
    private SpannableString buildClickableText(String name, String phone) {
        SpannableString spannableString = null;
        int startPosition = 0;
        int endPosition = 0;

        // With a name, the phone is wrapped in parentheses and only the characters between them
        // are clickable. For example, name "AB" and phone "123" give "AB(123)", with the span from
        // 3 to 6 covering "123". With an empty or null name, the whole phone string is clickable.
        if (TextUtils.isEmpty(name)) {
            spannableString = new SpannableString(phone);
            startPosition = 0;
            endPosition = spannableString.length();
        } else {
            spannableString = new SpannableString(name + "(" + phone + ")");
            startPosition = name.length() + 1;
            endPosition = spannableString.length() - 1;
        }

        // Tapping the span opens the "call" confirmation for this phone.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showOperationDialog("call", phone);
            }
        }, startPosition, endPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String formatCountdown(long millisUntilFinished) {
        // Formats a duration as minutes and seconds. With the zone at GMT+00:00, the millis read
        // as an offset from the epoch, so 125000 gives "02:05". Hours are not shown, so 3725000
        // also gives "02:05".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(millisUntilFinished);
        return hms;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not touch cancleBtn after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Logger.logDebug("WaybillDetail", "onDestroy");
    }

    @Override protected void onRestart() {
        super.onRestart();
        // The timer cancelled in onStop is not resumed here; a fresh status request is made
        // instead.
        loadCancelStatus();
        Logger.logDebug("WaybillDetail", "onRestart");
    }

    @Override protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Logger.logDebug("WaybillDetail", "onStop");
    }

    class CancelCountDownTimer extends CountDownTimer {
        /**
         * Set only by the constructor. When true, ticks and finish are ignored, so the button is
         * neither updated nor hidden.
         */
        boolean paused = false;

        /**
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public CancelCountDownTimer(long millisInFuture, long countDownInterval, boolean p) {
            super(millisInFuture, countDownInterval);
            this.paused = p;
        }

        @Override
        public void onFinish() {
            if (!paused) {
                // When the countdown ends, the cancel button is removed from the layout.
                cancleBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!paused) {
                // Uses the shared remainingMillis rather than millisUntilFinished. Starting from
                // 60000, the first tick shows "00:59".
                remainingMillis -= 1000;
                cancleBtn.setText("运单取消（倒计时：" + formatCountdown(remainingMillis) + "）");
            }
        }
    }
}
