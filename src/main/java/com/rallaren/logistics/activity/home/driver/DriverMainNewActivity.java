/*
 * Runs the driver's home screen. It builds a three-column grid of six feature entries, a side
 * drawer holding a menu fragment, a toolbar, and bottom tabs that each open another screen. On
 * creation it reads cached update-notice values from SpUtils and may show an HTML notice dialog,
 * then copies the launch extras into fields. Every onResume repeats the login call with the stored
 * credentials; a successful response caches unread counts and notice settings, and toggles the
 * blacklist row and the unread badge. Queue and purchase buttons fetch a state over
 * Retrofit/RxJava and route to the screen that state selects. An RxBus string subscription lets
 * other screens close the drawer or finish this activity, and onDestroy disposes it.
 */
package com.rallaren.logistics.activity.home.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.home.driver.menu.MyLoadCardListActivity;
import com.rallaren.logistics.activity.home.driver.menu.MyTripActivity;
import com.rallaren.logistics.activity.home.driver.requestcarry.CarryListActivity;
import com.rallaren.logistics.activity.home.driver.requestcarry.CarryResultActivity;
import com.rallaren.logistics.activity.home.driver.sale.SalesSourceActivity;
import com.rallaren.logistics.activity.home.driver.waitqueue.WaitQueueActivity;
import com.rallaren.logistics.activity.message.MessageListNewActivity;
import com.rallaren.logistics.activity.message.NoticeListActivity;
import com.rallaren.logistics.activity.my.PersonInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.adapter.DriverHomeAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.model.queueline.QueueLineModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.LoginEntry;
import com.rallaren.logistics.retrofit.loader.LoginLoader;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.GridLayoutDividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.SimpleToolbar;
import com.mxn.soul.flowingdrawer_core.FlowingDrawer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 司机端首页<br>
 */

public class DriverMainNewActivity extends BaseActivity {

    /**
     * Found in onCreate. The toolbar's left icon opens it; closeMenu, the "CLOSE_MENU" bus event
     * and the back key close it.
     */
    private FlowingDrawer drawer;
    private Intent intent;
    public String ownerId;
    /**
     * initMenu first fills userPhone and ssFlag from SpUtils, then onCreate replaces them with the
     * launch extras. They feed loadCarDriver, loadQueueLine and the login in onResume.
     */
    private String userPhone, password, ssFlag;
    public String ysId;
    /**
     * carNumber drives the purchase-state lookup and the blacklist screen. waybillNo is refreshed
     * each time the "我的运单" entry is tapped.
     */
    public String carNumber, waybillNo;
    /**
     * Both lists are rebuilt from scratch by loadCarDriver on each successful car query.
     */
    private List<RegisterCarModel> registerCarModels;
    private List<RegisterDriverModel> registerDriverModels;
    /**
     * Assigned once when the class loads and shared by every screen this activity starts with a
     * request code.
     */
    public static final int requestCode = ThrottleUtils.nextSequence();

    @BindView(R.id.btn_sales)
    Button btnSales;
    @BindView(R.id.btn_purchasing)
    Button btnPurchasing;
    @BindView(R.id.driver_recycleview)
    MyRecyclerView driverRecycleview;
    @BindView(R.id.simple_toolbar)
    SimpleToolbar simpleToolbar;

    public StringBuffer logBuffer = new StringBuffer();
    @BindView(R.id.rl_car_blacklist)
    RelativeLayout rlCarBlacklist;
    @BindView(R.id.tv_unread_notice)
    TextView tvUnreadNotice;
    /**
     * Both are recomputed from each successful login response in refreshUserInfo and drive the
     * badge and blacklist-row visibility.
     */
    public int unreadNum = 0;
    public int blackFlag = 0;
    DriverHomeAdapter homeAdapter;
    /**
     * Parallel lists: the title at index i pairs with the icon at index i, and that index is the
     * position switched on in onItemClick.
     */
    List menuTitles, menuIcons;

    LoginLoader loginLoader;

    /**
     * The subscription is held so onDestroy can dispose it and stop bus events from reaching a
     * destroyed activity.
     */
    RxBus rxBus3;
    io.reactivex.disposables.Disposable busSubscription;

