/*
 * Sets up process-wide services at startup: the WeChat SDK, JMessage and JPush, a static
 * application context and version name, and an RxBus listener that turns location and network
 * status messages into throttled toasts. It also registers a receiver for the per-minute time
 * tick, which checks whether the location service is running and logs the result. Multidex is
 * installed in attachBaseContext, which the framework calls before onCreate.
 */
package com.rallaren.logistics.app;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.LocationModel;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    private static int startCount = 1;
    public static Context appContext;
    public RxBus rxBus;
    public static String versionName;
    public static boolean debugEnabled = true;
    public boolean active = true;
    public boolean locationDataCleared = false;
    List<LocationModel> locationList = new ArrayList<>();
    List<LocationModel> locationBuffer = new ArrayList<>();
    String cachedText = "";
    private String sessionText = "";
    private IWXAPI wxApi;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCreate() {
        super.onCreate();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        JMessageClient.setDebugMode(true);
        JMessageClient.init(getApplicationContext(), true);
        JMessageClient.setNotificationFlag(7);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The policy is installed from a fresh builder before detectFileUriExposure is called, so
        // the installed policy carries no detections; reordering these lines would change that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }

        // The system sends ACTION_TIME_TICK once a minute, and a receiver must be registered in
        // code to get it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        MyLocationReceiver myLocationReceiver = new MyLocationReceiver();
        registerReceiver(myLocationReceiver, filter);

        Logger.logDebugTagged("IMDebugApplication", "init");
        // Set only once, so code elsewhere can reach the Application as a Context statically.
        if (appContext == null) {
            appContext = this;
        }
        try {
            // versionName stays null if the package lookup fails.
            versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        rxBus = RxBus.getInstance();
        // Each message delivered here is matched by its toString text. The four warning toasts
        // appear only when the stored "sfflag" preference equals "1", and getString must not
        // return null there. "DELLOCATIONDATA" sets locationDataCleared to true, and nothing here
        // resets it. "NETWORKCONNECT" and any unmatched text do nothing.
        busSubscription = rxBus.subscribe(String.class, new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o.toString().equals("NETWORKCONNECT")) {
                } else if (o.toString().equals("LOCATIONSERVICE")) {
                    if (SpUtils.getInstance(appContext).getString("sfflag").equals("1")) {
                        ToastUtils.showToastThrottled(appContext, "为保证准确定位，请开启定位权限");
                    }
                } else if (o.toString().equals("NETWORKCLOSE")) {
                    if (SpUtils.getInstance(appContext).getString("sfflag").equals("1")) {
                        ToastUtils.showToastThrottled(appContext, "为保证准确定位，请开启网络或GPS定位");
                    }
                } else if (o.toString().equals("NETWORKCLOSE_GPSLOW")) {
                    if (SpUtils.getInstance(appContext).getString("sfflag").equals("1")) {
                        ToastUtils.showToastThrottled(appContext, "当前GPS信号弱，无法正常定位");
                    }
                } else if (o.toString().equals("GPSCLOSE")) {
                    if (SpUtils.getInstance(appContext).getString("sfflag").equals("1")) {
                        ToastUtils.showToastThrottled(appContext, "为保证准确定位，请开启GPS定位");
                    }
                } else if (o.toString().equals("DELLOCATIONDATA")) {
                    locationDataCleared = true;
                }

            }
        });
        init();
        MultiDex.install(this);

    }

    /**
     * Holds the handle returned by subscribe; disposing it would end the bus subscription.
     */
    Disposable busSubscription;


    public void init() {
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing multidex here makes classes in
        // secondary dex files loadable before startup code uses them.
        MultiDex.install(this);
    }

    public class MyLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                //步骤1：创建一个存储服务信息的列表
                List<ActivityManager.RunningServiceInfo> infos ;
                //步骤2：获取ActivityManager对象
                ActivityManager myManager = (ActivityManager) getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                //步骤3：获取系统中所有正在运行的服务
                infos = myManager.getRunningServices(Integer.MAX_VALUE);

                // Logs every running service's class name and sets the flag when one matches the
                // location service's fully qualified name. On Android 8 and later,
                // getRunningServices reports only the caller's own services to third-party apps.
                boolean isRunning = false;
                for (ActivityManager.RunningServiceInfo running : infos) {
                    Logger.logDebugTagged("Running", running.service.getClassName());
                    if ("com.rallaren.logistics.amap.LocationService".equals(running.service.getClassName())) {
                        isRunning = true;
                    }
                }
                Logger.logDebugTagged("isRunning", "" + isRunning);
                // When the service is not found, only a log line is written; nothing here starts
                // it.
                if (!isRunning) {
                    Logger.logDebugTagged("isRunningOK", "" + isRunning);
                }
            }
        }
    }

}
