/*
 * Connects SettingActivity's fields and click handling to the inflated layout. The constructor
 * finds each required view in source and stores it in the matching target field; for the six
 * clickable views it also keeps a private reference and attaches a debouncing listener that
 * forwards to onViewClicked. unbind undoes all of this, clearing the target fields and the
 * listeners.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

/**
 * The type parameter lets subclasses of SettingActivity reuse this binding; the base binding
 * handles its own views first, in super.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These references are kept only so unbind can detach the listeners later.
   */
  private View changePwdView;
  private View updateAppView;
  private View aboutUsView;
  private View feedBackView;
  private View serviceView;
  private View btnExitView;

  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with this description if the id is missing from the layout; castView
    // then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.change_pwd_layout, "field 'changePwdLayout' and method 'onViewClicked'");
    target.changePwdLayout = Utils.castView(view, R.id.change_pwd_layout, "field 'changePwdLayout'", LinearLayout.class);
    changePwdView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The version label has no click handler, so only its field is set.
    target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_app_layout, "field 'updateAppLayout' and method 'onViewClicked'");
    target.updateAppLayout = Utils.castView(view, R.id.update_app_layout, "field 'updateAppLayout'", LinearLayout.class);
    updateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_layout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.about_us_layout, "field 'aboutUsLayout'", LinearLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "field 'feedBackLayout' and method 'onViewClicked'");
    target.feedBackLayout = Utils.castView(view, R.id.feedback_layout, "field 'feedBackLayout'", LinearLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_layout, "field 'serviceLayout' and method 'onViewClicked'");
    target.serviceLayout = Utils.castView(view, R.id.service_layout, "field 'serviceLayout'", LinearLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), and the lines below clear its fields
    // through this local.
    T target = this.target;
    super.unbind();

    target.changePwdLayout = null;
    target.tvCurVersion = null;
    target.updateAppLayout = null;
    target.aboutUsLayout = null;
    target.feedBackLayout = null;
    target.serviceLayout = null;
    target.btnExit = null;

    // Listeners are removed so the views no longer call back into the activity, and the references
    // are dropped.
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    updateAppView.setOnClickListener(null);
    updateAppView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
