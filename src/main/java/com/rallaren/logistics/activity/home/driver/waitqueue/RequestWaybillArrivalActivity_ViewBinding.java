/*
 * Binds RequestWaybillArrivalActivity's list view on top of the BaseActivity bindings, and clears
 * that field on unbind.
 */
package com.rallaren.logistics.activity.home.driver.waitqueue;

import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

public class RequestWaybillArrivalActivity_ViewBinding<T extends RequestWaybillArrivalActivity> extends
        BaseActivity_ViewBinding<T> {
    public RequestWaybillArrivalActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the inflated layout lacks request_waybill_arrival or the view is not a
        // MyRecyclerView.
        target.requestWaybillArrival = Utils.findRequiredViewAsType(source, R.id.request_waybill_arrival,
                "field 'requestWaybillArrival'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.requestWaybillArrival = null;
    }
}
