/*
 * Shows camera, storage and phone-call rows, and each one opens the system settings page for this
 * app, where its permissions can be changed.
 */
package com.rallaren.logistics.activity.my.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;

public class SystemPermissionsActivity extends BaseActivity {
    @BindView(R.id.camera_btn)
    LinearLayout cameraBtn;
    @BindView(R.id.storage_btn)
    LinearLayout storageBtn;
    @BindView(R.id.call_phone_btn)
    LinearLayout callPhoneBtn;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SystemPermissionsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开 APP 的详情设置
     */
    private void openAppSettings() {
        // The package: URI chooses this app's page; for a package com.example.app the data becomes
        // package:com.example.app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_permissions);
        ButterKnife.bind(this);
        initTitleBar(this, getString(R.string.title_system_permissions));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.camera_btn, R.id.storage_btn, R.id.call_phone_btn})
    public void onViewClicked(View view) {
        // All three rows lead to the same app settings page; none opens a screen for a single
        // permission.
        switch (view.getId()) {
            case R.id.camera_btn:
                openAppSettings();
                break;
            case R.id.storage_btn:
                openAppSettings();
                break;
            case R.id.call_phone_btn:
                openAppSettings();
                break;
        }
    }

}
