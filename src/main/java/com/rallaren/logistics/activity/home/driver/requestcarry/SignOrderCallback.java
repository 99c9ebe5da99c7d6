package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;

import com.rallaren.logistics.model.goods.RobCargoResultBean;
import com.rallaren.logistics.retrofit.BaseObserver;

/**
 * Result of signing a cargo. ret "1001" asks whether to go on to the waybills with the server's
 * text; any other ret shows the text in the alert that reloads the list.
 */
class SignOrderCallback extends BaseObserver<RobCargoResultBean> {
    private final GoodsSourceList activity;

    SignOrderCallback(Activity context, GoodsSourceList activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(RobCargoResultBean bean) {
        if ("1001".equals(bean.getRet())) {
            GoodsSourceList.openConfirmDialog(activity, bean.getRetyy());
        } else {
            activity.showAlert(bean.getRetyy());
        }
    }
}
