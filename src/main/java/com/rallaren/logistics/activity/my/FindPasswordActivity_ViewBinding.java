/*
 * ButterKnife-style binding for FindPasswordActivity: the constructor looks up each view by id in
 * source and stores it in the activity's field. It also sends clicks on the code button and the
 * submit button to onViewClicked. The "required" lookups throw when an id is missing or the view
 * has the wrong type, so the layout must contain every id used here. unbind clears every field and
 * removes both click listeners.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class FindPasswordActivity_ViewBinding<T extends FindPasswordActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These two untyped views are kept only so unbind can remove the listeners set on them.
     */
    private View viewPhoneVerifyBtn;
    private View viewRegCommitBtnTis;

    public FindPasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.regPhone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'regPhone'", EditText.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.regVerificationCode = Utils.findRequiredViewAsType(source, R.id.reg_verification_code, "field 'regVerificationCode'", EditText.class);
        // This button is looked up untyped and then cast, because the same view gets both the
        // typed field and a click listener.
        viewPhoneVerifyBtn = Utils.findRequiredView(source, R.id.phone_verify_btn, "field 'phoneVerifyBtn' and method 'onViewClicked'");
        target.phoneVerifyBtn = Utils.castView(viewPhoneVerifyBtn, R.id.phone_verify_btn, "field 'phoneVerifyBtn'", Button.class);
        // ButterKnife's debouncing listener drops quick repeat clicks, so a double tap does not
        // call onViewClicked twice.
        viewPhoneVerifyBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.verifycodeTimecount = Utils.findRequiredViewAsType(source, R.id.verifycode_timecount, "field 'verifycodeTimecount'", Button.class);
        target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
        target.ivCode1 = Utils.findRequiredViewAsType(source, R.id.iv_code1, "field 'ivCode1'", ImageView.class);
        target.regPass = Utils.findRequiredViewAsType(source, R.id.reg_pass, "field 'regPass'", EditText.class);
        target.passRepetition = Utils.findRequiredViewAsType(source, R.id.pass_repetition, "field 'passRepetition'", EditText.class);
        viewRegCommitBtnTis = Utils.findRequiredView(source, R.id.reg_commit_btn_tis, "field 'regCommitBtnTis' and method 'onViewClicked'");
        target.regCommitBtnTis = Utils.castView(viewRegCommitBtnTis, R.id.reg_commit_btn_tis, "field 'regCommitBtnTis'", Button.class);
        viewRegCommitBtnTis.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rbRoleOwner = Utils.findRequiredViewAsType(source, R.id.rb_role_owner, "field 'rbRoleOwner'", RadioButton.class);
        target.rbRoleDriver = Utils.findRequiredViewAsType(source, R.id.rb_role_driver, "field 'rbRoleDriver'", RadioButton.class);
        target.rgRole = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rgRole'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the base unbind runs, so the clearing below does
        // not depend on the inherited reference.
        T target = this.target;
        super.unbind();

        target.regPhone = null;
        target.ivCode = null;
        target.regVerificationCode = null;
        target.phoneVerifyBtn = null;
        target.verifycodeTimecount = null;
        target.linearLayout1 = null;
        target.ivCode1 = null;
        target.regPass = null;
        target.passRepetition = null;
        target.regCommitBtnTis = null;
        target.rbRoleOwner = null;
        target.rbRoleDriver = null;
        target.rgRole = null;

        // Removing the listeners and dropping the views stops the anonymous listeners from keeping
        // the activity reachable.
        viewPhoneVerifyBtn.setOnClickListener(null);
        viewPhoneVerifyBtn = null;
        viewRegCommitBtnTis.setOnClickListener(null);
        viewRegCommitBtnTis = null;
    }
}
