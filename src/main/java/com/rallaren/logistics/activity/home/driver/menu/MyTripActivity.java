/*
 * Shows the recorded route of one waybill on an AMap map. The activity reads the waybill number
 * from the launching Intent and fetches the car's location points from the locate service. It
 * draws them as a textured polyline, with a start marker and an animated marker at the latest
 * point. queryLocations fills traceList and infoBuffer on the main thread. setupRecord then clears
 * the previous drawing, calls drawRoute when there are at least two points, and fits the camera to
 * all points through buildBounds. The refresh button repeats the query, and the waybill-info
 * button loads waybill details into the dialog that initDialog builds.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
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
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.track.TrackManager;
import com.rallaren.logistics.adapter.WaybillInfoAdapter;
import com.rallaren.logistics.base.CheckPermissionsActivity;
import com.rallaren.logistics.model.mytrip.WaybillListModel;
import com.rallaren.logistics.model.mytrip.WaybillModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.WaybillInfoDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyTripActivity extends CheckPermissionsActivity implements View.OnClickListener {
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationClientOption = null;

    private Polyline routePolyline;

    private ImageView waybillInfoButton, refreshButton;

    private Intent intent;

    public String userPhone, carNumber;

    /**
     * waybillNumber holds a single number, trimmed in onCreate, and both queries use it; the three
     * time strings come from SpUtils and are only logged.
     */
    private String waybillNumber, createTime, cancelTime, successTime;

    /**
     * Backs the dialog's adapter; each successful waybill query clears this list and refills it.
     */
    List<WaybillModel> waybillList = new ArrayList<>();

    /**
     * These location fields are overwritten for every entry of a response, so afterwards they hold
     * the values of the last entry.
     */
    public String latitude;
    public String longitude;
    public String address;
    public String province;
    public String city;
    public String district;

    //运动路线轨迹坐标的集合
    List<LatLng> traceList = new ArrayList<LatLng>();

    //运动采集的坐标点
    List<AMapLocation> locationList = new ArrayList<AMapLocation>();


    /**
     * 定位轨迹点个数
     */
    private int locationCount;

    /**
     * locationMarker is created once in setupMap and only moved afterwards; startMarker is
     * replaced on each redraw.
     */
    private Marker locationMarker, startMarker;
    /**
     * Text of locationMarker's info window; a successful query replaces it with a new buffer
     * holding the last point's details.
     */
    public StringBuffer infoBuffer = new StringBuffer();
    /**
     * Static, so it keeps the value from the most recent launch; it is 0 when the extra is absent.
     */
    public static int enterActivityId;
    private WaybillInfoDialog waybillInfoDialog;
    private String defaultValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mapView = (MapView) findViewById(R.id.map);
        // AMap's MapView has to receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        waybillInfoButton = (ImageView) findViewById(R.id.btn_waybill_info);
        refreshButton = (ImageView) findViewById(R.id.btn_bd_refresh);
        waybillInfoButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        aMap = mapView.getMap();
        setupMap();

        intent = this.getIntent();
        if (null != intent) {
            waybillNumber = intent.getStringExtra("waybillnumber");
            enterActivityId = intent.getIntExtra("ENTER_ACTIVITY_ID", 0);

            // Example: "W1,W2" becomes "W1"; a number without a comma is kept as it is.
            if (!TextUtils.isEmpty(waybillNumber) && waybillNumber.contains(",")) {
                // 多个运单号时只取第一个
                String[] words = waybillNumber.split(",");
                waybillNumber = words[0];
            }
        }

        // Starts the point count from TrackManager's current index; the count is only logged in
        // this class.
        locationCount = TrackManager.getInstance().getIndex();
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        carNumber = SpUtils.getInstance(appContext).getString("carnumber");
        cancelTime = SpUtils.getInstance(appContext).getString("Waybill_Cancel_Time");
        createTime = SpUtils.getInstance(appContext).getString("Waybill_Create_Time");
        successTime = SpUtils.getInstance(appContext).getString("Waybill_Success_Time");

        Logger.logDebugTagged("LOCATIONSERVICE", "---" + "MyTripActivity" + "---" + "locationCount" + "---" + locationCount);
        Logger.logDebugTagged("LOCATIONSERVICE", "---" + "MyTripActivity" + "---" + "Waybill_Create_Time" + "---" + createTime + "--" + "Waybill_Cancel_Time" + "--" + cancelTime + "----" + "Waybill_Success_Time" + "---" + successTime);

        initTitleBarWithBack(this, "我的行程", true);
        queryLocations(waybillNumber);
        // The response arrives later on the main thread, so traceList is still empty here; the
        // count is raised again when the response comes in.
        locationCount +=traceList.size();

        initDialog();
    }

    /**
     * Entry point for other screens: the waybill number may be comma-separated, and enterId ends
     * up in enterActivityId.
     */
    public static void launch(Activity activity, String waybillNumber, int enterId) {
        Intent intent = new Intent(activity, MyTripActivity.class);
        intent.putExtra("waybillnumber", waybillNumber);
        intent.putExtra("ENTER_ACTIVITY_ID", enterId);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_waybill_info:
                showWaybillInfo();
                break;
            case R.id.btn_bd_refresh:
                // Refresh re-runs the full query; setupRecord removes the old line and markers
                // before drawing again.
                queryLocations(waybillNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the animated location marker that cycles through three icons, with an empty info
     * window until a query fills infoBuffer. It also configures the built-in location layer, which
     * stays disabled.
     */
    private void setupMap() {

        // 自定义系统定位小蓝点
        //自定义小蓝点的动画效果
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point_1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point_2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point_3));
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icons(giflist)
                .period(20));
        locationMarker.setTitle("当前位置");
        locationMarker.setSnippet(infoBuffer.toString());
        locationMarker.showInfoWindow();

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        //自定义系统定位蓝点
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_1));

        myLocationStyle.strokeColor(Color.WHITE).//设置圆形的边框颜色
                radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色

        //自定义精度范围的圆形边框宽度为0
        myLocationStyle.strokeWidth(0f);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationRotateAngle(180);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));

        aMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        // With the location layer off, marker positions come only from queried points and never
        // from the device.
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位以显示，false表示隐藏定位层并不可触发定位，默认是false
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle callback forwarded from the Activity, in the same order as
        // here.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void setupRecord() {
        // Removes the previous start marker and polyline, so a refresh replaces the drawing
        // instead of stacking a new one on top.
        if (startMarker != null) {
            startMarker.setVisible(false);
            startMarker = null;
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        Logger.logDebugTagged(BaseUrlProvider.logTag, "---"
                + "setupRecord" + "--" + "traceList.size()" + "--" + traceList.size());
        // A line needs at least two points; with exactly one point only the markers below are
        // placed, and both sit on that point.
        if (traceList.size() > 1) {
            //第一个点为起始点，最后一个点为终点
            drawRoute(traceList.get(0), traceList.get(traceList.size() - 1), traceList);
        }

        // Runs for every non-empty trace, including after drawRoute, replacing drawRoute's start
        // marker with a new one at the first point.
        if (traceList.size() > 0) {
            if (startMarker != null) {
                startMarker.remove();
            }
            startMarker = aMap.addMarker(new MarkerOptions()
                    .position(traceList.get(0))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.start)));
            locationMarker.setPosition(traceList.get(traceList.size() - 1));

            // The 50-pixel padding keeps the edge points off the screen border; a failing camera
            // update is printed and the camera stays where it was.
            try {
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 50));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 轨迹回放
     *
     * @param start      起点坐标
     * @param end        终点坐标
     * @param traceLocationList 轨迹坐标点
     *
     */
    private void drawRoute(LatLng start, LatLng end, List<LatLng> traceLocationList) {
        // 绘制轨迹线条
        routePolyline = aMap.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(traceLocationList)
                .useGradient(true)
                .width(18));
        if (startMarker != null) {
            startMarker = null;
        }

        // 绘制起始点
        startMarker = aMap.addMarker(new MarkerOptions()
                .position(start)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.start)));
        locationMarker.setPosition(end);
        try {
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 50));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 轨迹回放
     * 根据所有轨迹点，创建边界
     */
    private LatLngBounds buildBounds() {
        // Grows a bounding box over every trace point. Example: points (30.0,120.0) and
        // (31.0,121.0) give southwest (30.0,120.0) and northeast (31.0,121.0).
        LatLngBounds.Builder builder = LatLngBounds.builder();

        if (null == traceList) {
            return builder.build();
        }

        for (int i = 0; i < traceList.size(); i++) {
            builder.include(traceList.get(i));
        }

        return builder.build();
    }


    /**
     * Builds a new Retrofit client for the locate URL on each call; the network request runs on
     * the io scheduler and the callback on the main thread, where the map can be changed.
     */
    private void queryLocations(String waybillNumber) {

        retrofit2.Retrofit retrofitManager = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl());
        ApiService apiService = retrofitManager.create(ApiService.class);

        apiService.queryCarLocation(waybillNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object stringBodyModel) {
                        String json = stringBodyModel.toString();

                        if (!TextUtils.isEmpty(json)) {
                            // The body arrives as a Gson LinkedTreeMap; only a "ret" of "1001" is
                            // treated as a usable trace.
                            String messageCode = (String) ((LinkedTreeMap) stringBodyModel).get("ret");
                            if (messageCode.equals("1001")) {

                                // Both are reset before parsing, so the new response replaces the
                                // old trace instead of appending to it.
                                infoBuffer = new StringBuffer();
                                traceList.clear();

                                ArrayList data = (ArrayList) ((LinkedTreeMap) stringBodyModel).get("data");

                                for (int i = 0; i < data.size(); i++) {

                                    LinkedTreeMap location = (LinkedTreeMap) data.get(i);

                                    longitude = (String) location.get("longitude");
                                    latitude = (String) location.get("latitude");

                                    // A point with either coordinate exactly "0.0" is left out of
                                    // the trace, but its address fields are still read.
                                    if (!latitude.equals("0.0") && !longitude.equals("0.0")) {
                                        traceList.add(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                                    }
                                    address = (String) location.get("address");
                                    province = (String) location.get("province");
                                    city = (String) location.get("city");
                                    district = (String) location.get("district");

                                    //位置太长换行
                                    if (address.length() > 15) {
                                        // Example: a 20-character address becomes its first 15
                                        // characters, a newline with tabs, and the remaining 5.
                                        address = address.substring(0, 15) + "\n\t\t\t\t\t\t" + address.substring(15);
                                    }
                                    // Only the last entry's coordinates and address go into the
                                    // info window, so it describes the newest point.
                                    if (i == data.size() - 1) {
                                        if (!TextUtils.isEmpty(district)) {
                                            infoBuffer.append("经度：" + longitude + "\n纬度：" + latitude + "\n地址：" + address);
                                        } else {
                                            infoBuffer.append("经度：" + longitude + "\n纬度：" + latitude + "\n地址：" + address);
                                        }
                                    }
                                }

                                //实时更新计数
                                locationCount +=traceList.size();

                                // The drawing is updated before the snippet, so the info window
                                // opens on the marker at its new position.
                                setupRecord();
                                locationMarker.setSnippet(infoBuffer.toString());
                                locationMarker.showInfoWindow();
                            } else {
                                // On any other "ret", the server's "retyy" text is shown as a
                                // throttled toast.
                                String message = (String) ((LinkedTreeMap) stringBodyModel).get("retyy");
                                ToastUtils.showToastThrottled(appContext, message);
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }

    /**
     * Fetches the waybill details and shows them in the dialog; the observer treats the body as a
     * WaybillListModel.
     */
    private void showWaybillInfo() {
        retrofit2.Retrofit retrofitManager = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl());
        ApiService apiService = retrofitManager.create(ApiService.class);

        apiService.queryGWaybill(waybillNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(MyTripActivity.this) {
                    @Override
                    public void onNext(Object stringBodyModel) {
                        handleWaybillList((WaybillListModel) stringBodyModel);
                    }

                    public void handleWaybillList(WaybillListModel waybillListModel) {
                        try {
                            if (waybillListModel.getRet().equals("1001")) {
                                waybillList.clear();
                                waybillList.addAll(waybillListModel.getData());

                                // A new adapter over the refilled list is set each time before the
                                // dialog is shown.
                                waybillInfoDialog.setAdapter(new WaybillInfoAdapter(waybillList, MyTripActivity.this));
                                waybillInfoDialog.show();


                            } else {
                                ToastUtils.showToastThrottled(appContext, waybillListModel.getRetyy());
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response, such as a failed cast, is
                            // only logged and no dialog appears.
                            Log.d("IMDebugApplication", e.toString());
                        }
                    }
                });
    }



    /**
     * 初始化Dialog
     */
    private void initDialog() {
        waybillInfoDialog  = new WaybillInfoDialog(this);
        waybillInfoDialog.setDialogTitle("运单信息！");


        int width = BaseActivity.getScreenWidth(this);
        // Example: on a 1080-pixel-wide screen the dialog is 972 pixels wide, and its height wraps
        // the content.
        double calculatedWidth = 0.9 * width;//Dialog的宽度
        Window window = waybillInfoDialog.getWindow();
        window.setLayout((int) calculatedWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
