package com.rallaren.logistics.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.view.MyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auto-login with the remembered password, forced update at login (ret 1009). */
public class AutoLoginUpdateJobTest extends JobTest {

    @Test
    public void rememberedPasswordLogsInWhenLoginScreenResumes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.driver));
        ((MyLayout) login.findViewById(R.id.phone)).editText.setText(DRIVER);
        ((MyLayout) login.findViewById(R.id.pwd)).editText.setText(PASSWORD);
        tap(login.findViewById(R.id.login_cb_savepwd));
        tap(login.findViewById(R.id.btn_login));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        startedActivity(login, DriverMainNewActivity.class);

        // The app starts again: the login screen resumes and logs in with no tap.
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DRIVER, ((MyLayout) again.findViewById(R.id.phone)).editText.getText().toString());
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        startedActivity(again, DriverMainNewActivity.class);

        // That auto-login keeps the box ticked, so the start after it logs in by itself too.
        final LoginActivity third = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(() -> shadowOf(third).peekNextStartedActivity() != null);
        startedActivity(third, DriverMainNewActivity.class);
    }

    @Test
    public void newerServerVersionForcesDownloadAndInstall() throws Exception {
        StandInServer.store().setVersion("2.0");
        File apk = hostKnowsApk();
        final LoginActivity login = logIn(true, DRIVER, PASSWORD);
        AlertDialog update = awaitUpdateDialog();
        // Nothing passes the check: no home opens, the dialog can't be left but by updating.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(shadowOf(update).isCancelable());
        assertInstallHandedOver(updateAndAwaitInstall(update, login), apk);
    }

    /** The update dialog the app shows, with the server's version in its title. */
    public static AlertDialog awaitUpdateDialog() throws Exception {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_title) != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        assertTrue(((TextView) update.findViewById(R.id.textView_title)).getText().toString()
                .startsWith("检测到新版本v2.0"));
        return update;
    }

    /**
     * The host's side of an install: storage is mounted, the installed app carries a signature,
     * and the host's package parser reads the downloaded archive as this app signed alike.
     */
    public static File hostKnowsApk() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Signature signature = new Signature("30820122300d06092a");
        String pkg = app().getPackageName();
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{signature};
        String path = ImageUtils.newApkDownloadPath("logistic");
        new File(path).delete();
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(path, archive);
        return new File(path);
    }

    /**
     * Taps 更新 and runs the main looper task by task (the app re-posts its progress check with no
     * delay until the download ends, so an idle looper never comes) until the app starts the install,
     * which it starts once.
     */
    public static Intent updateAndAwaitInstall(AlertDialog update, Activity screen) throws Exception {
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(screen).peekNextStartedActivity() == null) {
            assertTrue("download did not finish", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        Intent install = shadowOf(screen).getNextStartedActivity();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("installer started twice", shadowOf(screen).peekNextStartedActivity());
        return install;
    }

    /** The stand-in's package was downloaded whole and handed to the host's installer. */
    public static void assertInstallHandedOver(Intent install, File apk) throws Exception {
        assertEquals("stand-in package logistics_v1.0.apk version 2.0",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
    }
}
