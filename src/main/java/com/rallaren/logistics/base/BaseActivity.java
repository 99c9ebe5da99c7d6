/*
 * Gives the app's screens a shared base. onCreate sets a layout with a title bar above a content
 * container, adds the activity to AppManager and to the JMessage event receivers, and stores the
 * application context and this activity in static fields. Subclasses then call setContentView,
 * which inflates into that container, and one of the initTitleBar variants. A user_logout login
 * event clears the push alias through the handler and shows a blocking prompt in the shared dialog
 * field. checkPermissions and onRequestPermissionsResult share a stored callback under request
 * code 1, and resume and pause pair a connectivity receiver.
 */
package com.rallaren.logistics.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.app.AppManager;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.jpush.BroadcastHub;
import com.rallaren.logistics.jpush.MyReceiver;
import com.rallaren.logistics.model.LocationModel;
import com.rallaren.logistics.retrofit.NetWorkStateReceiver;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 基类Activity
 */

public class BaseActivity extends Activity implements OnClickListener {

    /**
     * Both fields are static and every onCreate overwrites them, so they hold the most recently
     * created activity and the application context. isExit, the alias handler, the alias callback
     * and the permission checks read appContext.
     */
    public static Context appContext;
    public static Activity currentActivity;
    /**
     * 标题栏
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * isExit sets this to true on a match, and nothing in this class sets it back to false.
     */
    boolean exit = false;
    public boolean statusBarEnabled = true;
    public boolean needLogin = false;
    private boolean destroyed;

    /**
     * Device identifiers that isExit compares against the value from SysAppUtils.getDeviceId.
     */
    public static String[] allowedDeviceIds = {
            "99000869787644",
            "865578030592546",
            "864105033018708",
            "865371038134598",
            "867516027342069"};

    List<LocationModel> locations=new ArrayList<>();
    List<LocationModel> historyLocations=new ArrayList<>();
    String text="";
    private PermissionCallback permissionCallback;

    /**
     * Returns true when this device's id equals any entry. The id is read again for each entry,
     * and the loop keeps running after a match. Because exit is only ever set to true, a true
     * result stays true for the life of this instance.
     */
    public boolean isExit() {
        for (String deviceId : allowedDeviceIds) {
            String mDeviceId = SysAppUtils.getDeviceId(appContext);
            if (mDeviceId.equals(deviceId)) {
                exit = true;
            }
        }
        Logger.logDebugTagged("logistics_http", "----BaseActivity------isExit----" + exit);

        return exit;
    }

    private String  simpleName = "";

