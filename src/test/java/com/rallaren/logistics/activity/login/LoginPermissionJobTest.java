/*
 * Checks that a login tapped while the required permissions are denied waits on the user's answer.
 * All denied gives the notice toast and no home. All granted lets the driver home start exactly
 * once. homesStarted drains the screen's queue of started intents each time it runs, so the test
 * adds its counts into a one-element array that the lambda can change.
 */
package com.rallaren.logistics.activity.login;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.view.MyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login's permission step: the user's one answer to the app's request gives a refusal or one login. */
public class LoginPermissionJobTest extends JobTest {

    @Test
    public void answerToPermissionRequestRefusesOrLogsInOnce() throws Exception {
        // Denying every permission the app asks for makes the login tap go through the request
        // step.
        String[] asked = AppConstants.requiredPermissions;
        shadowOf(app()).denyPermissions(asked);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.driver));
        ((MyLayout) login.findViewById(R.id.phone)).editText.setText(DRIVER);
        ((MyLayout) login.findViewById(R.id.pwd)).editText.setText(PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        int[] answer = new int[asked.length];
        Arrays.fill(answer, PackageManager.PERMISSION_DENIED);
        // Request code 1 and the answer array are passed in the way the host would deliver them.
        login.onRequestPermissionsResult(1, asked, answer);
        assertEquals(login.getString(R.string.notifyMsg), lastToast());
        assertEquals(0, homesStarted(login));

        tap(login.findViewById(R.id.btn_login));
        shadowOf(app()).grantPermissions(asked);
        Arrays.fill(answer, PackageManager.PERMISSION_GRANTED);
        login.onRequestPermissionsResult(1, asked, answer);
        // A one-element array, because a lambda can't assign a local variable.
        final int[] homes = {0};
        waitUntil(() -> (homes[0] += homesStarted(login)) > 0);
        tap(login.findViewById(R.id.driver)); // a second's wait: any further login would land meanwhile
        // Two taps, but only one home: the denied round must not have queued a login of its own.
        assertEquals(1, homes[0] + homesStarted(login));
    }

    /** Driver homes the screen asked the host to start since the last look (other intents dropped). */
    private static int homesStarted(LoginActivity login) {
        int homes = 0;
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            // An implicit intent has no component, so it is checked for null before its class name
            // is compared.
            homes += next.getComponent() != null
                    && next.getComponent().getClassName().equals(DriverMainNewActivity.class.getName()) ? 1 : 0;
        }
        return homes;
    }
}
