/*
 * Thin wrappers over android.util.Log; the one-argument variants use the tag "logistics". Each
 * passes msg through String.valueOf, so a null message is logged as "null" rather than passed to
 * Log as null.
 */
package com.rallaren.logistics.utils;

import android.util.Log;

/**
 * 日志工具，包装 android.util.Log
 */
public class Logger {

    public static final String TAG = "logistics";

    public static void logDebugTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Behaves the same as logError(tag, msg).
     */
    public static void logErrorTagged(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
