/*
 * Binds RegisterCarOwnersActivity's registration form to its layout. That means the result and
 * reason texts, the name, phone, password, repeat-password, organisation-code and id-code inputs,
 * two photo areas, the protocol checkbox and the go button. Four views forward clicks to the same
 * onViewClicked: both photo containers, the protocol description and the go button. That method
 * must therefore tell them apart by view id. unbind calls the base unbind, then clears each field,
 * then detaches the four listeners.
 */
package com.rallaren.logistics.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;

public class RegisterCarOwnersActivity_ViewBinding<T extends RegisterCarOwnersActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These four clickable views are kept only so that unbind can remove their listeners.
   */
  private View rlPhotoMainView;
  private View rlPhotoSecondView;
  private View protocolDesView;
  private View btnGoView;

  public RegisterCarOwnersActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType finds the view and casts it to the given class. It throws if the id
    // is missing or the type does not match, with the field name in the message.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvReasonDesc = Utils.findRequiredViewAsType(source, R.id.tv_reason_desc, "field 'tvReasonDesc'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.passRepetition = Utils.findRequiredViewAsType(source, R.id.pass_repetition, "field 'passRepetition'", ClearEditText.class);
    target.etOrgcode = Utils.findRequiredViewAsType(source, R.id.et_orgcode, "field 'etOrgcode'", ClearEditText.class);
    target.etIdcode = Utils.findRequiredViewAsType(source, R.id.et_idcode, "field 'etIdcode'", ClearEditText.class);
    target.ivAddPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_photo, "field 'ivAddPhoto'", ImageView.class);
    target.tvAddPhoto = Utils.findRequiredViewAsType(source, R.id.tv_add_photo, "field 'tvAddPhoto'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the field and also
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.rl_photo_main, "field 'rlPhotoMain' and method 'onViewClicked'");
    target.rlPhotoMain = Utils.castView(view, R.id.rl_photo_main, "field 'rlPhotoMain'", RelativeLayout.class);
    rlPhotoMainView = view;
    // The debouncing listener ignores extra taps that arrive before it re-enables itself, so rapid
    // repeated presses do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAddSecondPhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_second_photo, "field 'ivAddSecondPhoto'", ImageView.class);
    target.tvAddSecondPhoto = Utils.findRequiredViewAsType(source, R.id.tv_add_second_photo, "field 'tvAddSecondPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_photo_second, "field 'rlPhotoSecond' and method 'onViewClicked'");
    target.rlPhotoSecond = Utils.castView(view, R.id.rl_photo_second, "field 'rlPhotoSecond'", RelativeLayout.class);
    rlPhotoSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; no click handler is attached, so its checked state has to be read
    // from the field.
    target.agreeProtocol = Utils.findRequiredViewAsType(source, R.id.agree_protocol, "field 'agreeProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_des, "field 'protocolDes' and method 'onViewClicked'");
    target.protocolDes = Utils.castView(view, R.id.protocol_des, "field 'protocolDes'", TextView.class);
    protocolDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.ll_agree_protocol, "field 'llAgreeProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onViewClicked'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", Button.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the field clearing below still has the activity to work
    // on.
    RegisterCarOwnersActivity target = this.target;

    super.unbind();

    // Clearing every bound field drops the activity's references to the layout's views once the
    // binding is released.
    target.tvResult = null;
    target.tvReason = null;
    target.tvReasonDesc = null;
    target.etName = null;
    target.etPhone = null;
    target.etPwd = null;
    target.passRepetition = null;
    target.etOrgcode = null;
    target.etIdcode = null;
    target.ivAddPhoto = null;
    target.tvAddPhoto = null;
    target.rlPhotoMain = null;
    target.ivAddSecondPhoto = null;
    target.tvAddSecondPhoto = null;
    target.rlPhotoSecond = null;
    target.agreeProtocol = null;
    target.protocolDes = null;
    target.llAgreeProtocol = null;
    target.btnGo = null;

    // Listeners are removed after the fields are cleared; this uses the views kept by this
    // binding, not the activity's fields.
    rlPhotoMainView.setOnClickListener(null);
    rlPhotoMainView = null;
    rlPhotoSecondView.setOnClickListener(null);
    rlPhotoSecondView = null;
    protocolDesView.setOnClickListener(null);
    protocolDesView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;
  }
}
