package com.rallaren.logistics.driveroute;

import android.content.Intent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * Two uses under one name. Bound by RouteWebViewActivity_ViewBinding to the empty-page text, it
 * hands the click to RouteWebViewActivity.onViewClicked. Set by RouteMainActivity on the route
 * summary of a planned drive path, it opens RouteNaviActivity from the path's first point to its
 * last.
 */
class TvNullClickListener extends DebouncingOnClickListener {
    private RouteWebViewActivity target;
    private RouteMainActivity activity;
    private DrivePath drivePath;

    TvNullClickListener(RouteWebViewActivity_ViewBinding binding, RouteWebViewActivity target) {
        this.target = target;
    }

    TvNullClickListener(RouteMainActivity activity, DrivePath drivePath) {
        this.activity = activity;
        this.drivePath = drivePath;
    }

    @Override
    public void doClick(View v) {
        if (target != null) {
            target.onViewClicked(v);
            return;
        }
        List<LatLonPoint> first = drivePath.getSteps().get(0).getPolyline();
        List<LatLonPoint> last = drivePath.getSteps().get(drivePath.getSteps().size() - 1).getPolyline();
        LatLonPoint start = first.get(0);
        LatLonPoint end = last.get(last.size() - 1);
        Intent intent = new Intent(activity, RouteNaviActivity.class);
        intent.putExtra("start", new NaviLatLng(start.getLatitude(), start.getLongitude()));
        intent.putExtra("end", new NaviLatLng(end.getLatitude(), end.getLongitude()));
        activity.startActivity(intent);
    }
}
