/*
 * Generated view binding that connects RegisterDriversActivity's layout to the activity's fields
 * and to its single click handler. The constructor first lets the base binding bind its own views,
 * then looks up each required view by id, checks its type and assigns it to the target. Eight of
 * those views also get a debounced click listener that forwards to target.onViewClicked, and each
 * of these views is kept in a field here. unbind() reverses this: it nulls every field it set on
 * the activity, then detaches and drops the eight kept listener views.
 */
package com.rallaren.logistics.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;

public class RegisterDriversActivity_ViewBinding<T extends RegisterDriversActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each clickable view is held here as well as on the activity, so unbind() can still remove
     * its listener after the activity's field has been nulled.
     */
    private View viewBtnBindcar;
    private View viewUnbind;
    private View viewChangecar;
    private View viewDriverIdPhotoMain;
    private View viewDriverIdPhotoSecond;
    private View viewDriverLicensePhotoMain;
    private View viewDriverLicensePhotoSecond;
    private View viewBtnDriverFinish;

    /**
     * The base binding constructor runs first, so views bound by BaseActivity_ViewBinding exist
     * before this class adds its own. A missing id or a view of the wrong type makes the lookup
     * fail here, with the quoted description naming the field that could not be bound.
     */
    public RegisterDriversActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // One local is reused for every clickable view: it holds the found view long enough to
        // cast it, keep it in a field and attach its listener.
        View view;
        target.tvBindCar = Utils.findRequiredViewAsType(source, R.id.tv_bind_car, "field 'tvBindCar'", TextView.class);
        // The description names both the field and onViewClicked, so a lookup failure shows that
        // the click binding was lost along with the field.
        view = Utils.findRequiredView(source, R.id.btn_bindcar, "field 'btnBindcar' and method 'onViewClicked'");
        target.btnBindcar = Utils.castView(view, R.id.btn_bindcar, "field 'btnBindcar'", Button.class);
        viewBtnBindcar = view;
        // The debouncing listener drops a click that comes in right after another, so a fast
        // double tap reaches onViewClicked once. All eight listeners call the same method, which
        // must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.unbind, "field 'unbind' and method 'onViewClicked'");
        target.unbind = Utils.castView(view, R.id.unbind, "field 'unbind'", Button.class);
        viewUnbind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.changecar, "field 'changecar' and method 'onViewClicked'");
        target.changecar = Utils.castView(view, R.id.changecar, "field 'changecar'", Button.class);
        viewChangecar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views only get a field and no listener, so clicks on them never reach
        // onViewClicked through this binding.
        target.haveCar = Utils.findRequiredViewAsType(source, R.id.have_car, "field 'haveCar'", LinearLayout.class);
        target.bindCarLl = Utils.findRequiredViewAsType(source, R.id.bind_car_ll, "field 'bindCarLl'", LinearLayout.class);
        target.etDriverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'etDriverName'", ClearEditText.class);
        target.etDriverPhone = Utils.findRequiredViewAsType(source, R.id.driver_phone, "field 'etDriverPhone'", ClearEditText.class);
        target.etDriverPwd = Utils.findRequiredViewAsType(source, R.id.driver_pwd, "field 'etDriverPwd'", ClearEditText.class);
        target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'etPwdAgain'", ClearEditText.class);
        target.etDriverId = Utils.findRequiredViewAsType(source, R.id.driver_id, "field 'etDriverId'", ClearEditText.class);
        // The four photo tiles are bound as RelativeLayout, so the activity's fields for them must
        // be declared with that type or a supertype for the cast to succeed.
        view = Utils.findRequiredView(source, R.id.driver_id_photo_main, "field 'driverIdPhotoMain' and method 'onViewClicked'");
        target.driverIdPhotoMain = Utils.castView(view, R.id.driver_id_photo_main, "field 'driverIdPhotoMain'", RelativeLayout.class);
        viewDriverIdPhotoMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_id_photo_second, "field 'driverIdPhotoSecond' and method 'onViewClicked'");
        target.driverIdPhotoSecond = Utils.castView(view, R.id.driver_id_photo_second, "field 'driverIdPhotoSecond'", RelativeLayout.class);
        viewDriverIdPhotoSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_license_photo_main, "field 'driverLicensePhotoMain' and method 'onViewClicked'");
        target.driverLicensePhotoMain = Utils.castView(view, R.id.driver_license_photo_main, "field 'driverLicensePhotoMain'", RelativeLayout.class);
        viewDriverLicensePhotoMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.driver_license_photo_second, "field 'driverLicensePhotoSecond' and method 'onViewClicked'");
        target.driverLicensePhotoSecond = Utils.castView(view, R.id.driver_license_photo_second, "field 'driverLicensePhotoSecond'", RelativeLayout.class);
        viewDriverLicensePhotoSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlDriversInfo = Utils.findRequiredViewAsType(source, R.id.rl_drivers_info, "field 'rlDriversInfo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_driver_finish, "field 'btnDriverFinish' and method 'onViewClicked'");
        target.btnDriverFinish = Utils.castView(view, R.id.btn_driver_finish, "field 'btnDriverFinish'", Button.class);
        viewBtnDriverFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind(), so the nulling below does not
        // rely on what the base binding leaves in this.target.
        T target = (T) this.target;

        super.unbind();
        // Every field the constructor assigned is nulled, so the activity no longer holds view
        // references after unbinding.
        target.tvBindCar = null;
        target.btnBindcar = null;
        target.unbind = null;
        target.changecar = null;
        target.haveCar = null;
        target.bindCarLl = null;
        target.etDriverName = null;
        target.etDriverPhone = null;
        target.etDriverPwd = null;
        target.etPwdAgain = null;
        target.etDriverId = null;
        target.driverIdPhotoMain = null;
        target.driverIdPhotoSecond = null;
        target.driverLicensePhotoMain = null;
        target.driverLicensePhotoSecond = null;
        target.rlDriversInfo = null;
        target.btnDriverFinish = null;
        target.tvRemark = null;
        // The listener is removed before the stored view is dropped. Otherwise the view would keep
        // a listener that calls back into an activity whose fields are now null.
        this.viewBtnBindcar.setOnClickListener(null);
        this.viewBtnBindcar = null;
        this.viewUnbind.setOnClickListener(null);
        this.viewUnbind = null;
        this.viewChangecar.setOnClickListener(null);
        this.viewChangecar = null;
        this.viewDriverIdPhotoMain.setOnClickListener(null);
        this.viewDriverIdPhotoMain = null;
        this.viewDriverIdPhotoSecond.setOnClickListener(null);
        this.viewDriverIdPhotoSecond = null;
        this.viewDriverLicensePhotoMain.setOnClickListener(null);
        this.viewDriverLicensePhotoMain = null;
        this.viewDriverLicensePhotoSecond.setOnClickListener(null);
        this.viewDriverLicensePhotoSecond = null;
        this.viewBtnDriverFinish.setOnClickListener(null);
        this.viewBtnDriverFinish = null;
    }
}
