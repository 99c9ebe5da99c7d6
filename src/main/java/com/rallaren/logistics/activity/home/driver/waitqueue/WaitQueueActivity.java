/*
 * Runs a driver's queue-reservation screen on an AMap map. It takes a queue snapshot from the
 * start extras, then refreshes it from the server with Retrofit and RxJava, and switches one
 * action button between reserving, cancelling and applying for arrival according to the state
 * string. The vehicle position from getBdLocation sets currentLatLng, moves a custom marker and is
 * checked against a circle whose radius comes from stored preferences. All network callbacks are
 * observed on the main thread and write shared fields (state, pdNum, waybillNo and others), which
 * refreshQueueState and showSuccessInfo then render. An RxBus subscription lets other screens
 * trigger reloads, and onDestroy releases it together with the map and the location client.
 */
package com.rallaren.logistics.activity.home.driver.waitqueue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.adapter.WaybillInfoAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.model.mytrip.WaybillListModel;
import com.rallaren.logistics.model.mytrip.WaybillModel;
import com.rallaren.logistics.model.queueline.QueueLineModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.BDLocationEntry;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.WaybillInfoDialog;
import com.rallaren.logistics.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：预约排队页面
 */
public class WaitQueueActivity extends BaseActivity implements UPQuerySEPayInfoCallback{

    public static final String TAG= WaitQueueActivity.class.getSimpleName();
    /**
     * Holds the last request code passed to start. Because it is static, every instance of this
     * screen shares it.
     */
    public static int requestCode;
    /**
     * Taken once, when the class is initialized, from ThrottleUtils.nextSequence.
     */
    public static final int sequenceId = ThrottleUtils.nextSequence();
    private AMap aMap;
    private List<String> menuTitles;
    private List<Integer> menuIcons;
    /**
     * Animated marker drawn in place of AMap's built-in location dot. initMap creates it, and
     * updateLocationMarker moves it and rewrites its snippet.
     */
    private Marker locationMarker;
    /**
     * One-shot phone location client. Its listener only records the fix, and it fills
     * currentLatLng only while no vehicle position has set it.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private Intent intent;
    private RxBus rxBus;
    /**
     * Kept so that onDestroy can unsubscribe. The consumer captures this activity and its views.
     */
    private io.reactivex.disposables.Disposable busSubscription;
    private MessageDialog cancelDialog;
    /**
     * loadCarDriver replaces this with a new list for every car it parses, so afterwards it holds
     * the drivers of the last car in the response.
     */
    private List<RegisterDriverModel> registerDriverModels;
    private WaybillInfoDialog waybillInfoDialog;
    /**
     * Cleared and rebuilt on each successful loadCarDriver response; only its first entry is
     * opened for editing.
     */
    private List<RegisterCarModel> registerCarModels;

    /**
     * Bound by ButterKnife.bind in onCreate, so every view field is null before that call and must
     * not be touched earlier.
     */
    @BindView(R.id.map) MapView mapView;
    /**
     * handleBdLocation shows one of these two and hides the other, depending on whether a complete
     * vehicle position arrived.
     */
    @BindView(R.id.bd_location_normal) RelativeLayout bdLocationNormal;
    @BindView(R.id.beidou_location_fail) RelativeLayout beidouLocationFail;

    @BindView(R.id.iv_bd_fail) ImageView ivBdFail;
    @BindView(R.id.tv_beidou_state_fail) TextView tvBeidouStateFail;
    @BindView(R.id.tv_beidou_request) TextView tvBeidouRequest;
    @BindView(R.id.btn_bd_refresh) ImageView btnBdRefresh;

    /**
     * The single action button. Its text, background and effect in onViewClicked all depend on
     * state.
     */
    @BindView(R.id.btn_wait) Button waitQueue;
    @BindView(R.id.tv_line_queue_time) TextView tvQueueTime;
    /**
     * Detail panel, filled by showSuccessInfo only while state is "1" and manageType is not "5".
     */
    @BindView(R.id.rl_success) RelativeLayout rlSuccess;
    /**
     * Message area. Its text comes from the stored linecontent, from a server retyy, or from the
     * fixed text for state "2".
     */
    @BindView(R.id.tv_wait_message) TextView waitMessage;

    /**
     * updateWaybillButtons makes exactly one of btnWaybillInfo and btnLineMenu visible, choosing
     * by whether a waybill number is known.
     */
    @BindView(R.id.btn_waybill_info) ImageView btnWaybillInfo;
    @BindView(R.id.btn_line_menu) ImageView btnLineMenu;
    /**
     * Pop-up menu toggled by btnLineMenu and forced closed whenever a waybill number appears.
     */
    @BindView(R.id.rl_line_menu) RelativeLayout rlLineMenu;
    @BindView(R.id.menu_card_rechange) RelativeLayout menuCardRechange;
    @BindView(R.id.menu_car_info) RelativeLayout menuCarInfo;

    @BindView(R.id.tv_car_info) TextView tvCarInfo;
    @BindView(R.id.center_line) TextView centerLine;
    @BindView(R.id.iv_car_info) ImageView ivCarInfo;
    @BindView(R.id.tv_car_number) TextView tvCarNumber;

    @BindView(R.id.iv_card_rechange) ImageView ivCardRechange;
    @BindView(R.id.tv_card_rechange) TextView tvCardRechange;

    @BindView(R.id.btn_queue_line) Button btnQueueLine;
    @BindView(R.id.ll_queue_state) LinearLayout llQueueState;
    @BindView(R.id.tv_customer) TextView tvCustomer;
    @BindView(R.id.tv_product) TextView tvProduct;
    @BindView(R.id.tv_weight_range) TextView tvWeightRange;
    @BindView(R.id.tv_send_car_state) TextView tvSendCarState;
    @BindView(R.id.tv_car_business_type) TextView tvCarBusinessType;
    @BindView(R.id.ll_customer) LinearLayout llCustomer;

