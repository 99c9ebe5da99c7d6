/*
 * Looks up the three row views of an AcceptDriverListAdapter.DriverViewHolder and stores them in
 * its fields. unbind clears those fields again, and it may run only once.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class AcceptDriverListAdapter$DriverViewHolder_ViewBinding<T extends AcceptDriverListAdapter.DriverViewHolder> implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    protected T target;

    public AcceptDriverListAdapter$DriverViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view has another
        // type.
        target.driverInfo = Utils.findRequiredViewAsType(source, R.id.driver_info, "field 'driverInfo'", RelativeLayout.class);
        target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.driverInfo = null;
        target.driverName = null;
        target.ivCheck = null;

        this.target = null;
    }
}
