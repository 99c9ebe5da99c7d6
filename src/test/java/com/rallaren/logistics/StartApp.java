package com.rallaren.logistics;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README: mvn -B -q test-compile exec:exec@start): with the stand-in backend running, the host creates the
 * Application and the activity that the manifest names as launcher, as Android does, and this
 * prints what the first screen shows.
 */
public class StartApp extends JobTest {
    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity first = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + app().getClass().getName() + " and " + first.getClass().getName());
        System.out.println("The screen shows:");
        System.out.println(texts(first.getWindow().getDecorView()));
    }
}
