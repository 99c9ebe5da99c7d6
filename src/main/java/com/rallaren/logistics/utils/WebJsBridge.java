/*
 * Keeps the activity whose page the script object named window.android is injected into, set once
 * when it is built.
 */
package com.rallaren.logistics.utils;

import android.app.Activity;

/**
 * 注入网页的 JS 对象（window.android），持有所在页面
 */
public class WebJsBridge {

    private Activity activity;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }
}
