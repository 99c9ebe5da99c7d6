/*
 * Wraps each subclass's own content view in a shared layout with a title bar, and reacts to
 * messaging login-state events. Attaching stores the activity as context and creates the logout
 * dialog, so events only act once the fragment is attached. On a user_logout event it posts an
 * empty alias through the Handler, which calls JPush and reports back through aliasCallback. It
 * then shows a dialog that cannot be dismissed with the back key, whose confirm button starts the
 * app logout. On a timeout result code, the callback queues a delayed retry message only while the
 * network is available.
 */
package com.rallaren.logistics.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.LoadingUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.view.TitleBar;
import com.rallaren.logistics.view.MessageDialog;

import java.io.File;
import java.util.Set;

/**
 * Fragment基础框架类，从该类继承并重写createContentView方法建立Fragment的内容区域
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onCreateView, so it stays null until the view has been created.
     */
    private TitleBar titleBar;
    public Context context;
    MessageDialog dialog;//极光账号下线提示框

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the Handler and aliasCallback, which pass it to JPush and to the network check.
        this.context= activity;
        // Creating the dialog here makes the null check in onEventMainThread pass; an event that
        // arrives before attach is only logged.
        dialog=new MessageDialog(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    //极光推送下线监听
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason=event.getReason();
        UserInfo myinfo=event.getMyInfo();
        Logger.logError("IMDebugApplication", "onEventMainThread");
        if(myinfo!=null){
            File avatrFile=myinfo.getAvatarFile();
            if(avatrFile!=null&&avatrFile.exists()){
                avatrFile.getAbsolutePath();
            }
            String username1 = myinfo.getUserName();
            Logger.logError("IMDebugApplication","userName "+username1);
            JMessageClient aLogout = null;
            aLogout.logout();
        }
        // Only user_logout does more than log; the other listed reasons, and any reason not
        // listed, change nothing.
        switch (reason){
            case user_password_change://密码修改
                Logger.logError("IMDebugApplication","user_password_change");
                break;
            case user_logout:
                // dialog is null only before onAttach.
                if(null!=dialog){
                    Logger.logError("IMDebugApplication","user_logout");
                    // An empty alias goes through the Handler as MSG_SET_ALIAS, and its result
                    // arrives in aliasCallback.
                    setAlias("");
                    showForceLogoutDialog();
                    // showForceLogoutDialog has already captured the shown instance in
                    // shownDialog, so its buttons still dismiss that dialog after the field is
                    // replaced.
                    dialog = new MessageDialog(getActivity());//再创建一个实例，让它继续监听
                }
                break;
            case user_deleted:
                Logger.logError("IMDebugApplication","user_deleted");
                break;
        }

    }

    /**
     * 设置别名
     */
    private void setAlias(String alies){
        // obtainMessage stores the alias in msg.obj, which handleMessage casts back to String.
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS,alies));
    }

    /**
     * MSG_SET_ALIAS is posted by setAlias; MSG_RETRY_SET_ALIAS is queued by aliasCallback on
     * timeout.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_RETRY_SET_ALIAS = 1002;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS://回调设置新别名
                    Logger.logDebug("IMDebugApplication", "Set alias in handler.");
                    // The cast holds because setAlias is the only sender of this code, and it
                    // always passes a String.
                    JPushInterface.setAlias(context, (String) msg.obj, aliasCallback);
                    break;
                case MSG_RETRY_SET_ALIAS:
                    break;
                default:
                    Logger.logDebug("IMDebugApplication", "Unhandled msg - " + msg.what);
            }

        }
    };

    //别名设置结果回调
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // The callback's own log text treats 0 as success and 6002 as a timeout; any other
            // code is only logged.
            switch (code) {
                case 0:
                    Logger.logError("IMDebugApplication","别名已置空！");
                    break;
                case 6002:
                    Logger.logError("IMDebugApplication","Failed to set alias and tags due to timeout. Try again after 30s.");
                    if (LoadingUtils.isNetworkAvailable(context)) {
                        // The delay is 1000 * 30 = 30000 ms. The queued message carries the tags
                        // set, not the alias.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_RETRY_SET_ALIAS, tags), 1000 * 30);
                    } else {
                        Logger.logErrorTagged("IMDebugApplication","解绑别名失败！No network");
                    }
                    break;
                default:
                    Logger.logErrorTagged("","Failed with errorCode = " + code);
            }
        }
    };


    /**
     * 极光账号在其它设备登录时显示强制登录提示
     */
    private void showForceLogoutDialog(){
        // Captured so that the button listeners dismiss this instance even after onEventMainThread
        // replaces the dialog field.
        final MessageDialog shownDialog = dialog;
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//给dialog设置系统级别的窗口，避免跳转activity时的闪退
        dialog.setTitleText("提示");
        dialog.setContentText("您好，您的账号已在其它设备上登录，请注意账户安全!");
        dialog.addPositiveButton("知道了");
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it cannot close the dialog.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }

                return false;
            }
        });//屏蔽返回键功能
        dialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                shownDialog.dismiss();
                // Dismisses the dialog first, then hands logout to SysAppUtils with the flag set
                // to false.
                SysAppUtils.startLogout(getActivity(), false);

            }

            @Override
            public void onNegativeClick() {
                shownDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {

            }
        });

        // Guards against calling show a second time on an instance that is already visible.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View convertView = inflater.inflate(R.layout.fragment_base, container, false);
        titleBar = (TitleBar) convertView.findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(R.color.bg_blue);
        // Both calls pass color resource ids, not resolved color values.
        titleBar.setDividerColor(R.color.line_gray);
        LinearLayout ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
        // Whatever the subclass returns is placed inside ll_content of the base layout.
        ll_content.addView(createContentView(inflater, container, savedInstanceState));
        return convertView;
    }

    /**
     * Called once for each onCreateView. The container passed in is the fragment's outer
     * container, not ll_content, and the returned view must have no parent, because addView throws
     * for a view that already has one.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
