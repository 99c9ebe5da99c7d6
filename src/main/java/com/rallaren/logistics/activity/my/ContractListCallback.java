/*
 * Takes the agreement list answer, adds its entries to AgreementListActivity's shared agreements
 * list, then switches between the list view and the empty hint and refreshes the adapter.
 */
package com.rallaren.logistics.activity.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallaren.logistics.model.agreement.AgreementListBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * 我的协议列表：1001 时把协议加入列表，列表为空时显示空白提示
 */
public class ContractListCallback extends BaseObserver<AgreementListBean> {
    private final AgreementListActivity activity;

    public ContractListCallback(Context context, AgreementListActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(AgreementListBean value) {
        // Entries are appended, not replaced, so a repeated answer adds to what agreements already
        // holds.
        if ("1001".equals(value.getRet())) {
            if (value.getData() != null) {
                activity.agreements.addAll(value.getData());
            }
        } else if (!TextUtils.isEmpty(value.getRetyy())) {
            ToastUtils.showToastThrottled(activity, value.getRetyy());
        }
        // Visibility is decided from the list as it stands after every answer, including failures.
        // For example, a failed reload with 3 earlier entries still shows the list.
        if (activity.agreements.isEmpty()) {
            activity.agreementsRlview.setVisibility(View.GONE);
            activity.emptyAgreements.setVisibility(View.VISIBLE);
        } else {
            activity.agreementsRlview.setVisibility(View.VISIBLE);
            activity.emptyAgreements.setVisibility(View.GONE);
        }
        // The adapter is told on every answer, even when nothing was added.
        activity.adapter.notifyDataSetChanged();
    }
}