    private String defaultTime = "2017年8月12日11:36:53";
    private String defaultLocation = "示例公司预约大厅的位置";
    /**
     * Snippet text of locationMarker. updateLocationMarker assigns a new buffer on every call, so
     * earlier text never accumulates.
     */
    public StringBuffer locationInfo = new StringBuffer();
    /**
     * Set to true once a complete vehicle position has been received; nothing in this class sets
     * it back to false.
     */
    boolean bdLocated = false;

    /**
     * Filled from the start extras in onCreate. userPhone is the key for every server call on this
     * screen.
     */
    private String userPhone = "";
    private String sfFlag = "";
    private String ysId = "";

    /**
     * Read from preferences in onCreate rather than from the extras, and shown in the marker
     * snippet and the detail panel.
     */
    public String carNumber = "";//车牌号
    public String weight = "";//重量
    public String manageType = "";//业务类型
    public String pcFlag = "";
    public String pcTime = "";//派车时间
    public String pcName = "";//派车客户
    public String productName = "";//产品名称

    /**
     * Queue state string that drives the UI. "0", "3" and "4" show the reserve button, "1" shows
     * cancel plus details, and "2" shows apply-for-arrival. It is set from the extras and by
     * loadQueueLine, and set locally to "1" after reserving and "3" after cancelling.
     */
    private String state = "";//车辆状态
    private String pdNum = "";//排队数量
    private String pdTime = "";//预约时间
    public String typeFlag = "";
    /**
     * Starts with the extra, then updateWaybillButtons overwrites it from the first database user
     * or, when that is empty, from preferences.
     */
    public String waybillNo = "";//运单号
    public String type = "";

    /**
     * Vehicle position and region as returned by loadBdLocation. They stay empty until a response
     * carries address and both coordinates, and they are handed on to
     * RequestWaybillArrivalActivity.
     */
    private String latitude = "";
    private String longitude = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Line-wrapped for the marker by updateLocationMarker, whereas address keeps the unwrapped
     * text of the same response.
     */
    private String currentAddress = "";
    private String address = "";
    /**
     * Set by loadArrivalInfo from the last entry of its data list.
     */
    private String goodsNumber = "";

    /**
     * currentLatLng is null until a fix arrives. A vehicle position always overwrites it, while a
     * phone fix only fills it when it is still null.
     */
    LatLng centerLatLng,currentLatLng;
    /**
     * Geofence built by initLocationCircle. checkDistance reads its center and radius, so it must
     * exist before a location response is handled.
     */
    CircleOptions circleOptions;
    /**
     * Camera bearing captured when a vehicle position arrives and then applied as the location-dot
     * rotation.
     */
    float cameraBearing;
    AMapLocation aMapLocation;
    /**
     * One list reused across calls; loadWaybillInfo clears and refills it before wrapping it in a
     * new adapter.
     */
    List<WaybillModel> waybillList = new ArrayList<>();

    /**
     * Puts the queue snapshot into extras whose lowercase keys must match the getStringExtra calls
     * in onCreate; "userPhone" is the one mixed-case key. The screen is opened with startActivity,
     * not for a result, and mRequestCode is only stored in the static field afterwards.
     */
    public static void start(DriverMainNewActivity context, String userPhone, String sfFlag, String ysId, String state, String pdNum, String pdTime, String waybillNo,String manageType,String productName,String weight,String pcName,String pcTime,String pcFlag, int mRequestCode) {
        Intent starter = new Intent(context, WaitQueueActivity.class);
        starter.putExtra("userPhone", userPhone);
        starter.putExtra("sfflag", sfFlag);
        starter.putExtra("ysid", ysId);
        starter.putExtra("state", state);
        starter.putExtra("pdnum", pdNum);
        starter.putExtra("pdtime", pdTime);
        starter.putExtra("waybillno", waybillNo);
        starter.putExtra("managetype", manageType);
        starter.putExtra("productname", productName);
        starter.putExtra("weight", weight);
        starter.putExtra("pcname", pcName);
        starter.putExtra("pctime", pcTime);
        starter.putExtra("pcflag", pcFlag);
        context.startActivity(starter);
        requestCode = mRequestCode;
    }


