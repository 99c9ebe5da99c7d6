/*
 * Shows the oil-card top-up menu with two rows. Tapping the pay row calls
 * WXPayEntryActivity.start3, and tapping the account row opens AccountDetailsActivity. Clicks
 * arrive through the matching binding class, which routes both rows to onViewClicked.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.my.AccountDetailsActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.wxapi.WXPayEntryActivity;

public class OilTransitionActivity extends BaseActivity {

    @BindView(R.id.ll_wx_pay)
    LinearLayout llWxPay;
    @BindView(R.id.account_detail_layout)
    LinearLayout accountDetailLayout;

    /**
     * Assigned once, when the class initialises, from ThrottleUtils.nextSequence().
     */
    public static final int requestCode = ThrottleUtils.nextSequence();

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OilTransitionActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_transition);
        // Binding runs right after setContentView so the annotated rows exist before any click can
        // arrive.
        ButterKnife.bind(this);

        initTitleBarWithBack(this, "油卡充值", true);
    }

    @OnClick({R.id.ll_wx_pay, R.id.account_detail_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hands off to the pay screen; this activity stays open beneath it.
            case R.id.ll_wx_pay:

                WXPayEntryActivity.start3(this);
                break;
            case R.id.account_detail_layout:
                AccountDetailsActivity.start(this);
                break;
        }
    }
}
