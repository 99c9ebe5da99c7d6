/*
 * Shows the owner's cars as a list loaded from the server for the phone number and sfFlag stored
 * in SpUtils, and lets the user add, edit or delete a car. onCreate reads the stored values, asks
 * for the first load and subscribes to RxBus so that posting the string
 * "OwnerCarListInfoActivity_REFRESH_LIST" reloads the list; onDestroy disposes that subscription.
 * loadCarDriverList rebuilds carList from the raw response map and hands it to the adapter, whose
 * callbacks open RegisterCarInfoNewActivity for editing or the shared confirm dialog for deleting.
 * carIdToDelete carries the chosen id from the row click to the dialog's positive button, and a
 * delete that returns ret "1001" reloads the list.
 */
package com.rallaren.logistics.activity.home.owner.menu;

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
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.OwnerCarListInfoAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.BaseResp;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OwnerCarListInfoActivity extends BaseActivity {

    /**
     * Request code handed to RegisterCarInfoNewActivity both when adding a car and when editing
     * one.
     */
    public static final int carInfoRequestCode = ThrottleUtils.nextSequence();

    @BindView(R.id.owner_home_car_recycleview)
    MyRecyclerView carRecycleView;
    @BindView(R.id.owner_home_add_car)
    Button addCar;

    /**
     * Read once from SpUtils in onCreate. userPhone and sfFlag select the list to query, sfFlag
     * also decides whether drivers are parsed and is given to the adapter, ownerId is used only
     * when adding a car, and ysId is used for both adding and editing.
     */
    private String userPhone,sfFlag,ownerId,ysId;
    /**
     * The same instance is given to the adapter in initAdapter and is cleared and refilled in
     * place on each successful load, so positions from adapter callbacks index straight into it.
     */
    private List<RegisterCarModel> carList;
    private List<RegisterDriverModel> driverList;
    LinearLayoutManager layoutManager;
    io.reactivex.disposables.Disposable busSubscription;
    RxBus rxBus8;
    OwnerCarListInfoAdapter adapter;

    private MessageDialog confirmDialog;
    /**
     * Written when a row's delete button is tapped and read when the dialog's positive button is
     * pressed; the single shared dialog means only one delete is pending at a time.
     */
    private String carIdToDelete;

    OwnerLoader ownerLoader;

    public static void start(Activity activity){
        Intent it = new Intent(activity,OwnerCarListInfoActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_owner_car_list_info);
        ButterKnife.bind(this);
        initTitleBarWithBack(OwnerCarListInfoActivity.this, "我的车辆", true);

        // Created before initDialog and the first load because both the delete and the query
        // requests go through this loader.
        ownerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());

        // The dialog must exist before any row's delete click calls setContentText and show on it.
        initDialog();

        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carRecycleView.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL,10,getResources().getColor(R.color.background_certification)));
        carRecycleView.setLayoutManager(layoutManager);

        carList = new ArrayList<>();
        driverList = new ArrayList<>();
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        ownerId = SpUtils.getInstance(appContext).getString("ownerid");
        ysId = SpUtils.getInstance(appContext).getString("ysid");
        rxBus8 = RxBus.getInstance();

        // The first load runs only when both stored values are non-null.
        if(null!=userPhone&&null!=sfFlag){
            loadCarDriverList(userPhone,sfFlag);
        }

        // Every String posted on the bus reaches this consumer; only the exact refresh key
        // triggers a reload, using the current userPhone and sfFlag. The Disposable is kept so
        // onDestroy can stop delivery.
        busSubscription = rxBus8.subscribe(String.class, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object s) {
                if (s.toString().equals("OwnerCarListInfoActivity_REFRESH_LIST")) {
                    loadCarDriverList(userPhone,sfFlag);
                }
            }
        });

        // The response handler in loadCarDriverList calls adapter.setCarList and setAdapter, so
        // adapter has to be assigned before any response is handled.
        initAdapter();

    }

    private void initDialog() {
        confirmDialog = new MessageDialog(this);
        confirmDialog.addPositiveButton("确认");
        confirmDialog.addNegativeButton("取消");
        // Positive dismisses and then deletes whatever id carIdToDelete holds; negative only
        // dismisses; neutral does nothing.
        confirmDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                confirmDialog.dismiss();
                deleteCar(carIdToDelete);
            }

            @Override
            public void onNegativeClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {
            }
        });
        confirmDialog.setTitleText("提示");
    }

    /**
     * Any non-empty retyy is toasted whatever ret is, and the list is reloaded only when ret
     * equals "1001", so any other ret leaves the shown list unchanged.
     */
    private void deleteCar(String carid) {
        ownerLoader.deleteCar(carid).subscribe(new BaseObserver(this) {
            @Override
            public void onNext(Object value) {
                handleDeleteResult((BaseResp) value);
            }

            public void handleDeleteResult(BaseResp value) {
                Logger.logDebugTagged("logistics_http", "----value.ret-----" + value.ret);
                String retyy = value.retyy;
                if (!TextUtils.isEmpty(retyy)) {
                    ToastUtils.showToastThrottled(OwnerCarListInfoActivity.this, retyy);
                }
                if (!TextUtils.isEmpty(value.ret) && value.ret.equals("1001")) {
                    loadCarDriverList(userPhone,sfFlag);
                }
            }
        });
    }

    /**
     * The response arrives as Gson LinkedTreeMap maps. With ret "1001", carList is cleared and
     * rebuilt from the "data" array, one RegisterCarModel per entry carrying carid, carnumber and
     * carstate. An empty response string gives the connect-failure toast; any other ret hides the
     * list and toasts the server's retyy.
     */
    private void loadCarDriverList(String userPhone, String sfFlag) {
        ownerLoader.queryCarDriver(userPhone,sfFlag).subscribe(new BaseObserver<Object>(OwnerCarListInfoActivity.this) {
            @Override
            public void onNext(Object value) {
                if (!TextUtils.isEmpty(value.toString())) {

                    String ret = (String) ((LinkedTreeMap) value).get("ret");
                    if (ret.equals("1001")) {
                        carList.clear();
                        List aList = (ArrayList) ((LinkedTreeMap) value).get("data");
                        for (int i = 0; i < aList.size(); i++) {
                            LinkedTreeMap linkedTreeMap = (LinkedTreeMap) aList.get(i);
                            RegisterCarModel registerCarModel = new RegisterCarModel();
                            driverList = new ArrayList<>();
                            String carId = (String) linkedTreeMap.get("carid");
                            String carNumber = (String) linkedTreeMap.get("carnumber");
                            String carState = (String) linkedTreeMap.get("carstate");
                            Logger.logDebugTagged("logistics_http","----carid------"+carId+"\n-----carnumber--------"+carNumber+"\n------carsate-----"+carState);
                            registerCarModel.setRegCarId(carId);
                            registerCarModel.setCarNumber(carNumber);
                            registerCarModel.setCarState(carState);
                            // Drivers are read only when sfFlag is "0". For example, with sfFlag
                            // "0" and an entry whose data2 holds two maps, that car gets a driver
                            // list of two RegisterDriverModel; with no data2, or any other flag,
                            // its list is empty.
                            if (sfFlag.equals("0")){
                                // 获取司机信息
                                List data2List = (ArrayList) linkedTreeMap.get("data2");
                                if (null!=data2List) {
                                    for (int j = 0; j < data2List.size(); j++) {
                                        LinkedTreeMap driverLinkedTreeMap = (LinkedTreeMap) data2List.get(j);
                                        RegisterDriverModel registerDriverModel = new RegisterDriverModel();
                                        String mDriverId = (String) driverLinkedTreeMap.get("driverid");
                                        String mDriverName = (String) driverLinkedTreeMap.get("drivername");
                                        String mDriverPhone = (String) driverLinkedTreeMap.get("driverphone");
                                        registerDriverModel.setmRegDriverId(mDriverId);
                                        registerDriverModel.setDriverName(mDriverName);
                                        registerDriverModel.setDriverPhone(mDriverPhone);
                                        driverList.add(registerDriverModel);
                                    }
                                }
                            }
                            // Each car is given its own driverList instance, built for that car.
                            registerCarModel.setRegisterDriverList(driverList);
                            carList.add(registerCarModel);

                        }
                        // On a non-empty result setAdapter is called again on each load; an empty
                        // result hides the RecyclerView rather than showing no rows.
                        adapter.setCarList(carList);
                        if (carList.size()>0){
                            carRecycleView.setVisibility(View.VISIBLE);
                            carRecycleView.setAdapter(adapter);
                        }else {
                            carRecycleView.setVisibility(View.GONE);
                        }

                    } else {
                        carRecycleView.setVisibility(View.GONE);
                        ToastUtils.showToastThrottled(appContext, (String) ((LinkedTreeMap) value).get("retyy"));
                    }
                } else {
                    ToastUtils.showConnectFailToast(appContext);
                }
            }
        });
    }

    /**
     * onItemPrimary dispatches on the id of the tapped child view: right_car_img opens the edit
     * screen, del_car records the car id and opens the confirm dialog. A plain row click opens the
     * same edit screen with the row's car id, carstate, ysId, sfFlag and true. sfFlag is also
     * passed to the adapter as its last argument.
     */
    private void initAdapter() {
        adapter = new OwnerCarListInfoAdapter(this, appContext, carList, new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {
                switch (view.getId()){
                    case R.id.right_car_img:
                        RegisterCarInfoNewActivity.startForEditCar(OwnerCarListInfoActivity.this, carList.get(position).getRegCarId(),
                                ysId, sfFlag, carList.get(position).getCarState(), true, carInfoRequestCode);
                        break;
                    case R.id.del_car:
                        carIdToDelete = carList.get(position).getRegCarId();
                        // The message is rebuilt on each tap so the dialog names the car number
                        // from the row that was tapped.
                        confirmDialog.setContentText((CharSequence) ("确定要删除"+carList.get(position).getCarNumber()+"车辆吗？"));
                        confirmDialog.show();
                        break;
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                RegisterCarInfoNewActivity.startForEditCar(OwnerCarListInfoActivity.this, carList.get(position).getRegCarId(),
                        ysId, sfFlag, carList.get(position).getCarState(), true, carInfoRequestCode);
            }

            @Override
            public void onItemAction(View v, int position) {

            }
        },sfFlag);
    }

    @OnClick({R.id.owner_home_add_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.owner_home_add_car:
                // Adding a car passes ownerId and ysId but no car id.
                RegisterCarInfoNewActivity.startForNewCar(OwnerCarListInfoActivity.this, ownerId, ysId, carInfoRequestCode);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops later refresh events from reloading into this
        // finished activity's list and views.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }
}
