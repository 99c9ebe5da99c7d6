/*
 * Feeds JPush notification broadcasts straight into MyReceiver, as the platform would after
 * resolving the manifest, and checks what each push flag does. Owner audit results refresh or
 * leave the audit screen. Waybill and car-audit pushes update the local user row and preferences
 * and show a reminder dialog. With no screen in the foreground, the receiver starts activities
 * itself. The alias callback of MyJPushMessageReceiver is checked against the stored alias flag.
 * Each push idles the main looper, so posted work is done before the screen, database or
 * preferences are read.
 */
package com.rallaren.logistics.jpush;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilCardQRCodeActivity;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.activity.register.RegisterCarOwnersActivity;
import com.rallaren.logistics.app.AppManager;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushMessage;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush pushes as the broadcasts jpush/MyReceiver reads, and the alias result. */
public class PushJobTest extends JobTest {
    /**
     * The two actions the manifest routes to MyReceiver: RECEIVED for an arriving notification,
     * OPENED for a tapped one.
     */
    static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /**
     * JPush hands a notification to the receiver the manifest declares for its action; Android
     * makes a new receiver for each broadcast.
     */
    static void push(String action, String title, String alert, String extra) {
        // The package category and the three extras are the keys MyReceiver reads for the title,
        // the alert text and the JSON extra.
        Intent intent = new Intent(action).setPackage(app().getPackageName())
                .addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extra);
        // Resolving first proves the manifest still maps this action to MyReceiver; get(0) fails
        // if no receiver matches.
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(MyReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new MyReceiver().onReceive(app(), intent);
        // Idling runs everything the receiver posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reminder the push shows (a loading dialog of a refresh it starts may stand above it). */
    static String dialogText() {
        // Searches from newest to oldest and skips dismissed dialogs and loading dialogs,
        // returning the window text of the topmost live reminder.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof LoadingDialog)) {
                return texts(shown.get(i).getWindow().getDecorView());
            }
        }
        throw new AssertionError("no reminder shows");
    }

    /** The owner under audit waits on his audit screen; the result arrives as a push. */
    @Test
    public void ownerAuditResultRefreshesTheOpenScreen() throws Exception {
        // This owner lands on the audit screen, whose result line first reads as not yet audited.
        final RegisterCarOwnersActivity audit = logInTo(false, "13800000003", RegisterCarOwnersActivity.class);
        final TextView result = (TextView) audit.findViewById(R.id.tv_result);
        waitUntil(() -> "未审核！".equals(result.getText().toString()));

        // The owner row is changed in the store before each push, since the screen shows whatever
        // state and remark it reads next.
        Map<String, Object> owner = StandInServer.store().find("owners", "owner_phone", "13800000003");
        owner.put("state", "-1");
        owner.put("remark", "身份证照片不清晰");
        // ownerfail makes the open audit screen reload; it then shows failure with the stored
        // remark as the reason.
        push(RECEIVED, "审核结果", "您的车主注册审核未通过", "{\"fflag\":\"ownerfail\"}");
        waitUntil(() -> "审核失败！".equals(result.getText().toString()));
        assertEquals("原因：身份证照片不清晰", ((TextView) audit.findViewById(R.id.tv_reason)).getText().toString());

        // The pass push closes the audit screen and starts login. No wait is needed, because push
        // already idled the looper.
        owner.put("state", "1");
        push(RECEIVED, "审核结果", "您的车主注册审核已通过", "{\"fflag\":\"ownerpass\"}");
        assertTrue(audit.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(audit).getNextStartedActivity().getComponent().getClassName());
    }

    /** New and cancelled waybills are stored and reminded on the open screen; car audit too. */
    @Test
    public void waybillAndCarAuditPushesStoreAndRemind() throws Exception {
        final DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        final DatabaseManager db = new DatabaseManager(home);
        // The user row must exist before any push can update it.
        waitUntil(() -> db.getUsers().size() == 1);

        // SaleWayBill stores the id as the user's waybill number, sets TYPE_FLAG and the create
        // time, and shows the alert text with a single acknowledge button.
        push(RECEIVED, "新运单", "您有新的运单YD20240009请及时查看", "{\"fflag\":\"SaleWayBill\",\"id\":\"YD20240009\"}");
        waitUntil(() -> db.getUsers().size() == 1 && "YD20240009".equals(db.getUsers().get(0).getWaybillnumber()));
        assertEquals(DRIVER, db.getUsers().get(0).getOwnerphone());
        assertEquals("SaleWayBill", SpUtils.getInstance(home).getString("TYPE_FLAG"));
        assertFalse(SpUtils.getInstance(home).getString("Waybill_Create_Time").isEmpty());
        assertTrue(dialogText().contains("您有新的运单YD20240009请及时查看\n知道了\n"));

        // waybillcancel empties the waybill number instead of removing the row, and records a
        // cancel time.
        push(RECEIVED, "运单取消", "运单YD20240009已取消", "{\"fflag\":\"waybillcancel\",\"id\":\"YD20240009\"}");
        waitUntil(() -> db.getUsers().size() == 1 && "".equals(db.getUsers().get(0).getWaybillnumber()));
        assertFalse(SpUtils.getInstance(home).getString("Waybill_Cancel_Time").isEmpty());
        assertTrue(dialogText().contains("运单YD20240009已取消\n知道了\n"));

        // a new waybill whose push names the id before the flag is stored all the same
        push(RECEIVED, "新运单", "您有新的运单YD20240010请及时查看", "{\"id\":\"YD20240010\",\"fflag\":\"SaleWayBill\"}");
        // Waits for any non-empty number, then checks that it is the new id.
        waitUntil(() -> db.getUsers().size() == 1 && !"".equals(db.getUsers().get(0).getWaybillnumber()));
        assertEquals("YD20240010", db.getUsers().get(0).getWaybillnumber());

        // auditpass only shows a reminder; no stored field is checked for it.
        push(RECEIVED, "审核通过", "车辆冀D13579审核通过", "{\"fflag\":\"auditpass\",\"id\":\"冀D13579\"}");
        assertTrue(dialogText().contains("车辆冀D13579审核通过\n知道了\n"));

        // the alias JPush set at login is reported back to MyJPushMessageReceiver
        new MyJPushMessageReceiver().onAliasOperatorResult(home, new JPushMessage(0, "", null));
        // An empty alias leaves the flag false, and the driver's phone as the alias turns it true.
        assertFalse(SpUtils.getInstance(home).getBoolean("JpushAliasFlag"));
        new MyJPushMessageReceiver().onAliasOperatorResult(home, new JPushMessage(0, DRIVER, null));
        assertTrue(SpUtils.getInstance(home).getBoolean("JpushAliasFlag"));
    }

    /**
     * With the app in the background, or no screen alive at all, an oil-card push opens the QR
     * code and a tapped notification opens the message screen.
     */
    @Test
    public void notificationsOpenScreensWithNoScreenAlive() throws Exception {
        // activityStack is static and can be null before any screen has registered.
        if (AppManager.activityStack != null) {
            AppManager.activityStack.clear();   // the app's process holds no screen
        }
        // A single process entry for the app, marked background, so the receiver finds the app not
        // in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        // The oil flag starts the QR-code screen from the application context.
        push(RECEIVED, "油卡", "请出示油卡二维码", "{\"fflag\":\"oil\"}");
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(OilCardQRCodeActivity.class.getName(), next.getComponent().getClassName());

        // OPENED starts the message screen carrying the alert; it is built from that intent to
        // check its text and title line.
        push(OPENED, "新运单", "您有新的运单YD20240009请及时查看", "{\"fflag\":\"SaleWayBill\",\"id\":\"YD20240009\"}");
        next = shadowOf(app()).getNextStartedActivity();
        MessageShowActivity shown = Robolectric.buildActivity(MessageShowActivity.class, next).setup().get();
        assertEquals("您有新的运单YD20240009请及时查看", ((TextView) shown.findViewById(R.id.tv_blank)).getText().toString());
        assertTrue(texts(shown.getWindow().getDecorView()).startsWith("示例货运\n"));
    }
}
