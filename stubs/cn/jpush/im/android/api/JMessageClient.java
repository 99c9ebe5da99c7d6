// Stand-in for JMessage IM (cn.jpush.im.android.api.JMessageClient): sign-in to the IM service,
// with no IM server behind it. login and register succeed locally (code 0, on the main thread)
// and login remembers the user; the app key is the JPUSH_APPKEY meta-data of the manifest, as
// the library reads it. Event receivers are kept; deliverEvent hands an event to them the way
// the service does: onEvent(event) at once, onEventMainThread(event) on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    static boolean debugMode;
    static int notificationFlag;
    static String appKey;
    static UserInfo myInfo;
    static final List<Object> eventReceivers = new ArrayList<Object>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, boolean msgRoaming) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
    }

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answer(callback, 0, "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        myInfo = new UserInfo(userName, appKey);
        answer(callback, 0, "Success");
    }

    public static void logout() {
        myInfo = null;
    }

    /** null when nobody is signed in. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void registerEventReceiver(Object receiver) {
        synchronized (eventReceivers) {
            if (!eventReceivers.contains(receiver)) {
                eventReceivers.add(receiver);
            }
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        synchronized (eventReceivers) {
            eventReceivers.remove(receiver);
        }
    }

    /** Stand-in only (the real service pushes events itself): delivers event to every receiver. */
    public static void deliverEvent(final Object event) {
        List<Object> receivers;
        synchronized (eventReceivers) {
            receivers = new ArrayList<Object>(eventReceivers);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final Object receiver : receivers) {
            invoke(receiver, "onEvent", event);
            main.post(new Runnable() {
                @Override
                public void run() {
                    invoke(receiver, "onEventMainThread", event);
                }
            });
        }
    }

    private static void invoke(Object receiver, String name, Object event) {
        Method method;
        try {
            method = receiver.getClass().getMethod(name, event.getClass());
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
