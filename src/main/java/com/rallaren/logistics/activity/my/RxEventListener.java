/*
 * Reacts to RxBus events for AgreementListActivity. Only REFRESH_LIST triggers a reload, using the
 * driver name, phone and car number held on the activity.
 */
package com.rallaren.logistics.activity.my;

import io.reactivex.functions.Consumer;

/**
 * 协议签约后刷新我的协议列表
 */
public class RxEventListener implements Consumer<Object> {
    public static final String REFRESH_LIST = "AgreementListActivity_REFRESH_LIST";
    private final AgreementListActivity activity;

    public RxEventListener(AgreementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // Events are matched by toString, so any object whose string equals REFRESH_LIST triggers
        // a reload and all others are ignored.
        if (REFRESH_LIST.equals(o.toString())) {
            activity.loadAgreements(activity.driverName, activity.userPhone, activity.carNumber);
        }
    }
}
