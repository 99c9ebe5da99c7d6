/*
 * Three public static names that all start as BaseUrlProvider.logTag and can be reassigned.
 */
package com.rallaren.logistics.retrofit;

/**
 * 网络请求日志标签
 */
public class ApiConfig {
    public static String TAG = BaseUrlProvider.logTag;
    public static String URL = BaseUrlProvider.logTag;
    public static String LOG_TAG = BaseUrlProvider.logTag;
}