    /**
     * Binding must happen before any view access, and mapView.onCreate must receive the saved
     * state before getMap is used in initMenuAndMap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_queue);

        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);

        // Everything that depends on server data starts hidden; updateWaybillButtons and
        // refreshQueueState reveal the right pieces.
        btnWaybillInfo.setVisibility(View.GONE);
        btnLineMenu.setVisibility(View.GONE);
        rlLineMenu.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.GONE);

        // Starts with the inactive background until refreshQueueState or checkDistance sets an
        // active one.
        waitQueue.setBackgroundResource(R.drawable.shape_bgblue_text_unable);

        // The extras are read without defaults, and state has equals called on it just below, so a
        // caller must always supply "state".
        intent = getIntent();
        userPhone = intent.getStringExtra("userPhone");
        sfFlag = intent.getStringExtra("sfflag");
        ysId = intent.getStringExtra("ysid");
        state = intent.getStringExtra("state");
        pdNum = intent.getStringExtra("pdnum");
        pdTime = intent.getStringExtra("pdtime");
        waybillNo = intent.getStringExtra("waybillno");
        manageType = intent.getStringExtra("managetype");
        productName = intent.getStringExtra("productname");
        weight = intent.getStringExtra("weight");
        pcName = intent.getStringExtra("pcname");
        pcTime = intent.getStringExtra("pctime");
        pcFlag = intent.getStringExtra("pcflag");

        // Title for the first frame; refreshQueueState sets it again from the same state a few
        // steps later.
        if(state.equals("2")){
            initTitleBarWithBack(this, "申请到货", true);
        }else{
            initTitleBarWithBack(this, "预约排队", true);
        }

        registerDriverModels = new ArrayList<>();
        registerCarModels = new ArrayList<>();
        initWaybillDialog();

        typeFlag = SpUtils.getInstance(this).getString("TYPE_FLAG");
        type = SpUtils.getInstance(this).getString("type");
        carNumber = SpUtils.getInstance(this).getString("carnumber");

        // At this point waybillNo still holds the extra. updateLocationMarker calls initBackAction
        // again once later values have been loaded.
        initBackAction();

        // Both location and waybill lookups start here. The location response is delivered on the
        // main thread after onCreate returns, which is why it can rely on aMap and circleOptions
        // being created below.
        loadBdLocation(userPhone);
        updateWaybillButtons();

        // Has to run before initLocationCircle, which adds the circle to the aMap created here.
        initMenuAndMap();
        initLocationCircle();
        initCancelDialog();

        // Renders the state from the extras at once, without waiting for loadQueueLine.
        refreshQueueState();

        rxBus = RxBus.getInstance();
        // Listens for String events. "REFRESH_WAITQUEUE" reloads only the queue state,
        // "REFRESH_WAYBILLNO" also reloads the vehicle position and waybill buttons, and any other
        // string is only logged.
        busSubscription = rxBus.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object event) {
                Logger.logErrorTagged(BaseUrlProvider.logTag,"---waitqueue--接收到的广播是--------"+event.toString());
                if(event.toString().equals("REFRESH_WAITQUEUE")){
                    loadQueueLine(userPhone);
                }else if(event.toString().equals("REFRESH_WAYBILLNO")){
                    //运单号更新，刷新地图
                    Logger.logDebugTagged(BaseUrlProvider.logTag,"------刷新地图---mAmapLocation--"+aMapLocation);
                    mapView.invalidate();
                    loadQueueLine(userPhone);
                    loadBdLocation(userPhone);
                    updateWaybillButtons();
                }
            }
        });

    }

    /**
     * Confirmation shown from onViewClicked when state is "1". Confirming calls cancelQueue with
     * the userPhone field as it stands at that moment.
     */
    private void initCancelDialog() {
        cancelDialog = new MessageDialog(this);
        cancelDialog.setContentText((CharSequence) "取消排队后，名次将被作废，需重新进行排队");
        cancelDialog.addPositiveButton("确认");
        cancelDialog.addNegativeButton("取消");
        cancelDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                cancelQueue(userPhone);
            }

