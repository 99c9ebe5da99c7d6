/*
 * Connects PrivacyActivity's three row layouts to their views and sends each row's clicks to the
 * activity's onViewClicked. For each id, the constructor finds the view, casts it to LinearLayout
 * for the field, keeps the view in a private field and attaches a debouncing listener. unbind
 * nulls the three activity fields and removes each stored view's listener. This drops the
 * anonymous listeners, which hold the activity.
 */
package com.rallaren.logistics.activity.my.permission;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> extends BaseActivity_ViewBinding<T> {
    private View viewSystemPermissions;
    private View viewPrivacyPolicy;
    private View viewUserAgreement;

    public PrivacyActivity_ViewBinding(final T target, View source) {
        super(target, source);

		// One local is reused for all three lookups, so each view is saved to its own field before
		// the local is reassigned.
		View view;
        view = Utils.findRequiredView(source, R.id.system_permissions_layout, "field 'systemPermissionsLayout' and method 'onViewClicked'");
        target.systemPermissionsLayout = Utils.castView(view, R.id.system_permissions_layout, "field 'systemPermissionsLayout'", LinearLayout.class);
        viewSystemPermissions = view;
        // The debouncing listener drops quick repeat taps, so a single tap opens a single screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_layout, "field 'privacyPolicyLayout' and method 'onViewClicked'");
        target.privacyPolicyLayout = Utils.castView(view, R.id.privacy_policy_layout, "field 'privacyPolicyLayout'", LinearLayout.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement_layout, "field 'userAgreementLayout' and method 'onViewClicked'");
        target.userAgreementLayout = Utils.castView(view, R.id.user_agreement_layout, "field 'userAgreementLayout'", LinearLayout.class);
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.systemPermissionsLayout = null;
        target.privacyPolicyLayout = null;
        target.userAgreementLayout = null;


		// Listeners are cleared through the saved views because the activity's fields were already
		// nulled above.
		viewSystemPermissions.setOnClickListener(null);
        viewSystemPermissions = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;

    }
}
