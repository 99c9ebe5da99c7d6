/*
 * Connects AgreementListActivity's RecyclerView and EmptyView fields to the layout by id; since no
 * clicks are bound, unbind only nulls those two fields.
 */
package com.rallaren.logistics.activity.my;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;

public class AgreementListActivity_ViewBinding<T extends AgreementListActivity> extends BaseActivity_ViewBinding<T> {


    public AgreementListActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails with the quoted field description if the id is missing or the view has
        // another type.
        target.agreementsRlview = Utils.findRequiredViewAsType(source, R.id.agreements_rlview, "field 'agreementsRlview'", RecyclerView.class);
        target.emptyAgreements = Utils.findRequiredViewAsType(source, R.id.empty_agreements, "field 'emptyAgreements'", EmptyView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.agreementsRlview = null;
        target.emptyAgreements = null;


    }
}
