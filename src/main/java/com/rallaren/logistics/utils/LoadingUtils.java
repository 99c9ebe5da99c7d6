/*
 * Checks connectivity, and keeps at most one LoadingDialog open through a single static reference.
 */
package com.rallaren.logistics.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallaren.logistics.view.LoadingDialog;

/**
 * 网络检查与加载框
 */
public class LoadingUtils {

    /**
     * Showing a new dialog first dismisses this one, so a forgotten dismiss is cleaned up by the
     * next show.
     */
    private static LoadingDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True for any connected active network, even one without working internet access.
        return info != null && info.isConnected();
    }

    public static void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared after dismiss, so repeated calls do nothing.
            progressDialog = null;
        }
    }
}
