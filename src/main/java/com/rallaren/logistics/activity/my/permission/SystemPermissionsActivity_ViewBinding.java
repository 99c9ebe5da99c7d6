/*
 * Connects SystemPermissionsActivity's three row layouts to their views and routes each row's
 * clicks to the activity's onViewClicked. For each id, the constructor finds the view, casts it to
 * LinearLayout for the field, stores the view privately and attaches a debouncing listener. unbind
 * nulls the activity fields and detaches the three listeners, which hold the activity.
 */
package com.rallaren.logistics.activity.my.permission;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class SystemPermissionsActivity_ViewBinding<T extends SystemPermissionsActivity> extends BaseActivity_ViewBinding<T> {
    private View viewCamera;
    private View viewStorage;
    private View viewCallPhone;

    public SystemPermissionsActivity_ViewBinding(final T target, View source) {
        super(target, source);

		// One local serves all three lookups, so each view is copied to its own field before the
		// local is reassigned.
		View view;
        view = Utils.findRequiredView(source, R.id.camera_btn, "field 'cameraBtn' and method 'onViewClicked'");
        target.cameraBtn = Utils.castView(view, R.id.camera_btn, "field 'cameraBtn'", LinearLayout.class);
        viewCamera = view;
        // Quick repeat taps are dropped, so one tap opens the settings page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.storage_btn, "field 'storageBtn' and method 'onViewClicked'");
        target.storageBtn = Utils.castView(view, R.id.storage_btn, "field 'storageBtn'", LinearLayout.class);
        viewStorage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_phone_btn, "field 'callPhoneBtn' and method 'onViewClicked'");
        target.callPhoneBtn = Utils.castView(view, R.id.call_phone_btn, "field 'callPhoneBtn'", LinearLayout.class);
        viewCallPhone = view;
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
        target.cameraBtn = null;
        target.storageBtn = null;
        target.callPhoneBtn = null;


		// The saved views are used here because the activity's fields were nulled just above.
		viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewStorage.setOnClickListener(null);
        viewStorage = null;
        viewCallPhone.setOnClickListener(null);
        viewCallPhone = null;

    }
}
