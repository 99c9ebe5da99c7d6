package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Cancel status of the waybill. ret "1001" means it can still be cancelled for "time" more
 * seconds: the button counts them down. Any other ret hides the button and shows retyy. The
 * waybill's details are loaded after either answer.
 */
class CancelStatusCallback extends BaseObserver<Object> {
    private final WaybillDetail activity;

    CancelStatusCallback(Activity context, WaybillDetail activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(Object value) {
        try {
            String ret = (String) ((LinkedTreeMap) value).get("ret");
            if ("1001".equals(ret)) {
                Object time = ((LinkedTreeMap) value).get("time");
                long seconds = (long) Double.parseDouble(String.valueOf(time));
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                activity.remainingMillis = seconds * 1000;
                activity.cancleBtn.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
                activity.cancleBtn.setText("运单取消（倒计时：" + WaybillDetail.countdownTextOf(activity, activity.remainingMillis) + "）");
                activity.countDownTimer = activity.new CancelCountDownTimer(activity.remainingMillis, 1000, false);
                activity.countDownTimer.start();
            } else {
                activity.cancleBtn.setVisibility(View.GONE);
                String retyy = (String) ((LinkedTreeMap) value).get("retyy");
                if (!TextUtils.isEmpty(retyy)) {
                    ToastUtils.showToastThrottled(activity, retyy);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.loadWaybillDetail();
    }
}
