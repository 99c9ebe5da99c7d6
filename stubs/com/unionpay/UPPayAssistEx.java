// Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx): billing. No payment
// plugin is present, so nothing is ever paid: startPay and startSEPay hand the calling activity
// the plugin's "fail" result (onActivityResult with pay_result "fail"), and getSEPayInfo answers
// that the phone has no secure-element pay.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** The request code the plugin answers with. */
    private static final int REQUEST_CODE = 10;

    /** The UnionPay wallet app's package. */
    private static final String WALLET_PACKAGE = "com.unionpay";

    public static boolean checkWalletInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        answerUnpaid(context);
        return 0;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo,
                                 String mode, String seType) {
        answerUnpaid(context);
        return 0;
    }

    public static int getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(null, null, "01", "no secure element pay on this phone");
            }
        });
        return 0;
    }

    private static void answerUnpaid(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        final Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
