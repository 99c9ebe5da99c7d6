/*
 * Walks the "my" pages of both homes: opening profiles from the drawer or a tab, settings' about
 * and service-call pages, and feedback. Each menu pick or confirm runs the main looper idle so
 * that the started activity or the dialog's callback has happened before the next check. Feedback
 * is submitted, handed back to the list as an activity result, then filtered by keyword, first by
 * pull-to-refresh and then by the search button. Invalid feedback is refused one rule at a time.
 */
package com.rallaren.logistics.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile (driver, owner), about us and the service call, feedback: submit, list, search. */
public class MyPagesJobTest extends JobTest {
    /**
     * The same bytes are stored for every profile photo, so each photo load has an image to
     * decode.
     */
    private static final byte[] PHOTO = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    /** Picks an item of the home's drawer menu. */
    static void menu(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(item, 0);
        // The drawer's action posts its work, so idling runs it before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All text in the window, in view order, joined by newlines.
     */
    static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the positive button of the dialog on screen. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, such as starting a call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void driverOpensProfileFromDrawer() throws Exception {
        // Driver "1" gets a photo for each of the four flags the profile asks for.
        for (String flag : new String[]{"1", "2", "3", "4"}) {
            StandInServer.store().putFile("driver", "1", flag, PHOTO);
        }
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        menu(home, R.id.menu_person);
        final PersonInfoActivity info = startedActivity(home, PersonInfoActivity.class);
        // The photo views carry the tag "success" once loaded, so the wait covers the name and
        // both photo rows.
        waitUntil(() -> ((TextView) info.findViewById(R.id.tv_driver_name)).length() > 0
                && "success".equals(info.findViewById(R.id.rl_driver_id_photo_second).getTag())
                && "success".equals(info.findViewById(R.id.rl_driver_photo_main).getTag()));
        assertTrue(screen(info).contains("个人信息\n王司机\n13800000001\n130102198504041234"));
    }

    @Test
    public void ownerOpensProfileFromHomeTab() throws Exception {
        StandInServer.store().putFile("owner", "1", "1", PHOTO);
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        // In the owner home, this tab opens the owner profile.
        tap(home.findViewById(R.id.rl_tab_message));
        final OwnerPersonInfoActivity info = startedActivity(home, OwnerPersonInfoActivity.class);
        waitUntil(() -> ((TextView) info.findViewById(R.id.tv_owner_name)).length() > 0
                && "success".equals(info.findViewById(R.id.rl_owner_id_photo_main).getTag()));
        assertTrue(screen(info).contains("个人信息\n张车主\n13800000002\n101"));
    }

    @Test
    public void aboutUsAndServiceCallFromSettings() throws Exception {
        DriverMainNewActivity home = logInTo(true, DRIVER, DriverMainNewActivity.class);
        menu(home, R.id.menu_setting);
        SettingActivity settings = startedActivity(home, SettingActivity.class);
        tap(settings.findViewById(R.id.about_us_layout));
        // The about page shows the app's version line and the service contacts.
        assertTrue(screen(startedActivity(settings, AboutUsActivity.class)).contains("示例货运V1.0\n路线：0\n客服QQ"));

        tap(settings.findViewById(R.id.service_layout));
        ServicePhoneActivity service = startedActivity(settings, ServicePhoneActivity.class);
        // Tapping a number first asks for confirmation in a dialog.
        tap(service.findViewById(R.id.driser_phone1));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要给0311-80000001拨打电话吗？!"));
        confirm();
        // With the permission granted, confirming hands the host an ACTION_CALL intent for that
        // number.
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0311-80000001", call.getDataString());
        // without the call permission the host is handed nothing
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(service.findViewById(R.id.dis_phone2));
        confirm();
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    @Test
    public void ownerSubmitsFeedbackThenListsAndSearchesIt() throws Exception {
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        menu(home, R.id.menu_setting);
        SettingActivity settings = startedActivity(home, SettingActivity.class);
        tap(settings.findViewById(R.id.feedback_layout));
        final FeedBackListActivity list = startedActivity(settings, FeedBackListActivity.class);
        // The list starts empty, because the owner has no feedback yet.
        waitUntil(() -> screen(list).contains("暂无反馈意见"));

        tap(list.findViewById(R.id.btn_commit));
        final FeedBackActivity feedback = startedActivity(list, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜间排队提醒");
        tap(feedback.findViewById(R.id.btn_commit));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要提交吗？"));
        confirm();
        // Submitting finishes the screen once the server accepts it.
        waitUntil(feedback::isFinishing);
        // The list expects this result code, so the test passes the same code back to it.
        assertEquals(17524, shadowOf(feedback).getResultCode());
        assertEquals("希望增加夜间排队提醒", StandInServer.store().find("feedback", "fnumber", OWNER).get("defectContent"));
        // The result is delivered to the list by hand, against the intent it started for a result,
        // as the host would.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 17524, new Intent());
        // The submitter's name is shown masked.
        waitUntil(() -> screen(list).contains("张**\n"));
        assertTrue(screen(list).contains("希望增加夜间排队提醒"));

        // search: type a keyword, then pull the list down
        ((EditText) list.findViewById(R.id.et_feedback)).setText("几辆车");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                list.findViewById(R.id.swipe_refresh_layout), "mListener")).onRefresh();
        // The refresh listener runs the search with the typed keyword, so only the matching entry
        // remains.
        waitUntil(() -> screen(list).contains("排队页面希望显示前面还有几辆车"));
        assertFalse(screen(list).contains("夜间"));

        // search again with the search button
        ((EditText) list.findViewById(R.id.et_feedback)).setText("夜间");
        // The search button runs the same keyword search without a pull.
        tap(list.findViewById(R.id.tv_search));
        waitUntil(() -> screen(list).contains("希望增加夜间排队提醒"));
        assertFalse(screen(list).contains("几辆车"));
    }

    @Test
    public void feedbackInputChecks() throws Exception {
        // The checks run in order: empty, then special characters, then length.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.feedback_content);
        tap(feedback.findViewById(R.id.btn_commit));
        assertEquals("请先填写您的宝贵意见~", lastToast());
        content.setText("排队太慢了！！");
        tap(feedback.findViewById(R.id.btn_commit));
        // Full-width exclamation marks count as special characters.
        assertEquals("内容含有特殊字符，不能提交", lastToast());
        content.setText("太慢了");
        tap(feedback.findViewById(R.id.btn_commit));
        // Three characters is under the five-character minimum.
        assertEquals("反馈内容不能少于5个字", lastToast());
        // None of the refused inputs reached the confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        tap(list.findViewById(R.id.tv_search));
        // An empty keyword is refused before any search.
        assertEquals("请输入检索内容", lastToast());
    }
}