    /**
     * for push message
     */
    private MyReceiver messageReceiver;
    /**
     * onCreate calls this only when the runtime class is DriverMainNewActivity. It registers
     * MyReceiver with BroadcastHub for the push message action, using the highest filter priority.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("jpush.MESSAGE_RECEIVED_ACTION");
        BroadcastHub.getInstance(this).registerReceiver(messageReceiver, filter);
    }


    NetWorkStateReceiver networkReceiver;
    ActionCallback rxBus;

    /**
     * Supplies the callback that receives clicks on actions added by setActionText and
     * setActionIcon. It has to be set before such an action is clicked, because performAction
     * calls it directly.
     */
    public void setRxBus(ActionCallback rxBus) {
        this.rxBus = rxBus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass gives the runtime subclass, so each screen logs its own name and the
        // DriverMainNewActivity check matches only that screen.
        simpleName = this.getClass().getSimpleName();
        Logger.logDebugTagged("logistics_http", simpleName+"---onCreate----");

        if (simpleName != null && simpleName.equals(DriverMainNewActivity.class.getSimpleName())) {
            registerMessageReceiver();
        }

        JMessageClient.registerEventReceiver(this);
        // The base layout is set through super before llContent is looked up. This class's own
        // setContentView inflates into llContent, so the order matters.
        super.setContentView(R.layout.activity_base);

        AppManager.getInstance().addActivity(this);

        //应用的上下文
        appContext = getApplicationContext();;
        currentActivity = this;

        // The fields are filled by findViewById right after the base layout exists, rather than
        // through the binding class.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        titleBar.setBackgroundResource(R.color.bg_blue);
        titleBar.setDividerColor(R.color.line_gray);
    }

    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    /**
     * Shows a visible back arrow that finishes the given activity, which is usually this one.
     */
    public void initTitleBar(final Activity activity, String title) {
        titleBar.setTitle(title);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setLeftVisible(true);
        titleBar.setLeftImageResource(R.mipmap.public_back_btn_down);
        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Unlike initTitleBar, this does not call setLeftVisible. When isNeedBack is false, the left
     * button keeps whatever setup it already had.
     */
    public void initTitleBarWithBack(final Activity activity, String title, boolean isNeedBack) {
        titleBar.setTitle(title);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        if (isNeedBack) {
            titleBar.setLeftImageResource(R.mipmap.public_back_btn_down);
            titleBar.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }

    }

    /**
     * What the back button does depends on the icon resource passed as showLeft. With
     * back_btn_image it posts refresh strings on RxBus chosen by the exact title and then
     * finishes: for example, 新增车辆 posts the three car-list events and 司机信息 posts the driver-list
     * event. With right_jiantou_icon it only finishes, and any other icon does nothing on click.
     */
    public void initTitleBarFull(final Activity activity, final String title, final int showLeft, String actionName) {
        titleBar.setTitle(title);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        titleBar.setLeftVisible(true);
        titleBar.setLeftImageResource(showLeft);
        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showLeft== R.mipmap.back_btn_image) {
                    if (title.equals("新增车辆") || title.equals("车辆信息")) {
                        RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");//刷新车辆列表
                        RxBus.getInstance().post("RegisterCarListActivity_REFRESH_LIST");
                        RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
                    } else if (title.equals("司机信息")) {
                        RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");
                    }
                    activity.finish();
                } else if(showLeft==R.mipmap.right_jiantou_icon) {
                    activity.finish();
                }
            }
        });
        // The action added here has an empty performAction, so it only shows the text.
        if (!TextUtils.isEmpty(actionName)) {
            titleBar.addAction(new TitleBar.TextAction(actionName) {
                             @Override
                             public void performAction(View v) {
                             }
                         }
            );
            titleBar.setActionTextColor(R.color.black);
        }

        titleBar.setDividerHeight(0);
    }

    /**
     * Clicks are forwarded to the ActionCallback stored by setRxBus. The activity argument is not
     * used, and setActionIcon routes its image action the same way.
     */
    public void setActionText(Activity activity,String actionName) {
        if (!TextUtils.isEmpty(actionName)) {
            titleBar.addAction(new TitleBar.TextAction(actionName) {
                             @Override
                             public void performAction(View v) {
                                 rxBus.onAction(v);
                             }
                         }
            );
            titleBar.setActionTextColor(R.color.white);
        }
    }

    public void setActionIcon(Activity activity,int iconSource){
        titleBar.addAction(new TitleBar.ImageAction(iconSource){
            @Override
            public void performAction(View v) {
                rxBus.onAction(v);
            }
        });
    }

    @Override
    public void setContentView(int layoutId) {
        // The subclass layout is inflated with llContent as parent for its layout params but not
        // attached, then added, so it sits below the title bar. llContent is set in onCreate, so
        // subclasses must call super.onCreate before setContentView.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutId, llContent, false);
        llContent.addView(view);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private int mode = 0;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        // The receiver object is created once and reused. It is registered on every resume and
        // unregistered in onPause, so each registration has a matching unregistration.
        if(networkReceiver==null){
            networkReceiver=new NetWorkStateReceiver();
        }
        IntentFilter filter=new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver,filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    /**
     * Implemented by subclasses to handle clicks on title-bar actions added through setActionText
     * or setActionIcon.
     */
    public interface ActionCallback {
        public abstract void onAction(View view);
    }

    /**
     * Holds the last MessageDialog built by showLoginConflictDialog or showCallDialog, and
     * onDestroy dismisses it if present.
     */
    MessageDialog dialog;

    @Override
    protected void onDestroy() {
        // Set first, so isDestroyed reports true below API 17 for the rest of teardown.
        destroyed = true;
        // Balances the registration in onCreate, so this activity stops receiving login-state
        // events after it is destroyed.
        JMessageClient.unRegisterEventReceiver(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        AppManager.getInstance().removeActivity(this);
        Logger.logDebugTagged("logistics_http", this.getClass().getSimpleName()+"---onDestroy----");
        super.onDestroy();
    }

    /**
     * JMessageClient calls this on the main thread because onCreate registered the activity as an
     * event receiver. Every live activity is registered, so each one gets the event and checks its
     * own dialog field. Only user_logout takes action; the other reasons only log.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        event.getMyInfo();

        Logger.logDebugTagged("IMDebugApplication", "onEventMainThread");

        switch (reason) {

            case user_password_change:
                Logger.logDebugTagged("IMDebugApplication", "user_password_change");
                break;

            case user_logout:
                // The dialog field is shared with showCallDialog. A dialog that is still showing
                // suppresses the conflict prompt.
                if (dialog != null && dialog.isShowing()) return;
                else {
                    Logger.logDebugTagged("IMDebugApplication", "—-—BaseActivity————user_logout");
                    // 清空极光推送别名
                    sendAliasMessage("");
                    showLoginConflictDialog();
                }
                break;
            case user_deleted:
                Logger.logDebugTagged("IMDebugApplication", "user_deleted");
                break;
        }

    }

    /**
     * Builds a dialog that cannot be cancelled and has only a positive button. Its window type is
     * TYPE_SYSTEM_ALERT, and the key listener swallows the back key, so the button is the way out.
     */
    private void showLoginConflictDialog() {
        dialog = new MessageDialog(this);
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setTitleText("提示");
        dialog.setContentText("您好，您的账号已在其它设备上登录，请注意账户安全!");

        dialog.addPositiveButton("知道了");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // The positive click dismisses the dialog and then starts logout through
        // SysAppUtils.startLogout with this activity.
        dialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                SysAppUtils.startLogout(BaseActivity.this, false);
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralClick() {

            }
        });
        if (!dialog.isShowing())
            dialog.show();

    }

    /**
     * Created with no looper argument while the activity is being constructed, so it runs messages
     * on that thread. Both codes call JPushInterface.setAlias with the alias taken from msg.obj
     * and report to mAliasCallback. They differ only in logging; the delayed code is the retry
     * queued by that callback.
     */
    private final Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_SET_ALIAS:
                            Logger.logDebugTagged("IMDebugApplication", "Set alias in handler.");
                            JPushInterface.setAlias(appContext, (String) msg.obj, mAliasCallback);
                            break;
                        case MSG_SET_ALIAS_DELAY:
                            JPushInterface.setAlias(appContext, (String) msg.obj, mAliasCallback);
                            break;
                        default:
                            Logger.logDebugTagged("IMDebugApplication", "Unhandled msg - " + msg.what);
                    }
                }
            };

    /**
     * Goes through the handler instead of calling setAlias directly, so the first attempt and any
     * retries take the same path.
     */
    private void sendAliasMessage(String alias) {
        handler.sendMessage(
                handler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Receives the result of each setAlias. Code 0 is logged as the alias being cleared. On 6002,
     * if the network is available, the same alias is queued again after 1000 * 30 = 30000 ms, and
     * that retry reports back here, so repeated timeouts keep retrying every 30 seconds while the
     * network is up. Without a network the attempt ends after a log line.
     */
    private final TagAliasCallback mAliasCallback =
            new TagAliasCallback() {

                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    switch (code) {
                        case 0:
                            Logger.logDebugTagged("IMDebugApplication", "别名已置空！");
                            break;
                        case 6002:
                            Logger.logDebugTagged("IMDebugApplication", "Failed to set alias and tags due to timeout. Try again after 30s.");
                            if (LoadingUtils.isNetworkAvailable(appContext)) {
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(MSG_SET_ALIAS_DELAY, alias), 1000 * 30);
                            } else {
                                Logger.logErrorTagged("IMDebugApplication", "解绑别名失败！No network");
                            }
                            break;

                        default:
                            Logger.logErrorTagged("", "Failed with errorCode = " + code);
                    }
                }
            };

    /**
     * Used only as msg.what values for the handler.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_ALIAS_DELAY = 1002;

    /**
     * 检查并申请权限
     */
    public void checkPermissions(String[] permissions,PermissionCallback permissionCallback) {
        // Stores the callback for onRequestPermissionsResult. At the first permission not yet
        // granted, the whole array is requested under code 1 and the method returns, so the answer
        // comes later. If every permission is granted, the callback runs at once with true and the
        // last entry: for example, granted [CAMERA, CALL_PHONE] gives (true, CALL_PHONE).
        this.permissionCallback = permissionCallback;
        for (int i=0;i<permissions.length;i++){
            String permission =permissions[i];
            if (ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED) {// 没有该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this, permission)) {// 用户曾经拒绝过这个权限申请
                    ActivityCompat.requestPermissions(this, permissions, 1);
                    return;
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                    return;
                }
            }
        }
        permissionCallback.onPermissionResult(true,permissions[permissions.length-1]);


    }

    /**
     * For code 1, reports the first permission that was not granted, or the last one if all were
     * granted, then stops. For example, [A, B, C] with results [granted, denied, granted] gives
     * (false, B), and all granted gives (true, C). Empty arrays, as from an interrupted request,
     * produce no callback. Other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        if(requestCode==1){
            for (int i=0;i<permissions.length;i++){
                String permission=permissions[i];
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED || i == permissions.length-1) {
                    if(permissionCallback!=null){ permissionCallback.onPermissionResult(grantResults[i] == PackageManager.PERMISSION_GRANTED, permission);}
                    break;
                }
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Activity.isDestroyed exists from API 17 (JELLY_BEAN_MR1). Below that, the flag set at the
     * start of onDestroy gives the answer.
     */
    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        } else {
            return destroyed;
        }
    }

    /**
     * Called once per checkPermissions round with the reported permission and whether it is
     * granted.
     */
    public interface PermissionCallback {
        void onPermissionResult(boolean hasPermission,String permission);
    }

    /**
     * This replaces the shared dialog field. While it is showing, a user_logout event will not
     * show the login conflict prompt.
     */
    public void showCallDialog(final String phone) {
        dialog = new MessageDialog(this);
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setTitleText("提示");
        dialog.setContentText("您确定要给"+phone+"拨打电话吗？!");
        dialog.addPositiveButton("确定");
        dialog.addNegativeButton("取消");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        dialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {

                // The call starts only if CALL_PHONE is already granted; otherwise confirming just
                // closes the dialog. An exception from startActivity is logged, and the dialog is
                // dismissed in every case.
                try {
                    if(ContextCompat.checkSelfPermission(appContext, Manifest.permission.CALL_PHONE )== PackageManager.PERMISSION_GRANTED){
                        Intent VCL_intent = new Intent(Intent.ACTION_CALL);
                        VCL_intent.setData(Uri.parse("tel:" + phone));
                        VCL_intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                        startActivity( VCL_intent );
                    }
                } catch (Exception e) {
                    Log.e("IMDebugApplication", e.toString());
                }
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralClick() {

            }
        });
        if (!dialog.isShowing())
            dialog.show();

    }

}
