/*
 * Simulates the IM service reporting a logout while the driver's home screen is open. It then
 * checks the warning dialog, the return to the login screen, and that both the stored user row and
 * the IM session are cleared.
 */
package com.rallaren.logistics.base;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.db.DatabaseManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Forced sign-out: the IM service says the account logged in on another device. */
public class ForcedSignOutJobTest extends JobTest {

    @Test
    public void loginElsewhereShowsDialogAndReturnsToLogin() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        // The local user row is written asynchronously after login; waiting for it makes the later
        // emptiness check meaningful.
        waitUntil(() -> new DatabaseManager(home).getUsers().size() == 1);
        // The event carries the currently signed-in IM user, with the user_logout reason.
        JMessageClient.deliverEvent(new LoginStateChangeEvent(
                LoginStateChangeEvent.Reason.user_logout, JMessageClient.getMyInfo()));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您好，您的账号已在其它设备上登录，请注意账户安全!"));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming the dialog starts the login screen from home.
        LoginActivity login = startedActivity(home, LoginActivity.class);
        assertTrue(new DatabaseManager(login).getUsers().isEmpty());
        assertNull(JMessageClient.getMyInfo());
    }
}
