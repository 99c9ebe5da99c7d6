/*
 * On each broadcast it receives, checks connectivity through LoadingUtils and shows the
 * network-error toast only when no network is available; a regained connection shows nothing.
 */
package com.rallaren.logistics.retrofit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * 网络状态变化监听：网络断开时提示
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!LoadingUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
        }
    }
}
