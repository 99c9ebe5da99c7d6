/*
 * Connects the globalurl login screen's views to LoginActivity_globalurl the same way the plain
 * login binding does. Each view is looked up by id, type-checked and assigned to target, and five
 * clickable views are routed to target.onViewClicked. Compared with that binding, it binds no
 * device-id or path-url text and only three radio buttons, so the layout needs only those. Unbind
 * detaches the five listeners kept in the private fields and nulls everything it set.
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

public class LoginActivity_globalurl_ViewBinding<T extends LoginActivity_globalurl> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so unbind can clear the listener on this view.
     */
    private View carOwnersView;

    private View btnLoginView;

    private View driverView;

    private View forgetPwdView;

    private View registerUserView;

    public LoginActivity_globalurl_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // A view that is absent from source or of another type throws here, so the bind fails when
        // the activity binds rather than on first use.
        view = Utils.findRequiredView(source, R.id.car_owners, "field 'carOwners' and method 'onViewClicked'");
        target.carOwners = Utils.castView(view, R.id.car_owners, "field 'carOwners'", Button.class);
        carOwnersView = view;
        // Forwards the click together with the view itself. onViewClicked must branch on v to tell
        // car owners, driver, login, forgot-password and register apart.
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
        // phone and pwd are of the custom MyLayout type and get no listener here.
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
        // The radio group and its three buttons are bound but given no listener in this class, so
        // any selection handling must be set up by the activity.
        target.loginCbSavepwd = Utils.findRequiredViewAsType(source, R.id.login_cb_savepwd, "field 'loginCbSavepwd'", CheckBox.class);
        target.rgChoose = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'rgChoose'", RadioGroup.class);
        target.rbCs = Utils.findRequiredViewAsType(source, R.id.rb_cs, "field 'rbCs'", RadioButton.class);
        target.rbSc = Utils.findRequiredViewAsType(source, R.id.rb_sc, "field 'rbSc'", RadioButton.class);
        target.rbBackup = Utils.findRequiredViewAsType(source, R.id.rb_backup, "field 'rbBackup'", RadioButton.class);

    }

    @Override
    public void unbind() {
        // Copy target before super.unbind() so the nulling below still reaches the activity.
        T target = this.target;
        super.unbind();

        // After these assignments the activity holds no view references, so code running after
        // unbind must not touch them.
        target.carOwners = null;
        target.driver = null;
        target.phone = null;
        target.pwd = null;
        target.btnLogin = null;
        target.forgetPwd = null;
        target.registerUser = null;
        target.loginCbSavepwd = null;
        target.rgChoose = null;
        target.rbCs = null;
        target.rbSc = null;
        target.rbBackup = null;

        // Each listener is detached before its view is dropped, so the view stops referencing the
        // listener, which captures target.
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
