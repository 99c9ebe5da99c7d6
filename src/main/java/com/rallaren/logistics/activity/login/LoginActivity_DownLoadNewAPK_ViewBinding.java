/*
 * Connects a login screen's widgets to the fields of its target activity and routes clicks on five
 * of them to the target's single onViewClicked handler. The constructor looks up each view by id
 * in the source view and casts it to the field's type. For each clickable view it also keeps the
 * view in a field here and attaches a debouncing listener. unbind later nulls every target field
 * and detaches those listeners, so it must follow construction and run only once.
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

public class LoginActivity_DownLoadNewAPK_ViewBinding<T extends LoginActivity_DownLoadNewAPK> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these five fields holds a clickable view whose listener captures the target; unbind
   * uses them to detach those listeners.
   */
  private View carOwnersView;
  private View driverView;
  private View btnLoginView;
  private View forgetPwdView;
  private View registerUserView;

  public LoginActivity_DownLoadNewAPK_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A required lookup fails with an exception naming the field and method if the layout lacks
    // this id, so layout ids and fields must stay in step.
    view = Utils.findRequiredView(source, R.id.car_owners, "field 'carOwners' and method 'onViewClicked'");
    target.carOwners = Utils.castView(view, R.id.car_owners, "field 'carOwners'", Button.class);
    carOwnersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view along, so the target tells the buttons apart by
        // that view or its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver, "field 'driver' and method 'onViewClicked'");
    target.driver = Utils.castView(view, R.id.driver, "field 'driver'", Button.class);
    driverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept in this
    // binding.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", MyLayout.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", MyLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd' and method 'onViewClicked'");
    target.forgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'forgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_user, "field 'registerUser' and method 'onViewClicked'");
    target.registerUser = Utils.castView(view, R.id.register_user, "field 'registerUser'", TextView.class);
    registerUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginCbSavepwd = Utils.findRequiredViewAsType(source, R.id.login_cb_savepwd, "field 'loginCbSavepwd'", CheckBox.class);
    target.rgChoose = Utils.findRequiredViewAsType(source, R.id.rg_choose, "field 'rgChoose'", RadioGroup.class);
    target.rbCs = Utils.findRequiredViewAsType(source, R.id.rb_cs, "field 'rbCs'", RadioButton.class);
    target.rbSc = Utils.findRequiredViewAsType(source, R.id.rb_sc, "field 'rbSc'", RadioButton.class);
    target.rbBackup = Utils.findRequiredViewAsType(source, R.id.rb_backup, "field 'rbBackup'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base binding is released, then its fields are
    // cleared.
    LoginActivity_DownLoadNewAPK target = (LoginActivity_DownLoadNewAPK) this.target;
    super.unbind();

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

    // Clearing a listener drops the view's reference to the anonymous listener, which holds the
    // target; because these fields are nulled right after, a second unbind call would throw
    // NullPointerException.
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
