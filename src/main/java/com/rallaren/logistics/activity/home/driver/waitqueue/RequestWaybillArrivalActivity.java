/*
 * Lists the logged-in driver's waybills that still need an arrival request, and lets the driver
 * either show a QR code for a row or push an arrival request for it straight to the server.
 * launch() passes the current province, city, county, address and coordinates as Intent extras,
 * and the phone number is read from SpUtils. queryWaybill fills waybillList and binds the adapter,
 * and it runs again whenever the QR popup closes or an RxBus String event "dismiss" arrives. A row
 * tap copies that row's destination into shared fields and compares it with the current location:
 * by county when goodsNumber is "XSZ", otherwise by city with province as a fallback. It then
 * calls showQrPopup or submitArrival, and both report the location through saveReceiveLocation
 * with mode "1" or "2".
 */
package com.rallaren.logistics.activity.home.driver.waitqueue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ArrivalWaybillAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.ArrivalWaybillModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.QrCodePopup;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RequestWaybillArrivalActivity extends BaseActivity {

    /**
     * Assigned once, when the class is initialised, from ThrottleUtils.nextSequence().
     */
    public static final int requestCode = ThrottleUtils.nextSequence();
    /**
     * Filled by ButterKnife.bind in onCreate through the generated _ViewBinding class, so it is
     * null before that call.
     */
    @BindView(R.id.request_waybill_arrival)
    MyRecyclerView requestWaybillArrival;

    private String userPhone = ""; // 用户的手机号
    /**
     * waybillNumber, carNumber and the destination fields below are overwritten from the tapped
     * row in onItemClick, and are read later by showQrPopup and submitArrival, so each report
     * describes the most recently tapped row.
     */
    private String waybillNumber = ""; // 要申请到货的运单号
    private String carNumber = "";// 要申请到货的运单对应的车牌号
    private String provinceName = ""; // 每个订单中目的省份
    private String cityName = ""; // 每个订单中的目的城市
    private String countyName = ""; // 每个订单中的目的县
    private String address = ""; // 每个订单中的目的地址
    /**
     * The current-location fields are set only in onCreate from the launch extras and stay fixed
     * for the life of the activity.
     */
    private String currentProvince = ""; // 当前所在省
    private String currentCity = ""; // 当前所在市
    private String currentCounty = ""; // 当前所在县
    private String latitude = ""; // 当前纬度
    private String longitude = ""; // 当前经度
    private String currentAddress = ""; // 当前的地址
    private String goodsNumber = "";// 为XSZ时按县比对收货地址，否则按市、省比对

    ArrivalWaybillAdapter adapter;
    LinearLayoutManager layoutManager;
    QrCodePopup qrPopup;
    /**
     * The same list instance is handed to the adapter, and queryWaybill clears and refills it in
     * place, so adapter positions index directly into it.
     */
    private List<ArrivalWaybillModel> waybillList;
    /**
     * Recreated on every showRemindDialog call instead of being reused.
     */
    private MessageDialog remindDialog;// 申请到货后的提示框
    RxBus rxBus4;
    /**
     * Held so onDestroy can dispose it and stop bus events from triggering queryWaybill after the
     * activity is gone.
     */
    io.reactivex.disposables.Disposable rxSubscription;

    /**
     * The extra keys written here must match the keys read in onCreate. The activity is started
     * without expecting a result.
     */
    public static void launch(Activity activity, String currentprovince, String currentcity, String currentcounty, String currentaddress, String latiude, String longtitude, String goodsnumber) {
        Intent consignerDetail = new Intent(activity, RequestWaybillArrivalActivity.class);
        consignerDetail.putExtra("currentSheng", currentprovince);
        consignerDetail.putExtra("currentShi", currentcity);
        consignerDetail.putExtra("currentxian", currentcounty);
        consignerDetail.putExtra("currentaddress", currentaddress);
        consignerDetail.putExtra("latitude", latiude);
        consignerDetail.putExtra("longitude", longtitude);
        consignerDetail.putExtra("goods_number", goodsnumber);

        activity.startActivity(consignerDetail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_request_waybill_arrival);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The dismiss listener reloads the waybill list each time the popup closes.
        qrPopup = new QrCodePopup(appContext, "2");
        qrPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.logDebugTagged("logistics_http", "--pop--dismiss--listener");
                queryWaybill(userPhone);
            }
        });

        // getStringExtra returns null for a missing key, so these fields can be null, not just
        // empty.
        currentProvince = intent.getStringExtra("currentSheng");
        currentCity = intent.getStringExtra("currentShi");
        currentCounty = intent.getStringExtra("currentxian");
        currentAddress = intent.getStringExtra("currentaddress");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        goodsNumber=intent.getStringExtra("goods_number");
        initTitleBarWithBack(this, "申请到货", true);
        layoutManager = new LinearLayoutManager(appContext);
        // 1 is the value of LinearLayoutManager.VERTICAL, so rows stack top to bottom.
        layoutManager.setOrientation(1);
        requestWaybillArrival.setLayoutManager(layoutManager);
        waybillList = new ArrayList<ArrivalWaybillModel>();
        // Read before the first query. The same phone is reused for every reload and sent with
        // every arrival report.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        queryWaybill(userPhone);
        rxBus4 = RxBus.getInstance();
        // Only a String event equal to "dismiss" triggers a reload. Any other String on the bus is
        // ignored.
        rxSubscription = rxBus4.subscribe(String.class, new Consumer() {
            @Override
            public void accept(java.lang.Object o) {
                if (o.toString().equals("dismiss")) {
                    Logger.logDebugTagged("logistics_http", "pop--rx-dismiss");
                    queryWaybill(userPhone);
                }
            }
        });

        // Creating the adapter after starting the query works because the result is delivered on
        // the main thread, which cannot run the callback until onCreate returns.
        initAdapter();
    }

    @Override
    public void onDestroy() {
        // The guard skips disposal when subscribe never returned a disposable or it was already
        // disposed.
        if (rxSubscription != null && !rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Type 1 shows a fixed notice plus a reminder line, and type 2 shows messageinfo with the
     * reminder hidden. Any other type leaves the content unset. Only the neutral and negative
     * buttons dismiss the dialog.
     */
    private void showRemindDialog(int type, String messageinfo) {
        remindDialog = new MessageDialog(this);
        remindDialog.setTitleText("提示");
        if (type == 1) {
            remindDialog.setContentText("您的收货申请已通知收货人，请等待对方收货！");
            remindDialog.setReasonVisibility(View.VISIBLE);
            remindDialog.setReason("请留存好相关卸货凭证！");
        } else if (type == 2) {
            remindDialog.setContentText(messageinfo);
            remindDialog.setReasonVisibility(View.GONE);
        }

        remindDialog.addNeutralButton("知道了");

        remindDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
                remindDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
                remindDialog.dismiss();
            }
        });

        if (!remindDialog.isShowing()) {
            Logger.logDebugTagged("IMDebugApplication", "------activity----remindDialog--show---");
            remindDialog.show();
        }


    }


    /**
     * Builds the adapter once over waybillList. Only onItemClick does anything, and it dispatches
     * on the id of the child view that was tapped.
     */
    private void initAdapter() {

        adapter = new ArrivalWaybillAdapter(this, waybillList, new ItemActionListener() {

            @Override
            public void onItemPrimary(View view, int position) {
            }

            @Override
            public void onItemAction(View view, int position) {
            }


            @Override
            public void onItemClick(View view, int position) {  // 单条item中每个控件的点击事件
                // Both cases first copy the row into the shared fields and then run the same
                // location check. generate_code ends in showQrPopup, and pushinfo ends in
                // submitArrival("2", position).
                switch (view.getId()) {
                    case R.id.generate_code:
                        provinceName = waybillList.get(position).getShengname();
                        cityName = waybillList.get(position).getShiname();
                        countyName = waybillList.get(position).getXianname();
                        address = waybillList.get(position).getAddress();
                        waybillNumber = waybillList.get(position).getWaybilNumber();
                        carNumber = waybillList.get(position).getCarnumber();
                        adapter.setItems(waybillList);
                        String ywymessageInfo = waybillList.get(position).getYwymsg();
                        // The hint embeds the row's ywymsg, so it changes with each tapped row.
                        qrPopup.setYwyMessage("若客户不会扫码收货请联系业务员" + ywymessageInfo + "解决，业务员未解决请拨打24小时热线电话55501234");
                        // An empty waybill number stops the flow with a toast before any location
                        // comparison.
                        if (!TextUtils.isEmpty(waybillNumber)) {
                            // goodsNumber is null-checked because the extra may be absent. For
                            // "XSZ", only the county is compared: for example, a row county "Hill"
                            // matches a current county "Hill District" through contains().
                            if (goodsNumber!=null&&goodsNumber.equals("XSZ")){
                                if (!TextUtils.isEmpty(countyName)) {
                                    if (countyName.equals(currentCounty)) {
                                        showQrPopup();
                                    } else if (currentCounty.contains(countyName)) {
                                        showQrPopup();
                                    } else {
                                        // On a mismatch, the popup still opens when isExit()
                                        // returns true, and the mismatch toast is shown either
                                        // way.
                                        if (isExit()) {
                                            showQrPopup();
                                        }
                                        ToastUtils.showToastThrottled(appContext, "收货县为" + countyName + ",当前到达县为" + currentCounty + "，未到达指定的收货地址");
                                    }
                                } else {
                                    // For "XSZ", an empty destination county blocks the request
                                    // outright, with no fallback to city or province.
                                    ToastUtils.showToastThrottled(appContext, "销售订单中收货人信息维护不准确，不允许申请到货，请联系销售业务员。");
                                }
                            }else {
                                // Other goods compare by city first and fall back to province only
                                // when the row has no city. If both are empty, nothing happens and
                                // no toast is shown.
                                if (!TextUtils.isEmpty(cityName)) {
                                    if (cityName.equals(currentCity)) {
                                        showQrPopup();
                                    } else if (currentCity.contains(cityName)) {
                                        showQrPopup();
                                    } else {
                                        if (isExit()) {
                                            showQrPopup();
                                        }
                                        ToastUtils.showToastThrottled(appContext, "收货市为" + cityName + ",当前到达市为" + currentCity + "，未到达指定的收货地址");
                                    }
                                } else if (!TextUtils.isEmpty(provinceName)) {
                                    if (provinceName.equals(currentProvince)) {
                                        showQrPopup();
                                    } else if (currentProvince.contains(provinceName)) {
                                        showQrPopup();
                                    } else {
                                        if (isExit()) {
                                            showQrPopup();
                                        }
                                        ToastUtils.showToastThrottled(appContext, "收货省为" + provinceName + ",当前到达省为" + currentProvince + "，未到达指定的收货地址");
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToastThrottled(appContext, "请选择要申请到货的运单号");
                        }
                        break;
                    // Runs the same checks as generate_code, but submits directly in mode "2" and
                    // passes the row position so a reply with ret "1001" can flag that row.
                    case R.id.pushinfo:
                        provinceName = waybillList.get(position).getShengname();
                        cityName = waybillList.get(position).getShiname();
                        countyName = waybillList.get(position).getXianname();
                        address = waybillList.get(position).getAddress();
                        waybillNumber = waybillList.get(position).getWaybilNumber();
                        carNumber = waybillList.get(position).getCarnumber();
                        adapter.setItems(waybillList);
                        if (!TextUtils.isEmpty(waybillNumber)) {
                            if (goodsNumber!=null&&goodsNumber.equals("XSZ")){
                                if (!TextUtils.isEmpty(countyName)) {
                                    if (countyName.equals(currentCounty)) {
                                        submitArrival("2", position);
                                    } else if (currentCounty.contains(countyName)) {
                                        submitArrival("2", position);
                                    } else {
                                        if (isExit()) {
                                            submitArrival("2", position);
                                        }
                                        ToastUtils.showToastThrottled(appContext, "收货县为" + countyName + ",当前到达县为" + currentCounty + "，未到达指定的收货地址");
                                    }
                                } else {
                                    ToastUtils.showToastThrottled(appContext, "销售订单中收货人信息维护不准确，不允许申请到货，请联系销售业务员。");
                                }
                            }else {
                                if (!TextUtils.isEmpty(cityName)) {
                                    if (cityName.equals(currentCity)) {
                                        submitArrival("2", position);
                                    } else if (currentCity.contains(cityName)) {
                                        submitArrival("2", position);
                                    } else {
                                        if (isExit()) {
                                            submitArrival("2", position);
                                        }
                                        ToastUtils.showToastThrottled(appContext, "收货市为" + cityName + ",当前到达市为" + currentCity + "，未到达指定的收货地址");
                                    }
                                } else if (!TextUtils.isEmpty(provinceName)) {
                                    if (provinceName.equals(currentProvince)) {
                                        submitArrival("2", position);
                                    } else if (currentProvince.contains(provinceName)) {
                                        submitArrival("2", position);
                                    } else {
                                        if (isExit()) {
                                            submitArrival("2", position);
                                        }
                                        ToastUtils.showToastThrottled(appContext, "收货省为" + provinceName + ",当前到达省为" + currentProvince + "，未到达指定的收货地址");
                                    }
                                }
                            }
                        } else {
                            ToastUtils.showToastThrottled(appContext, "请选择要申请到货的运单号");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Renders the code for the current waybillNumber centred over the list, logs the time, then
     * reports the location in mode "1". The position -1 is never used, because submitArrival
     * touches the list only in mode "2".
     */
    private void showQrPopup() {
        qrPopup.renderCode(waybillNumber);
        qrPopup.showAtLocation(requestWaybillArrival, Gravity.CENTER, 0, 0);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String time1 = format1.format(new Date());
        Logger.logDebugTagged("logistics_http", "----点击二维码申请的时间是：----" + time1);
        submitArrival("1", -1);
    }

    /**
     * 点击排单申请到货发送服务器到货信息
     */
    private void submitArrival(final String number, final int position) {

        // Uses the getBdLocateUrl base, while queryWaybill uses getLocateUrl. The call arguments
        // are taken from the fields at the moment of the call, the request runs on a new thread,
        // and the callback runs on the main thread.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBdLocateUrl())
                .create(ApiService.class)
                .saveReceiveLocation(waybillNumber, carNumber, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), currentProvince, currentCity, currentCounty,
                        latitude, longitude, SysAppUtils.getDeviceId(this), SysAppUtils.getDeviceModel(), currentAddress, userPhone, number)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<java.lang.Object>(RequestWaybillArrivalActivity.this) {
                    @Override
                    public void onSuccess(java.lang.Object retPage) {


                        // The body is handled as a map with String entries "ret" and "retyy". A
                        // cast or lookup failure inside the try is caught and only printed.
                        if (!TextUtils.isEmpty(String.valueOf(retPage))) {

                            try {
                                // When ret is "1001", mode "2" shows the type 1 dialog, marks the
                                // row through setChooseArriva and toasts retyy. Mode "1" shows
                                // nothing.
                                if (((String) ((LinkedTreeMap) retPage).get("ret")).equals("1001")) {
                                    String ok_info = (String) ((LinkedTreeMap) retPage).get("retyy");
                                    if (number.equals("2")) {
                                        showRemindDialog(1, "");
                                        waybillList.get(position).setChooseArriva(true);
                                        ToastUtils.showToastThrottled(appContext, ok_info);
                                    }
                                } else {
                                    // For any other ret, mode "2" also shows the type 2 dialog
                                    // with retyy, and both modes toast retyy.
                                    String erro_info = (String) ((LinkedTreeMap) retPage).get("retyy");
                                    if (number.equals("2")) {
                                        showRemindDialog(2, erro_info);
                                    }
                                    ToastUtils.showToastThrottled(appContext, erro_info);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }

                    }
                });
    }

    /**
     * 查询待申请到货的运单
     */
    private void queryWaybill(final String phone) {
        // Calls queryWaybill with the given phone. The whole list is replaced only when ret is
        // "1001".
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .queryWaybill(phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<java.lang.Object>(RequestWaybillArrivalActivity.this) {
                    @Override
                    public void onSuccess(java.lang.Object retPage) {

                        if (!TextUtils.isEmpty(String.valueOf(retPage))) {

                            try {
                                if (((String) ((LinkedTreeMap) retPage).get("ret")).equals("1001")) {
                                    // The list is cleared only inside the "1001" branch, so a
                                    // reply with any other ret keeps the rows that are already
                                    // shown.
                                    waybillList.clear();
                                    // "data" is read as a list of maps, each holding String
                                    // fields. Every model is built with the flag false, so rows
                                    // marked by an earlier push are unmarked after a reload.
                                    ArrayList<LinkedTreeMap> retData = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) retPage).get("data");
                                    for (int i = 0; i < retData.size(); i++) {
                                        LinkedTreeMap map = retData.get(i);
                                        String carnumber = (String) map.get("carnumber");//车牌号
                                        String waybillno = (String) map.get("waybillno");//运单号
                                        String kfname = (String) map.get("kfname");//客户名
                                        String shengname = (String) map.get("shengname");//省
                                        String shiname = (String) map.get("shiname");//市
                                        String xianname = (String) map.get("xianname");//县
                                        String address = (String) map.get("address");//地址
                                        String ywymsg = (String) map.get("ywymsg");//业务员信息
                                        ArrivalWaybillModel waybillmodel = new ArrivalWaybillModel(waybillno, carnumber, kfname, shengname, shiname, xianname, address, ywymsg, false);
                                        waybillList.add(waybillmodel);
                                    }
                                    adapter.setItems(waybillList);
                                    // setAdapter is called again after every successful reload,
                                    // not only the first.
                                    requestWaybillArrival.setAdapter(adapter);
                                } else {
                                    // For any other ret, only the retyy text is shown and the list
                                    // stays untouched.
                                    String erro_info = (String) ((LinkedTreeMap) retPage).get("retyy");
                                    ToastUtils.showToastThrottled(appContext, erro_info);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }

                    }
                });

    }



}
