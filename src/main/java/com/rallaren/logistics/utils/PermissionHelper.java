/*
 * Asks the system only for those of the given permissions not yet granted, then inspects the
 * answer. The activity must forward its onRequestPermissionsResult here. Results are looked at
 * only when the code equals REQUEST_CODE.
 */
package com.rallaren.logistics.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 向系统申请界面所需、尚未获得的权限
 */
public class PermissionHelper {
    /**
     * Drawn once from ThrottleUtils when the class loads, so every helper shares one code.
     */
    private static final int REQUEST_CODE = ThrottleUtils.nextSequence();
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int result : grantResults) {
            // A denial is only logged; nothing is retried or reported.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Logger.logDebugTagged("PermissionHelper", "permission denied");
            }
        }
    }
}
