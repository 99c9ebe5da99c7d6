/*
 * Shows a map with start and end markers taken from the launching intent, tracks the device
 * position on an animated marker, and plans a driving route between the two points when asked.
 * onCreate hands the lifecycle to the MapView, and initMapAndLocation gets the map, starts
 * repeating location updates and creates the marker, route search and result views before
 * addMarkers draws the endpoints. onDriveClick calls searchRoute, which shows a progress dialog
 * and sends an asynchronous query. onDriveRouteSearched hides the dialog, redraws the map with the
 * first path and fills in the duration and taxi cost. Location fixes move the marker and recenter
 * the camera regardless of any route search.
 */
package com.rallaren.logistics.driveroute;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.driveroute.overlay.RouteOverlay;
import com.rallaren.logistics.driveroute.util.RouteUtil;
import com.rallaren.logistics.retrofit.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线规划及定位
 */
public class RouteMainActivity extends Activity implements
        AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener, AMap.OnMapClickListener,
        AMapLocationListener {
    /**
     * Application context, used for toasts and the route overlay, so those receive the application
     * rather than this activity.
     */
    Context context;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Text copies of the last successful fix, set in onLocationChanged and used for the marker
     * snippet and the debug log; they stay empty until a fix with error code 0 arrives.
     */
    private String latitudeText = "";
    private String longitudeText = "";
    private String addressText = "";
    /**
     * Position of the latest successful fix; it stays null until the first one arrives, which is
     * why onDriveRouteSearched moves the re-added location marker only when it is set.
     */
    LatLng currentLatLng;
    private AMapLocation location;
    private MapView mapView;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Last search result that had at least one path; it is replaced only by a successful,
     * non-empty search.
     */
    DriveRouteResult routeResult;
    //起点
    private LatLonPoint startPoint;
    //终点
    private LatLonPoint endPoint;
    /**
     * Animated marker for the device position, created in initMapAndLocation and recreated after
     * each route search clears the map.
     */
    private Marker locationMarker;
    /**
     * Panel holding the duration and cost text; it becomes visible only after a route has been
     * drawn.
     */
    private RelativeLayout routeLayout;
    private TextView durationView;
    private TextView costView;

    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        context = this.getApplicationContext();
        mapView = (MapView)findViewById(R.id.route_map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // Both endpoints come from the launching intent as LatLonPoint parcelables; searchRoute
        // refuses to query if either is null.
        startPoint = getIntent().getParcelableExtra("startLatlng");
        endPoint = getIntent().getParcelableExtra("endLatlng");
        // The map has to be fetched here before addMarkers draws on it, and mapView must already
        // have received onCreate.
        initMapAndLocation();
        addMarkers();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog first keeps the progress window of a pending search from outliving
        // the activity.
        dismissProgress();
        // Location updates are stopped and the client is released so no further fixes arrive after
        // the activity is gone.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        mapView.onDestroy();
    }

    /**
     * Click handler from the layout: modeTwo (2) is the routeType that searchRoute treats as
     * driving, and RouteSearch.DrivingDefault is passed as the strategy.
     */
    public void onDriveClick(View view){
        searchRoute(modeTwo, RouteSearch.DrivingDefault);
        mapView.setVisibility(View.VISIBLE);
    }

    /**
     * 驾车结果回调
     *
     * @param result 返回值
     * @param rCode  返回码
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result,int rCode) {

        dismissProgress();
        // Clearing the map removes everything drawn so far, including the start and end markers,
        // before the route overlay is added; the location marker is added back afterwards.
        MarkerOptions locationOptions = locationMarker.getOptions();
        aMap.clear();
        locationMarker = aMap.addMarker(locationOptions);
        locationMarker.setTitle("当前位置");
        // Before the first successful fix, the re-added marker keeps the position stored in its
        // copied options.
        if (currentLatLng != null) {
            locationMarker.setPosition(currentLatLng);
        }
        // There are three outcomes: success with at least one path draws the route; success with a
        // null result, a null path list or an empty list shows the no-result toast; any other code
        // goes to the debug toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    routeResult = result;
                    // Only the first path is drawn and summarized, and any alternative paths are
                    // ignored.
                    final DrivePath drivePath = routeResult.getPaths().get(0);
                    List<DriveStep> steps = drivePath.getSteps();
                    for(int i=0; i<steps.size();i++){
                        DriveStep driveStep = steps.get(i);
                        driveStep.getPolyline();//当前steps的坐标集
                    }

                    RouteOverlay drivingRouteOverlay = new RouteOverlay(
                            context,aMap,drivePath, routeResult.getStartPos(),
                            routeResult.getTargetPos(), null);
                    // The overlay is drawn without per-step node icons and with a multicolored
                    // line, then the camera zooms so the whole route fits.
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setColorfulLine(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                   routeLayout.setVisibility(View.VISIBLE);
                    // Distance and duration are truncated to whole numbers before RouteUtil
                    // formats them; for example, a distance of 1234.7 becomes 1234.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = RouteUtil.formatTime(dur) + "(" + RouteUtil.formatDistance(dis) + ")";
                    durationView.setText(des);
                    costView.setVisibility(View.VISIBLE);
                    // The cast truncates, so a taxi cost of 23.8 is shown as "打车约23元".
                    int taxiCost = (int) routeResult.getTaxiCost();
                    costView.setText("打车约" + taxiCost + "元");
                    // Tapping the panel passes this activity and the drawn path to
                    // TvNullClickListener.
                    routeLayout.setOnClickListener(new TvNullClickListener(this,drivePath));
                } else {
                    ToastUtils.showStringToast(context, R.string.no_result);
                }

            } else {
                ToastUtils.showStringToast(context, R.string.no_result);
            }
        } else {
            // On failure the raw return code is shown rather than a message
            // string.
            ToastUtils.showDebugToast(getApplicationContext(), rCode);
        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result,int rCode) {

    }
    /**
     * 步行结果回调
     *
     * @param result 返回值
     * @param rCode  返回码
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result,int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {

        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Logger.logDebug(ApiConfig.LOG_TAG,"----onLocationChanged---");
        // A null location is ignored, and a non-zero error code shows its info and code in a long
        // toast.
        if (amapLocation != null&&amapLocation.getErrorCode() == 0) {
            //解析定位结果
            location = amapLocation;
            longitudeText = String.valueOf(amapLocation.getLongitude());
            addressText = String.valueOf(amapLocation.getAddress());
            latitudeText = String.valueOf(amapLocation.getLatitude());
            LatLng curLatlng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
            currentLatLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
            locationMarker.setTitle("当前位置");
            locationMarker.setSnippet(addressText);
            locationMarker.showInfoWindow();
            locationMarker.setPosition(currentLatLng);
            // Each successful fix recenters the camera on the device at zoom level 15, so a later
            // fix moves the view away from a route framed by zoomToSpan.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
            if (amapLocation.getErrorCode() == 0) {
                Logger.logDebug(ApiConfig.LOG_TAG,"---amapLocation-getErrorCode-0--");
                currentLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                Logger.logDebug(ApiConfig.LOG_TAG, "--------quick start MainActivity---" +
                        "\n地址：" +addressText+"\n" +
                        "经度：" +longitudeText+"\n" +
                        "纬度：" +latitudeText+"\n");
            }
        } else if (amapLocation != null) {
            Toast.makeText(RouteMainActivity.this,amapLocation.getErrorInfo()+"  "+amapLocation.getErrorCode(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView needs pause, resume, save-state, create and destroy passed on from the
        // activity.
        mapView.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    /**
     * 保存Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void initMapAndLocation() {
        // The null checks let a repeated call reuse the existing map and location client instead
        // of creating new ones.
        if (aMap == null) {
            aMap = mapView.getMap();

        }
        if(locationClient == null){
            Logger.logDebug(ApiConfig.LOG_TAG,"----mLocationClient == null---");
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            locationOption.setInterval(1000*60*3);
            // The interval is 1000*60*3 = 180000 ms, so in continuous mode a new fix is requested
            // every three minutes.
            locationOption.setOnceLocation(false);//非单次定位
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }else{
            Logger.logDebug(ApiConfig.LOG_TAG,"----mLocationClient != null---");
        }
        setMapListeners();
        // 自定义定位点图标
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));

        // An anchor of (0.5, 0.5) centers the icon on the position, and the three icons are cycled
        // to animate the marker.
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icons(giflist).period(20));
        locationMarker.setTitle("当前位置");
        locationMarker.showInfoWindow();
        // Route results come back to this activity through onDriveRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeLayout = (RelativeLayout) findViewById(R.id.route_information);
        durationView = (TextView) findViewById(R.id.tv_duration);
        costView = (TextView) findViewById(R.id.tv_cost);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 设置监听
     */
    private void setMapListeners(){
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
    }
    private void addMarkers() {
        // Neither endpoint marker is kept in a field, so the aMap.clear() in onDriveRouteSearched
        // removes both of them for good.
        aMap.addMarker(new MarkerOptions()
                .position(RouteUtil.toLatLng(startPoint)).icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.location_start)));
        aMap.addMarker(new MarkerOptions()
                .position(RouteUtil.toLatLng(endPoint)).icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.location_end))); }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRoute(int routeType,int mode) {

        // Missing endpoints end the search with a toast before the progress dialog appears, so no
        // dialog is left open.
        if (startPoint == null) {
            ToastUtils.showToast(context, "起点未设置");
            return;
        }
        if (endPoint == null) {
            ToastUtils.showToast(context, "终点未设置");
            return;
        }
        showProgress();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);

        // Only routeType 2 sends a query, and mode is passed through as the drive strategy.
        if (routeType == 2){// 驾车路径规划

            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第二个参数表示路径计算策略，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    private void showProgress(){
        // One dialog is created lazily and reused; because it is cancelable, the user can close it
        // with back while the search is still running.
        if(dialog==null){
            dialog = new ProgressDialog(this);
        }
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setMessage("正在规划路线...");
        dialog.show();
    }
    private void dismissProgress(){
        // Does nothing if no search was ever started, for example when onDestroy runs first.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
    /**
     * Declared last, but it is null from construction, before any method reads it.
     */
    private ProgressDialog dialog = null;
}
