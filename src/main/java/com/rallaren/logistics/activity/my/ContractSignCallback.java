/*
 * Handles the answer to signing an agreement. On success it updates the sign screen and tells the
 * list screen through RxBus to reload.
 */
package com.rallaren.logistics.activity.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.agreement.AgreementBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * 签约结果：1001 时隐藏签约按钮并刷新协议列表
 */
public class ContractSignCallback extends BaseObserver<AgreementBean> {
    private final AgreementActivity activity;

    public ContractSignCallback(Context context, AgreementActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(AgreementBean value) {
        // retyy is shown whatever ret is, so success messages appear too.
        if (!TextUtils.isEmpty(value.getRetyy())) {
            ToastUtils.showToastThrottled(activity, value.getRetyy());
        }
        if ("1001".equals(value.getRet())) {
            activity.btnAgree.setVisibility(View.GONE);
            // RxEventListener reacts to this exact string by reloading the agreement list.
            RxBus.getInstance().post(RxEventListener.REFRESH_LIST);
        }
    }
}
