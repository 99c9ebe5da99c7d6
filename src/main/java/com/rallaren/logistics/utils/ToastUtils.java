/*
 * Shows short Toasts. A throttled path drops a repeat of the same text within two seconds of its
 * last showing, and most fixed-message helpers use that path.
 */
package com.rallaren.logistics.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /**
     * Static and unsynchronized, so throttled calls should come from the main thread.
     */
    private static String lastMessage;
    private static long lastTime;
    /** 同一内容在此间隔内只提示一次 */
    private static final long THROTTLE_INTERVAL = 2000;

    public static void showToastThrottled(Context context, String msg) {
        long now = System.currentTimeMillis();
        // Only identical non-null text is dropped, and a dropped call leaves lastTime unchanged.
        // The same text at 0, 1500 and 2100 ms shows at 0 and 2100.
        if (msg != null && msg.equals(lastMessage) && now - lastTime < THROTTLE_INTERVAL) {
            return;
        }
        lastMessage = msg;
        lastTime = now;
        showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public static void showStringToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showConnectFailToast(Context context) {
        showToastThrottled(context, "连接服务器失败，请稍后再试");
    }

    public static void showLongConnectFailToast(Context context) {
        // Uses LENGTH_LONG and is never throttled.
        showToastWithDuration(context, "连接服务器超时，请检查网络后再试", Toast.LENGTH_LONG);
    }

    public static void showNetworkError(Context context) {
        showToastThrottled(context, "网络不可用，请检查网络设置");
    }

    public static void showError(Context context) {
        showToastThrottled(context, "操作失败，请稍后再试");
    }

    public static void showParseFailToast(Context context) {
        showToastThrottled(context, "数据解析失败");
    }

    public static void showServerFailToast(Context context) {
        showToastThrottled(context, "服务器异常，请稍后再试");
    }

    public static void showDebugToast(Context context, Object msg) {
        showToast(context, String.valueOf(msg));
    }
}
