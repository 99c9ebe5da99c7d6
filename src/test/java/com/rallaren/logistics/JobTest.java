package com.rallaren.logistics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.MyLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the host is Robolectric, the backend the stand-in server in stubs/, which
 * every HTTP call reaches through the JVM's proxy setting (pom.xml, surefire). Each test starts
 * with the stand-in's seed data and an empty app state.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {
    protected static final String DRIVER = "13800000001";
    protected static final String OWNER = "13800000002";
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        StandInServer.start(Integer.getInteger("standin.port", 18765));
    }

    @Before
    public void freshStore() throws Exception {
        StandInServer.store().reset();
        // One JVM runs every test: let go of what the app keeps in statics across "app starts":
        // SpUtils holds the first Application's preferences, and ButterKnife's click debounce
        // stays off when a tapped view never reached a drawn window.
        setStatic(SpUtils.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The user grants what the app asks for, as on a device.
        shadowOf(app()).grantPermissions(AppConstants.requiredPermissions);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The activity the app asked the host to start last, created and shown. */
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next, next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static long lastTap;

    /** Taps a view; the app ignores a second tap within a second (ThrottleUtils), so wait that out. */
    protected static void tap(View view) throws InterruptedException {
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the login form and taps login, as a user does (driver or owner tab first). */
    protected static LoginActivity logIn(boolean driver, String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(driver ? R.id.driver : R.id.car_owners));
        ((MyLayout) login.findViewById(R.id.phone)).editText.setText(phone);
        ((MyLayout) login.findViewById(R.id.pwd)).editText.setText(password);
        // the host logs every screen started in a test, answered ones too: only this login's count
        shadowOf(login).clearNextStartedActivities();
        tap(login.findViewById(R.id.btn_login));
        return login;
    }

    /** Logs in and returns the home screen the login opens, created and shown. */
    protected static <T extends Activity> T logInTo(boolean driver, String phone, Class<T> home) throws Exception {
        final LoginActivity login = logIn(driver, phone, PASSWORD);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return startedActivity(login, home);
    }

    /** The page an address serves, fetched as a web view would, through the proxy setting. */
    protected static String served(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text a view tree shows, in order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
