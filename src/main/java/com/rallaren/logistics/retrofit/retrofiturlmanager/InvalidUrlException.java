/*
 * Unchecked exception whose message names the rejected url, or a fixed marker when the url is null
 * or empty.
 */
package com.rallaren.logistics.retrofit.retrofiturlmanager;

import android.text.TextUtils;

public class InvalidUrlException extends RuntimeException {

    public InvalidUrlException(String newUrl) {
        super("You've configured an invalid url : " + (TextUtils.isEmpty(newUrl) ? "EMPTY_OR_NULL_URL" : newUrl));
    }
}
