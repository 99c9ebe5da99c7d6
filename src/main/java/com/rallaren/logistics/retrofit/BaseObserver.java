/*
 * Base RxJava observer for requests. On subscription it checks connectivity: without a network it
 * may report that and completes at once, and otherwise it shows a LoadingDialog over the Activity
 * when loadType is 1. onComplete and onError both dismiss that dialog. onError cuts the exception
 * text down to its class name, counts the error in a static counter and picks a toast by class.
 * onNext passes each value to onSuccess, and every instance shares the static Disposable and error
 * count.
 */
package com.rallaren.logistics.retrofit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.LoadingDialog;

import io.reactivex.Observer;

/**
 * The type parameter is named Object, so inside this class Object means the subscriber's value
 * type, not java.lang.Object.
 */
public abstract class BaseObserver<Object> implements Observer<Object> {
    private Context context;
    LoadingDialog loadingDialog;
    public String errorMsg;
    boolean showError = true;
    int loadType = 1;// 1:弹框 2:不弹框
    /**
     * Set when onSubscribe has already told the user that the network is unavailable.
     */
    private boolean offlineToastShown;
    /**
     * Static and overwritten by each onSubscribe, so it holds only the most recently subscribed
     * request across all instances.
     */
    public static io.reactivex.disposables.Disposable disposable;
    /**
     * Static, so it counts errors across all instances; it grows only in onError when the network
     * is available.
     */
    public static int errorCount=0;

    /**
     * Instance accessors over the static field, so any instance reads and writes the same count.
     */
    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        BaseObserver.errorCount = errorCount;
    }

    public BaseObserver(Context context) {
        this.context = context;
    }

    public BaseObserver(Context context, boolean showError) {
        this(context);
        this.showError = showError;
    }

    public BaseObserver(Context context, int loadType) {
        this(context);
        this.loadType = loadType;
    }

    public BaseObserver(Context context, boolean showError, int loadType) {
        this(context);
        this.showError = showError;
        this.loadType = loadType;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        disposable = d;
        try {
            if (!LoadingUtils.isNetworkAvailable(context)) {// 网络不可用
                if (showError) {
                    ToastUtils.showStringToast(context, R.string.net_unavailable);
                    offlineToastShown = true;
                }
                // Completing here only dismisses a dialog, and onSuccess is not called.
                onComplete();
                return;
            }
        }catch (Exception e){
            // If the connectivity check throws, the error is logged and the request is treated as
            // online, so the loading dialog can still show.
            Logger.logErrorTagged(BaseUrlProvider.logTag, "---BaseObserver----Exception---" + e.toString());
        }
        if (loadType == 1) {
            showLoading(context);
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        Logger.logErrorTagged(BaseUrlProvider.logTag, "---onError--Throwable-" + e.toString());
        // For example, "java.net.SocketTimeoutException: timeout" becomes
        // "java.net.SocketTimeoutException". When the exception has no message, toString has no
        // colon and the whole class name is kept.
        errorMsg = e.toString();
        if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains(":")) {
            errorMsg = errorMsg.substring(0, errorMsg.indexOf(":"));
            setErrorMsg(errorMsg);
            Logger.logErrorTagged(BaseUrlProvider.logTag, "---onError--errorMsg-" + errorMsg);
        }
        dismissLoading();
        // The no-network toast follows showError and is not shown twice for one request;
        // errorCount is not incremented in this case.
        if (!LoadingUtils.isNetworkAvailable(context)) {// 网络不可用
            if (showError && !offlineToastShown) {
                ToastUtils.showStringToast(context, R.string.net_unavailable);
            }
        } else {// 处理错误
            // ++errorCount already updates the static field; setErrorCount then writes the same
            // value back.
            setErrorCount(++errorCount);
            if (showError) {// 处理其他错误
                // The match is exact, so a subclass of these exceptions has a different class name
                // and falls through to the server-error toast.
                if (errorMsg.equals("java.net.SocketTimeoutException") || errorMsg.equals("java.net.SocketException") || errorMsg.equals("java.net.ConnectException")) {// 请求超时或连接失败
                    ToastUtils.showLongConnectFailToast(context);
                } else if (errorMsg.equals("com.google.gson.stream.MalformedJsonException")) {// 解析失败
                    ToastUtils.showParseFailToast(context);
                } else {// 服务器错误
                    ToastUtils.showServerFailToast(context);
                }
            }
        }
    }

    /**
     * Screens override either onNext or onSuccess; onNext hands the value on to onSuccess.
     */
    @Override
    public void onNext(Object value) {
        onSuccess(value);
    }

    public void onSuccess(Object value) {
    }

    protected void showLoading(Context context) {
        try {
            // The dialog is created once per observer and reused on later calls.
            if (loadingDialog == null && context instanceof Activity) {
                loadingDialog = new LoadingDialog(context);
            }
            // The cast assumes the Activity is a BaseActivity; any other Activity throws
            // ClassCastException, which is caught below, so no dialog shows. A finishing or
            // destroyed Activity also gets no dialog.
            if ((context instanceof Activity) && !((BaseActivity) context).isDestroyed() && !(((BaseActivity) context)).isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            Logger.logErrorTagged(BaseUrlProvider.logTag, "---BaseObserver--loadingDialog exception---" + e.toString());
        }
    }

    private void dismissLoading() {
        // Non-Activity contexts never get a dialog, so there is nothing to dismiss.
        if ((context instanceof Activity) && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
