/*
 * Callback contract for replacing a base url's whole url or only its host.
 */
package com.rallaren.logistics.retrofit.retrofiturlmanager;

import okhttp3.HttpUrl;

public interface UrlUpdater {

    void replaceUrl(HttpUrl baseUrl, HttpUrl newUrl);

    void replaceHost(HttpUrl baseUrl, String newHost);
}
