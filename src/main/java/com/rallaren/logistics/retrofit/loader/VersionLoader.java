package com.rallaren.logistics.retrofit.loader;

import a.b.c;
import a.b.e;
import a.b.o;

import android.content.Context;

import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.SchedulerHelper;

import io.reactivex.d_2;

import okhttp3.ResponseBody;

public class VersionLoader extends SchedulerHelper {
    private VersionService versionService;

    public VersionLoader(Context context, String url) {
        versionService = RetrofitManager.getInstance().createService(context, url, VersionService.class);
    }


    /******************以下为接口方法******************************************/
    public d_2 getVersion() {
        return observe(versionService.getVersion());
    }

    public d_2 downloadApk(String apkid) {
        return observe(versionService.downloadApk(apkid));
    }


    /******************以下为接口声明******************************************/
    public interface VersionService {
        //获取版本号
        @o(a = "getVersion")
        d_2<Object> getVersion();

        //下载apk
        @o(a = "downloadApk")
        @e
        d_2<ResponseBody> downloadApk(@c(a = "apkid") String apkid);
    }

}
