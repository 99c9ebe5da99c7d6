/*
 * Connects an agreement row holder's four view fields to the views inside its row, and later
 * releases them. The constructor looks up each view by numeric id in the source view and stores it
 * on the holder, throwing when a required view is missing or of another type. unbind nulls the
 * same fields.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AgreementsListAdapter$AgreemesViewHolder_ViewBinding<T extends AgreementsListAdapter.AgreemesViewHolder> implements Unbinder {

    protected T target;

    public AgreementsListAdapter$AgreemesViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlAgreementRoot = Utils.findRequiredViewAsType(source, 2131231547, "field 'rlAgreementRoot'", RelativeLayout.class);
        target.tvAgreementTitle = Utils.findRequiredViewAsType(source, 2131231836, "field 'tvAgreementTitle'", TextView.class);
        target.tvSignState = Utils.findRequiredViewAsType(source, 2131231965, "field 'tvSignState'", TextView.class);
        target.tvAgreementTime = Utils.findRequiredViewAsType(source, 2131231835, "field 'tvAgreementTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlAgreementRoot = null;
        target.tvAgreementTitle = null;
        target.tvSignState = null;
        target.tvAgreementTime = null;

        this.target = null;
    }
}
