/*
 * Parses a url with OkHttp and turns the null result for malformed or non-http input into an
 * InvalidUrlException.
 */
package com.rallaren.logistics.retrofit.retrofiturlmanager;

import okhttp3.HttpUrl;

class UrlParser {
    static HttpUrl parseHttpUrl(String newUrl) {
        HttpUrl httpUrl = HttpUrl.parse(newUrl);
        if (httpUrl == null)
            throw new InvalidUrlException(newUrl);
        return httpUrl;
    }
}
