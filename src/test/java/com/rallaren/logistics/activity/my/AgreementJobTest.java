/*
 * Opens the agreement list the way the app's start() would, with the user's phone and flag as
 * extras. It taps a row to open the agreement page and signs it, then checks the sign button, the
 * server's state and the list's label. open() gives the list a size first, so its first row exists
 * to be tapped.
 */
package com.rallaren.logistics.activity.my;

import android.content.Intent;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transport agreements: nothing in the app opens the list, so the host starts it as start() would. */
public class AgreementJobTest extends JobTest {

    private static AgreementActivity open(AgreementListActivity list) throws Exception {
        // With no size the list binds no rows, so measuring and laying it out creates the child to
        // tap.
        list.agreementsRlview.measure(0, 0);
        list.agreementsRlview.layout(0, 0, 480, 800);
        tap(list.agreementsRlview.getChildAt(0));
        // The row's tap starts the agreement screen; the test waits for that request before taking
        // it.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return startedActivity(list, AgreementActivity.class);
    }

    @Test
    public void driverReadsAndSignsAgreement() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        // The list reads these two extras; "1" marks the driver side.
        Intent start = new Intent(home, AgreementListActivity.class).putExtra("userphone", DRIVER).putExtra("ssflag", "1");
        final AgreementListActivity list = Robolectric.buildActivity(AgreementListActivity.class, start).setup().get();
        waitUntil(() -> texts(list.agreementsRlview).contains("《顺达物流2024年度运输协议》\n未签订"));

        final AgreementActivity agreement = open(list);
        // The page is loaded by URL, with the agreement's number as its query.
        assertEquals("http://203.0.113.10:8089/WLInterface/register/contractView?ptnumber=XY2024001",
                shadowOf(agreement.wvHtml).getLastLoadedUrl());
        assertTrue(agreement.btnAgree.isShown());
        tap(agreement.btnAgree);
        // Signing succeeds once the server replies, which hides the button.
        waitUntil(() -> !agreement.btnAgree.isShown());
        assertEquals("签署成功", lastToast());
        // The server row's state becomes "1" once signed.
        assertEquals("1", StandInServer.store().find("agreements", "ptnumber", "XY2024001").get("state"));
        // The list updates to signed and shows the agreement's period.
        waitUntil(() -> texts(list.agreementsRlview).contains("已签订\n协议期：2024-01-01-2024-12-31"));
        // Opening a signed agreement shows no sign button.
        assertFalse(open(list).btnAgree.isShown());
    }
}
