/*
 * Runs turn-by-turn navigation between start and end points passed in the intent, computing the
 * route twice over the same points. A RouteSearch drive query draws its first path as an overlay
 * on the navigation view's map. Meanwhile the shared AMapNavi engine plans its own route and, when
 * that succeeds, starts navigation in GPS or emulator mode depending on the intent's gps flag. The
 * engine listener is added in onCreate and removed in onDestroy, and cancelling navigation closes
 * the activity.
 */
package com.rallaren.logistics.driveroute;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.driveroute.overlay.RouteOverlay;
import com.rallaren.logistics.driveroute.util.RouteUtil;

import java.util.Arrays;
import java.util.List;

public class RouteNaviActivity extends Activity implements AMapNaviListener,
        AMapNaviViewListener,RouteSearch.OnRouteSearchListener {
    /**
     * Navigation view: its map is reused for the route overlay, and it receives the activity
     * lifecycle.
     */
    AMapNaviView naviView;
    /**
     * 地图对象
     */
    private AMap aMap;
    /**
     * 导航对象(单例)
     */
    AMapNavi naviEngine;

    /**
     * Read from the "gps" extra with a default of false; it picks real GPS over emulated
     * navigation once the engine route is ready.
     */
    boolean useGps;
    private RouteSearch routeSearch;
    private DriveRouteResult routeResult;
    private ProgressDialog progDialog = null;// 搜索时进度条

    /**
     * modeOne (2) is the routeType value that calculateRoute treats as driving.
     */
    private final int modeOne = 2;
    private final int modeTwo = 3;
    private final int modeThree = 4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView for the title bar to be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_routenavi);
        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        // Route overlays drawn in onDriveRouteSearched go onto this map.
        aMap = naviView.getMap();

        // AMapNavi is a process-wide instance obtained with the application context. This activity
        // registers its listener on it, and in onDestroy stops navigation and removes the listener.
        naviEngine = AMapNavi.getInstance(getApplicationContext());
        // Adding the listener sends engine callbacks such as onCalculateRouteSuccess to this
        // activity.
        naviEngine.addAMapNaviListener(this);
        naviEngine.setUseInnerVoice(true);
        naviEngine.setEmulatorNaviSpeed(60);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        // readIntent runs last, after both listeners are attached, so each route result has a
        // receiver.
        readIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        naviView.onDestroy();
        // The engine is stopped and the listener removed because the engine instance outlives this
        // activity and would otherwise keep calling into it.
        naviEngine.stopNavi();
        naviEngine.removeAMapNaviListener(this);
    }

    @SuppressWarnings("deprecation")
    private void readIntent() {
        Intent i = this.getIntent();
        // With no intent, nothing is calculated and useGps stays false.
        if (i == null) {
            return;
        }
        useGps = i.getBooleanExtra("gps", false);
        // The "start" and "end" extras must be present. They are converted from NaviLatLng to
        // LatLonPoint for the route search, and 0 is passed through as the drive strategy. The
        // navigation engine calculates its own route between the same points; its success starts
        // navigation.
        NaviLatLng start = i.getParcelableExtra("start");
        NaviLatLng end = i.getParcelableExtra("end");
        // The dialog is closed by onDriveRouteSearched, not by the engine's result.
        showProgress();
        calculateRoute(modeOne,new LatLonPoint(start.getLatitude(), start.getLongitude()),
                new LatLonPoint(end.getLatitude(), end.getLongitude()),0);
        // The engine route uses single-element start and end lists, no waypoints and strategy 0.
        naviEngine.calculateDriveRoute(Arrays.asList(start), Arrays.asList(end), null, 0);
    }
    private void showProgress(){
        // One dialog is created lazily and reused for every search.
        if(progDialog==null){
            progDialog = new ProgressDialog(this);
        }
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在规划路线...");
        progDialog.show();
    }

    public void calculateRoute(int routeType, LatLonPoint startPoint, LatLonPoint endPoint,int mode) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // Any other routeType sends no query; the drive result arrives asynchronously in
        // onDriveRouteSearched.
        if (routeType == 2) {// 驾车路径规划

             // 第二个参数表示路径计算策略，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        }
    }

    /**
     * AMapNaviViewListener begin 导航界面事件监听
     */
    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNaviCancel() {
        // Cancelling navigation closes the activity, and onDestroy then stops the engine.
        finish();
    }

    @Override
    public void onScanViewButtonClick() {}


    /**
     * AMapNaviListener begin 引擎通知
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // This is the only place where navigation starts; useGps, set in readIntent before the
        // engine calculation was requested, decides between real and emulated positioning.
        if (useGps) {
            naviEngine.startNavi(AMapNavi.GPSNaviMode);
        } else {
            naviEngine.startNavi(AMapNavi.EmulatorNaviMode);
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
    }

    @Override
    public void onArrivedWayPoint(int arg0) {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onGetNavigationText(String arg0) {
    }

    @Override
    public void onGetNavigationText(int arg0, String arg1) {
    }

    @Override
    public void onGpsOpenStatus(boolean arg0) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo arg0) {
    }

    @Override
    public void onNaviRouteNotify(final AMapNaviRouteNotifyData event) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onGpsSignalWeak(boolean arg0) {

    }

    @Override
    public void onInitNaviFailure() {
        // An engine initialization failure is reported only with a short toast.
        Toast.makeText(this, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult event) {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() { }

    @Override
    public void onNaviSetting() { }
    /**
     * 处理路口放大图
     */
    @Override
    public void showCross(AMapNaviCross cross) { }
    /**
     * 关闭路口放大图
     */
    @Override
    public void hideCross() { }

    @Override
    protected void onPause() {
        super.onPause();

        // The navigation view needs pause and resume passed on from the activity.
        naviView.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
        naviView.onResume();

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfo) {

    }

    @Override
    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo naviinfo) { }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int arg0) {

    }


    @Override
    public void showLaneInfo(AMapLaneInfo arg0) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showModeCross(AMapModelCross arg0) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(
            AimLessModeCongestionInfo arg0) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat arg0) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo arg0,
                                         AMapNaviCameraInfo arg1, int arg2) {

    }

    @Override
    public boolean onNaviBackClick() {
        // Returning false leaves the back click unconsumed.
        return false;
    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dismissProgress(); // 隐藏对话框
        // Clearing the map before drawing removes any earlier overlay; unlike RouteMainActivity,
        // nothing is added back afterwards.
        aMap.clear();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // Only the first path is drawn; a null result, a null list or an empty list gives
                // the no-result toast, and any code other than success gives the debug toast.
                if (result.getPaths().size() > 0) {
                    routeResult = result;
                    final DrivePath drivePath = routeResult.getPaths().get(0);
                    List<DriveStep> steps = drivePath.getSteps();
                    for (int i = 0; i < steps.size(); i++) {
                        DriveStep driveStep = steps.get(i);
                        driveStep.getPolyline();// 当前steps的坐标集
                    }

                    RouteOverlay drivingRouteOverlay = new RouteOverlay(this, aMap, drivePath,
                            routeResult.getStartPos(), routeResult.getTargetPos(), null);
                    // The overlay is drawn without step node icons and with a multicolored line,
                    // then the camera zooms to fit the route.
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setColorfulLine(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = RouteUtil.formatTime(dur) + "(" + RouteUtil.formatDistance(dis) + ")";

                } else {
                    ToastUtils.showStringToast(this, R.string.no_result);
                }

            } else {
                ToastUtils.showStringToast(this, R.string.no_result);
            }
        } else {
            // On failure the raw error code is shown.
            ToastUtils.showDebugToast(getApplicationContext(), errorCode);
        }
    }
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }
    private void dismissProgress(){
        // Does nothing before the first showProgress, for example when readIntent returned early.
        if(progDialog!=null){
            progDialog.dismiss();
        }
    }
}
