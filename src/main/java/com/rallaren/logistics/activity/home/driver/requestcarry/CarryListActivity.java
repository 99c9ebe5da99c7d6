/*
 * Lets a driver browse goods listings, search them by name and apply to carry one. onCreate sets
 * up the list, fires loadCarryList with an empty name and reads the driver's phone and car number
 * from SpUtils. Each row's carry button calls submitCarry with that row's fields. On a 1001 reply,
 * submitCarry posts a bus event and calls checkCarryState. When the server then reports state "1"
 * or "2", checkCarryState closes this screen and opens CarryResultActivity with the returned goods
 * name, target name and time. carryList is the single list shared with the adapter, so reloads
 * change its contents in place and keep the same reference.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.CarryListAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.CarryModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarryListActivity extends BaseActivity {
    /**
     * Static, so every instance shares it and it holds whatever source was last passed to start.
     */
    public static int sourceCode;
    /**
     * Drawn once from ThrottleUtils.nextSequence when the class initialises and passed to
     * CarryResultActivity.start as its request code.
     */
    public static final int requestId = ThrottleUtils.nextSequence();
    @BindView(R.id.carrylist)
    MyRecyclerView mCarryList;
    @BindView(R.id.btn_search_carry)
    Button btnSearchCarry;
    @BindView(R.id.et_search_carry)
    ClearEditText etSearchCarry;
    private CarryListAdapter carryAdapter;
    /**
     * Handed to the adapter by reference, so loadCarryList must refill this same list object
     * (clear then addAll) for notifyDataSetChanged to show the new rows.
     */
    private List<CarryModel> carryList = new ArrayList<>();
    /**
     * Read from SpUtils in onCreate and sent with every carry request; later changes in SpUtils
     * are not picked up until the activity is created again.
     */
    private String carNumber, userPhone;
    LinearLayoutManager layoutManager;
    /**
     * carState and the three fields after it are filled from the getCarState reply in
     * checkCarryState and forwarded to CarryResultActivity.
     */
    public String carState;
    public String goodsName;
    public String targetName;
    public String makeTime;

    public static void start(Activity activity, int source) {
        activity.startActivity(new Intent(activity, CarryListActivity.class));
        // Assigned right after startActivity returns; the new activity's onCreate runs later on
        // the main thread.
        sourceCode = source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_list);
        ButterKnife.bind(this);
        initTitleBarWithBack(this, "申请承运", true);
        layoutManager = new LinearLayoutManager(appContext);
        // 1 is the vertical orientation constant, so rows stack top to bottom.
        layoutManager.setOrientation(1);
        mCarryList.setLayoutManager(layoutManager);
        // The reply is delivered on the main thread and cannot arrive before onCreate returns, so
        // carryAdapter, created below, already exists when onNext calls notifyDataSetChanged.
        loadCarryList("");
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        carNumber = SpUtils.getInstance(appContext).getString("carnumber");

        carryAdapter = new CarryListAdapter(this, carryList, new ItemActionListener() {
            @Override
            public void onItemAction(View view, int position) {

            }

            @Override
            public void onItemPrimary(View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_carry:
                        // position picks the model from carryList. The car number and phone come
                        // from the fields set above, and of the two amounts only amountt is sent.
                        submitCarry(carryList.get(position).getGoodsid(), carNumber, userPhone,
                                carryList.get(position).getWuname(), carryList.get(position).getWucode(),
                                carryList.get(position).getTargetname(), carryList.get(position).getTargetcode(),
                                carryList.get(position).getAmountt());
                        break;
                }
            }

            @Override
            public void onItemClick(View view, int position) {

            }
        });
        mCarryList.setAdapter(carryAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Queries goods by name. On ret "1001" it rebuilds carryList from the reply's data array of
     * maps; any other ret shows the retyy text as a throttled toast.
     */
    private void loadCarryList(String name) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .queryGoodsInfo(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object jsonObject) {
                        // String.valueOf turns null into "null", so this returns early only for a
                        // reply whose string form is empty.
                        if (TextUtils.isEmpty(String.valueOf(jsonObject))) {
                            return;
                        }
                        try {
                            // Every value is cast to String. A missing ret, a non-map reply or a
                            // non-string field throws, the catch logs it under logistics_http, and
                            // the list stays as it was.
                            String ret = (String) ((LinkedTreeMap) jsonObject).get("ret");
                            if (ret.equals("1001")) {
                                // Building into a separate list first means a failure partway
                                // through the loop leaves the displayed rows untouched.
                                List<CarryModel> parsedList = new ArrayList<>();
                                ArrayList<LinkedTreeMap> datalist = (ArrayList<LinkedTreeMap>) ((LinkedTreeMap) jsonObject).get("data");
                                LinkedTreeMap data;
                                for (int i = 0; i < datalist.size(); i++) {
                                    data = datalist.get(i);
                                    CarryModel carryModel = new CarryModel();
                                    carryModel.setGoodsid((String) data.get("goodsid"));
                                    carryModel.setWuname((String) data.get("wuname"));
                                    carryModel.setWucode((String) data.get("wucode"));
                                    carryModel.setTargetname((String) data.get("targetname"));
                                    carryModel.setTargetcode((String) data.get("targetcode"));
                                    carryModel.setAmountt((String) data.get("amountt"));
                                    carryModel.setAmounts((String) data.get("amounts"));
                                    carryModel.setFbtime((String) data.get("fbtime"));
                                    parsedList.add(carryModel);
                                }
                                carryList.clear();
                                carryList.addAll(parsedList);
                                carryAdapter.notifyDataSetChanged();
                            } else {
                                String msg = (String) ((LinkedTreeMap) jsonObject).get("retyy");
                                ToastUtils.showToastThrottled(appContext, msg);
                            }
                        } catch (Exception e) {
                            Logger.logErrorTagged("logistics_http", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the application for one listing. On ret "1001" it posts CHANGECONENT_CARRY on RxBus
     * for any subscribers, then calls checkCarryState and shows the server's retyy text. Any other
     * ret only shows retyy.
     */
    private void submitCarry(String goodsid, String carnumber, String driphone, String wuname, String wucode, String targetname, String targetcode, String amountt) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .saveGoodsCar(goodsid, carnumber, driphone, wuname, wucode, targetname, targetcode, amountt)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object jsonObject) {
                        if (TextUtils.isEmpty(String.valueOf(jsonObject))) {
                            return;
                        }
                        try {
                            String ret = (String) ((LinkedTreeMap) jsonObject).get("ret");
                            if (ret.equals("1001")) {
                                String msg = (String) ((LinkedTreeMap) jsonObject).get("retyy");
                                RxBus.getInstance().post("CHANGECONENT_CARRY");
                                // The car's state is fetched again after a successful submit, so
                                // navigation depends on the server's current state and not on this
                                // reply.
                                checkCarryState(carnumber);
                                ToastUtils.showToastThrottled(appContext, msg);
                            } else {
                                String msg = (String) ((LinkedTreeMap) jsonObject).get("retyy");
                                ToastUtils.showToastThrottled(appContext, msg);
                            }
                        } catch (Exception e) {
                            Logger.logErrorTagged("logistics_http", e.toString());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks the server for this car's state. Only states "1" and "2" move on: both copy wuname,
     * targetname and maketime into the fields, finish this screen and open CarryResultActivity.
     * Any other state leaves the list on screen. Unlike the other two requests, errors here are
     * printed but not sent to Logger.
     */
    private void checkCarryState(String carnumber) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getCarState(carnumber)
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
                                    // finish only schedules the close, so this activity can still
                                    // start CarryResultActivity on the next line.
                                    CarryListActivity.this.finish();
                                    CarryResultActivity.start(CarryListActivity.this, goodsName, targetName, makeTime, carState, requestId);
                                } else if (carState.equals("2")) {
                                    goodsName = (String) ((LinkedTreeMap) jsonObject).get("wuname");
                                    targetName = (String) ((LinkedTreeMap) jsonObject).get("targetname");
                                    makeTime = (String) ((LinkedTreeMap) jsonObject).get("maketime");
                                    CarryListActivity.this.finish();
                                    CarryResultActivity.start(CarryListActivity.this, goodsName, targetName, makeTime, carState, requestId);
                                }
                            } else {
                                String msg = (String) ((LinkedTreeMap) jsonObject).get("retyy");
                                ToastUtils.showToastThrottled(appContext, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.btn_search_carry)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //查询
            case R.id.btn_search_carry:
                // Both branches end in loadCarryList. An empty box sends "", the same call
                // onCreate makes for the initial list.
                if (TextUtils.isEmpty(etSearchCarry.getText().toString())) {
                    loadCarryList("");
                } else {
                    loadCarryList(etSearchCarry.getText().toString());
                }
                break;
        }
    }
}
