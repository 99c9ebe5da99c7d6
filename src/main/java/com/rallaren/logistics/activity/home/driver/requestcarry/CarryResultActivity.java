/*
 * Shows the status of this car's carry application and lets the driver cancel it while it is
 * pending. The details come from the intent extras set by start, or, when no goods name was
 * passed, from getCarState via loadCarryInfo. The same request refreshes the screen whenever the
 * string REFRESH_CARRYRESULE arrives on RxBus, and onDestroy disposes that subscription. The
 * cancel button first rechecks the state through cancelCarry and calls submitCancelCarry only for
 * state "1". On success, submitCancelCarry posts CHANGECONENT_CARRY_LIST, closes this screen and
 * reopens CarryListActivity. A waybill chooser dialog is also built and filled with one waybill
 * from the local database.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.DriverMainNewActivity;
import com.rallaren.logistics.adapter.ArrivalWaybillAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.ArrivalWaybillModel;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ListDriverDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarryResultActivity extends BaseActivity {

    @BindView(R.id.btn_carry_op)
    Button carryOp;
    private Context context;
    private ListDriverDialog driverDialog;
    private List<ArrivalWaybillModel> waybillList;
    ArrivalWaybillAdapter waybillAdapter;
    private String selectedWaybill;
    Intent intent;
    public String userPhone, carNumber, vehicleType, waybillNumber;
    /**
     * Drawn once from ThrottleUtils.nextSequence when the class initialises.
     */
    public static final int requestId = ThrottleUtils.nextSequence();
    /**
     * Static. start overwrites it with the requestCode of the most recent launch.
     */
    public static int resultCode;
    public String typeFlag;
    @BindView(R.id.carry_result_goods_name)
    TextView carryResultGoodsName;
    @BindView(R.id.carry_result_goods_address)
    TextView carryResultGoodsAddress;
    @BindView(R.id.carry_state)
    TextView carryState;
    @BindView(R.id.carry_time)
    TextView carryTime;
    /**
     * carState drives the UI: "1" shows the pending label and keeps the cancel button, "2" shows
     * the goods-allocated label and hides the button.
     */
    private String goodsName, targetName, carState, makeTime;
    RxBus eventBus;
    io.reactivex.disposables.Disposable busSubscription;

    /**
     * The extra keys match the keys of the getCarState reply, so both sources fill the same
     * fields.
     */
    public static void start(Activity activity, String goodsName, String targetName, String makeTime, String carState, int requestCode) {
        Intent intent = new Intent(activity, CarryResultActivity.class);
        intent.putExtra("wuname", goodsName);
        intent.putExtra("targetname", targetName);
        intent.putExtra("maketime", makeTime);
        intent.putExtra("state", carState);
        activity.startActivity(intent);
        resultCode = requestCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_result);
        ButterKnife.bind(this);
        context = this;
        initTitleBarWithBack(this, "申请承运", true);
        initDialog();
        initAdapter();
        typeFlag = SpUtils.getInstance(this).getString("TYPE_FLAG");
        DatabaseManager db = new DatabaseManager(context);
        // Only the first stored user's waybill number is used; waybillNumber stays null when the
        // table is empty.
        if (db.getUsers().size() > 0) {
            waybillNumber = ((UserModel) db.getUsers().get(0)).getWaybillnumber();
        }
        vehicleType = SpUtils.getInstance(this).getString("type");
        carNumber = SpUtils.getInstance(this).getString("carnumber");
        userPhone = SpUtils.getInstance(this).getString("userphone");
        intent = getIntent();
        goodsName = intent.getStringExtra("wuname");
        // An empty or missing wuname extra triggers a fetch. Until loadCarryInfo's reply arrives,
        // the setText calls below show the still-null fields as empty text.
        if (TextUtils.isEmpty(goodsName)) {
            loadCarryInfo(carNumber);
        } else {
            targetName = intent.getStringExtra("targetname");
            carState = intent.getStringExtra("state");
            makeTime = intent.getStringExtra("maketime");
        }
        carryResultGoodsName.setText(goodsName);
        carryResultGoodsAddress.setText(targetName);
        // Comparing from the literal side handles carState still being null when the details are
        // being fetched.
        if ("1".equals(carState)) {
            carryState.setText("申请承运中");
        } else if ("2".equals(carState)) {
            carryState.setText("已配货");
        }
        carryTime.setText(makeTime);

        waybillList = new ArrayList<>();
        // The dialog list always starts with exactly one entry, not selected.
        ArrivalWaybillModel waybillModel = new ArrivalWaybillModel(waybillNumber, false);
        waybillList.add(waybillModel);
        waybillAdapter.setItems(waybillList);
        driverDialog.setAdapter(waybillAdapter);
        carryOp.setText("取消申请");
        if ("2".equals(carState)) {
            carryOp.setVisibility(View.GONE);
        }
        eventBus = RxBus.getInstance();
        // Any String posted on RxBus reaches this consumer; only REFRESH_CARRYRESULE acts,
        // re-reading the car number before the fetch.
        busSubscription = eventBus.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object o) {
                if (o.toString().equals("REFRESH_CARRYRESULE")) {
                    carNumber = SpUtils.getInstance(CarryResultActivity.this).getString("carnumber");
                    loadCarryInfo(carNumber);
                }
            }
        });
    }

    /**
     * Tapping a waybill row clears the flag on every model, sets it on the tapped one, then hands
     * the list to the adapter and the dialog again, so at most one row is marked.
     */
    private void initAdapter() {
        waybillAdapter = new ArrivalWaybillAdapter(this, waybillList, new ItemActionListener() {
            @Override
            public void onItemAction(View view, int position) {

            }

            @Override
            public void onItemPrimary(View view, int position) {
                switch (view.getId()) {
                    case R.id.waybill_info:
                        Iterator iterator = waybillList.iterator();
                        while (iterator.hasNext()) {
                            ArrivalWaybillModel waybillModel = (ArrivalWaybillModel) iterator.next();
                            waybillModel.setChooseArriva(false);
                        }
                        waybillList.get(position).setChooseArriva(true);
                        waybillAdapter.setItems(waybillList);
                        driverDialog.setAdapter(waybillAdapter);
                        break;
                }
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Confirm closes the dialog only when selectedWaybill is non-empty and otherwise shows a
     * prompt to pick a waybill. Cancel always closes it, and the middle button is hidden.
     */
    private void initDialog() {
        driverDialog = new ListDriverDialog(this);
        driverDialog.setMiddleVisible(View.GONE);
        driverDialog.setYesText("确认");
        driverDialog.setNoText("取消");
        driverDialog.setClickListener(new ListDriverDialog.DialogClickListener() {
            @Override
            public void onYesClick() {
                if (!TextUtils.isEmpty(selectedWaybill)) {
                    driverDialog.dismiss();
                } else {
                    ToastUtils.showToastThrottled(context, "请选择要申请到货的运单号");
                }
            }

            @Override
            public void onNoClick() {
                driverDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }
        });
        driverDialog.setTitle("选择要申请到货的运单");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the bus from calling back into this destroyed activity and from keeping
        // it in memory.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_carry_op)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_carry_op:
                // The button acts only in state "1". In state "2" it is hidden, and in any other
                // state a tap does nothing.
                if ("1".equals(carState)) {
                    cancelCarry(carNumber, true);
                }
                break;
        }
    }

    /**
     * Rereads the state from the server instead of using carState, so the delete is sent only if
     * the server still reports "1". "2" shows a toast saying an allocated car cannot cancel; "0",
     * "3", "4" and any other value do nothing. A ret other than "1001" shows retyy.
     */
    private void cancelCarry(String carnumber, boolean requestCarry) {
        RetrofitManager.createRetrofit(this, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getCarState(carnumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, false) {
                    @Override
                    public void onNext(Object jsonObject) {
                        if (TextUtils.isEmpty(String.valueOf(jsonObject))) {
                            return;
                        }
                        try {
                            String ret = (String) ((LinkedTreeMap) jsonObject).get("ret");
                            if (ret.equals("1001")) {
                                String state = (String) ((LinkedTreeMap) jsonObject).get("state");
                                if (state.equals("0") || state.equals("3") || state.equals("4")) {
                                } else if (state.equals("1")) {
                                    submitCancelCarry(carnumber);
                                } else if (state.equals("2")) {
                                    ToastUtils.showToastThrottled(getApplicationContext(), "当前车辆状态为已配货，不能取消排队和重新申请承运");
                                }
                            } else {
                                String msg = (String) ((LinkedTreeMap) jsonObject).get("retyy");
                                ToastUtils.showToastThrottled(getApplicationContext(), msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the delete and reads ret by parsing the reply's string form with org.json; a
     * JSONException is only printed.
     */
    private void submitCancelCarry(String carnumber) {
        RetrofitManager.createRetrofit(this, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .deleteGoodsCar(carnumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object jsonObject) {
                        if (TextUtils.isEmpty(String.valueOf(jsonObject))) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(jsonObject.toString());
                            String ret = object.getString("ret");
                            if (ret.equals("1001")) {
                                ToastUtils.showToastThrottled(getApplicationContext(), "取消申请承运成功");
                                RxBus.getInstance().post("CHANGECONENT_CARRY_LIST");
                                CarryResultActivity.this.finish();
                                // The reopened list gets DriverMainNewActivity.requestCode as its
                                // source; the bus post above lets other subscribers refresh their
                                // lists as well.
                                CarryListActivity.start(CarryResultActivity.this, DriverMainNewActivity.requestCode);
                            } else {
                                ToastUtils.showToastThrottled(getApplicationContext(), "取消申请承运失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same getCarState request as cancelCarry but uses the reply to refresh the views.
     * For states "1" and "2" it copies the three detail fields first; for any other state the text
     * views are reset from whatever the fields already held.
     */
    private void loadCarryInfo(String carNumber) {
        RetrofitManager.createRetrofit(context, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getCarState(carNumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object jsonObject) {
                        if (TextUtils.isEmpty(String.valueOf(jsonObject))) {
                            return;
                        }
                        try {
                            String ret = (String) ((LinkedTreeMap) jsonObject).get("ret");
                            if (ret.equals("1001")) {
                                carState = (String) ((LinkedTreeMap) jsonObject).get("state");
                                if (carState.equals("1")) {
                                    goodsName = (String) ((LinkedTreeMap) jsonObject).get("wuname");
                                    targetName = (String) ((LinkedTreeMap) jsonObject).get("targetname");
                                    makeTime = (String) ((LinkedTreeMap) jsonObject).get("maketime");
                                } else if (carState.equals("2")) {
                                    goodsName = (String) ((LinkedTreeMap) jsonObject).get("wuname");
                                    targetName = (String) ((LinkedTreeMap) jsonObject).get("targetname");
                                    makeTime = (String) ((LinkedTreeMap) jsonObject).get("maketime");
                                }
                                carryResultGoodsName.setText(goodsName);
                                carryResultGoodsAddress.setText(targetName);
                                carryTime.setText(makeTime);
                                if (carState.equals("1")) {
                                    carryState.setText("申请承运中");
                                } else if (carState.equals("2")) {
                                    carryState.setText("已配货");
                                }
                                carryOp.setText("取消申请");
                                // Nothing here makes the button visible again, so after a refresh
                                // shows state "2" it stays hidden for the life of this activity.
                                if (carState.equals("2")) {
                                    carryOp.setVisibility(View.GONE);
                                }
                            } else {
                                String msg = (String) ((LinkedTreeMap) jsonObject).get("retyy");
                                ToastUtils.showToastThrottled(context, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
