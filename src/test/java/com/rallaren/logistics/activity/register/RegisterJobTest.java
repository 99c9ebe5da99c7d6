package com.rallaren.logistics.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 owner registration and audit, J6 vehicles, J7 drivers, J8 registration list. */
public class RegisterJobTest extends JobTest {

    private static Store store() {
        return StandInServer.store();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a photo slot, picks "from the gallery"; the host's gallery and crop answer with an image. */
    private static void pickPhoto(Activity a, int slot) throws Exception {
        tap(a.findViewById(slot));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
        ShadowActivity host = shadowOf(a);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app().getCacheDir(), "picked.jpg");
        writeImage(picked);
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeImage(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void writeImage(File f) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static void waitToast(String text) throws Exception {
        try {
            waitUntil(() -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("waited for " + text + ", last toast " + lastToast());
        }
    }

    /** J5: register from the login screen's link, then the new owner sees his audit state; a rejected one resubmits. */
    @Test
    public void ownerRegistersSeesAuditAndResubmits() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.register_user));
        RegisterCarOwnersActivity reg = startedActivity(login, RegisterCarOwnersActivity.class);
        type(reg, R.id.et_name, "吴车主");
        type(reg, R.id.et_phone, "13800000009");
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.pass_repetition, "abc123");
        type(reg, R.id.et_orgcode, "101");
        type(reg, R.id.et_idcode, "130102199001011234");
        pickPhoto(reg, R.id.rl_photo_main);
        pickPhoto(reg, R.id.rl_photo_second);
        tap(reg.findViewById(R.id.agree_protocol));
        tap(reg.findViewById(R.id.btn_go));
        waitToast("信息提交成功");
        Map<String, Object> owner = store().find("owners", "owner_phone", "13800000009");
        assertEquals("吴车主", owner.get("owner_name"));
        assertEquals("101", owner.get("owner_ysid"));
        String id = Store.s(owner, "ownerid");
        assertNotNull(store().file("owner", id, "1"));
        assertNotNull(store().file("owner", id, "2"));
        assertTrue(reg.isFinishing());

        // The new owner logs in: his registration opens under audit, read only.
        LoginActivity l2 = logIn(false, "13800000009", "abc123");
        waitUntil(() -> shadowOf(l2).peekNextStartedActivity() != null);
        RegisterCarOwnersActivity audit = startedActivity(l2, RegisterCarOwnersActivity.class);
        waitUntil(() -> text(audit, R.id.et_name).equals("吴车主"));
        assertEquals("正在审核！", text(audit, R.id.tv_result));
        assertFalse(audit.findViewById(R.id.btn_go).isShown());
        assertFalse(audit.findViewById(R.id.et_name).isEnabled());

        // A rejected owner sees why, corrects and resubmits.
        LoginActivity l3 = logIn(false, "13800000004", PASSWORD);
        waitUntil(() -> shadowOf(l3).peekNextStartedActivity() != null);
        RegisterCarOwnersActivity fix = startedActivity(l3, RegisterCarOwnersActivity.class);
        waitUntil(() -> text(fix, R.id.tv_reason).equals("原因：身份证照片不清晰"));
        assertEquals("审核失败！", text(fix, R.id.tv_result));
        type(fix, R.id.et_idcode, "130102198203035678");
        pickPhoto(fix, R.id.rl_photo_main);
        pickPhoto(fix, R.id.rl_photo_second);
        tap(fix.findViewById(R.id.btn_go));
        waitToast("信息修改成功");
        owner = store().find("owners", "owner_phone", "13800000004");
        assertEquals("130102198203035678", owner.get("id_card"));
        assertEquals("0", owner.get("state"));
        assertNotNull(store().file("owner", "3", "1"));
    }
}