    /**
     * Packs eight strings and an int under lowercase keys. These must match the keys onCreate
     * reads back with getStringExtra.
     */
    public static void start(Activity context,
                             String ownerId,
                             String userPhoneNumber,
                             String password,
                             String ysId,
                             String ssFlag,
                             String carNumber,
                             String waybillNo,
                             int unreadNum) {
        Intent starter = new Intent(context, DriverMainNewActivity.class);
        starter.putExtra("ownerid", ownerId);
        starter.putExtra("userphone", userPhoneNumber);
        starter.putExtra("password", password);
        starter.putExtra("ysid", ysId);
        starter.putExtra("ssflag", ssFlag);
        starter.putExtra("carnumber", carNumber);
        starter.putExtra("waybillno", waybillNo);
        starter.putExtra("unreadnum", unreadNum);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_main_new);
        ButterKnife.bind(this);
        // The base class title bar is hidden because this layout supplies its own SimpleToolbar.
        getTitleBar().setVisibility(View.GONE);

        // Three columns in a vertical grid, so the six menu entries fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        driverRecycleview.setLayoutManager(layoutManager);
        driverRecycleview.addItemDecoration(new GridLayoutDividerItemDecoration(appContext, 0, 3,
                getResources().getColor(R.color.background_certification)));
        initMenu();

        /**更新提醒展示操作*/
        String shownum1 = SpUtils.getInstance(DriverMainNewActivity.this).getString("shownum");
        // shownum and ftype are written by the login response in refreshUserInfo, so a change
        // there takes effect on the next onCreate. driverShowCount is written by showNoticeDialog.
        String ftitle1 = SpUtils.getInstance(DriverMainNewActivity.this).getString("ftitle");
        String newOwnerFcontent1 = SpUtils.getInstance(DriverMainNewActivity.this).getString("newdriverfcontent");
        String oldOwnerFcontent1 = SpUtils.getInstance(DriverMainNewActivity.this).getString("olddriverfcontent");
        String ftype = SpUtils.getInstance(DriverMainNewActivity.this).getString("ftype");
        String showCount = SpUtils.getInstance(DriverMainNewActivity.this).getString("driverShowCount");


        // Both values are parsed as integers, which is why they are checked for emptiness first.
        // For example, shownum "2" with ftype "1" passes, and the notice logic runs; ftype "0"
        // skips the dialog but still logs.
        if (!TextUtils.isEmpty(shownum1) && !TextUtils.isEmpty(ftype)) {
            if (Integer.parseInt(shownum1) >= 0 && Integer.parseInt(ftype) == 1) {
                showNoticeIfNeeded(shownum1, ftitle1, newOwnerFcontent1, oldOwnerFcontent1, showCount);
            }
            Logger.logDebugTagged(BaseUrlProvider.logTag, "--newownerfcontent--" + newOwnerFcontent1 + "\n--oldownerfcontent--" + oldOwnerFcontent1);
            Logger.logDebugTagged(BaseUrlProvider.logTag, "--driverShowCount--" + dialogShowCount + "\n--shownum--" + shownum1 + "\n--Integer.parseInt(ftype)--" + Integer.parseInt(ftype));
        }


        drawer = (FlowingDrawer) findViewById(R.id.drawerlayout);
        drawer.setTouchMode(1);
        intent = getIntent();
        // These extras overwrite the userPhone and ssFlag that initMenu loaded from SpUtils just
        // above. Keeping this order makes the launch values win.
        if (null != intent) {
            ownerId = intent.getStringExtra("ownerid");
            userPhone = intent.getStringExtra("userphone");
            password = intent.getStringExtra("password");
            ysId = intent.getStringExtra("ysid");
            ssFlag = intent.getStringExtra("ssflag");
            carNumber = intent.getStringExtra("carnumber");
            waybillNo = intent.getStringExtra("waybillno");

        }
        // The toolbar listener reads drawer at click time, so drawer must already be assigned
        // above before any click can happen.
        initToolbar();
        initMenuFragment();

