/*
 * Adds a runtime permission check on each resume. Unless the mock-location check stops it, missing
 * permissions from AppConstants.requiredPermissions are requested. A denial shows a dialog that
 * either closes the screen or opens this app's system settings, and this instance then stops
 * asking. The back key always finishes the activity.
 */
package com.rallaren.logistics.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请类
 */

public class CheckPermissionsActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final int REQUEST_CODE_PERMISSIONS = 0;
    /**
     * Cleared after a denied result, so later resumes stop requesting again and showing the
     * missing-permission dialog again.
     */
    private boolean showPermissionDialog = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkMockLocation(this)&&  showPermissionDialog) {
            requestPermissionsIfNeeded(AppConstants.requiredPermissions);
        }
    }

    /**
     * Reads the ALLOW_MOCK_LOCATION secure setting, with a missing value treated as 0. The setting
     * is acted on only at API 22 (LOLLIPOP_MR1) or below: a dialog points to developer settings
     * and true is returned. For example, setting 1 on API 21 gives true and onResume skips the
     * request, while API 23 and above always give false.
     */
    public static boolean checkMockLocation(final Activity activity) {
        boolean allowMockLocation = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        if (allowMockLocation&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("")
                    .setMessage("定位失败，需要关闭【允许模拟位置】功能后才能确保定位正常。")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                           activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

        return allowMockLocation&&Build.VERSION.SDK_INT<=Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private void requestPermissionsIfNeeded(String... permissions) {
        List<String> deniedPermissions = filterDeniedPermissions(permissions);
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Keeps a permission that is not granted or for which the platform says a rationale should be
     * shown. Returns an empty list, never null, when nothing qualifies.
     */
    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces BaseActivity's handler without calling it, so only code 0 results are acted on
     * here. An empty grantResults array counts as all granted, because allGranted returns true for
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS && !allGranted(grantResults)) {
            showMissingPermissionDialog();
            showPermissionDialog = false;
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * Back finishes this screen directly, and the key does not reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
