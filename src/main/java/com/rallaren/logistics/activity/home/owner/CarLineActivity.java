/*
 * Shows a vehicle's recorded track on an AMap map. onCreate sets up the map and an animated
 * current-position marker, then reads the car number, car state and caller id from the intent.
 * Only when the caller id matches one of the two owner car list request codes does it set the
 * title bar and request the track. The response arrives on the main thread: its points replace
 * routePoints, and the last point's coordinates and address become the marker's info text.
 * drawRoute then adds a start marker, moves the current marker to the last point and fits the
 * camera, and drawPolyline adds a textured line through every point. mapView is forwarded the
 * activity's lifecycle calls, and onDestroy also stops the thread pool that onCreate creates.
 */
package com.rallaren.logistics.activity.home.owner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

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
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 车辆轨迹
 */
public class CarLineActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener {
    private MapView mapView;
    /**
     * Obtained once from mapView in initMap; every marker, camera and polyline call below goes
     * through it.
     */
    private AMap aMap;
    private Polyline routePolyline;
    private Marker startMarker, currentMarker;
    private ExecutorService executorService;
    public String address;
    public String province;
    public String city;
    public String district;
    /**
     * Info window text for the current marker; it is replaced with a fresh buffer on each
     * successful load.
     */
    public StringBuffer locationInfo = new StringBuffer();
    /**
     * Static, so all instances share it and it keeps its value between launches; onCreate
     * overwrites it from the intent, using 0 when the extra is missing.
     */
    public static int enterActivityId = 0; //这个activity被其他activity启动，来识别是谁启动的这个activity
    /**
     * After a load these hold the last point's raw strings, the same point whose details go into
     * locationInfo.
     */
    public String longitude, latitude;
    private String carNumber, carState;
    private boolean isInitialized = false;
    private boolean isEnabled = true;
    /**
     * Track points in response order: index 0 becomes the start marker and the last index becomes
     * the current position.
     */
    List<LatLng> routePoints = new ArrayList<>();

