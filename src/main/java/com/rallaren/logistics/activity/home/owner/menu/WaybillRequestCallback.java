package com.rallaren.logistics.activity.home.owner.menu;

import android.content.Context;

import com.rallaren.logistics.model.goods.WaybillListBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Answer to WaybillHistory.loadWaybills: adds the page's rows to the list the adapter shows, moves
 * pageIndex on so the next load-more asks for the following page, and ends the pull state.
 */
class WaybillRequestCallback extends BaseObserver<WaybillListBean> {
    private final WaybillHistory activity;

    WaybillRequestCallback(WaybillHistory activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(WaybillListBean value) {
        if (activity.refreshing) {
            activity.refreshView.finishLoad(0);
        } else {
            activity.refreshView.finishRefresh(0);
        }
        if ("1001".equals(value.getRet())) {
            if (value.getData() != null) {
                activity.waybills.addAll(value.getData());
            }
            activity.pageIndex++;
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastThrottled(activity, value.getRetyy());
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (activity.refreshing) {
            activity.refreshView.finishLoad(1);
        } else {
            activity.refreshView.finishRefresh(1);
        }
    }
}
