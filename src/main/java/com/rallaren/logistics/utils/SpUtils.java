/*
 * Wraps one private SharedPreferences file as a lazily created singleton. Getters give "", 0 or
 * false for absent keys. The put methods write synchronously with commit.
 */
package com.rallaren.logistics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，全应用共用一个文件（userphone、sfflag、testFlag、autologin ...）
 */
public class SpUtils {

    private static final String PREFS_NAME = "logistics";
    /**
     * Volatile, so double-checked locking publishes a fully built instance.
     */
    private static volatile SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        // Uses the application context, so the singleton never holds an Activity.
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils(context);
                }
            }
        }
        return instance;
    }

    /** 未保存的键返回 "" */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString2(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt2(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean2(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /** 清除全部保存的值 */
    public void clear() {
        // Also removes keys other classes read, such as deviceid and autologin from SysAppUtils.
        sp.edit().clear().commit();
    }
}
