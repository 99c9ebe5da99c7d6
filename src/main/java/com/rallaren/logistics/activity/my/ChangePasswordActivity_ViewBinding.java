/*
 * Connects ChangePasswordActivity's three password fields and finish button to their layout views
 * and sends finish-button clicks to the activity's onClick. unbind clears those fields and the
 * listener, so the activity's views must not be used after unbinding.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> extends BaseActivity_ViewBinding<T> {
    private View btnFinishView;

    public ChangePasswordActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails, naming the given field, if the id is missing from the
        // layout or the view has another type.
        target.et_oldpassword = Utils.findRequiredViewAsType(source, R.id.changepassword_et_oldpassword, "field 'et_oldpassword'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.changepassword_et_newpassword, "field 'et_password'", EditText.class);
        target.et_verifyPassword = Utils.findRequiredViewAsType(source, R.id.et_verifyPassword, "field 'et_verifyPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onClick'");
        target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
        // The view is kept so that unbind can remove its click listener.
        btnFinishView = view;
        // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind() so that the local copy can still be used to clear
        // the fields afterwards.
        T target = this.target;
        super.unbind();

        target.et_oldpassword = null;
        target.et_password = null;
        target.et_verifyPassword = null;
        target.btn_finish = null;

        btnFinishView.setOnClickListener(null);
        btnFinishView = null;

    }
}