        rxBus3 = RxBus.getInstance();
        // Only two string events act here: "CLOSE_MENU" closes the drawer and "CLOSE_SELF"
        // finishes the activity. Any other string posted on the bus is ignored.
        busSubscription = rxBus3.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object event) {
                if (event.toString().equals("CLOSE_MENU")) {
                    closeMenu();
                } else if (event.toString().equals("CLOSE_SELF")) {
                    finish();
                }
            }
        });
    }

    /**
     * 显示更新提醒
     *
     * @param ftitle           标题
     * @param newownerfcontent 加密的更新内容
     */
    private void showNoticeDialog(String ftitle, String newownerfcontent) {
        //显示次数+1
        dialogShowCount++;
        // The count was incremented just before this and is persisted as a string before the
        // dialog appears. A dismissed dialog therefore still counts toward the shownum limit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(ftitle);
        View view = View.inflate(this, R.layout.dialog_webview, null);
        builder.setView(view);
        RelativeLayout rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        builder.setCancelable(true);
        WebView wbNotice = (WebView) view.findViewById(R.id.wb_notice);
        wbNotice.setHorizontalScrollBarEnabled(false);//水平滚动条不显示
        wbNotice.setVerticalScrollBarEnabled(false);//垂直滚动条不显示
        SpUtils.getInstance(this).putString2("driverShowCount", dialogShowCount + "");

        //解密失败时显示原内容
        String decryptDoNet = newownerfcontent;
        // decryptDoNet starts as the raw content. If decrypt throws, the assignment never happens,
        // so the catch block loads the undecrypted text. If decrypt returns empty, nothing is
        // loaded and the web view stays blank.
        try {
            decryptDoNet = DecryptUtils.decrypt(newownerfcontent, 1);
            if (!TextUtils.isEmpty(decryptDoNet)) {
                wbNotice.getSettings().setDomStorageEnabled(true);
                wbNotice.setWebChromeClient(new WebChromeClient());
                wbNotice.loadDataWithBaseURL(null, decryptDoNet, "text/html", "utf-8", null);
            }
        } catch (Exception e) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "--decryptDoNet---" + e.toString());
            wbNotice.getSettings().setDomStorageEnabled(true);
            wbNotice.setWebChromeClient(new WebChromeClient());
            wbNotice.loadDataWithBaseURL(null, decryptDoNet, "text/html", "utf-8", null);
            e.printStackTrace();
        }
        // The single neutral button only dismisses; closing by back or tapping outside also works
        // because the dialog is cancelable.
        builder.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog loginConflictDialog = builder.create();
        loginConflictDialog.show();
        // Layout params are read after show() so the inflated view is attached by then. The cast
        // assumes rl_root sits in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
        Logger.logDebugTagged("IMDebugApplication", "----屏幕高度----" + getScreenHeight(this));
        Logger.logDebugTagged("IMDebugApplication", "----屏幕宽度----" + getScreenWidth(this));
        // The height becomes three quarters of the shorter screen side, with integer division
        // first. For example, 1080x1920 portrait gives 1080/4 = 270, then 270*3 = 810.
        if (getScreenHeight(this) > getScreenWidth(this)) {//竖屏
            params.height = getScreenWidth(this) / 4 * 3;
            Logger.logDebugTagged("IMDebugApplication", "--竖屏--消息高度----" + params.height);
        } else {//横屏
            params.height = getScreenHeight(this) / 4 * 3;
            Logger.logDebugTagged("IMDebugApplication", "--横屏--消息高度----" + params.height);
        }
        rlRoot.setLayoutParams(params);

    }

    /*************************************************
     * 从司机端首页模块化跳转过来的功能界面
     *************************************************/
    private void initMenu() {
        // 车辆列表
        registerCarModels = new ArrayList<RegisterCarModel>();
        // ssFlag here is read from the "sfflag" key and userPhone from "userphone". onCreate may
        // replace both with intent extras.
        registerDriverModels = new ArrayList<RegisterDriverModel>();

        ssFlag = (String) SpUtils.getInstance(this).getString("sfflag");
        userPhone = SpUtils.getInstance(DriverMainNewActivity.this).getString("userphone");

        // The empty ArrayLists are immediately replaced by fixed-size Arrays.asList views, so the
        // adapter gets lists that cannot grow. To add an entry, extend both arrays and the switch
        // together.
        menuTitles = new ArrayList();
        menuIcons = new ArrayList();
        String[] titles = {"我的运单", "我的装车单", "运费结算", "车辆维护", "车辆评分", "采购进厂"};
        Integer[] icons = {R.mipmap.my_waybills, R.mipmap.my_loadings, R.mipmap.freight_settlement, R.mipmap.driver_car_update, R.mipmap.driver_score, R.mipmap.purchase_in};

        menuTitles = Arrays.asList(titles);
        menuIcons = Arrays.asList(icons);

        homeAdapter = new DriverHomeAdapter(this, menuTitles, menuIcons);
        driverRecycleview.setAdapter(homeAdapter);
        homeAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0://我的运单
                        //获取数据库中最新运单号放入waybillno中
                        DatabaseManager databaseManager = new DatabaseManager(appContext);
                        // The waybill number of the first stored user wins. If it is empty, the
                        // value loadQueueLine saved in SpUtils is used. If both are empty, a toast
                        // says the vehicle is not in transport.
                        if (databaseManager.getUsers().size() > 0) {
                            UserModel user = (UserModel) databaseManager.getUsers().get(0);
                            waybillNo = user.getWaybillnumber();
                        }
                        if (TextUtils.isEmpty(waybillNo)) {
                            waybillNo = SpUtils.getInstance(appContext).getString("waybillno");
                        }
                        if (!TextUtils.isEmpty(waybillNo)) {
                            MyTripActivity.launch(DriverMainNewActivity.this, waybillNo,requestCode);
                        } else {
                            ToastUtils.showToastThrottled(appContext, "当前车辆未在运输中");
                        }
                        break;
                    case 1://我的装车单
                        MyLoadCardListActivity.start(DriverMainNewActivity.this);
                        break;
                    case 2://运费结算
                        WebViewActivity.startWebView(DriverMainNewActivity.this, "运费结算", AppConstants.freightApplyMobileUrl);
                        break;
                    case 3://车辆维护
                        // Uses the current userPhone and ssFlag fields, so the query reflects
                        // whichever values onCreate left in place.
                        loadCarDriver(userPhone, ssFlag);
                        break;
                    case 4://车辆评分
                        WebViewActivity.startWebView(DriverMainNewActivity.this, "车辆评分", AppConstants.remarkMobileUrl);
                        break;
                    case 5://采购进厂
                        ToastUtils.showToastThrottled(DriverMainNewActivity.this, "功能完善中，敬请期待。");
                        break;
                }
            }

            @Override
            public void onItemAction(View view, int position) {

            }
        });
    }

    /**
     * 加载车辆司机信息
     */
    public void loadCarDriver(final String userPhone, final String ssFlag) {
        // The response arrives as an untyped Gson LinkedTreeMap. Success is ret "1001"; otherwise
        // the message under "retyy" is toasted. Any exception from casting or missing keys falls
        // into the catch, which shows the connection-failure toast.
        OwnerLoader ownerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        ownerLoader.queryCarDriver(userPhone, ssFlag).subscribe(
                new BaseObserver<Object>(DriverMainNewActivity.this) {
                    @Override
                    public void onNext(Object value) {
                        if (!TextUtils.isEmpty(value.toString())) {
                            try {
                                if (((String) ((LinkedTreeMap) value).get("ret")).equals("1001")) {
                                    registerCarModels.clear();
                                    ArrayList<Object> data = (ArrayList<Object>) ((LinkedTreeMap) value).get("data");
                                    for (int i = 0; i < data.size(); i++) {
                                        LinkedTreeMap car = (LinkedTreeMap) data.get(i);
                                        RegisterCarModel registerCarModel = new RegisterCarModel();
                                        String carid = (String) car.get("carid");
                                        String carnumber = (String) car.get("carnumber");
                                        String carsate = (String) car.get("carstate");

                                        Logger.logDebugTagged("logistics_http", "----carid------" + carid + "\n-----carnumber--------" + carnumber + "\n------carsate-----" + carsate);
                                        registerCarModel.setRegCarId(carid);
                                        registerCarModel.setCarNumber(carnumber);
                                        registerCarModel.setCarState(carsate);
                                        // A fresh list per car keeps cars from sharing one driver
                                        // list. When ssFlag is not "0", each car simply gets an
                                        // empty list.
                                        registerDriverModels = new ArrayList<RegisterDriverModel>();

                                        // Driver rows under "data2" are parsed only when ssFlag is
                                        // "0". For any other flag, "data2" is never touched.
                                        if (ssFlag.equals("0"))
                                        {
                                            ArrayList<Object> data2 = (ArrayList<Object>) car.get("data2");
                                            for (int j = 0; j < data2.size(); j++) {
                                                LinkedTreeMap driver = (LinkedTreeMap) data2.get(j);
                                                RegisterDriverModel registerDriverModel = new RegisterDriverModel();
                                                String registerDriverId = (String) driver.get("driverid");
                                                String registerDriverName = (String) driver.get("drivername");
                                                String registerDriverPhone = (String) driver.get("driverphone");
                                                registerDriverModel.setmRegDriverId(registerDriverId);
                                                registerDriverModel.setDriverName(registerDriverName);
                                                registerDriverModel.setDriverPhone(registerDriverPhone);
                                                registerDriverModels.add(registerDriverModel);
                                            }
                                        }
                                        registerCarModel.setRegisterDriverList(registerDriverModels);
                                        registerCarModels.add(registerCarModel);
                                    }
                                    Logger.logDebugTagged("logistics_http", "-----registerCarModelList.size()----" + registerCarModels.size());
                                    // Only the first returned car is opened for editing; the
                                    // others are parsed but not passed on. The activity's ssFlag
                                    // field is passed, which equals the argument when called from
                                    // menu position 3.
                                    if (null != registerCarModels && registerCarModels.size() > 0) {
                                        RegisterCarInfoNewActivity.startForEditCar(DriverMainNewActivity.this,
                                                registerCarModels.get(0).getRegCarId(),
                                                ysId, DriverMainNewActivity.this.ssFlag,
                                                registerCarModels.get(0).getCarState(),
                                                true,
                                                requestCode);
                                    }

                                } else {
                                    String rettyy = (String) ((LinkedTreeMap) value).get("retyy");
                                    ToastUtils.showToastThrottled(DriverMainNewActivity.this, rettyy);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showConnectFailToast(DriverMainNewActivity.this);
                            }
                        } else {
                            ToastUtils.showConnectFailToast(DriverMainNewActivity.this);
                        }
                    }
                }
        );
    }



    /**
     * Holds how many times the current update notice has been shown. It is loaded from SpUtils in
     * showNoticeIfNeeded and saved back in showNoticeDialog.
     */
    int dialogShowCount = 0;

    /**
     * Example: a stored count of "1", shownum "2" and unchanged content give 1 < 2, so the dialog
     * shows and the count becomes 2; on the next launch 2 < 2 fails. If the new content differs
     * from the old, the count resets to 0 and the notice shows again. An empty title or content
     * suppresses it.
     */
    private void showNoticeIfNeeded(final String shownum1, final String ftitle1, final String newownerfcontent1,
            final String oldownerfcontent1, final String showCount) {
        if (TextUtils.isEmpty(showCount))//如果不存在，清空
        {
            dialogShowCount = 0;
        } else//如果有，转成int数值
        {
            dialogShowCount = Integer.parseInt(showCount);
        }

        if (!newownerfcontent1.equals(oldownerfcontent1))//判断更新内容是否一致
        {
            dialogShowCount = 0;
        }
        if (dialogShowCount < Integer.parseInt(shownum1) && !TextUtils.isEmpty(ftitle1) && !TextUtils.isEmpty(newownerfcontent1)) {
            showNoticeDialog(ftitle1, newownerfcontent1);
        }
    }

    /**
     * Set by loadQueueLine directly and by loadPurchaseState through setQueueState, then read back
     * to choose the next screen.
     */
    public String queueState;

     public String getQueueState()
    {
        return queueState;
    }

    public void setQueueState(String msg)
    {
        queueState = msg;
    }

    /**
     * The request runs on a new thread and the result is delivered on the main thread, so the UI
     * work and activity starts in onNext run on the UI thread.
     */
    private void loadQueueLine(final String userPhone) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getQueueLineState(userPhone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        QueueLineModel queueLineModel =  (QueueLineModel) value ;
                        if (!TextUtils.isEmpty(String.valueOf(queueLineModel))) {
                            try {
                                // Only ret "1001" proceeds; any other ret shows its "retyy" text
                                // as a toast. Exceptions are logged and swallowed, so a malformed
                                // response leaves the user on this screen with no message.
                                if (queueLineModel.getRet().equals("1001")) {
                                    queueState =queueLineModel.getState();
                                    String pdnum =queueLineModel.getPdnum();
                                    String pdtime = queueLineModel.getPdtime();
                                    String managetype = queueLineModel.getManagetype();
                                    String productname = queueLineModel.getProductname();
                                    String pcflag = queueLineModel.getPcflag();
                                    String weight = queueLineModel.getWeight();
                                    String pcname = queueLineModel.getPcname();
                                    String pctime = queueLineModel.getPctime();
                                    // Saving the waybill number to SpUtils gives menu position 0 a
                                    // fallback when the local database has no waybill.
                                    String waybillno = queueLineModel.getWaybillno();
                                    //将运单号waybillno放到sp中，供后面判断车辆是否在运输中时使用
                                    SpUtils.getInstance(appContext).putString2("waybillno", waybillno);
                                    //显示排队车辆信息界面
                                    WaitQueueActivity.start(DriverMainNewActivity.this, userPhone, ssFlag, ysId, queueState, pdnum, pdtime, waybillno,
                                            managetype, productname, weight, pcname, pctime, pcflag, requestCode);
                                } else {
                                    String retyy = queueLineModel.getRetyy();
                                    ToastUtils.showToastThrottled(appContext, retyy);
                                }
                            } catch (Exception e) {
                                Logger.logError(DriverMainNewActivity.class.getSimpleName() + "---Exception----" + e.toString());
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }




    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // The visibility check makes a "CLOSE_MENU" event or a call while the drawer is already
        // shut do nothing.
        if (drawer != null && drawer.isMenuVisible()) {
            drawer.closeMenu();
        }
    }

    /**
     * Filled from the purchase-state response for states "1" and "2" and passed to
     * CarryResultActivity.
     */
    public String wuName;
    public String targetName;
    public String makeTime;

    /**
     * 采购进厂
     *
     * @param car_number 车牌号
     */
    private void loadPurchaseState(final String car_number) {
        // Example routing: state "0", "3", "4" or "5" opens the carry request list. State "1" or
        // "2" opens the result screen with wuname, targetname, maketime and the state itself. Any
        // other state does nothing. A non-1001 ret toasts "retyy". A missing state throws inside
        // the try, and the catch only prints it.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getCarState(car_number)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this,true) {
                    @Override
                    public void onNext(Object value) {
                        if (!TextUtils.isEmpty(String.valueOf(value))) {
                            try {
                                if (((String) ((LinkedTreeMap) value).get("ret")).equals("1001")) {
                                    setQueueState((String) ((LinkedTreeMap) value).get("state"));

                                    if (getQueueState().equals("0")||getQueueState().equals("3")||getQueueState().equals("4")||getQueueState().equals("5"))
                                    {
                                        CarryListActivity.start(DriverMainNewActivity.this,requestCode);
                                    } else if (getQueueState().equals("1"))
                                    {
                                        wuName = (String) ((LinkedTreeMap) value).get("wuname");
                                        targetName = (String) ((LinkedTreeMap) value).get("targetname");
                                        makeTime = (String) ((LinkedTreeMap) value).get("maketime");
                                        CarryResultActivity.start(DriverMainNewActivity.this,wuName, targetName, makeTime,getQueueState(),requestCode);
                                    } else if (getQueueState().equals("2"))
                                    {
                                        wuName = (String) ((LinkedTreeMap) value).get("wuname");
                                        targetName = (String) ((LinkedTreeMap) value).get("targetname");
                                        makeTime = (String) ((LinkedTreeMap) value).get("maketime");
                                        CarryResultActivity.start(DriverMainNewActivity.this,wuName, targetName, makeTime,getQueueState(),requestCode);
                                    }

                                } else
                                {
                                    String message = (String) ((LinkedTreeMap) value).get("retyy");
                                    ToastUtils.showToastThrottled(appContext, message);
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * The left icon opens the drawer and the right area opens the message list. Other view ids are
     * ignored.
     */
    protected void initToolbar() {
        simpleToolbar.setMainTitle("敬业物流");
        simpleToolbar.setToolbarListener(new SimpleToolbar.ToolbarListener() {
            @Override
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_left:
                        drawer.openMenu();
                        break;
                    case R.id.rl_toolbar_right:
                        MessageListNewActivity.start(DriverMainNewActivity.this);
                        break;
                }
            }
        });
    }

    /**
     * Looking the fragment up first means a fragment the FragmentManager restores after recreation
     * is reused instead of a second one being added to the same container.
     */
    private void initMenuFragment() {
        FragmentManager fm = getFragmentManager();
        DriverMenuFragment mMenuFragment = (DriverMenuFragment) fm.findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null) {
            mMenuFragment = new DriverMenuFragment();
            fm.beginTransaction().add(R.id.id_container_menu, mMenuFragment).commit();
        }
    }

    /**
     * Back closes an open drawer. Otherwise it sends a HOME intent, so this screen goes to the
     * background instead of finishing. Returning true consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawer.isMenuVisible()) {//当前打开状态，就关闭
                drawer.closeMenu();
            } else {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The two network buttons check ThrottleUtils.isIntervalElapsed, so rapid repeat taps do not
     * fire duplicate requests. The other entries open their screens directly.
     */
    @OnClick({R.id.btn_sales, R.id.btn_purchasing, R.id.rl_car_blacklist, R.id.rl_tab_notice, R.id.rl_tab_message, R.id.rl_tab_setting, R.id.rl_tab_goods, R.id.rl_tab_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sales://物流排队
                if (ThrottleUtils.isIntervalElapsed()) {
                    loadQueueLine(userPhone);
                }
                break;
            case R.id.btn_purchasing://采购进厂
                if (ThrottleUtils.isIntervalElapsed()) {
                    loadPurchaseState(carNumber);
                }
                break;
            // This row is only visible when the last login reported a blackflag above zero.
            case R.id.rl_car_blacklist:
                BlackListActivity.startWithCarNumber(this,carNumber);
                break;
            case R.id.rl_tab_notice:
                NoticeListActivity.start(this);
                break;
            case R.id.rl_tab_message:
                PersonInfoActivity.start(this);
                break;
            case R.id.rl_tab_setting:
                SettingActivity.start2(this);
                break;
            case R.id.rl_tab_goods:
                SalesSourceActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the login again each time the screen comes to the front, with the device id, model and
     * app version. The response refreshes the cached counts and this screen's badge and blacklist
     * row.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo(ssFlag, userPhone, password,
                SysAppUtils.getDeviceId(appContext),
                SysAppUtils.getDeviceModel(),
                SysAppUtils.getVersionName(appContext));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no bus event can reach the activity after it is torn
        // down.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * A fresh LoginLoader is built per call. The observer reads only a LoginEntry, and only ret
     * "1001" updates anything; any other ret leaves the cache and the views unchanged.
     */
    private void refreshUserInfo(String sfflag, String userPhone, String pwd,
            String deviceId, String deviceModel, String appVersion) {
        loginLoader = new LoginLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        loginLoader.userLogin(sfflag, userPhone, pwd,
                deviceId, deviceModel, appVersion)
                .subscribe(new BaseObserver(this, false, 0) {
                    @Override
                    public void onNext(Object value1) {
                        handleLogin((LoginEntry) value1);
                    }

                    public void handleLogin(LoginEntry entry) {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----value.ret-----" + entry.ret);
                        if (!TextUtils.isEmpty(entry.ret) && entry.ret.equals("1001")) {
                            // Three unread counters, the name and the notice settings are cached.
                            // The shownum and ftype written here are what the next onCreate reads
                            // to decide on the update dialog.
                            SpUtils.getInstance(appContext).putInt2("unreadnum", entry.unreadnum);
                            SpUtils.getInstance(appContext).putInt2("unreadnumnotice", entry.unreadnumnotice);
                            SpUtils.getInstance(appContext).putInt2("unreadnumlc", entry.unreadnumlc);
                            SpUtils.getInstance(appContext).putString2("fname", entry.name);
                            /************************* 更新提醒开始 *************************/
                            SpUtils.getInstance(appContext).putString2("shownum", entry.shownum);
                            SpUtils.getInstance(appContext).putString2("ftype", entry.ftype);
                            /************************* 更新提醒结束 *************************/
                            /*********************** 黑名单开始 ******************************/
                            try {
                                // unreadNum is read back from the value just stored. If reading it
                                // or blackflag throws, both fall back to 0, which hides the row
                                // and the badge.
                                unreadNum = SpUtils.getInstance(appContext).getInt("unreadnum");
                                blackFlag = entry.blackflag;
                            } catch (Exception e) {
                                blackFlag = 0;
                                unreadNum = 0;
                            }
                            if (blackFlag > 0) {
                                rlCarBlacklist.setVisibility(View.VISIBLE);
                            } else {
                                rlCarBlacklist.setVisibility(View.GONE);
                            }
                            // Example: unreadnum 3 shows "3" on the badge, while 0 or a negative
                            // value hides it.
                            if (unreadNum > 0) {
                                tvUnreadNotice.setText(unreadNum + "");
                                tvUnreadNotice.setVisibility(View.VISIBLE);
                            } else {
                                tvUnreadNotice.setVisibility(View.GONE);
                            }
                            /*********************** 黑名单结束 ******************************/
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, the badge is hidden so no stale count
                        // stays visible when the refresh fails.
                        super.onError(e);
                        tvUnreadNotice.setVisibility(View.GONE);
                    }
                });
    }

}
