/*
 * Checks the rows of the privacy screen. The system-permissions row opens a screen whose three
 * rows each open the app's details page in the system settings; the two other rows open
 * WebViewActivity on a server page. For those two, opens taps the row, checks that the web
 * screen's first text is the title, and fetches the loaded URL through served to check the page
 * heading. It returns that URL so the test can compare it with the expected address, which ends in
 * the driver's phone.
 */
package com.rallaren.logistics.activity.my.permission;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Privacy and permission pages, and the web page showing the address it is given. Nothing in the app opens the privacy page: the host starts it. */
public class PrivacyJobTest extends JobTest {

    /**
     * A window text that starts with the title plus a newline means the title is the first text
     * shown on the screen.
     */
    private static String opens(PrivacyActivity privacy, int row, String title) throws Exception {
        tap(privacy.findViewById(row));
        WebViewActivity web = startedActivity(privacy, WebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).startsWith(title + "\n"));
        String url = shadowOf((WebView) web.findViewById(R.id.wv_html)).getLastLoadedUrl();
        assertTrue(served(url).contains("<h3>" + title + "</h3>"));
        return url;
    }

    @Test
    public void privacyPagesOpenPermissionSettingsAndWebPages() throws Exception {
        // The page addresses asserted below end in DRIVER's phone, and the privacy screen is
        // started with no extras, so the driver is logged in first.
        logInTo(true, DRIVER, DriverMainNewActivity.class);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("隐私与权限\n系统权限\n隐私政策\n用户协议\n", texts(privacy.getWindow().getDecorView()));

        tap(privacy.findViewById(R.id.system_permissions_layout));
        SystemPermissionsActivity permissions = startedActivity(privacy, SystemPermissionsActivity.class);
        for (int row : new int[]{R.id.camera_btn, R.id.storage_btn, R.id.call_phone_btn}) {
            tap(permissions.findViewById(row));
            // getNextStartedActivity takes each intent off the queue, so every loop turn checks
            // the intent of its own tap.
            Intent settings = shadowOf(permissions).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.rallaren.logistics", settings.getDataString());
        }

        assertEquals("http://app.example:808/yinsiapp.aspx?flag=1&phone=" + DRIVER, opens(privacy, R.id.privacy_policy_layout, "隐私政策"));
        assertEquals("http://app.example:808/userxieyi.aspx?flag=1&phone=" + DRIVER, opens(privacy, R.id.user_agreement_layout, "用户协议"));
    }
}
