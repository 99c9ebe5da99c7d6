/*
 * Reacts to JPush broadcasts: notification arrivals and taps open an oil-card or message screen,
 * and when an activity is in front, arrivals and custom messages also refresh app data and may
 * show a reminder dialog. buildExtrasString is more than logging: it parses the EXTRA JSON into
 * the fflag, title, content, carNumber, waybillId and typeFlag fields, then calls refreshByFlag.
 * That method posts RxBus events, stamps times in SpUtils, rewrites the user table via
 * updateWaybill and saveUser, and shows the dialog in the foreground. The methods communicate only
 * through these fields, so refreshByFlag acts on whatever buildExtrasString last stored.
 */
package com.rallaren.logistics.jpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.rallaren.logistics.activity.home.driver.menu.MyLoadCardListActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilCardQRCodeActivity;
import com.rallaren.logistics.activity.register.RegisterCarOwnersActivity;
import com.rallaren.logistics.app.AppManager;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.view.MessageDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance in the process; it takes the EXTRA "id"
     * when fflag is cgydlist, SaleWayBill or waybillcancel, and refreshByFlag and saveUser read it
     * later.
     */
    private static String waybillId;
    private NotificationManager notificationManager;
    private Bundle extras;
    /**
     * Static copy of the last fflag seen while walking the EXTRA keys; refreshByFlag posts it as
     * an RxBus event and stores it under TYPE_FLAG.
     */
    private static String typeFlag = "";
    /**
     * Each of these values is compared with the "fflag" field of the notification's EXTRA JSON to
     * choose refresh events, dialog buttons and which screen to open.
     */
    public static String auditPassFlag = "auditpass";
    public static String ownerPassFlag = "ownerpass";
    public static String ownerFailFlag = "ownerfail";
    public static String waybillCancelFlag = "waybillcancel";
    public static String cgydListFlag = "cgydlist";
    public static String saleWaybillFlag = "SaleWayBill";
    public static String oilFlag = "oil";
    /**
     * Holds the EXTRA "id" for auditpass messages, but updateWaybill overwrites it with the stored
     * "carnumber" preference.
     */
    public String carNumber;
    public String ysId;
    public String userName;
    public String ownerId;
    /**
     * context and intent are saved on each onReceive so the helper methods and the dialog code can
     * reach them.
     */
    private Context context;
    private Activity activity;
    private MessageDialog remindDialog;
    private Intent intent;
    /**
     * Assigned in refreshByFlag just before updateWaybill is called; the insert in saveUser reads
     * this field, so it must be set before that call.
     */
    DatabaseManager dbManager;
    /**
     * Created lazily in saveUser and then reused for later inserts by this receiver instance.
     */
    UserModel userModel;
    String sfFlag = "";
    private String userPhone;
    /**
     * fflag, title and content start empty and change only when an EXTRA is parsed, so a message
     * without EXTRA is handled with the previous values or with "".
     */
    String pendingText = "";
    String fflag = "";
    String title = "";
    String content = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The current activity decides the path: the dialog needs one to attach to.
        activity = AppManager.getInstance().currentActivity();
        // Without a current activity only the notification screens open, since the dialog needs
        // an activity to attach to.
        if (activity == null) {
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                openOilCardIfNeeded(context, intent.getExtras());
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                openNotification(context, intent.getExtras());
            }
        } else {
            try {
                Logger.logDebugTagged("JIGUANG-JCore", "------activity----" + activity.getClass().getSimpleName());
            } catch (Exception e) {
                Logger.logDebugTagged("JIGUANG-JCore", "------activity----" + e.toString());
            }
            // A fresh dialog is built on the current activity for every broadcast that reaches
            // this branch, so showRemindDialog shows it over whatever screen is in front.
            remindDialog = new MessageDialog(activity);
            remindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Logger.logDebugTagged("JIGUANG-JCore", "------activity----remindDialog--onDismiss---");
                }
            });
            // Kept in a field because the background branch of refreshByFlag logs it through
            // logNotification.
            extras = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logger.logDebugTagged("JIGUANG-JCore", "JPush用户注册成功");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // handleCustomMessage also calls buildExtrasString, so custom messages trigger
                // refreshByFlag just as notifications do.
                handleCustomMessage(context, extras);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Evaluating this log argument runs buildExtrasString, which parses EXTRA and
                // calls refreshByFlag; removing the log line would also drop the refresh and the
                // dialog.
                Logger.logDebugTagged("JIGUANG-JCore", "[MyReceiver] onReceive - 接受到推送下来的通知 - " + intent.getAction()
                        + ", extras: " + buildExtrasString(extras, context));
                openOilCardIfNeeded(context, extras);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.logDebugTagged("JIGUANG-JCore", "用户点击打开了通知");
                openNotification(context, extras);
            }else {
                Logger.logDebugTagged("JIGUANG-JCore", "Unhandled intent - " + intent.getAction());
            }
        }
    }

    /**
     * Reads the title and message, then logs the extras before checking the title, so the refresh
     * inside buildExtrasString has already run even when the title is empty.
     */
    private void handleCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        Logger.logDebugTagged("JIGUANG-JCore", "- -onReceive 接受到推送下来的自定义消息- "
                + intent.getAction() + ", extras: " + buildExtrasString(bundle, context));
        if (TextUtils.isEmpty(title)) {
            Logger.logDebugTagged("JIGUANG-JCore", "Unexpected: empty title (friend). Give up");
            return;
        }
    }

    // 打印通知的标题、内容和附加数据
    private void logNotification(Context context, Bundle bundle) {
        Logger.logDebugTagged("JIGUANG-JCore", " title : " + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        Logger.logDebugTagged("JIGUANG-JCore", "message : " + bundle.getString("cn.jpush.android.ALERT"));
        Logger.logDebugTagged("JIGUANG-JCore", "extras : " + bundle.getString("cn.jpush.android.EXTRA"));

    }

    /**
     * Acts only when the app is not in the foreground. EXTRA {"fflag":"oil"} opens
     * OilCardQRCodeActivity; {"fflag":"cgydlist"} opens MessageShowActivity with the notification
     * title and alert; {} has length 0 and opens nothing; {"x":1} makes getString throw, which is
     * caught and logged, so nothing opens.
     */
    private void openNotification(Context context, Bundle bundle) {
        try{
            if(!SysAppUtils.isAppInForeground(context)) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                JSONObject json = new JSONObject(extra);
                if(json!=null && json.length()>0){
                    if(json.getString("fflag").equals(oilFlag)){
                        Intent oilIntent = new Intent(context, OilCardQRCodeActivity.class);
                        oilIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(oilIntent);
                    }else{
                        // Stores title and content in the shared fields as well as passing them to
                        // the screen.
                        title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");   //标题
                        content = bundle.getString("cn.jpush.android.ALERT");   //消息内容
                        MessageShowActivity.start(context, title, content);
                    }
                }
            }
        }catch(Exception e){Logger.logErrorTagged("JIGUANG-JCore", "Open notification error: " + e.toString());}
    }

    /**
     * Same oil check as openNotification, but it ignores foreground state and discards any
     * exception, such as a missing EXTRA or a missing fflag key, so those cases open nothing.
     */
    public void openOilCardIfNeeded(Context context, Bundle bundle) {
        try {
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject json = new JSONObject(extra);
            if (json != null && json.length() > 0) {
                if (json.getString("fflag").equals(oilFlag)) {
                    Intent oilIntent = new Intent(context, OilCardQRCodeActivity.class);
                    oilIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(oilIntent);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sets the dialog text from msg and adds a "知道了" neutral button for cgydlist, SaleWayBill and
     * auditpass, read from msg, and for waybillcancel, read from the fflag field; callers pass
     * that same field, so both checks see one value. Any other flag gets no button.
     */
    private void showRemindDialog(NoticeMsg msg) {
        String title = msg.getTitle();
        String contentStr = msg.getContent();
        String fflag = msg.getFflag();
        remindDialog.setTitleText(title);
        remindDialog.setContentText((CharSequence) contentStr);
        intent = new Intent();
        if (cgydListFlag.equals(fflag)) {
            remindDialog.addNeutralButton("知道了");
        } else if (saleWaybillFlag.equals(fflag)) {
            remindDialog.addNeutralButton("知道了");
        } else if (auditPassFlag.equals(fflag)) {
            remindDialog.addNeutralButton("知道了");
        } else if (this.fflag.equals(waybillCancelFlag)) {
            remindDialog.addNeutralButton("知道了");
        }
        // Negative and neutral clicks both dismiss the dialog; a positive click does nothing.
        remindDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                remindDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
                remindDialog.dismiss();
            }
        });

        // The isShowing check keeps show() from being called on a dialog that is already visible.
        if (!remindDialog.isShowing()) {
            Logger.logDebugTagged("JIGUANG-JCore", "------activity----remindDialog--show---");
            remindDialog.show();
        }
    }

    // 打印所有的 intent extra 数据
    private String buildExtrasString(Bundle bundle, final Context context) {
        // NOTIFICATION_ID is read as an int and CONNECTION_CHANGE as a boolean, because reading
        // them as strings would not return their values; every other key except EXTRA is appended
        // as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped with continue, so it adds nothing to the
                // string and leaves fflag, title and content unchanged.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.logInfo("JIGUANG-JCore", "This message has no Extra data");
                    continue;
                }
                try {
                    if (bundle != null) {
                        // Title and content are captured here only when a non-empty EXTRA exists.
                        title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");   //标题
                        content = bundle.getString("cn.jpush.android.ALERT");   //消息内容
                    }
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    if (json.has("fflag")) {
                        fflag = json.optString("fflag");
                    }
                    // Each JSON key becomes one log line under the EXTRA key. Example:
                    // {"fflag":"SaleWayBill","id":"W1"} adds two lines, sets fflag and typeFlag to
                    // SaleWayBill and sets waybillId to W1.
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String idKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + idKey + " - " + json.optString(idKey) + "]");
                        // fflag is read before this loop, so an "id" is captured whatever the
                        // key order.
                        if (idKey.equals("fflag")) {
                            fflag = json.optString(idKey);
                            Logger.logDebugTagged("JIGUANG-JCore", "- -  获取到fflag：- -" + fflag);
                            typeFlag = fflag;
                        }
                        // An "id" goes to carNumber for auditpass and to waybillId for the three
                        // waybill flags; for any other flag it is only logged.
                        if ((fflag.equals(auditPassFlag)) && idKey.equals("id")) {
                            carNumber = json.optString(idKey);
                            Logger.logDebugTagged("JIGUANG-JCore", "- - 获取到的车号是：- -" + carNumber);
                        }
                        if ((fflag.equals(saleWaybillFlag)) && idKey.equals("id")) {
                            waybillId = json.optString(idKey);
                            Logger.logDebugTagged("JIGUANG-JCore", "- - 获取到TYPE_SL运单号是：- -" + waybillId);
                        }
                        if ((fflag.equals(cgydListFlag)) && idKey.equals("id")) {
                            waybillId = json.optString(idKey);
                            Logger.logDebugTagged("JIGUANG-JCore", "- - 获取到TYPE_CG运单号是：- -" + waybillId);
                        }
                        if ((fflag.equals(waybillCancelFlag)) && idKey.equals("id")) {
                            waybillId = json.optString(idKey);
                            Logger.logDebugTagged("JIGUANG-JCore", "- - 运单成功或作废的运单号是：- -" + waybillId);
                        }
                    }
                } catch (JSONException e) {
                    Logger.logErrorTagged("JIGUANG-JCore", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        // Runs on every call, even when no EXTRA was present, using whatever fflag currently
        // holds.
        refreshByFlag(context);
        return sb.toString();
    }

    /**
     * The checks are independent ifs on one fflag string; for example cgydlist posts
     * REFRESH_CARRYRESULE here and then its own flag name in the combined branch below.
     */
    private void refreshByFlag(Context context) {
        if (fflag.equals(saleWaybillFlag)) {
            RxBus.getInstance().post("REFRESH_WAITQUEUE");
        }
        if (fflag.equals(cgydListFlag)) {
            RxBus.getInstance().post("REFRESH_CARRYRESULE");
        }
        if (fflag.equals(auditPassFlag)) {
            Logger.logDebugTagged("JIGUANG-JCore", "车辆审核通过");
            RxBus.getInstance().post("OwnerCarListFragment_REFRESH_LIST");
            RxBus.getInstance().post("OwnerCarListInfoActivity_REFRESH_LIST");
            RxBus.getInstance().post("OwnerDriverListInfoActivity_REFRESH_LIST");

        }
        if (fflag.equals(ownerFailFlag)) {
            Logger.logDebugTagged("JIGUANG-JCore", "车主审核失败");
            RxBus.getInstance().post(RegisterCarOwnersActivity.refreshResultAction);
        }
        if (fflag.equals(ownerPassFlag)) {
            Logger.logDebugTagged("JIGUANG-JCore", "车主审核通过");
            RxBus.getInstance().post(RegisterCarOwnersActivity.refreshActivityAction);
        }
        if (fflag.equals(waybillCancelFlag)) {
            RxBus.getInstance().post("REFRESH_CARRYRESULE");
            RxBus.getInstance().post("REFRESH_WAITQUEUE");
            Logger.logDebugTagged("JIGUANG-JCore", "运单已经取消");
        }
        // For new-waybill flags, posts typeFlag as an event, stores the current time as yyyy-MM-dd
        // HH:mm:ss together with the flag, and rewrites the user row with the new waybillId, but
        // only if the user table already has at least one row.
        if (fflag.equals(cgydListFlag)||fflag.equals(saleWaybillFlag)) {
            RxBus.getInstance().post(typeFlag);
            SpUtils.getInstance(context).putString2("Waybill_Create_Time", String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA))));
            SpUtils.getInstance(context).putString2("TYPE_FLAG", typeFlag);
            dbManager = new DatabaseManager(context);
            Logger.logDebugTagged("JIGUANG-JCore", "----"+fflag+"----mDBManager.getUserListData().size()----" + dbManager.getUsers().size());
            for (int i = 0; i < dbManager.getUsers().size(); i++) {
                Logger.logDebugTagged("JIGUANG-JCore", "----"+fflag+"--mDBManager.getUserListData()----" + i +
                                "\n mDBManager.getUserListData()-name--" + ((UserModel) dbManager.getUsers().get(i)).getName() +
                                "\n mDBManager.getUserListData()-Waybillnumber--" + ((UserModel) dbManager.getUsers().get(i)).getWaybillnumber() +"\n"

                );
            }
            if (dbManager.getUsers().size() > 0) {
                UserModel user = (UserModel) dbManager.getUsers().get(0);
                Logger.logDebugTagged("JIGUANG-JCore", "---update waybill---" + waybillId);
                updateWaybill(context,waybillId);
            }
        }
        // Unlike the create branch, cancellation always rewrites the user row, with an empty
        // waybill number, even when the table is empty.
        if(fflag.equals(waybillCancelFlag)){
            SpUtils.getInstance(context).putString2("Waybill_Cancel_Time", String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA))));
            dbManager = new DatabaseManager(context);
            Logger.logDebugTagged("JIGUANG-JCore", "--TYPE_WAYBILL_CANCEL--mDBManager.getUserListData().size()----" + dbManager.getUsers().size());
            for (int i = 0; i < dbManager.getUsers().size(); i++) {
                Logger.logDebugTagged("JIGUANG-JCore", "--TYPE_WAYBILL_CANCEL----mDBManager.getUserListData()----" + i +
                                "\n mDBManager.getUserListData()-name--" + ((UserModel) dbManager.getUsers().get(i)).getName() +
                                "\n mDBManager.getUserListData()-Waybillnumber--" + ((UserModel) dbManager.getUsers().get(i)).getWaybillnumber() +"\n"

                );
            }
            updateWaybill(context,"");
        }

        // In the foreground the dialog is shown for waybill and audit flags; for waybillcancel,
        // updateWaybill has already replaced carNumber with the stored preference before it is
        // passed here.
        if (SysAppUtils.isAppInForeground(context)) {
            Logger.logDebugTagged("JIGUANG-JCore", "[MyReceiver] 状态- -前台 - - ");
            if(fflag.equals(cgydListFlag)||fflag.equals(saleWaybillFlag)){
                showRemindDialog(new NoticeMsg(waybillId,fflag,title,content));
            }else if(fflag.equals(auditPassFlag)){
                Logger.logDebugTagged("JIGUANG-JCore", "车辆审核通过");
                Logger.logDebugTagged("JIGUANG-JCore", "车辆审核通过\n ---carnumber---" + carNumber + "\n---fflag---" + fflag + "\n---title---" + title + "\n--content---" + content);
                showRemindDialog(new NoticeMsg(carNumber,fflag,title,content));
            }else  if(fflag.equals(waybillCancelFlag)){
                showRemindDialog(new NoticeMsg(carNumber,fflag,title,content));
            }

        } else {
            // In the background no dialog is shown; extras is already set because this path is
            // reached only through the activity branch of onReceive.
            Logger.logDebugTagged("JIGUANG-JCore", "[MyReceiver] 状态- -后台 - - ");
            logNotification(context, extras);

        }
    }
    /**
     * Reloads the current user's saved profile from SpUtils, calls SysAppUtils.clearUserTable and
     * then inserts one row built from those values with the given waybill number.
     */
    public void updateWaybill(Context context,String waybillId) {
        ownerId = SpUtils.getInstance(context).getString("ownerid");
        userPhone = SpUtils.getInstance(context).getString("userphone");
        userName = SpUtils.getInstance(context).getString("fname");
        carNumber = SpUtils.getInstance(context).getString("carnumber");
        ysId = SpUtils.getInstance(context).getString("ysid");
        sfFlag = SpUtils.getInstance(context).getString("sfflag");
        SysAppUtils.clearUserTable(context);
        saveUser(ownerId, userPhone, userName, carNumber, waybillId, sfFlag,ysId);
    }

    /**
     * Observable.just only triggers the chain and its value is ignored. With two subscribeOn calls
     * the one nearest the source takes effect, so both map steps run on the io scheduler and the
     * result is handled on the main thread.
     */
    private void saveUser(final String ownerId, final String userPhone, final String userName, final String carNumber, final String waybillId, final String sfFlag,final String ysId) {
        Observable.just(10000)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Function<Integer, UserModel>() {
                    @Override
                    public UserModel apply(Integer integer) {
                        // If this receiver already built a model, it is inserted again as is and
                        // the new arguments are ignored.
                        if (userModel == null)
                            userModel = new UserModel(ownerId, userPhone, userName, carNumber, waybillId, sfFlag,ysId);
                        return userModel;
                    }
                })
                .map(new Function<UserModel, Boolean>() {
                    @Override
                    public Boolean apply(UserModel userModel) {
                        // Uses the dbManager field, which refreshByFlag assigns before
                        // updateWaybill runs.
                        return dbManager.insertUser(userModel);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Logger.logDebugTagged("JIGUANG-JCore", "-----fflag-----" + fflag);
                            // REFRESH_WAYBILLNO is posted after every successful insert, whatever
                            // the flag.
                            RxBus.getInstance().post("REFRESH_WAYBILLNO");
                            if (fflag.equals(cgydListFlag) || fflag.equals(saleWaybillFlag)) {
                                Logger.logDebugTagged("JIGUANG-JCore", "----"+fflag+"----afterupdate---mDBManagerNew.getUserListData().size()----" + dbManager.getUsers().size());
                                for (int i = 0; i < dbManager.getUsers().size(); i++) {
                                    Logger.logDebugTagged("JIGUANG-JCore", "----"+fflag+"----afterupdate-----mDBManagerNew.getUserListData()----" + i +
                                                    "\n mDBManagerNew.getUserListData()-name--" + ((UserModel) dbManager.getUsers().get(i)).getName() +
                                                    "\n mDBManagerNew.getUserListData()-Waybillnumber--" + ((UserModel) dbManager.getUsers().get(i)).getWaybillnumber() +"\n"

                                    );
                                }
                                Logger.logDebugTagged("JIGUANG-JCore", "-----printBundle--waybillnumber---"
                                        + MyReceiver.waybillId + "\n---fflag---" + fflag + "\n---title---" + title + "\n--content---" + content + "刷新运单号");

                            }
                            if (fflag.equals(waybillCancelFlag)) {
                                // The cancel path opens a separate DatabaseManager to log the
                                // table after the insert, then posts four refresh events for the
                                // screens that show waybill and queue data.
                                DatabaseManager mDBManagerNew = new DatabaseManager(context);
                                Logger.logDebugTagged("JIGUANG-JCore", "--TYPE_WAYBILL_CANCEL----afterupdate---mDBManagerNew.getUserListData().size()----" + mDBManagerNew.getUsers().size());
                                for (int i = 0; i < mDBManagerNew.getUsers().size(); i++) {
                                    Logger.logDebugTagged("JIGUANG-JCore", "--TYPE_WAYBILL_CANCEL----afterupdate-----mDBManagerNew.getUserListData()----" + i +
                                                    "\n mDBManagerNew.getUserListData()-name--" + ((UserModel) mDBManagerNew.getUsers().get(i)).getName() +
                                                    "\n mDBManagerNew.getUserListData()-Waybillnumber--" + ((UserModel) mDBManagerNew.getUsers().get(i)).getWaybillnumber() +"\n"

                                    );
                                }
                                RxBus.getInstance().post("REFRESH_CARRYRESULE");
                                RxBus.getInstance().post("DELLOCATIONDATA");
                                RxBus.getInstance().post(MyLoadCardListActivity.refreshListAction);
                                RxBus.getInstance().post("REFRESH_WAITQUEUE");//刷新排队信息
                                Logger.logDebugTagged("JIGUANG-JCore", "运单已经取消或者成功");
                            }

                            Logger.logDebugTagged("JIGUANG-JCore", "-------用户信息保存到数据库成功---------");
                        } else {
                            Logger.logDebugTagged("JIGUANG-JCore", "-------用户信息保存到数据库失败---------");
                        }
                    }
                });
    }

}