            @Override
            public void onNegativeClick() {
                cancelDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
                //noop
            }
        });
        cancelDialog.setTitleText("提示");
    }

    /**
     * Clears the existing title-bar actions first, so the repeated calls made on every location
     * update do not stack icons. The queue-info icon, which opens the queue list page, is added
     * only while no waybill number is known.
     */
    private void initBackAction() {
        if(getTitleBar().getActionCount()>0){
            getTitleBar().clearActions();
        }
        if(TextUtils.isEmpty(waybillNo)){
            setActionIcon(this, R.mipmap.icon_queue_info);
            setRxBus(new ActionCallback() {
                @Override
                public void onAction(View v) {
                    WebViewActivity.startWebView(WaitQueueActivity.this, "排队信息", AppConstants.lineUpListUrl);
                }
            });
        }
    }

    private void initWaybillDialog() {
        waybillInfoDialog = new WaybillInfoDialog(this);
        waybillInfoDialog.setDialogTitle("运单信息！");
        // Sets the dialog to 90% of the screen width; for example, a 1080 px wide screen gives a
        // 972 px dialog with height wrapping its content.
        waybillInfoDialog.getWindow().setLayout( (int) (0.9 * BaseActivity.getScreenWidth(this)), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches queue status from the locate base URL. On ret "1001" it copies every queue field
     * into the activity and re-renders through refreshQueueState; any other ret hides the action
     * button and shows retyy both in waitMessage and as a throttled toast. Exceptions inside the
     * handler are printed and leave the UI unchanged.
     */
    private void loadQueueLine(String userPhone) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class).getQueueLineState(userPhone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        handleQueueLine((QueueLineModel) data);
                    }

                    public void handleQueueLine(QueueLineModel data) {
                        if (!TextUtils.isEmpty(String.valueOf(data))) {
                            try {
                                if (data.getRet().equals("1001")) {
                                    state = data.getState();//车辆状态
                                    pdNum = data.getPdnum();//排队数量
                                    pdTime = data.getPdtime();//预约时间
                                    manageType = data.getManagetype();//业务类型
                                    productName = data.getProductname();//产品名称
                                    weight = data.getWeight();//重量
                                    pcName = data.getPcname();//派车客户
                                    pcTime = data.getPctime();//派车时间
                                    pcFlag = data.getPcflag();

                                    refreshQueueState();
                                    Logger.logDebugTagged("logistics_http","当前的排队状态："+state);

                                } else {
                                    String retyy = data.getRetyy();
                                    waitQueue.setVisibility(View.GONE);
                                    waitMessage.setVisibility(View.VISIBLE);
                                    waitMessage.setText(retyy);
                                    ToastUtils.showToastThrottled(appContext, retyy);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The aMap null check makes initMap run only once, even if this method were called again.
     */
    private void initMenuAndMap() {
        menuTitles = new ArrayList<>();
        menuIcons = new ArrayList<>();
        menuTitles.add("油卡充值");
        menuTitles.add("车辆维护");
        menuIcons.add(R.mipmap.car_recharge);
        menuIcons.add(R.mipmap.line_carinfo);
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
    }

    /**
     * Starts the phone location client before drawing. The custom marker cycles through three
     * drawables, and the built-in location layer is turned off, so the visible dot is always
     * locationMarker.
     */
    private void initMap() {
        initLocationClient();
        // 自定义系统定位小蓝点
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point_1));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point_2));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point_3));

        // Anchored at its center so that the dot sits exactly on the coordinate rather than above
        // it.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f).icons(giflist)
                .period(20));
        locationMarker.setTitle("当前位置");
        locationMarker.setSnippet(locationInfo.toString());
        locationMarker.showInfoWindow();


        MyLocationStyle myLocationStyle = new MyLocationStyle();  //创建一个MyLocationStyle对象
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_1));//设置小蓝点的图标
        myLocationStyle.strokeColor(Color.WHITE);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);//将自定义的 myLocationStyle 对象添加到地图上
        // Initial rotation only; updateLocationMarker replaces it with the camera bearing captured
        // when a vehicle position arrives.
        aMap.setMyLocationRotateAngle(180);//局部定位模式下小蓝点方向旋转角度
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        UiSettings settings = aMap.getUiSettings();
        settings.setMyLocationButtonEnabled(true);

        aMap.setMyLocationEnabled(false);//这里为false，使用自己画的小蓝点
        aMap.setMyLocationType(1);
    }

    /**
     * Draws the geofence around AppConstants.locationA. The radius is the stored "distance"
     * preference in metres, so "500" gives a 500 m circle; when nothing is stored the radius is
     * 1000 m.
     */
    private void initLocationCircle() {
        LatLng center = new LatLng(AppConstants.locationA.latitude,AppConstants.locationA.longitude);
        String distance = SpUtils.getInstance(appContext).getString("distance");
        String linecontent = SpUtils.getInstance(appContext).getString("linecontent");


        // The stored text is shown only when it is non-empty and not the literal word "null".
        if(!TextUtils.isEmpty(linecontent)&&!linecontent.equals("null")){
            waitMessage.setText(linecontent);
        }
        Logger.logDebugTagged(BaseUrlProvider.logTag,"--distance---"+distance);
        //根据给定的坐标画一个圆形
        centerLatLng = new LatLng(AppConstants.locationB.latitude,AppConstants.locationB.longitude);

        if(!TextUtils.isEmpty(distance)){
            // Integer.parseInt requires the stored distance to be a whole number without decimals.
            circleOptions = new CircleOptions().center(center).radius(Integer.parseInt(distance))
                    .strokeWidth(0f).fillColor(Color.argb(100,165,242,217));
        }else{
            circleOptions = new CircleOptions().center(center).radius(1000)
                    .strokeWidth(0f).fillColor(Color.argb(100,165,242,217));
        }
        aMap.addCircle(circleOptions);
    }

    /**
     * AMap's MapView needs every activity lifecycle step forwarded. Resume, pause and save are
     * forwarded here; onCreate and onDestroy forward the other steps.
     */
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 刷新定位标记及其信息窗口
     */
    private void updateLocationMarker() {
        // Rebuilt from scratch on each call from the current fields.
        locationInfo = new StringBuffer();
        // Breaks long addresses after the 15th character and indents the rest with six tabs; for
        // example, a 20-character address becomes its first 15 characters, a line break and tabs,
        // then the last 5 characters.
        if(currentAddress.length()>15){
            currentAddress = currentAddress.substring(0,15)+"\n\t\t\t\t\t\t"+currentAddress.substring(15);
        }
        Logger.logDebugTagged(BaseUrlProvider.logTag,"--setPop--waybillnumber--"+waybillNo+"--carnumber---"+carNumber+"\n--latitude---"+latitude+"----longitude--"+longitude);
        // The full three-line snippet (waybill, plate, address) is used only when waybillNo,
        // carNumber and the address are all non-empty and neither coordinate parses to 0.0.
        // Otherwise the plate and address are shown when an address exists, and the snippet is
        // left empty when it doesn't.
        if(TextUtils.isEmpty(waybillNo)||TextUtils.isEmpty(carNumber)||0.0==Double.valueOf(latitude)||0.0==Double.valueOf(longitude)||TextUtils.isEmpty(currentAddress)){
            if(!TextUtils.isEmpty(currentAddress)) {
                locationInfo.append("车牌号：" + carNumber + "\n地址：" + currentAddress);
                Logger.logDebugTagged("logistics_http","----DriverMainActivity----"+locationInfo.toString());
            }
        }else{//字段不为空,显示信息窗口
            if(!TextUtils.isEmpty(waybillNo)) {
                locationInfo.append("运单号：" + waybillNo + "\n车牌号：" + carNumber + "\n地址：" + currentAddress );
                Logger.logDebugTagged("logistics_http","----DriverMainActivity----"+locationInfo.toString());
            }
        }
        locationMarker.setTitle("当前位置");
        locationMarker.setSnippet(locationInfo.toString());
        locationMarker.showInfoWindow();// 显示信息窗口

        // Camera, dot rotation, geofence check and marker position all use the fix just stored by
        // handleBdLocation, so currentLatLng and circleOptions must both be set before this runs.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));
        aMap.setMyLocationRotateAngle(cameraBearing);
        checkDistance(currentLatLng,new LatLng(circleOptions.getCenter().latitude,circleOptions.getCenter().longitude));
        locationMarker.setPosition(currentLatLng);
        // Re-run because waybillNo may have changed since onCreate, which decides whether the
        // queue-info icon belongs in the title bar.
        initBackAction();
    }

    /**
     * Queries the waybill details for waybillNo. On ret "1001" it refills waybillList, builds a
     * new adapter each time and shows the dialog; any other ret shows retyy, and exceptions are
     * only logged.
     */
    private void loadWaybillInfo() {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).queryGWaybill(waybillNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        handleWaybillList((WaybillListModel) data);
                    }

                    public void handleWaybillList(WaybillListModel data) {
                        try {
                            if(data.getRet().equals("1001")){
                                waybillList.clear();
                                waybillList.addAll(data.getData());
                                waybillInfoDialog.setAdapter(new WaybillInfoAdapter(waybillList,WaitQueueActivity.this));
                                waybillInfoDialog.show();
                            }else{
                                ToastUtils.showToastThrottled(appContext, data.getRetyy());
                            }
                        }catch (Exception e){
                            Logger.logDebugTagged(TAG,e.toString());
                        }

                    }
                });
    }

    /**
     * Measures the straight-line distance in metres between the fix and the circle center. For
     * example, with a 1000 m radius, a distance of 1200 m and state "3", the reserve button is
     * shown in its active style. A distance of 800 m hides waitMessage but leaves the button as it
     * was.
     */
    private void checkDistance(LatLng point1, LatLng point2) {
        double distance =  AMapUtils.calculateLineDistance(point1, point2);
        if (distance > circleOptions.getRadius()) {
            if(state.equals("0")||state.equals("3")||state.equals("4")) {
                waitQueue.setVisibility(View.VISIBLE);
                waitQueue.setText("预约排队");
                waitQueue.setBackgroundResource(R.drawable.shape_bgblue_text);
            }
            Logger.logDebugTagged("logistics_http","Outside, distance from center: " + distance +
                    " radius: " + circleOptions.getRadius());
        } else {
            waitMessage.setVisibility(View.GONE);
            Logger.logDebugTagged("logistics_http","Inside, distance from center: " + distance +
                    " radius: " + circleOptions.getRadius());
        }

        // Runs after the distance branch and overrides its effect on waitMessage: state "2" always
        // shows it and state "1" always hides it.
        if(state.equals("2")){
            waitMessage.setVisibility(View.VISIBLE);
        }else if(state.equals("1")){
            waitMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 定位
     */
    private void initLocationClient() {
        // The null check keeps a single client for the activity's life. With setOnceLocation the
        // client delivers one fix and stops; a fix with a non-zero error code is ignored.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 单次定位
            locationOption.setOnceLocation(true);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 手机定位：北斗定位未获取到时使用
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location != null && location.getErrorCode() == 0) {
                        aMapLocation = location;
                        // Only fills the position when no vehicle position has arrived yet, so a
                        // phone fix never replaces one from getBdLocation.
                        if (currentLatLng == null) {
                            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        }
                    }
                }
            });
            locationClient.startLocation();
        }
    }

    /**
     * One handler for every clickable view. ButterKnife wires these ids in bind, so each id listed
     * here must exist in the layout.
     */
    @OnClick({R.id.btn_wait,R.id.btn_line_menu,R.id.menu_car_info,R.id.menu_card_rechange,R.id.btn_bd_refresh,R.id.btn_queue_line,R.id.btn_waybill_info,R.id.beidou_location_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_waybill_info:
                loadWaybillInfo();
                break;
            // Both the refresh icon and the failure banner retry the whole refresh: vehicle
            // position, queue state and waybill buttons.
            case R.id.btn_bd_refresh:
            case R.id.beidou_location_fail:
                Logger.logDebugTagged(BaseUrlProvider.logTag,"------R.id.btn_bd_refresh---R.id.beidou_location_fail--");
                loadBdLocation(userPhone);
                loadQueueLine(userPhone);
                updateWaybillButtons();
                break;
            case R.id.btn_queue_line:
                WebViewActivity.startWebViewWithCarNo(this,"排队详情", AppConstants.lineUpUrl,carNumber);
                break;
            case R.id.btn_line_menu:
                if (rlLineMenu.getVisibility() == View.GONE) {
                    rlLineMenu.setVisibility(View.VISIBLE);
                } else {
                    rlLineMenu.setVisibility(View.GONE);
                }
                break;
            case R.id.menu_card_rechange:
                // Opens the recharge screen and also asks UnionPay for secure-element pay info;
                // the answer arrives in onResult or onError, which only log it.
                WXPayEntryActivity.start3(this);
                Logger.logDebugTagged(TAG,"--getSEPayInfo:"+ UPPayAssistEx.getSEPayInfo(this, this));
                break;
            case R.id.menu_car_info:
                loadCarDriver(userPhone, sfFlag);
                break;
            case R.id.btn_wait:
                // Clicks arriving before ThrottleUtils reports that the interval has elapsed are
                // dropped without feedback.
                if(ThrottleUtils.isIntervalElapsed()){

                if(state.equals("1")){//当前状态是排队状态点击可以取消排队
                    cancelDialog.show();
                }else  if(state.equals("2")){//申请到货
                    // loadArrivalInfo runs alongside the location reload and uses whatever
                    // location fields are set when its own response arrives.
                    loadBdLocation(userPhone);
                    loadArrivalInfo(userPhone);
                } else {//预约排队
                    // When isExit() is true, the reservation is sent even without a fix, with 0.0
                    // for both coordinates. Note that reserveQueue takes longitude before
                    // latitude.
                    if(isExit()){
                        if(currentLatLng==null){
                            reserveQueue(userPhone, 0.000000, 0.000000);
                        }else{
                            reserveQueue(userPhone, currentLatLng.longitude, currentLatLng.latitude);
                        }
                        return;
                    }
                    if(currentLatLng!=null)//如果有经纬度信息
                        reserveQueue(userPhone, currentLatLng.longitude, currentLatLng.latitude);
                    else{
                        // Without a fix this click only starts a vehicle-location reload, because
                        // the response sets currentLatLng later; reserving then takes another
                        // click.
                        loadBdLocation(userPhone);
                        updateWaybillButtons();
                        if(currentLatLng!=null)
                            reserveQueue(userPhone, currentLatLng.longitude, currentLatLng.latitude);
                    }

                }
                }

                break;
        }

    }

    /**
     * Chooses the waybill number in priority order. The first database user's waybillnumber
     * replaces the extra whenever a user exists; if the result is empty, the "waybillno"
     * preference is used. With no users and an empty extra, the preference is the only source.
     */
    private void updateWaybillButtons() {
        DatabaseManager mDatabaseManager = new DatabaseManager(this);
        if(mDatabaseManager.getUsers().size()>0){//运单号先从数据库获取
            UserModel mUserModel = (UserModel) mDatabaseManager.getUsers().get(0);
            waybillNo = mUserModel.getWaybillnumber();
        }
        if (TextUtils.isEmpty(waybillNo)) {
            //数据库获取的运单号为空 则从SP里面获取
            waybillNo = SpUtils.getInstance(appContext).getString("waybillno");
        }
        if(!TextUtils.isEmpty(waybillNo)){
            btnWaybillInfo.setVisibility(View.VISIBLE);
            btnLineMenu.setVisibility(View.GONE);
            // Closes an open menu as well, because its toggle button is about to be hidden.
            if (rlLineMenu.getVisibility() == View.VISIBLE) {
                rlLineMenu.setVisibility(View.GONE);
            }
        }else{
            btnWaybillInfo.setVisibility(View.GONE);
            btnLineMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches waybill data for the arrival request. Only goods_number is kept from the response,
     * so with several entries the last one wins and an empty list keeps the previous value. The
     * launch uses the region and coordinates stored by loadBdLocation.
     */
    private void loadArrivalInfo(String userPhone) {

        RetrofitManager.createRetrofit(appContext,
                RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .queryWaybill(userPhone).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        if (!TextUtils.isEmpty(String.valueOf(data))) {
                            if (((String) ((LinkedTreeMap) data).get("ret")).equals("1001")) {
                                ArrayList datalists = (ArrayList) ((LinkedTreeMap) data).get("data");
                                for (int j = 0; j < datalists.size(); j++) {
                                    LinkedTreeMap map = (LinkedTreeMap) datalists.get(j);
                                    String carnumber = (String) map.get("carnumber");
                                    String waybillno = (String) map.get("waybillno");//运单号
                                    String kfname = (String) map.get("kfname");//客户名称
                                    String shengname = (String) map.get("shengname");//省名称
                                    String shiname = (String) map.get("shiname");//市名称
                                    String xianname = (String) map.get("xianname");//县名称
                                    String address = (String) map.get("address");//地址
                                    goodsNumber = (String) map.get("goods_number");//预计入厂货物
                                }


                                // When isExit() is true, the arrival screen opens even with empty
                                // region fields; otherwise at least one of province, city or
                                // county must be non-empty.
                                if (isExit()){
                                    RequestWaybillArrivalActivity.launch(WaitQueueActivity.this, province,city,county,address,latitude,longitude,goodsNumber);
                                    return;
                                }
                                if(TextUtils.isEmpty(province)&&TextUtils.isEmpty(city)&&TextUtils.isEmpty(county)){
                                    ToastUtils.showToastThrottled(appContext, "未获取到当前车辆的北斗定位信息，请检查车辆定位系统！");
                                }else {
                                    RequestWaybillArrivalActivity.launch(WaitQueueActivity.this, province,city,county,address,latitude,longitude,goodsNumber);
                                }
                            } else {
                                String retyy = (String) ((LinkedTreeMap) data).get("retyy");

                                ToastUtils.showToastThrottled(appContext, retyy);
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }

    /**
     * 请求位置信息
     */
    private void loadBdLocation(String userPhone) {
        // Requests the vehicle position from the BD location base URL. A ret of "1001" with
        // address, latitude and longitude all present stores them, builds currentLatLng and calls
        // updateLocationMarker. Missing fields show a toast and the failure banner.
        Logger.logErrorTagged("LOCATIONSERVICE","正在获取车辆位置");
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBdLocateUrl()).create(ApiService.class).getBdLocation(userPhone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        handleBdLocation((BDLocationEntry) data);
                    }

                    public void handleBdLocation(BDLocationEntry data) {
                        if (!TextUtils.isEmpty(String.valueOf(data))) {
                            try {
                                if (data.ret.equals("1001")) {
                                   String retyy = data.retyy;
                                    Logger.logErrorTagged("LOCATIONSERVICE","----北斗---getBdLocation--返回的地址信息---省-"+data.province+"\t--市--"+data.city+"\t--县--"+data.country+"\t--地址--"+data.adress+"\t--纬度--"+data.latitude+"\t--经度--"+data.longitude);
                                    if(!TextUtils.isEmpty(data.adress)&&!TextUtils.isEmpty(data.latitude)&&!TextUtils.isEmpty(data.longitude)){
                                        bdLocationNormal.setVisibility(View.VISIBLE);
                                        beidouLocationFail.setVisibility(View.GONE);
                                        bdLocated = true;

                                        province = data.province;
                                        city = data.city;
                                        county = data.country;
                                        address = data.adress;
                                        latitude = data.latitude;
                                        longitude = data.longitude;
                                        Logger.logDebugTagged(BaseUrlProvider.logTag, ">>>>>>>>>>返回的纬度：latitude" + latitude);
                                        Logger.logDebugTagged(BaseUrlProvider.logTag, ">>>>>>>>>>返回的经度：longitude" + longitude);
                                        Logger.logDebugTagged(BaseUrlProvider.logTag, ">>>>>>>>>>currentaddress：" + currentAddress);
                                        // Double.valueOf throws on a non-numeric coordinate; the
                                        // catch below then shows the toast and the failure banner,
                                        // like a missing position.
                                        currentLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude), true);
                                        // Read before updateLocationMarker moves the camera, so
                                        // the dot takes the bearing the camera had before this
                                        // update.
                                        cameraBearing = aMap.getCameraPosition().bearing;
                                        currentAddress = data.adress;
                                        address = currentAddress;
                                        updateLocationMarker();
                                    }else{
                                        ToastUtils.showToastThrottled(appContext, "未获取到当前车辆的北斗定位信息，请检查车辆定位系统！");
                                        bdLocationNormal.setVisibility(View.GONE);
                                        beidouLocationFail.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    String retyy = data.retyy;
                                    ToastUtils.showToastThrottled(appContext, retyy);
                                    // When isExit() is true, the banners are left as they are
                                    // after the toast; otherwise the failure banner replaces the
                                    // normal one.
                                    if(isExit()){
                                        return;
                                    }else{
                                        bdLocationNormal.setVisibility(View.GONE);
                                        beidouLocationFail.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                ToastUtils.showToastThrottled(appContext, "未获取到当前车辆的北斗定位信息，请检查车辆定位系统！");
                                bdLocationNormal.setVisibility(View.GONE);
                                beidouLocationFail.setVisibility(View.VISIBLE);
                                Logger.logError(">>>>>"+e.toString());
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }



    /**
     * 发送预约排队信息
     */
    private void reserveQueue(String userPhone,double longitude, double latitude) {
        // Sends the phone number and coordinates as String.valueOf text, so a missing fix goes out
        // as "0.0". Success sets state to "1" locally instead of reading it from the response,
        // copies the other queue fields and re-renders; failure shows retyy as a long toast.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBdLocateUrl())
                .create(ApiService.class).saveBdLineInfo(userPhone, String.valueOf(longitude), String.valueOf(latitude))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object data) {
                        handleReserveResult((QueueLineModel) data);
                    }

                    public void handleReserveResult(QueueLineModel data) {
                        if (!TextUtils.isEmpty(String.valueOf(data))) {
                            try {
                                if (data.getRet().equals("1001")) {
                                    ToastUtils.showToastThrottled(appContext, "预约排队成功");
                                    state = "1";
                                    pdNum = data.getPdnum();//排队数量
                                    pdTime = data.getPdtime();//预约时间
                                    manageType = data.getManagetype();//业务类型
                                    productName = data.getProductname();//产品名称
                                    weight = data.getWeight();//重量
                                    pcName = data.getPcname();//派车客户
                                    pcTime = data.getPctime();//派车时间
                                    pcFlag = data.getPcflag();

                                    refreshQueueState();
                                } else {
                                    String retyy = data.getRetyy();

                                    ToastUtils.showToastWithDuration(appContext, retyy, Toast.LENGTH_LONG);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 取消排队信息
     */
    private void cancelQueue(String userPhone) {
        // Cancels the reservation. ret is read by parsing data.toString() as JSON, while the
        // failure branch reads retyy by casting data to LinkedTreeMap, so the response must arrive
        // as a map. Success sets state "3", which brings back the reserve button.
        RetrofitManager.createRetrofit(appContext,
                RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .deleteLineInfo(userPhone).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object data) {
                        if (!TextUtils.isEmpty(String.valueOf(data))) {
                            try {
                                JSONObject json = new JSONObject(data.toString());
                                String ret = json.getString("ret");
                                if (ret.equals("1001")) {
                                    ToastUtils.showToastThrottled(appContext, "取消预约排队成功");
                                    state = "3";
                                    refreshQueueState();
                                } else {
                                    String retyy = (String) ((LinkedTreeMap) data).get("retyy");

                                    ToastUtils.showToastThrottled(appContext, retyy);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 更新页面排队状态
     */
    private void refreshQueueState() {
        // States outside "0" to "4" match no branch and leave every view as it was.
        Logger.logDebugTagged("logistics_http","当前的排队状态："+state);
        if(state.equals("0")||state.equals("3")||state.equals("4")){
            waitQueue.setVisibility(View.VISIBLE);
            rlSuccess.setVisibility(View.GONE);
            waitQueue.setBackgroundResource(R.drawable.shape_bgblue_text);
            initTitleBarWithBack(this, "预约排队", true);
            waitQueue.setText("预约排队");
        }else if(state.equals("1")){
            rlSuccess.setVisibility(View.VISIBLE);
            waitQueue.setVisibility(View.VISIBLE);
            waitMessage.setVisibility(View.GONE);
            waitQueue.setBackgroundResource(R.drawable.shape_bgblue_text_red);
            initTitleBarWithBack(this, "预约排队", true);
            waitQueue.setText("取消排队");
            // manageType "5" hides the detail panel even while queued, though the cancel button
            // stays.
            if(!manageType.equals("5")) {
                showSuccessInfo();
            }else{
                rlSuccess.setVisibility(View.GONE);
            }
        }else if(state.equals("2")){
            rlSuccess.setVisibility(View.GONE);
            waitQueue.setVisibility(View.VISIBLE);
            waitQueue.setText("申请到货");
            initTitleBarWithBack(this, "申请到货", true);
            waitQueue.setBackgroundResource(R.drawable.shape_bgblue_text);
            waitMessage.setVisibility(View.VISIBLE);
            waitMessage.setText("当前车辆状态为已配货，正在运输中！");
        }

    }

    /**
     * 更新查询到的排队数据
     */
    private void showSuccessInfo() {

        // Weight gets a ton suffix, for example "30" becomes "30吨". manageType "1" selects the
        // first business label and hides the customer and queue rows; any other value selects the
        // second label and shows them.
        tvWeightRange.setText(weight+"吨");
        tvCarNumber.setText(carNumber);
        tvCarBusinessType.setText(manageType.equals("1")?"集团配送":"钢材客提");
        if(manageType.equals("1")){
            llCustomer.setVisibility(View.GONE);
            llQueueState.setVisibility(View.GONE);
        }else{
            llCustomer.setVisibility(View.VISIBLE);
            llQueueState.setVisibility(View.VISIBLE);
        }
        tvQueueTime.setText(pdTime);
        tvProduct.setText(productName);
        tvCustomer.setText(pcName);
        // Runs after the manageType check and overrides it for llCustomer: a non-empty pcName
        // shows the row even when manageType is "1".
        if(TextUtils.isEmpty(pcName)){
            llCustomer.setVisibility(View.GONE);
        }else{
            llCustomer.setVisibility(View.VISIBLE);
        }

            //未派车  已派车
        if(pcFlag.equals("未派车")){
            SpannableString spSendCar = new SpannableString("未派车 (未派车不能配货)");
            AbsoluteSizeSpan WDPCSpan = new AbsoluteSizeSpan(12, true);//12表示sp,第二个参数若为true则表示单位为sp,false为px
            spSendCar.setSpan(WDPCSpan, 3, spSendCar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSendCarState.setText(spSendCar);
            tvSendCarState.setTextColor(getResources().getColor(R.color.red_mei));
        }else{
            SpannableString spSendCar = new SpannableString(pcFlag + "(" + pcTime + ")");
            ForegroundColorSpan YPCFS = new ForegroundColorSpan(getResources().getColor(R.color.green_light)); //设置指定位置文字的颜色
            spSendCar.setSpan(YPCFS, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色.SPAN_EXCLUSIVE_EXCLUSIVE:前面不包括,后面不包括
            tvSendCarState.setText(spSendCar);
        }
    }

    /**
     * Loads the account's cars through OwnerLoader on the register base URL, then opens the first
     * car for editing with ysId and the activity's sfFlag field, not the parameter. It passes
     * DriverMainNewActivity's request code; with an empty car list nothing opens.
     */
    public void loadCarDriver(String userPhone, String sfFlag) {
        OwnerLoader loader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        loader.queryCarDriver(userPhone, sfFlag).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object data) {
                if (!TextUtils.isEmpty(data.toString())) {
                    try {
                        if (((String) ((LinkedTreeMap) data).get("ret")).equals("1001")) {
                            // Cleared only on success, so a failed request keeps the previous
                            // list.
                            registerCarModels.clear();
                            ArrayList datalists = (ArrayList) ((LinkedTreeMap) data).get("data");
                            for (int j = 0; j < datalists.size(); j++) {
                                LinkedTreeMap map = (LinkedTreeMap) datalists.get(j);
                                RegisterCarModel registerCarModel = new RegisterCarModel();
                                String carid = (String) map.get("carid");
                                String carnumber = (String) map.get("carnumber");
                                String carsate = (String) map.get("carstate");

                                Logger.logDebugTagged("logistics_http","----carid------"+carid+"\n-----carnumber--------"+carnumber+"\n------carsate-----"+carsate);
                                registerCarModel.setRegCarId(carid);
                                registerCarModel.setCarNumber(carnumber);
                                registerCarModel.setCarState(carsate);
                                // Drivers are read from "data2" only when sfFlag is "0". Every car
                                // receives its own registerDriverModels list.
                                registerDriverModels = new ArrayList<>();
                                if (sfFlag.equals("0")) {
                                    ArrayList datalist = (ArrayList) map.get("data2");
                                    for (int i = 0; i < datalist.size(); i++) {
                                        LinkedTreeMap map2 = (LinkedTreeMap) datalist.get(i);
                                        RegisterDriverModel registerDriverModel = new RegisterDriverModel();
                                        String driverId = (String) map2.get("driverid");
                                        String drivername = (String) map2.get("drivername");
                                        String driverphone = (String) map2.get("driverphone");
                                        registerDriverModel.setmRegDriverId(driverId);
                                        registerDriverModel.setDriverName(drivername);
                                        registerDriverModel.setDriverPhone(driverphone);

                                        registerDriverModels.add(registerDriverModel);
                                    }
                                }
                                registerCarModel.setRegisterDriverList(registerDriverModels);

                                registerCarModels.add(registerCarModel);
                            }
                            Logger.logDebugTagged("logistics_http","-----registerCarModelList.size()----"+registerCarModels.size());
                            if (registerCarModels != null && registerCarModels.size() > 0) {
                                RegisterCarInfoNewActivity.startForEditCar(WaitQueueActivity.this, registerCarModels.get(0).getRegCarId(), ysId,
                                        WaitQueueActivity.this.sfFlag, registerCarModels.get(0).getCarState(), true, DriverMainNewActivity.requestCode);
                            }

                        } else {
                            String retyy = (String) ((LinkedTreeMap) data).get("retyy");
                            ToastUtils.showToastThrottled(WaitQueueActivity.this, retyy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showConnectFailToast(WaitQueueActivity.this);
                }
            }
        });
    }


    /**
     * Releases the map and the one location client, and unsubscribes from RxBus so that later
     * events no longer reach this destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        RxBus.getInstance().unsubscribe(busSubscription);
    }

    /**
     * Callback for the UPPayAssistEx.getSEPayInfo query started from the recharge menu; it only
     * logs the result.
     */
    @Override
    public void onResult(String SEName, String SEType, int cardNumbers, Bundle reserved) {
        Logger.logDebugTagged(TAG,"--getSEPayInfo--onResult--SEName:"+SEName+"\n--seType:"+SEType+"\n--cardNumbers:"+cardNumbers+"\n--reserved:"+reserved.toString());
    }

    /**
     * Error side of the same query; it only logs the error code and description.
     */
    @Override
    public void onError(String SEName, String SEType, String errorCode, String errorDesc) {
        Logger.logDebugTagged(TAG,"--getSEPayInfo--onError--SEName:"+SEName+"\n--seType:"+SEType+"\n--errorCode:"+errorCode+"\n--errorDesc:"+errorDesc.toString());
    }
}
