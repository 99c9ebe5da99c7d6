/*
 * Connects the login screen's views to LoginActivity. The constructor looks up each view by id in
 * source, checks its type and stores it in the matching field of target. Five clickable views also
 * get a listener that forwards to target.onViewClicked. The binding keeps those five views so
 * unbind can detach their listeners and then null every field it set. A missing or wrongly typed
 * view fails the bind at construction rather than at first use.
 */
package com.rallaren.logistics.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyLayout;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Clickable views are held here only so unbind can remove their listeners; the activity's own
     * fields are cleared separately.
     */
    private View carOwnersView;
    private View btnLoginView;
    private View driverView;
    private View registerUserView;
    private View forgetPwdView;

    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if no view with this id exists in source, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.car_owners, "field 'carOwners' and method 'onViewClicked'");
        // castView fails if the view is not a Button, so changing this widget's type in the layout
        // breaks binding here.
        target.carOwners = Utils.castView(view, R.id.car_owners, "field 'carOwners'", Button.class);
        carOwnersView = view;
        // All five clickable views share target.onViewClicked, so that method receives the clicked
        // view and must tell the buttons apart by v. DebouncingOnClickListener filters rapid
        // repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.driver, "field 'driver' and method 'onViewClicked'");
        target.driver = Utils.castView(view, R.id.driver, "field 'driver'", Button.class);
        driverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which looks up and type-checks
        // in one step. Nothing is kept for them here because unbind has no listener to detach.
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", MyLayout.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", MyLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");
        target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_user, "field 'registerUser' and method 'onViewClicked'");
        target.registerUser = Utils.castView(view, R.id.register_user, "field 'registerUser'", TextView.class);
        registerUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two text views, and rbBackup1 and rbBackup2 below, are bound only in this binding
        // and not in the globalurl variant, so this activity's layout must contain them.
        target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
        target.tvPathUrl = Utils.findRequiredViewAsType(source, R.id.tv_path_url, "field 'tvPathUrl'", TextView.class);
        target.loginCbSavepwd = Utils.findRequiredViewAsType(source, R.id.login_cb_savepwd, "field 'loginCbSavepwd'", CheckBox.class);
        target.rgChoose = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'rgChoose'", RadioGroup.class);
        target.rbCs = Utils.findRequiredViewAsType(source, R.id.rb_cs, "field 'rbCs'", RadioButton.class);
        target.rbSc = Utils.findRequiredViewAsType(source, R.id.rb_sc, "field 'rbSc'", RadioButton.class);
        target.rbBackup = Utils.findRequiredViewAsType(source, R.id.rb_backup, "field 'rbBackup'", RadioButton.class);
        target.rbBackup1 = Utils.findRequiredViewAsType(source, R.id.rb_backup1, "field 'rbBackup1'", RadioButton.class);
        target.rbBackup2 = Utils.findRequiredViewAsType(source, R.id.rb_backup2, "field 'rbBackup2'", RadioButton.class);
    }

    @Override
    public void unbind() {
        // Target is read into a local before super.unbind() so the field clearing below still has
        // the activity to work on.
        T target = this.target;
        super.unbind();

        // Nulling the fields drops the activity's references to its views, so any use of them
        // after unbind throws NullPointerException.
        target.carOwners = null;
        target.driver = null;
        target.phone = null;
        target.pwd = null;
        target.btnLogin = null;
        target.forgetPwd = null;
        target.registerUser = null;
        target.tvDeviceId = null;
        target.tvPathUrl = null;
        target.loginCbSavepwd = null;
        target.rgChoose = null;
        target.rbCs = null;
        target.rbSc = null;
        target.rbBackup = null;
        target.rbBackup1 = null;
        target.rbBackup2 = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures target. Each view field is then nulled, so this part expects unbind to run once
        // per binding.
        carOwnersView.setOnClickListener(null);
        carOwnersView = null;
        driverView.setOnClickListener(null);
        driverView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        registerUserView.setOnClickListener(null);
        registerUserView = null;
    }
}
