/*
 * Holds one lazily created Retrofit set up for RxJava2 Observables and Gson, built over an
 * OkHttpClient that BaseUrlManager configures. configure must run on the instance before
 * getLoginService, because configure sets the base url and builds retrofit, which stays null until
 * then.
 */
package com.rallaren.logistics.retrofit.retrofiturlmanager;

import retrofit2.Retrofit;

import com.rallaren.logistics.retrofit.loader.LoginLoader;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class RetrofitUrlManager {
    private OkHttpClient httpClient;
    private Retrofit retrofit;//访问
    private String url;//根域名

    private LoginLoader.LoginService loginService;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Runs once, when the holder class is initialized on the first getInstance call. Both the read
     * and connect timeouts are 5 seconds.
     */
    private RetrofitUrlManager() {
        //修改okhttp
        httpClient= BaseUrlManager.getInstance().applyTo(new OkHttpClient.Builder())
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    //初始化retrofit
    private void initRetrofit() {
        retrofit = new Retrofit
                .Builder()
                .baseUrl(getUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

    }

    public RetrofitUrlManager configure() {
        // The base url ends in a slash, which Retrofit requires of every base url.
        setUrl("http://203.0.113.10:8089/WLInterface/register/");
        //初始化retrofit
        initRetrofit();
        // Returns the holder instance, the same object that getInstance yields.
        return RetrofitUrlManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    }

    public static final RetrofitUrlManager getInstance() {
        return RetrofitUrlManager.SingletonHolder.INSTANCE;
    }

    public LoginLoader.LoginService getLoginService() {
        // Creates a new proxy on every call and overwrites the field with it.
        loginService = retrofit.create(LoginLoader.LoginService.class);
        return loginService;
    }


}
