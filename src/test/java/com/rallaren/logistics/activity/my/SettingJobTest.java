/*
 * Covers two actions a logged-in driver takes from the home screen: checking for an update on the
 * settings screen, and logging out through the drawer. The update case first expects the
 * up-to-date toast. It then raises the server version with setVersion and uses the update-dialog
 * helpers of AutoLoginUpdateJobTest to see the download handed to the installer. The logout case
 * checks that the local user table, the autologin flag and the JMessageClient user are all
 * cleared, while the login screen comes back with the phone already filled in.
 */
package com.rallaren.logistics.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.login.AutoLoginUpdateJobTest;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.MyLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import standin.StandInServer;

import static com.rallaren.logistics.activity.login.AutoLoginUpdateJobTest.assertInstallHandedOver;
import static com.rallaren.logistics.activity.login.AutoLoginUpdateJobTest.awaitUpdateDialog;
import static com.rallaren.logistics.activity.login.AutoLoginUpdateJobTest.hostKnowsApk;
import static com.rallaren.logistics.activity.login.AutoLoginUpdateJobTest.updateAndAwaitInstall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Manual update check in the settings, log out from the drawer. */
public class SettingJobTest extends JobTest {

    @Test
    public void manualCheckFindsNewVersionAndInstallsIt() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        tap(home.findViewById(R.id.rl_tab_setting));
        SettingActivity settings = startedActivity(home, SettingActivity.class);
        tap(settings.findViewById(R.id.update_app_layout));
        waitUntil(() -> "当前已经是最新版本".equals(lastToast()));

        // Raising the server's version to 2.0 makes the next check offer an update. hostKnowsApk
        // returns the file that assertInstallHandedOver later compares the install against.
        StandInServer.store().setVersion("2.0");
        File apk = hostKnowsApk();
        tap(settings.findViewById(R.id.update_app_layout));
        AlertDialog update = awaitUpdateDialog();
        assertInstallHandedOver(updateAndAwaitInstall(update, settings), apk);
    }

    @Test
    public void logOutFromDrawerClearsUserAndReturnsToLogin() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        // The local user row appears only some time after login, so the test waits for exactly one
        // row; otherwise the emptiness checked after logout would prove nothing.
        waitUntil(() -> new DatabaseManager(home).getUsers().size() == 1);
        tap(home.findViewById(R.id.iv_left));
        // The exit button is looked up inside id_container_menu, the menu opened through iv_left,
        // so a view with the same id elsewhere cannot be hit.
        tap(home.findViewById(R.id.id_container_menu).findViewById(R.id.btn_exit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定要退出吗?"));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        LoginActivity login = startedActivity(home, LoginActivity.class);
        assertTrue(new DatabaseManager(login).getUsers().isEmpty());
        assertFalse(SpUtils.getInstance(login).getBoolean("autologin"));
        assertNull(JMessageClient.getMyInfo());
        // After logout the phone field keeps the driver's number.
        assertEquals(DRIVER, ((MyLayout) login.findViewById(R.id.phone)).editText.getText().toString());
    }
}
