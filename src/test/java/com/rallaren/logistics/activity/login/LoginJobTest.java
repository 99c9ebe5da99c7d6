/*
 * Drives the login screen as a user would, through JobTest's helpers, and checks the result. The
 * first argument of logIn is true in the driver runs and false in the owner run. Logging in ends
 * on the server's reply, so each check first waits with waitUntil for the screen to ask the host
 * to start a home. Only then does it read the saved preferences and the users table. Refused input
 * is checked by the toast it leaves, and by no home being started.
 */
package com.rallaren.logistics.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in as driver / owner, refused input. */
public class LoginJobTest extends JobTest {

    /** The host starts what the manifest names as launcher; it shows the login form. */
    @Test
    public void launcherShowsLoginForm() throws Exception {
        // The launcher class is read from the package manager, so the check follows whatever the
        // manifest declares.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() takes the activity through create, start and resume, so its views are shown
        // before the checks.
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(first instanceof LoginActivity);
        assertTrue(first.findViewById(R.id.btn_login).isShown());
        assertTrue(first.findViewById(R.id.phone).isShown());
        assertTrue(first.findViewById(R.id.pwd).isShown());
    }

    /**
     * A driver login must open the driver home and save the driver's phone and car number.
     */
    @Test
    public void driverLogsInToDriverHome() throws Exception {
        final LoginActivity login = logIn(true, DRIVER, PASSWORD);
        // peekNextStartedActivity leaves the intent queued, so startedActivity can still take it.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        DriverMainNewActivity home = startedActivity(login, DriverMainNewActivity.class);
        // sfflag holds "1" after a driver login; the owner test expects "0".
        assertEquals("1", SpUtils.getInstance(home).getString("sfflag"));
        assertEquals(DRIVER, SpUtils.getInstance(home).getString("userphone"));
        assertEquals("冀A12345", SpUtils.getInstance(home).getString("carnumber"));
        // 记住密码 was not ticked, so the password is not kept.
        assertEquals("", SpUtils.getInstance(home).getString("password"));
        // The user row can land after the home starts, so the test waits for exactly one row.
        waitUntil(() -> new DatabaseManager(home).getUsers().size() == 1);
        assertEquals(DRIVER, new DatabaseManager(home).getUsers().get(0).getOwnerphone());
    }

    /**
     * The owner login takes the same path with the driver box unticked, and ends on the owner
     * home.
     */
    @Test
    public void approvedOwnerLogsInToOwnerHome() throws Exception {
        final LoginActivity login = logIn(false, OWNER, PASSWORD);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        startedActivity(login, OwnerMainNewActivity.class);
        assertEquals("0", SpUtils.getInstance(login).getString("sfflag"));
    }

    /**
     * Empty fields are refused on the spot, so their toasts are read without waiting.
     */
    @Test
    public void emptyOrWrongInputIsRefused() throws Exception {
        LoginActivity login = logIn(true, "", PASSWORD);
        assertEquals("请输入手机号", lastToast());
        login = logIn(true, DRIVER, "");
        assertEquals("请输入密码", lastToast());
        final LoginActivity wrong = logIn(true, DRIVER, "wrong1");
        // A wrong password needs the server's reply, so the test waits until the toast is no
        // longer the previous one.
        waitUntil(() -> !"请输入密码".equals(lastToast()));
        assertEquals("密码错误", lastToast());
        // After a refused password, no screen has been asked for.
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }
}
