package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.text.TextUtils;

import com.rallaren.logistics.model.ProcurementEnterFactoryBean;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Procurement progress. On ret "1001" every step goes back to grey, then each step with a time
 * from the server is marked done with that time: order (createtime), dispatch (matchtime), card
 * (putcattime), gross weight (mztime), goods (shtime), tare weight (pztime) and leaving the gate
 * (outgatetime, with the checker's name). Any other ret shows retyy.
 */
class ProcurementCallback extends com.rallaren.logistics.retrofit.BaseObserver<ProcurementEnterFactoryBean> {
    private final ProcurementEnterFactory activity;

    ProcurementCallback(Activity context, ProcurementEnterFactory activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(ProcurementEnterFactoryBean bean) {
        try {
            if ("1001".equals(bean.getRet())) {
                activity.resetStateIcons();
                if (!TextUtils.isEmpty(bean.getCreatetime())) activity.setGetOrderState(bean.getCreatetime());
                if (!TextUtils.isEmpty(bean.getMatchtime())) activity.setSendCarState(bean.getMatchtime());
                if (!TextUtils.isEmpty(bean.getPutcattime())) activity.setMakeCardState(bean.getPutcattime());
                if (!TextUtils.isEmpty(bean.getMztime())) activity.setGrossState(bean.getMztime());
                if (!TextUtils.isEmpty(bean.getShtime())) activity.setConfirmGoodsState(bean.getShtime());
                if (!TextUtils.isEmpty(bean.getPztime())) activity.setTareWeightState(bean.getPztime());
                if (!TextUtils.isEmpty(bean.getOutgatetime())) {
                    activity.setCreditCardState(TextUtils.isEmpty(bean.getOutgatename())
                            ? bean.getOutgatetime() : bean.getOutgatetime() + " " + bean.getOutgatename());
                }
            } else {
                ToastUtils.showToastThrottled(activity, bean.getRetyy());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
