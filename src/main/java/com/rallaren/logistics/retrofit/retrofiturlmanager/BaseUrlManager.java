/*
 * Keeps one process-wide base URL. The OkHttp interceptor that applyTo adds sends each request to
 * that URL's scheme, host and port, and keeps the request's own path and query. With no global URL
 * set, requests go out unchanged. The interceptor and both replace methods share replacedUrl under
 * the manager's lock.
 */
package com.rallaren.logistics.retrofit.retrofiturlmanager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局域名管理：设置全局 BaseUrl 后，经 applyTo 配置过的 OkHttpClient 发出的请求都改发到该域名（保留路径）
 */
public class BaseUrlManager implements UrlUpdater {

    private static final BaseUrlManager INSTANCE = new BaseUrlManager();
    private volatile HttpUrl globalBaseUrl;
    private HttpUrl replacedUrl;

    private BaseUrlManager() {
    }

    public static BaseUrlManager getInstance() {
        return INSTANCE;
    }

    public HttpUrl getGlobalBaseUrl() {
        return globalBaseUrl;
    }

    public void setGlobalBaseUrl(String url) {
        globalBaseUrl = UrlParser.parseHttpUrl(url);
    }

    public OkHttpClient.Builder applyTo(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Read the volatile field once, so a concurrent setGlobalBaseUrl cannot change it
                // mid-request.
                HttpUrl global = globalBaseUrl;
                if (global == null) {
                    return chain.proceed(request);
                }
                HttpUrl url;
                synchronized (BaseUrlManager.this) {
                    replaceUrl(request.url(), global);
                    url = replacedUrl;
                }
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
    }

    /** 用 newUrl 的协议、主机、端口替换 baseUrl 的对应部分 */
    @Override
    public synchronized void replaceUrl(HttpUrl baseUrl, HttpUrl newUrl) {
        replacedUrl = baseUrl.newBuilder()
                .scheme(newUrl.scheme())
                .host(newUrl.host())
                .port(newUrl.port())
                .build();
    }

    @Override
    public synchronized void replaceHost(HttpUrl baseUrl, String newHost) {
        replacedUrl = baseUrl.newBuilder().host(newHost).build();
    }
}