    /**
     * The extra keys written here must match the ones onCreate reads; enterActivityId decides
     * whether the track is loaded at all.
     */
    public static void start(Activity context, String carnumber, String carstateYw, int enterActivityId) {
        Intent intent = new Intent(context, CarLineActivity.class);
        intent.putExtra("carnumber", carnumber);
        intent.putExtra("carstateYw", carstateYw);
        intent.putExtra("ENTER_ACTIVITY_ID", enterActivityId);
        context.startActivity(intent);
    }

    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carline_activity);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets the saved state before getMap is called in initMap, as AMap requires.
        mapView.onCreate(savedInstanceState);
        // initMap must run first because initLocationMarker adds its marker through aMap, which
        // stays null until initMap sets it.
        initMap();
        //初始化位置标记
        initLocationMarker();

        intent = getIntent();
        if (intent != null) {
            enterActivityId = intent.getIntExtra("ENTER_ACTIVITY_ID", 0);
            carNumber = intent.getStringExtra("carnumber");
            carState = intent.getStringExtra("carstateYw");
        }
        Logger.logDebugTagged("logistics_http", "ENTER_ACTIVITY_ID:" + enterActivityId + "....\n" + "OwnerCarListFragment_ACTIVITY_ID" + OwnerCarListFragment.REQUEST_CODE + "....\n" + "DriverMainNewActivity_ACTIVITY_ID" + DriverMainNewActivity.requestCode);

        // Any other caller id skips both the title bar and loadRoute, leaving just the map and the
        // animated marker with an empty info text.
        if (enterActivityId == OwnerCarListFragment.REQUEST_CODE || enterActivityId == OwnerCarListActivity.REQUEST_CODE) {
            initTitleBarWithBack(CarLineActivity.this, "车辆轨迹", true);
            loadRoute(carState, carNumber);
        }

        int core = Runtime.getRuntime().availableProcessors();
        // Pool size grows with the core count: 4 cores give 2 * 4 + 3 = 11 threads.
        executorService = Executors.newFixedThreadPool(2 * core + 3);
    }

    /**
     * 初始化amap对象
     */
    private void initMap() {
        // The null guard makes repeat calls reuse the same AMap and register the load listener
        // only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);//设置地图加载完成事件监听
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (executorService != null) {
            // shutdownNow interrupts running tasks and discards queued ones, so no pool work
            // outlives the activity.
            executorService.shutdownNow();
        }
    }


    /**
     * Covers every point in routePoints; it is reached only through showRoute, after drawRoute has
     * checked there are at least two points.
     */
    private LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (routePoints == null) {
            return b.build();
        }
        for (int i = 0; i < routePoints.size(); i++) {
            b.include(routePoints.get(i));
        }
        return b.build();
    }

    /**
     * 显示路线起止点
     */
    private void drawRoute() {
        // With zero or one point nothing is drawn, and the current marker keeps its earlier
        // position.
        if (routePoints.size() > 1) {
            showRoute(routePoints.get(0), routePoints.get(routePoints.size() - 1), routePoints);
        }

    }

    /**
     * 显示线路
     */
    private void showRoute(LatLng start, LatLng end, List<LatLng> pointList) {
        startMarker = aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.mipmap.start)));
        // The current marker from initLocationMarker is reused and moved to the last point, while
        // the start marker is newly added.
        currentMarker.setPosition(end);

        try {
            // Fits all points with 50 pixels of padding; any exception from building the bounds or
            // moving the camera is printed and ignored, leaving the camera where it was.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 50));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化位置标记
     */
    private void initLocationMarker() {
        //创建一个显示loading图标的集合
        ArrayList<BitmapDescriptor> ads = new ArrayList<>();
        BitmapDescriptor b1 = BitmapDescriptorFactory.fromResource(R.drawable.point_1);
        ads.add(b1);
        BitmapDescriptor b2 = BitmapDescriptorFactory.fromResource(R.drawable.point_2);
        ads.add(b2);
        BitmapDescriptor b3 = BitmapDescriptorFactory.fromResource(R.drawable.point_3);
        ads.add(b3);
        // Anchored at the icon's center and cycling through the three point icons, so it marks a
        // position rather than pointing at it.
        currentMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(ads).period(20));
        currentMarker.setTitle("当前位置");
        // locationInfo is still empty at this point, so the info window shows only the title until
        // loadRoute fills in the snippet.
        currentMarker.setSnippet(locationInfo.toString());
        currentMarker.showInfoWindow();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_1));
        myLocationStyle.strokeColor(Color.WHITE);
        // A transparent fill and a zero-width stroke draw no accuracy circle, and the built-in
        // location layer is switched off below anyway, so the marker above is the only position
        // indicator.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationRotateAngle(180);
        // This initial zoom applies only until a loaded route refits the camera to its bounds.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        aMap.setMyLocationEnabled(false);

        aMap.setMyLocationType(1);

    }

    @Override
    public void onMapLoaded() {
        // 在次添加一些必须在地图加载完全才能运行的代码
        Message message = messageHandler.obtainMessage();
        message.what = 2;
        messageHandler.sendMessage(message);
    }


    //信息更新处理
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };

    /**
     * 查询轨迹数据信息
     */
    private void loadRoute(String carstate, String carnumber) {
        OwnerLoader gpsLoader = new OwnerLoader(this, RetrofitManager.getInstance().getLocateUrl());
        // The request runs on a new thread and its result is delivered on the main thread, so
        // onNext can update the marker and map directly.
        gpsLoader.queryCarSXQ(carstate, carnumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                if (!TextUtils.isEmpty(o.toString())) {
                    // The body is read as a Gson LinkedTreeMap with string values; a "ret" of
                    // "1001" means success, and any other shape makes these casts throw.
                    String ret = (String) ((LinkedTreeMap) o).get("ret");
                    if (ret.equals("1001")) {
                        // Both holders are reset before parsing, so a second load replaces the
                        // previous track instead of appending to it.
                        locationInfo = new StringBuffer();
                        routePoints.clear();
                        ArrayList list = (ArrayList) ((LinkedTreeMap) o).get("data");
                        for (int i = 0; i < list.size(); i++) {
                            LinkedTreeMap locMap = (LinkedTreeMap) list.get(i);
                            longitude = ((String) locMap.get("longitude"));
                            latitude = ((String) locMap.get("latitude"));
                            // LatLng takes latitude first; for example, latitude "30.5" and
                            // longitude "114.3" give LatLng(30.5, 114.3). parseDouble throws on a
                            // null or non-numeric value.
                            routePoints.add(new LatLng(Double.
                                    parseDouble(latitude), Double.parseDouble(longitude)));

                            address = ((String) locMap.get("address"));
                            province = ((String) locMap.get("province"));
                            city = ((String) locMap.get("city"));
                            district = ((String) locMap.get("district"));
                            // Addresses longer than 15 characters are broken after the 15th, and
                            // the rest is indented with six tabs; a 20-character address becomes
                            // its first 15 characters, a newline, the tabs, then the last 5.
                            if (address.length() > 15) {
                                address = address.substring(0, 15) + "\n" + "\t\t\t\t\t\t" + address.substring(15);
                            }
                            // Only the last point's details go into the info text, and both
                            // branches produce the same text.
                            if (i == list.size() - 1) {
                                if (!TextUtils.isEmpty(district)) {
                                    locationInfo.append("经度：" + longitude + "\n" + "纬度：" + latitude + "\n" + "地址：" + address);
                                } else {
                                    locationInfo.append("经度：" + longitude + "\n" + "纬度：" + latitude + "\n" + "地址：" + address);
                                }
                            }
                        }
                        Logger.logDebug("---carline-list" + routePoints.size());
                        currentMarker.setTitle("当前位置");
                        currentMarker.setSnippet(locationInfo.toString());
                        currentMarker.showInfoWindow();
                        // The start marker and camera fit come first, then the line is drawn
                        // through the same points.
                        drawRoute();
                        drawTrackLine();
                    } else {
                        // On failure the server's message in "retyy" is shown in a throttled
                        // toast, and the map is left unchanged.
                        String retyy = (String) ((LinkedTreeMap) o).get("retyy");
                        ToastUtils.showToastThrottled(CarLineActivity.this, retyy);
                    }
                } else {
                    // An empty response string is treated as a connection failure.
                    ToastUtils.showConnectFailToast(appContext);
                }
            }
        });

    }

    public void drawTrackLine() {
        drawPolyline();
    }


    /**
     * 绘制轨迹线路的方法
     */
    private void drawPolyline() {
        // This is the same list object as routePoints, not a copy.
        List<LatLng> list = routePoints;
        List<Integer> listColor = new ArrayList<>();
        List<BitmapDescriptor> listTexture = new ArrayList<>();
        int[] colorList = new int[]{
                Color.argb(255, 0, 255, 0),//green
                Color.argb(255, 255, 255, 0),//yellow
                Color.argb(255, 255, 0, 0)//red
        };
        List<BitmapDescriptor> texureList = new ArrayList<>();
        BitmapDescriptor mRedTexture = BitmapDescriptorFactory.fromResource(R.mipmap.custtexture);
        texureList.add(mRedTexture);
        List<Integer> texureIndexList = new ArrayList<Integer>();
        texureIndexList.add(0);
        texureIndexList.add(1);
        texureIndexList.add(2);
        Random random = new Random();
        for (int i = 0; i < list.size(); i++) {
            int index = random.nextInt(3);
            listColor.add(colorList[index]);
            listTexture.add(texureList.get(0));
        }
        // Adds a new polyline through every point in order, 18 wide and drawn with the custom
        // texture; each call adds another line to the map.
        routePolyline = aMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.custtexture))
                .addAll(list)
                .useGradient(true)
                .width(18));
    }


}
