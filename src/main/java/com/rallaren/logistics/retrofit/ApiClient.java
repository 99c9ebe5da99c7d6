/*
 * Gives every API module its base address and forwards Retrofit, text-body and multipart creation
 * to RetrofitManager. Each getter asks BaseUrlProvider at call time, built from RetrofitManager's
 * context, and nothing is cached here. getBaseUrl and getOwnerUrl both return the register
 * address, and the waybill, location, driver and service getters all return the locate address.
 */
package com.rallaren.logistics.retrofit;

import android.content.Context;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Retrofit 与各模块地址；地址取自 BaseUrlProvider（随 testFlag 切换线路），Retrofit 由 RetrofitManager 创建
 */
public class ApiClient {

    /**
     * volatile together with the double check in getInstance lets threads see a fully built
     * instance and skip the lock after the first creation.
     */
    private static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private BaseUrlProvider urls() {
        return BaseUrlProvider.getInstance(RetrofitManager.getInstance().getContext());
    }

    /** 注册/登录/车主模块 WLInterface/register/ */
    public String getBaseUrl() {
        return urls().getRegisterUrl();
    }

    public String getOwnerUrl() {
        return urls().getRegisterUrl();
    }

    /** 司机/运单/定位模块 WLInterface/locate/ */
    public String getWaybillUrl() {
        return urls().getLocateUrl();
    }

    public String getLocationUrl() {
        return urls().getLocateUrl();
    }

    public String getDriverUrl() {
        return urls().getLocateUrl();
    }

    public String getService() {
        return urls().getLocateUrl();
    }

    public static Retrofit getRetrofit(Context context, String baseUrl) {
        return RetrofitManager.createRetrofit(context, baseUrl);
    }

    public static RequestBody toRequestBody(String value) {
        return RetrofitManager.createTextBody(value);
    }

    public static List<MultipartBody.Part> filesToParts(List<File> files) {
        return RetrofitManager.createMultipartParts(files);
    }
}
