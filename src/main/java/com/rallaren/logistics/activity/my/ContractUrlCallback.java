/*
 * After the server returns an agreement's address, opens AgreementActivity with that address or
 * shows the server's message.
 */
package com.rallaren.logistics.activity.my;

import android.content.Context;
import android.text.TextUtils;

import com.rallaren.logistics.model.agreement.AgreementBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * 取得协议地址后打开协议页
 */
public class ContractUrlCallback extends BaseObserver<AgreementBean> {
    private final AgreementListActivity activity;
    /**
     * Kept from the request so it can be passed on together with the returned url.
     */
    private final String ptNumber;

    public ContractUrlCallback(Context context, AgreementListActivity activity, String ptNumber) {
        super(context);
        this.activity = activity;
        this.ptNumber = ptNumber;
    }

    @Override
    public void onNext(AgreementBean value) {
        if ("1001".equals(value.getRet())) {
            // The list activity's current state is passed along with the number and url.
            AgreementActivity.start(activity, ptNumber, value.getUrl(), activity.state);
        } else if (!TextUtils.isEmpty(value.getRetyy())) {
            ToastUtils.showToastThrottled(activity, value.getRetyy());
        }
    }
}
