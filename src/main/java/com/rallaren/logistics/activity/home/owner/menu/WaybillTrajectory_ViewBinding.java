/*
 * Binds the trajectory screen's MapView to its mMapView field and clears that field again on
 * unbind; this binding sets no click listeners.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class WaybillTrajectory_ViewBinding<T extends WaybillTrajectory> extends BaseActivity_ViewBinding<T> {
    public WaybillTrajectory_ViewBinding(T target, View source) {
        super(target, source);
        // The lookup throws an exception naming mMapView if the layout lacks map_view or the view
        // there is not a MapView.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        WaybillTrajectory target = (WaybillTrajectory) this.target;
        super.unbind();
        target.mMapView = null;
    }

}
