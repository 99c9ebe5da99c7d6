/*
 * Shows a privacy menu with three rows. One opens SystemPermissionsActivity; the other two open
 * WebViewActivity with a title from string resources and a fixed page address, one for the privacy
 * policy and one for the user agreement.
 */
package com.rallaren.logistics.activity.my.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.system_permissions_layout)
    LinearLayout systemPermissionsLayout;
    @BindView(R.id.privacy_policy_layout)
    LinearLayout privacyPolicyLayout;
    @BindView(R.id.user_agreement_layout)
    LinearLayout userAgreementLayout;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Views are bound before the title bar is set up.
        ButterKnife.bind(this);
        initTitleBar(this, getString(R.string.title_privacy));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.system_permissions_layout, R.id.privacy_policy_layout, R.id.user_agreement_layout})
    public void onViewClicked(View view) {
        // Each of the three row ids maps to one destination; any other id does nothing.
        switch (view.getId()) {
            case R.id.system_permissions_layout:
                SystemPermissionsActivity.start(this);
                break;
            case R.id.privacy_policy_layout:
                // The page address is written into this call, so pointing the row at another page
                // means editing it here.
                WebViewActivity.startWebView(PrivacyActivity.this,getString(R.string.title_privacy_policy),"http://app.example:808/yinsiapp.aspx");
                break;
            case R.id.user_agreement_layout:
				WebViewActivity.startWebView(PrivacyActivity.this,getString(R.string.title_user_agreement),"http://app.example:808/userxieyi.aspx");
                break;
        }
    }

}
