/*
 * Fetches version information and downloads an installer package by id. Both calls go through a
 * VersionService obtained from the RetrofitManager singleton and are returned after the inherited
 * observe.
 */
package com.rallaren.logistics.retrofit.loader;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import android.content.Context;

import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class VersionLoader extends SchedulerHelper {
    private VersionService versionService;

    public VersionLoader(Context context, String url) {
        versionService = RetrofitManager.getInstance().createService(context, url, VersionService.class);
    }


    /******************以下为接口方法******************************************/
    public Observable getVersion() {
        // The service method takes no parameters, so it carries no @FormUrlEncoded. Retrofit
        // rejects a form-encoded method that has no @Field.
        return observe(versionService.getVersion());
    }

    public Observable downloadApk(String apkid) {
        // The reply is a raw ResponseBody. The caller reads the file bytes from it and has to
        // close it afterwards, as OkHttp requires.
        return observe(versionService.downloadApk(apkid));
    }


    /******************以下为接口声明******************************************/
    public interface VersionService {
        //获取版本号
        @POST(value = "getVersion")
        Observable<Object> getVersion();

        //下载apk
        @POST(value = "downloadApk")
        @FormUrlEncoded
        Observable<ResponseBody> downloadApk(@Field(value = "apkid") String apkid);
    }

}
