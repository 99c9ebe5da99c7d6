/*
 * Runs the owner's registration and fleet screens against the server state that StandInServer
 * keeps: owner sign-up and audit, adding and editing cars, adding, binding and editing drivers,
 * the registration list, the form checks, and a few screens started directly. pickPhoto fills
 * photo slots by answering the gallery and crop intents with a JPEG written to disk. Screens
 * started for a result run in their own Robolectric controller, and their result is handed back by
 * hand through parceled copies. list and first lay out the first visible RecyclerView so its rows
 * exist, and row and tapRow then match rows by text. The HostResult shadow, set on the class,
 * records the result a screen holds when it first finishes, so a result left by a back press can
 * be forwarded too.
 */
package com.rallaren.logistics.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallaren.logistics.JobTest;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.OwnerMainNewActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerCarListInfoActivity;
import com.rallaren.logistics.activity.home.owner.menu.OwnerDriverListInfoActivity;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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

/** Owner registration and audit, vehicles, drivers, registration list. */
@Config(shadows = RegisterJobTest.HostResult.class) // on the class: one sandbox for all its cases
public class RegisterJobTest extends JobTest {

    /**
     * Every store read goes through the running server's store, so the asserted rows are what the
     * screens sent.
     */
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
        // The slot opens a popup whose btn_pick_photo starts a gallery pick for a result; the test
        // plays the gallery by writing picked.jpg and returning its file Uri.
        tap(a.findViewById(slot));
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo));
        ShadowActivity host = shadowOf(a);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(app().getCacheDir(), "picked.jpg");
        writeImage(picked);
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The screen answers the pick by starting a crop for a result, with an output Uri extra.
        // The test writes the image to that path itself, so the file exists where the screen asked
        // the crop to put it, and returns RESULT_OK with an empty intent.
        ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writeImage(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    private static void writeImage(File f) throws Exception {
        // mkdirs makes sure the output's folder exists; its return value is ignored because the
        // folder may already be there.
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        // A 64 by 48 bitmap saved as JPEG at quality 90 gives a small image that still decodes.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static void waitToast(String text) throws Exception {
        // If waitUntil gives up with an AssertionError, it is replaced by one that names both the
        // expected toast and the last one seen.
        try {
            waitUntil(() -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError("waited for " + text + ", last toast " + lastToast());
        }
    }

    /** Register from the login screen's link, then the new owner sees his audit state; a rejected one resubmits. */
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
        // Store.s reads the generated ownerid as text. The two files are looked up under kind
        // owner, that id, and slots 1 and 2, one per photo picked.
        String id = Store.s(owner, "ownerid");
        assertNotNull(store().file("owner", id, "1"));
        assertNotNull(store().file("owner", id, "2"));
        assertTrue(reg.isFinishing());
        // registering goes back to the login screen (taken here, so that it is not mistaken below for
        // the screen a login opens)
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // The new owner logs in: his registration opens under audit, read only.
        LoginActivity l2 = logIn(false, "13800000009", "abc123");
        waitUntil(() -> shadowOf(l2).peekNextStartedActivity() != null);
        RegisterCarOwnersActivity audit = startedActivity(l2, RegisterCarOwnersActivity.class);
        waitUntil(() -> text(audit, R.id.et_name).equals("吴车主"));
        assertEquals("正在审核！", text(audit, R.id.tv_result));
        // Under audit the submit button is hidden and the fields are disabled, so the form is read
        // only.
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

    /** The first shown RecyclerView under root, laid out so that its rows exist. */
    private static RecyclerView list(View root) {
        // Returns null while no visible RecyclerView exists yet; waitRow relies on this while a
        // screen is still loading.
        RecyclerView rv = (RecyclerView) first(root, v -> v instanceof RecyclerView);
        if (rv == null) {
            return null;
        }
        // Measuring and laying out at a fixed 1080 by 8000 makes the RecyclerView create its rows;
        // the tall height leaves room for many rows, not only the few a phone screen shows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    /** The first shown view, depth first, that passes the test. */
    private static View first(View v, java.util.function.Predicate<View> test) {
        // A view that is not VISIBLE cuts off its whole subtree, so nothing under a hidden parent
        // is returned, even when it passes the test.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        // Children are searched in index order and the first hit wins, which gives a depth-first,
        // pre-order search. For a view that is not a ViewGroup, the instanceof check ends the loop
        // at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = first(((ViewGroup) v).getChildAt(i), test);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Waits until a list under root shows a row with the text. */
    private static void waitRow(View root, String text) throws Exception {
        // list is called on every poll and lays the list out again, so rows bound since the last
        // poll become visible to texts.
        waitUntil(() -> list(root) != null && texts(list(root)).contains(text));
    }

    /** The row of a list that shows the text. */
    private static View row(View root, String text) {
        RecyclerView rv = list(root);
        // Only rows currently attached as children are searched; a row that was not laid out is
        // not found and ends in the AssertionError below.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** Taps what a user taps in a row: the first view in it that reacts to a tap. */
    private static void tapRow(View root, String text) throws Exception {
        tap(clickable(row(root, text)));
    }

    private static View clickable(View v) {
        // hasOnClickListeners picks the row itself if it has a listener, otherwise its first
        // visible descendant that has one, so rows whose tap target is an inner view still work.
        return first(v, View::hasOnClickListeners);
    }

    /** Picks a row of the popup list that the screen shows last. */
    private static void choose(String text) throws Exception {
        // The popup is read through the application's shadow, so it is the last popup window shown
        // anywhere in the app.
        tapRow(shadowOf(app()).getLatestPopupWindow().getContentView(), text);
    }

    private static View withText(View v, String text) {
        return first(v, c -> c instanceof TextView && ((TextView) c).getText().toString().equals(text));
    }

    /** An intent as the host hands it on: written out and read back, extras copied. */
    private static Intent parceled(Intent intent) {
        // Writing the intent to a Parcel and reading it back gives the started screen extras that
        // went through parceling, as between two screens on a device, rather than the sender's own
        // Intent object.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The Parcel is recycled only after the copy has been read from it.
        p.recycle();
        return copy;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Owner home, drawer item 我的车: the car registrations, loaded. */
    private static Activity ownerCars() throws Exception {
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        ((NavigationView) home.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(R.id.menu_car, 0);
        Activity cars = startedActivity(home, OwnerCarListInfoActivity.class);
        // Waiting for 冀D13579 makes sure the car list has loaded before callers tap its rows.
        waitRow(root(cars), "冀D13579");
        return cars;
    }

    /** Business info: a carry direction chosen on its own screen, a cargo, the load range. */
    private static void carries(Activity car) throws Exception {
        tap(car.findViewById(R.id.carry_direction));
        // The car form starts the direction list for a result. The test builds that list from a
        // parceled copy of the intent, and after 完成 feeds the list's result code and a parceled
        // result intent back into the form with receiveResult.
        ShadowActivity.IntentForResult toDirs = shadowOf(car).getNextStartedActivityForResult();
        CarryDirectionListActivity dirs = Robolectric.buildActivity(CarryDirectionListActivity.class, parceled(toDirs.intent)).setup().get();
        waitRow(root(dirs), "天津-唐山");
        tapRow(root(dirs), "天津-唐山");
        tap(withText(root(dirs), "完成"));
        assertTrue(dirs.isFinishing());
        shadowOf(car).receiveResult(toDirs.intent, shadowOf(dirs).getResultCode(), parceled(shadowOf(dirs).getResultIntent()));
        tap(car.findViewById(R.id.lift_layout));
        choose("螺纹钢(12m)");
        // choose ticks the cargo row; btn_doublecheck_finish in the same popup confirms the
        // choice.
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_doublecheck_finish));
        type(car, R.id.et_weight_left, "30");
        type(car, R.id.et_weight_right, "40");
    }

    /** The owner adds a car: plate, size, papers, business type, a carry direction, cargo. */
    @Test
    public void ownerAddsCar() throws Exception {
        Activity cars = ownerCars();
        tap(cars.findViewById(R.id.owner_home_add_car));
        RegisterCarInfoNewActivity car = startedActivity(cars, RegisterCarInfoNewActivity.class);
        tap(car.findViewById(R.id.car_province));
        choose("冀");
        type(car, R.id.car_number, "E11223");
        // The wait right after moving focus to et_length shows the form fills et_carry_unit with
        // the carrier only once car_number loses focus.
        car.findViewById(R.id.et_length).requestFocus();
        waitUntil(() -> text(car, R.id.et_carry_unit).equals("顺达物流"));
        type(car, R.id.et_length, "13");
        type(car, R.id.et_width, "2.5");
        type(car, R.id.et_weight, "35");
        type(car, R.id.et_address, "河北省沧州市");
        type(car, R.id.et_carvinno, "LFV0000000000099");
        tap(car.findViewById(R.id.ll_registratdate));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the field shows 2023-05-06.
        date.updateDate(2023, 4, 6);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2023-05-06", text(car, R.id.et_registratdate));
        pickPhoto(car, R.id.rl_license_photo_face);
        pickPhoto(car, R.id.rl_license_photo_back);
        pickPhoto(car, R.id.rl_carnumber_photo);
        pickPhoto(car, R.id.rl_certificate_photo);
        tap(car.findViewById(R.id.business_property));
        choose("集团配货");
        carries(car);
        tap(car.findViewById(R.id.car_info_finish));
        waitToast("车辆信息保存成功");
        // The plate is stored as province plus number, 冀 followed by E11223. ownerid "1" is
        // OWNER's id, and productnumber HRB12 follows from the cargo picked in carries.
        Map<String, Object> row = store().find("cars", "carnumber", "冀E11223");
        assertEquals("1", row.get("ownerid"));
        assertEquals("0", row.get("carstate"));
        assertEquals("1", row.get("managetype"));
        assertEquals("FX01", row.get("fxcode"));
        assertEquals("HRB12", row.get("productnumber"));
        assertEquals("2023-05-06", row.get("registratdate"));
        // A file under slot 4 for the newly generated carid shows the photos were uploaded with
        // the new car.
        assertNotNull(store().file("car", Store.s(row, "carid"), "4"));
        assertTrue(car.isFinishing());
    }

    /** The host as on a device: it hands back the result a screen has set by the time it first finishes. */
    @Implements(Activity.class)
    public static class HostResult extends ShadowActivity {
        /**
         * code and data hold the result code and intent the screen had when finish was first
         * called.
         */
        int code;
        Intent data;

        @Implementation
        @Override
        protected void finish() {
            // Once isFinishing is true, later finish calls keep the first capture, so a result set
            // after the first finish does not replace it.
            if (!realActivity.isFinishing()) {
                code = getResultCode();
                data = getResultIntent();
            }
            // super.finish runs on every call, so the usual finishing state of ShadowActivity is
            // kept.
            super.finish();
        }
    }

    /** The owner ticks a carry direction and leaves its list with back: the car form shows the direction. */
    @Test
    public void ownerPicksDirectionAndGoesBack() throws Exception {
        Activity cars = ownerCars();
        tap(cars.findViewById(R.id.owner_home_add_car));
        RegisterCarInfoNewActivity car = startedActivity(cars, RegisterCarInfoNewActivity.class);
        tap(car.findViewById(R.id.carry_direction));
        ShadowActivity.IntentForResult toDirs = shadowOf(car).getNextStartedActivityForResult();
        CarryDirectionListActivity dirs = Robolectric.buildActivity(CarryDirectionListActivity.class, parceled(toDirs.intent)).setup().get();
        waitRow(root(dirs), "天津-唐山");
        tapRow(root(dirs), "天津-唐山");
        // Leaving with back means the test never reads the list's result itself; it comes from
        // what HostResult captured as the list finished.
        dirs.onBackPressed();
        HostResult host = (HostResult) shadowOf(dirs);
        // A null result intent is passed on as null, because parceled needs an intent to copy.
        shadowOf(car).receiveResult(toDirs.intent, host.code, host.data == null ? null : parceled(host.data));
        // The search starts at dir_recy, so only the car form's direction list counts.
        RecyclerView shown = list(car.findViewById(R.id.dir_recy));
        assertTrue("car form shows no picked direction", shown != null && texts(shown).contains("天津-唐山"));
    }

    /** The owner fixes an unreviewed car's papers, and changes an approved car's business info. */
    @Test
    public void ownerViewsAndEditsCars() throws Exception {
        Activity cars = ownerCars();
        tapRow(root(cars), "冀D13579");
        RegisterCarInfoNewActivity car = startedActivity(cars, RegisterCarInfoNewActivity.class);
        // car_number shows the plate without its province, D13579 for 冀D13579.
        waitUntil(() -> text(car, R.id.car_number).equals("D13579"));
        assertEquals("9.6", text(car, R.id.et_length));
        // This unreviewed car's length stays editable, unlike the approved car below, whose
        // car_number is disabled.
        assertTrue(car.findViewById(R.id.et_length).isEnabled());
        type(car, R.id.et_length, "12");
        carries(car);
        pickPhoto(car, R.id.rl_license_photo_face);
        pickPhoto(car, R.id.rl_license_photo_back);
        pickPhoto(car, R.id.rl_carnumber_photo);
        pickPhoto(car, R.id.rl_certificate_photo);
        tap(car.findViewById(R.id.car_info_finish));
        waitToast("车辆信息更新成功");
        assertEquals("12", store().find("cars", "carid", "4").get("carlength"));
        assertNotNull(store().file("car", "4", "1"));

        // The car list stays open under the form, so the approved car 冀A12345 is opened from the
        // same list; only its business info is changed.
        tapRow(root(cars), "冀A12345");
        RegisterCarInfoNewActivity approved = startedActivity(cars, RegisterCarInfoNewActivity.class);
        waitUntil(() -> text(approved, R.id.et_weight_right).equals("40"));
        assertFalse(approved.findViewById(R.id.car_number).isEnabled());
        type(approved, R.id.et_weight_right, "45");
        // The seed's cargo code P01 is none of the app's steel kinds, so the owner picks one.
        tap(approved.findViewById(R.id.lift_layout));
        choose("盘螺");
        tap(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_doublecheck_finish));
        tap(approved.findViewById(R.id.car_info_finish));
        waitToast("车辆业务信息更新成功");
        // loadup holds the upper bound typed into et_weight_right, and productnumber PL follows
        // from the 盘螺 choice.
        assertEquals("45", store().find("cars", "carid", "1").get("loadup"));
        assertEquals("PL", store().find("cars", "carid", "1").get("productnumber"));
    }

    /** Picks a car in the car dialog the screen shows last and confirms. */
    private static void chooseCar(String number) throws Exception {
        // The car chooser is a dialog, not a popup, so its rows are found under the latest
        // dialog's window; btn_yes confirms the choice.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapRow(dialog, number);
        tap(dialog.findViewById(R.id.btn_yes));
    }

    /** The owner adds a driver to a car; edits another, binds, changes and unbinds his car. */
    @Test
    public void ownerAddsAndEditsDriver() throws Exception {
        OwnerMainNewActivity home = logInTo(false, OWNER, OwnerMainNewActivity.class);
        // The clickable part of the row at index 1 in owner_recycleview opens the driver list.
        tap(clickable(list(home.findViewById(R.id.owner_recycleview)).getChildAt(1)));
        Activity drivers = startedActivity(home, OwnerDriverListInfoActivity.class);
        waitRow(root(drivers), "孙司机");
        tap(drivers.findViewById(R.id.owner_home_add_driver));
        // Adding a driver asks first for his car; the chosen plate then shows in tv_bind_car of
        // the new form, and the saved row gets that car's carid 4.
        chooseCar("冀D13579");
        RegisterDriversActivity add = startedActivity(drivers, RegisterDriversActivity.class);
        assertEquals("冀D13579", text(add, R.id.tv_bind_car));
        type(add, R.id.driver_name, "郑司机");
        type(add, R.id.driver_phone, "13800000010");
        type(add, R.id.driver_pwd, "abc123");
        type(add, R.id.pwd_again, "abc123");
        type(add, R.id.driver_id, "130102199202021234");
        pickPhoto(add, R.id.driver_license_photo_main);
        pickPhoto(add, R.id.driver_license_photo_second);
        pickPhoto(add, R.id.driver_id_photo_main);
        pickPhoto(add, R.id.driver_id_photo_second);
        tap(add.findViewById(R.id.btn_driver_finish));
        waitToast("司机信息保存成功");
        Map<String, Object> row = store().find("drivers", "driverphone", "13800000010");
        assertEquals("4", row.get("carid"));
        assertEquals("郑司机", row.get("drivername"));
        assertNotNull(store().file("driver", Store.s(row, "driverid"), "4"));

        tapRow(root(drivers), "孙司机");
        RegisterDriversActivity edit = startedActivity(drivers, RegisterDriversActivity.class);
        waitUntil(() -> text(edit, R.id.driver_name).equals("孙司机"));
        tap(edit.findViewById(R.id.btn_bindcar));
        chooseCar("冀D13579");
        waitToast("绑定车辆成功");
        assertEquals("4", store().find("drivers", "driverid", "3").get("carid"));
        waitUntil(() -> text(edit, R.id.tv_bind_car).equals("冀D13579"));
        // changecar replaces the binding with 冀B67890, whose carid is 2.
        tap(edit.findViewById(R.id.changecar));
        chooseCar("冀B67890");
        waitToast("更换车辆成功");
        assertEquals("2", store().find("drivers", "driverid", "3").get("carid"));
        waitUntil(() -> text(edit, R.id.tv_bind_car).equals("冀B67890"));
        tap(edit.findViewById(R.id.unbind));
        // Unbinding asks for confirmation; afterwards the row's carid is the empty string, not a
        // missing value.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitToast("解绑成功");
        assertEquals("", store().find("drivers", "driverid", "3").get("carid"));
        waitUntil(() -> text(edit, R.id.tv_bind_car).isEmpty());
        type(edit, R.id.driver_name, "孙大力");
        pickPhoto(edit, R.id.driver_license_photo_main);
        pickPhoto(edit, R.id.driver_license_photo_second);
        pickPhoto(edit, R.id.driver_id_photo_main);
        pickPhoto(edit, R.id.driver_id_photo_second);
        tap(edit.findViewById(R.id.btn_driver_finish));
        waitToast("司机信息修改成功");
        assertEquals("孙大力", store().find("drivers", "driverid", "3").get("drivername"));
    }

    /** The innermost view showing the text that reacts to a long press. */
    private static View longPressable(View v, String text) {
        // Subtrees that do not show the text are cut off. Among the rest the deepest
        // long-clickable view wins, and a parent is returned only when no child qualifies.
        if (!texts(v).contains(text)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = longPressable(((ViewGroup) v).getChildAt(i), text);
                if (c != null) {
                    return c;
                }
            }
        }
        return v.isLongClickable() ? v : null;
    }

    /** The registration list (host-started, step 2/2) shows cars with their drivers; a driver is deleted. */
    @Test
    public void registrationListDeletesDriver() throws Exception {
        logInTo(false, OWNER, OwnerMainNewActivity.class);
        // The extras are the ones the list is started with here; enterid takes the static
        // RegisterCarOwnersActivity.statusCode.
        Intent start = new Intent(app(), RegisterCarListActivity.class).putExtra("ownerid", "1").putExtra("ysid", "101")
                .putExtra("userphone", OWNER).putExtra("ssflag", "0").putExtra("enterid", RegisterCarOwnersActivity.statusCode);
        RegisterCarListActivity list = Robolectric.buildActivity(RegisterCarListActivity.class, start).setup().get();
        waitRow(root(list), "赵司机");
        assertTrue(texts(root(list)).contains("2/2"));
        assertTrue(texts(list(root(list))).contains("冀B67890"));
        // Deleting starts with a long press on the driver's row. The confirm button then sends the
        // request, after which driverid 2 is gone from the store and from the list.
        longPressable(list(root(list)), "赵司机").performLongClick();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitToast("删除成功");
        assertEquals(null, store().find("drivers", "driverid", "2"));
        waitUntil(() -> !texts(list(root(list))).contains("赵司机"));
        assertTrue(texts(list(root(list))).contains("王司机"));
    }

    /** Fills the given fields (id, text pairs), taps the button, expects the message. */
    private static void refused(Activity a, int button, String message, Object... fields) throws Exception {
        // fields alternate view id and text. An odd count throws ArrayIndexOutOfBoundsException,
        // and a wrong type throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            type(a, (Integer) fields[i], (String) fields[i + 1]);
        }
        tap(a.findViewById(button));
        // lastToast is read right after the tap, so refused only fits checks the screen makes
        // before any server call.
        assertEquals(message, lastToast());
    }

    /** The input checks of the owner, driver and car forms, each with its message, in the order the code makes them. */
    @Test
    public void formsRefuseBadInput() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.register_user));
        RegisterCarOwnersActivity o = startedActivity(login, RegisterCarOwnersActivity.class);
        int go = R.id.btn_go;
        // Each step corrects the field the previous message named, so every assertion depends on
        // the fields filled in earlier steps.
        refused(o, go, "姓名不能为空");
        refused(o, go, "姓名必须由2-10位汉字组成", R.id.et_name, "Tom");
        refused(o, go, "请输入手机号", R.id.et_name, "吴车主");
        refused(o, go, "请输入正确的手机号", R.id.et_phone, "12345");
        refused(o, go, "请输入密码", R.id.et_phone, "13800000009");
        refused(o, go, "密码中不能输入空格", R.id.et_pwd, "ab 12");
        refused(o, go, "密码中不能输入特殊字符", R.id.et_pwd, "ab#12");
        refused(o, go, "请输入重复密码", R.id.et_pwd, "abc123");
        refused(o, go, "重复密码中不能输入空格", R.id.pass_repetition, "ab 12");
        refused(o, go, "重复密码中不能输入特殊字符", R.id.pass_repetition, "ab#12");
        refused(o, go, "两次输入的密码不一致，请重新输入", R.id.pass_repetition, "abc124");
        refused(o, go, "请输入组织代码", R.id.pass_repetition, "abc123");
        refused(o, go, "请输入车主的身份证号", R.id.et_orgcode, "101");
        refused(o, go, "请上传身份证正面图片", R.id.et_idcode, "130102199001011234");
        pickPhoto(o, R.id.rl_photo_main);
        refused(o, go, "请上传身份证背面图片");
        pickPhoto(o, R.id.rl_photo_second);
        refused(o, go, "请详细阅读示例公司服务协议，同意后正常使用应用");
        // The agreement text opens through protocol_des. The store lookup after it shows that none
        // of the refused submits created an owner row.
        tap(o.findViewById(R.id.protocol_des));
        WebViewActivity terms = startedActivity(o, WebViewActivity.class);
        assertTrue(served(shadowOf((WebView) terms.findViewById(R.id.wv_html)).getLastLoadedUrl()).contains("<h3>服务协议</h3>"));
        assertEquals(null, store().find("owners", "owner_phone", "13800000009"));

        // The driver form is started directly with its car, ysid and an empty carListModel.
        Intent toDriver = new Intent(app(), RegisterDriversActivity.class).putExtra("carid", "4").putExtra("carnumber", "冀D13579")
                .putExtra("ysid", "101").putExtra("carListModel", new com.rallaren.logistics.model.RegisterCarListModel(new java.util.ArrayList<>()));
        RegisterDriversActivity d = Robolectric.buildActivity(RegisterDriversActivity.class, toDriver).setup().get();
        int fin = R.id.btn_driver_finish;
        refused(d, fin, "请输入司机姓名");
        refused(d, fin, "姓名必须由2-10位汉字组成", R.id.driver_name, "郑");
        refused(d, fin, "请输入手机号", R.id.driver_name, "郑司机");
        refused(d, fin, "请输入正确的手机号", R.id.driver_phone, "1380000");
        refused(d, fin, "请输入密码", R.id.driver_phone, "13800000010");
        // Both password fields are filled in one step and differ, so the mismatch message comes
        // before the ID check.
        refused(d, fin, "两次输入的密码不一致，请重新输入", R.id.driver_pwd, "abc123", R.id.pwd_again, "abc12");
        refused(d, fin, "请输入司机的身份证号", R.id.pwd_again, "abc123");

        Intent toCar = new Intent(app(), RegisterCarInfoNewActivity.class).putExtra("ownerid", "1").putExtra("ysid", "101");
        RegisterCarInfoNewActivity c = Robolectric.buildActivity(RegisterCarInfoNewActivity.class, toCar).setup().get();
        int save = R.id.car_info_finish;
        refused(c, save, "请输入车牌号码");
        // Length 16 and width 3.5 are each refused alone, and then 2 by 2.5 is refused together,
        // so length and width are checked separately and as a pair.
        refused(c, save, "请输入正确的车长", R.id.car_number, "E11223", R.id.et_length, "16");
        refused(c, save, "请输入正确的车宽", R.id.et_length, "13", R.id.et_width, "3.5");
        refused(c, save, "请输入正确的车长和车宽", R.id.et_length, "2", R.id.et_width, "2.5");
        // A load of exactly 200 is refused, so the bound is exclusive.
        refused(c, save, "车辆载重需小于200吨", R.id.et_length, "13", R.id.et_weight, "200");
        refused(c, save, "请输入住址", R.id.et_weight, "35");
        refused(c, save, "请输入车辆识别号", R.id.et_address, "沧州");
        refused(c, save, "请选择注册时间", R.id.et_carvinno, "LFV0000000000099");
    }

    /** The older car form, the geocoding check and the large image open, as the host starts them with the extras they read. */
    @Test
    public void otherScreensOpen() throws Exception {
        logInTo(false, OWNER, OwnerMainNewActivity.class);
        // The older form is started with update, carid, ysid, ssflag and carState; the wait for
        // D13579 shows it loaded car 4 from the server.
        Intent toOld = new Intent(app(), com.rallaren.logistics.activity.my.UpdateCarInfoActivity.class).putExtra("update", true)
                .putExtra("carid", "4").putExtra("ysid", "101").putExtra("ssflag", "0").putExtra("carState", "3");
        Activity old = Robolectric.buildActivity(com.rallaren.logistics.activity.my.UpdateCarInfoActivity.class, toOld).setup().get();
        waitUntil(() -> texts(root(old)).contains("D13579"));
        assertTrue(texts(root(old)).contains("车辆信息"));

        LanLonTextActivity geo = Robolectric.buildActivity(LanLonTextActivity.class).setup().get();
        // The geocoding screen only has to put some text into tv_result; the text itself is not
        // checked.
        waitUntil(() -> text(geo, R.id.tv_result).length() > 0);

        File image = new File(app().getCacheDir(), "large.jpg");
        writeImage(image);
        LargeImageActivity large = Robolectric.buildActivity(LargeImageActivity.class,
                new Intent(app(), LargeImageActivity.class).putExtra("url", Uri.fromFile(image).toString())).setup().get();
        // A tap on the big image closes the screen.
        tap(large.findViewById(R.id.big_imageview));
        assertTrue(large.isFinishing());
    }
}
