/*
 * Shows a waybill's route on an AMap map. The screen is opened with a waybill number, requests
 * that waybill's trajectory from the server, and draws the returned points. onCreate reads the
 * number from the intent, prepares the map and an animated current-position marker, then sends the
 * request, whose observer is given this activity. setupRecord turns traceList into a polyline, a
 * start marker at the first point and the current marker at the last point, then fits the camera
 * to all points. The activity forwards its onCreate, onResume, onPause and onDestroy to the
 * MapView.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiConfig;
import com.rallaren.logistics.retrofit.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单地图轨迹查看页面
 *
 * @see #launch(Activity, String)
 */
public class WaybillTrajectory extends BaseActivity {

    @BindView(R.id.map_view)
    MapView mMapView;

    /**
     * Obtained in initMap; every marker, polyline and camera call goes through it, so it must be
     * set before setupMyLocation or setupRecord run.
     */
    private AMap map;
    /**
     * Marks the first point of the trace, the route's start; it is replaced each time a trace is
     * drawn.
     */
    private Marker endMarker;
    /**
     * Animated marker that is moved to the last point of the trace.
     */
    private Marker currentMarker;
    private Polyline trajectoryLine;

    /**
     * Read from the "waybillnumber" extra that launch puts in the intent; it is null if the screen
     * is started without that extra.
     */
    private String waybillNo;

    public String carNo;
    public String startAddress;
    public String endAddress;
    public String status;
    public String ownerName;
    public String planId;

    int traceCount;
    /**
     * Shown as the current marker's info-window snippet. The text is read once when the marker is
     * created, so anything appended later reaches the marker only if the snippet is set again.
     */
    public StringBuffer infoText = new StringBuffer();

    /**
     * Starts this screen for one waybill; the extra key must match the one initMap reads.
     */
    public static void launch(Activity act, String waybillNo) {
        Intent intent = new Intent(act, WaybillTrajectory.class);
        intent.putExtra("waybillnumber", waybillNo);

        act.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(2131427421);

        mMapView = (MapView) findViewById(R.id.map_view);
        // The map view is looked up again and onCreate is forwarded to it, which MapView needs
        // before its map is used.
        mMapView.onCreate(savedInstanceState);
        // initMap must run first: it sets map, which setupMyLocation uses, and waybillNo, which
        // the request sends.
        initMap();
        initView();
        requestTrace(waybillNo);
    }

    private void initView() {
        setupMyLocation();
        initTitleBarWithBack(this, "行车轨迹", true);
    }

    private void setupMyLocation() {
        ArrayList<BitmapDescriptor> descriptors = new ArrayList<>();
        descriptors.add(BitmapDescriptorFactory.fromResource(2131165340));
        descriptors.add(BitmapDescriptorFactory.fromResource(2131165341));
        descriptors.add(BitmapDescriptorFactory.fromResource(2131165342));

        // The three icons are cycled as animation frames at the given period, with the icon
        // centred on its position.
        currentMarker = map.addMarker((new MarkerOptions())
                .anchor(0.5f, 0.5f)
                .icons(descriptors)
                .period(20));
        currentMarker.setTitle("当前位置");
        currentMarker.setSnippet(infoText.toString());
        currentMarker.showInfoWindow();
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(2131165340));
        locationStyle.strokeColor(Color.WHITE);
        // A fully transparent fill and a zero stroke width hide the accuracy circle around the
        // location icon.
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        locationStyle.strokeWidth(0);
        map.setMyLocationStyle(locationStyle); //设置自定义定位蓝点
        map.setMyLocationRotateAngle(180);
        // Zoom level 18 holds only until a trace arrives and setupRecord refits the camera to its
        // bounds.
        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false); //隐藏定位蓝点

    }

    /**
     * Each lifecycle callback is passed on to the MapView, which the map SDK needs to create,
     * pause, resume and release its rendering.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        Logger.logDebug("WaybillTrajectory", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    private void initMap() {
        map = mMapView.getMap();
        //获取运单ID
        waybillNo = getIntent().getStringExtra("waybillnumber");
    }

    private void requestTrace(String waybillNo) {
        // The request runs on a new thread and its result is delivered on the main thread, so the
        // observer can update the map directly.
        ApiClient.getRetrofit(this, ApiClient.getInstance().getBaseUrl())
                .create(ApiService.class)
                .getWaybillTrajectory(waybillNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrajectoryRequestObserver(this, this));
    }

    /**
     * Draws whatever is in traceList. With three points A, B and C, drawTrace lays a polyline
     * through all three and puts a start marker at A. The block below then removes that marker,
     * adds a fresh one at A, moves the current marker to C and fits the camera. With one point, no
     * line is drawn but both markers are still placed; with none, the old start marker is only
     * hidden.
     */
    final void setupRecord() {


        if (endMarker != null) {
            endMarker.setVisible(false);
            endMarker = null;
        }
        Logger.logDebug(ApiConfig.TAG, "---setupRecord--traceList.size()--" + traceList.size());
        if (traceList.size() > 1) {
            drawTrace(traceList.get(0), traceList.get(traceList.size() - 1), traceList);
        }
        if (traceList.size() > 0) {
            if (endMarker != null) {
                endMarker.remove();
            }
            endMarker = map.addMarker(
                    (new MarkerOptions())
                            .position(traceList.get(0))
                            .icon(BitmapDescriptorFactory.fromResource(2131558547))
            );

            currentMarker.setPosition(traceList.get(traceList.size() - 1));

            //显示范围
            // 计算和包含所有绘制点
            try {
                // The bounds are padded by 50 pixels; any exception from the camera move is only
                // printed, which leaves the camera where it was.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 50));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The line is textured, drawn with a gradient and 18 wide; startPoint receives the start
     * marker and endPoint the current marker.
     */
    private void drawTrace(LatLng startPoint, LatLng endPoint, List<LatLng> userTraceList) {

        //绘制线路
        trajectoryLine = map.addPolyline(
                (new PolylineOptions())
                        .setCustomTexture(BitmapDescriptorFactory.fromResource(2131558419))
                        .addAll(userTraceList)
                        .useGradient(true)
                        .width(18));


        //绘制起点的Marker
        if (endMarker != null) {
            endMarker = null;
        }

        endMarker = map.addMarker(
                (new MarkerOptions())
                        .position(startPoint)
                        .icon(BitmapDescriptorFactory.fromResource(2131558547))
        );


        //更新当前位置
        currentMarker.setPosition(endPoint);

        //显示范围
        // 计算和包含所有绘制点
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 50));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Route points in order, first to last; setupRecord and buildBounds read the list, and nothing
     * in this class adds to it.
     */
    List<LatLng> traceList = new ArrayList<>();
    //绑定 LatLngBounds
    private LatLngBounds buildBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (traceList == null) {
            return builder.build();
        }
        for (int i = 0; i < traceList.size(); i++) {
            builder.include(traceList.get(i));
        }
        return builder.build();
    }
}
