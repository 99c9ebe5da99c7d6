package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.view.View;

import com.rallaren.logistics.model.goods.GoodsListBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * One page of goods for the chosen city. ret "1001" adds the rows to the shared list; any other
 * ret shows retyy. The pull layout is released either way, and the empty view shows while the
 * list has no rows.
 */
class GoodsListCallback extends BaseObserver<GoodsListBean> {
    private final GoodsSourceList activity;

    GoodsListCallback(Activity context, GoodsSourceList activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(GoodsListBean bean) {
        try {
            if ("1001".equals(bean.getRet())) {
                if (bean.getData() != null) {
                    activity.goodsList.addAll(bean.getData());
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToastThrottled(activity, bean.getRetyy());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        finish();
    }

    private void finish() {
        try {
            activity.refreshView.finishRefresh(0);
            activity.refreshView.finishLoad(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.emptyLl.setVisibility(activity.goodsList.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
