/*
 * Reads device and app details from the system, and signs the user out. getDeviceId falls back
 * step by step and stores its last-resort value through SpUtils. startLogout ends the IM session,
 * clears the user table through DatabaseManager and opens LoginActivity in a fresh task.
 */
package com.rallaren.logistics.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.jpush.im.android.api.JMessageClient;

import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.db.DatabaseManager;

import java.util.List;
import java.util.UUID;

/**
 * 设备与应用信息，退出登录
 */
public class SysAppUtils {

    /**
     * 设备号：IMEI，取不到时用 ANDROID_ID，再取不到时用本机首次生成并保存的随机号
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // Throws without READ_PHONE_STATE or a telephony service. The error is logged and the
        // fallbacks run.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            Logger.logErrorTagged("SysAppUtils", "---getDeviceId---" + e.toString());
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SpUtils.getInstance(context).getString("deviceid");
            if (TextUtils.isEmpty(deviceId)) {
                // 32 hex characters once the dashes are removed. It is stored, so later calls
                // return the same value until the preferences are cleared.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                SpUtils.getInstance(context).putString2("deviceid", deviceId);
            }
        }
        return deviceId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            // Returns "" if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorTagged("SysAppUtils", "---getVersionName---" + e.toString());
            return "";
        }
    }

    /** 可用内存，如 "1.20 GB" */
    public static String getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly as the package counts, and only at
            // IMPORTANCE_FOREGROUND; any lower importance gives false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 清空数据库中保存的登录用户 */
    public static void clearUserTable(Context context) {
        // Builds a new DatabaseManager on each call.
        new DatabaseManager(context).clearUsers();
    }

    /**
     * 退出登录：退出极光IM，清空登录用户，回到登录页（清空任务栈）。
     * reLogin 为 true 时（业务信息变更后要求重新登录）保留自动登录，登录页随即用保存的账号重新登录；
     * 为 false 时（用户退出、账号在别处登录）关闭自动登录。
     */
    public static void startLogout(Context context, boolean reLogin) {
        // Written before LoginActivity starts, so the login page already sees autologin off.
        if (!reLogin) {
            SpUtils.getInstance(context).putBoolean2("autologin", false);
        }
        JMessageClient.logout();
        clearUserTable(context);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK allows starting from a non-Activity context. CLEAR_TASK finishes the task's
        // existing activities, so Back cannot return to signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
