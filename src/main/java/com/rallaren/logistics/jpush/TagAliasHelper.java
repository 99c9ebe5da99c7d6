/*
 * Receives JPush tag and alias operation results through a single lazily created instance. Tag
 * results are only logged under the JIGUANG-JCore tag, while alias results are also logged and,
 * when the error code is 0, stored as the JpushAliasFlag boolean through SpUtils.
 */
package com.rallaren.logistics.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;

import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;

/**
 * 处理极光 tag、alias 操作结果；alias 设置成功时记录 JpushAliasFlag（与登录时的 TagAliasCallback 一致）
 */
public class TagAliasHelper {
    private static TagAliasHelper instance;

    /**
     * synchronized makes concurrent first calls share one instance.
     */
    public static synchronized TagAliasHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasHelper();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.logDebugTagged("JIGUANG-JCore", "onTagOperatorResult, errorCode:" + jPushMessage.getErrorCode() + ", tags:" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.logDebugTagged("JIGUANG-JCore", "onCheckTagOperatorResult, errorCode:" + jPushMessage.getErrorCode() + ", tags:" + jPushMessage.getTags());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Logger.logDebugTagged("JIGUANG-JCore", "onAliasOperatorResult, errorCode:" + jPushMessage.getErrorCode() + ", alias:" + jPushMessage.getAlias());
        if (jPushMessage.getErrorCode() == 0) {
            // The flag becomes true for a non-empty alias and false for an empty or null one, so a
            // successful alias removal clears it; a non-zero error code leaves the stored flag as
            // it was.
            SpUtils.getInstance(context).putBoolean2("JpushAliasFlag", !TextUtils.isEmpty(jPushMessage.getAlias()));
        }
    }
}
