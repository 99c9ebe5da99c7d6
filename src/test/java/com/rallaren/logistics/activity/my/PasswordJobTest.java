/*
 * Drives the password screens end to end in Robolectric: a forgotten-password reset by a code, and
 * a password change reached from the settings. Each success case is checked against the rows held
 * in StandInServer.store(), then by logging in with the new password. Each test types into
 * EditTexts through type and taps through tap or toastOf. Where the screen waits on the server
 * before it toasts or finishes, the test polls with waitUntil. The validation cases walk the
 * checks one at a time, each step correcting the field the previous toast named, so the asserted
 * toasts follow the order in which the screen tests its fields.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;
import com.rallaren.logistics.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password by code, change password; afterwards login takes the new one. */
public class PasswordJobTest extends JobTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it brings. */
    static String toastOf(Activity a, int id) throws Exception {
        // The toast is read right after the tap, without waiting. It only fits checks the screen
        // makes before any server call; for server answers the tests poll lastToast with waitUntil
        // instead.
        tap(a.findViewById(id));
        return lastToast();
    }

    static void logsInWith(boolean driver, String phone, String password, Class<? extends Activity> home) throws Exception {
        // The login answer comes after a server call, so the test polls. peekNextStartedActivity
        // looks without taking the intent, so startedActivity can still check it against the
        // expected home class.
        final LoginActivity login = logIn(driver, phone, password);
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        startedActivity(login, home);
    }

    private static FindPasswordActivity openFindPassword() throws Exception {
        // The screen is reached as a user reaches it, through the forget_pwd link on a fresh login
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.forget_pwd));
        return startedActivity(login, FindPasswordActivity.class);
    }

    @Test
    public void driverResetsForgottenPasswordByCode() throws Exception {
        final FindPasswordActivity find = openFindPassword();
        // Before a code is sent only 获取验证码 shows, not the countdown.
        assertFalse(find.findViewById(R.id.verifycode_timecount).isShown());
        tap(find.findViewById(R.id.rb_role_driver));
        type(find, R.id.reg_phone, DRIVER);
        tap(find.findViewById(R.id.phone_verify_btn));
        // Sending the code is a server round trip, so its toast is polled; once it arrives, the
        // send button is hidden.
        waitUntil(() -> "语音验证码已发送到手机请注意查收".equals(lastToast()));
        assertFalse(find.findViewById(R.id.phone_verify_btn).isShown());
        // The sent code is read back from the server's codes table under the key "1|" plus the
        // phone; a missing row would fail here with a NullPointerException.
        type(find, R.id.reg_verification_code, (String) StandInServer.store().find("codes", "key", "1|" + DRIVER).get("code"));
        type(find, R.id.reg_pass, "new_pw1");
        type(find, R.id.pass_repetition, "new_pw1");
        tap(find.findViewById(R.id.reg_commit_btn_tis));
        // Waiting on isFinishing rather than on the toast makes sure the reset has completed
        // before the store is read.
        waitUntil(find::isFinishing);
        assertEquals("密码重置成功", lastToast());
        assertEquals("new_pw1", StandInServer.store().find("drivers", "driverphone", DRIVER).get("driverpw"));
        logsInWith(true, DRIVER, "new_pw1", DriverMainNewActivity.class);
    }

    @Test
    public void resetChecksInputAndRefusesWrongCode() throws Exception {
        final FindPasswordActivity find = openFindPassword();
        // An empty phone is refused before any request, so toastOf can read the toast at once.
        assertEquals("请输入要找回密码的手机号", toastOf(find, R.id.phone_verify_btn));
        type(find, R.id.reg_phone, "12800000001");
        assertEquals("请输入正确的手机号", toastOf(find, R.id.reg_commit_btn_tis));
        type(find, R.id.reg_phone, OWNER);
        assertEquals("请输入验证码", toastOf(find, R.id.reg_commit_btn_tis));
        type(find, R.id.reg_verification_code, "123456");
        assertEquals("请输入密码", toastOf(find, R.id.reg_commit_btn_tis));
        // A space counts as a special character, but that toast only comes once the confirmation
        // is filled, because the empty confirmation is checked first.
        type(find, R.id.reg_pass, "new pw");
        assertEquals("请输入确认密码", toastOf(find, R.id.reg_commit_btn_tis));
        type(find, R.id.pass_repetition, "new pw");
        assertEquals("密码不能包含特殊字符", toastOf(find, R.id.reg_commit_btn_tis));
        type(find, R.id.reg_pass, "new_pw1");
        // Now only the confirmation holds a hyphen, so the message names the confirmation field.
        type(find, R.id.pass_repetition, "new-pw1");
        assertEquals("确认密码不能包含特殊字符", toastOf(find, R.id.reg_commit_btn_tis));
        type(find, R.id.pass_repetition, "new_pw2");
        assertEquals("两次输入密码不一致", toastOf(find, R.id.reg_commit_btn_tis));
        // no code was sent for this owner: the server refuses, the screen stays
        type(find, R.id.pass_repetition, "new_pw1");
        // This refusal comes from the server, so the toast is polled rather than read at once as
        // toastOf does.
        tap(find.findViewById(R.id.reg_commit_btn_tis));
        waitUntil(() -> "验证码错误".equals(lastToast()));
        assertFalse(find.isFinishing());
        // The owner's stored password is still the seeded PASSWORD, so the refused reset wrote
        // nothing.
        assertEquals(PASSWORD, StandInServer.store().find("owners", "owner_phone", OWNER).get("owner_password"));
    }

    @Test
    public void ownerChangesPasswordInSettings() throws Exception {
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        tap(home.findViewById(R.id.rl_tab_setting));
        SettingActivity settings = startedActivity(home, SettingActivity.class);
        tap(settings.findViewById(R.id.change_pwd_layout));
        final ChangePasswordActivity change = startedActivity(settings, ChangePasswordActivity.class);
        type(change, R.id.changepassword_et_oldpassword, PASSWORD);
        type(change, R.id.changepassword_et_newpassword, "abc_789");
        type(change, R.id.et_verifyPassword, "abc_789");
        tap(change.findViewById(R.id.btn_finish));
        waitUntil(change::isFinishing);
        assertEquals("修改成功", lastToast());
        assertEquals("abc_789", StandInServer.store().find("owners", "owner_phone", OWNER).get("owner_password"));
        // Logging in again with abc_789 shows the server accepts the new password, not only that
        // it stored it.
        logsInWith(false, OWNER, "abc_789", OwnerMainNewActivity.class);
    }

    @Test
    public void changeChecksInputAndRefusesWrongOldPassword() throws Exception {
        // The screen is started directly, with userphone DRIVER and sfflag "1"; the final
        // assertion looks the password up in the drivers table.
        Intent start = new Intent(app(), ChangePasswordActivity.class).putExtra("userphone", DRIVER).putExtra("sfflag", "1");
        final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, start).setup().get();
        // Seventeen characters: the field keeps 16 and toasts the limit while the text is set, so
        // lastToast is read directly.
        type(change, R.id.changepassword_et_newpassword, "12345678901234567");
        assertEquals("密码最多为16位", lastToast());
        assertEquals(16, ((EditText) change.findViewById(R.id.changepassword_et_newpassword)).length());
        type(change, R.id.changepassword_et_oldpassword, "abc");
        type(change, R.id.changepassword_et_newpassword, "abc");
        assertEquals("新密码和旧密码不能相同", toastOf(change, R.id.btn_finish));
        // The old password is checked for special characters as well, and a space counts as one.
        type(change, R.id.changepassword_et_oldpassword, "12 3456");
        assertEquals("密码不能包含特殊字符", toastOf(change, R.id.btn_finish));
        type(change, R.id.changepassword_et_oldpassword, "123456");
        type(change, R.id.changepassword_et_newpassword, "abc!");
        assertEquals("新密码不能包含特殊字符", toastOf(change, R.id.btn_finish));
        type(change, R.id.changepassword_et_newpassword, "abc_789");
        type(change, R.id.et_verifyPassword, "abc#789");
        assertEquals("确认密码不能包含特殊字符", toastOf(change, R.id.btn_finish));
        type(change, R.id.et_verifyPassword, "abc_788");
        assertEquals("两次输入的新密码不一致", toastOf(change, R.id.btn_finish));
        // 654321 passes every local check, so the request reaches the server, which rejects it as
        // the old password; the screen stays open and the stored password is unchanged.
        type(change, R.id.changepassword_et_oldpassword, "654321");
        type(change, R.id.et_verifyPassword, "abc_789");
        tap(change.findViewById(R.id.btn_finish));
        waitUntil(() -> "原密码错误".equals(lastToast()));
        assertFalse(change.isFinishing());
        assertEquals(PASSWORD, StandInServer.store().find("drivers", "driverphone", DRIVER).get("driverpw"));
    }
}
