/*
 * Shows the vehicles linked to a phone number and, when ssFlag is "0", the drivers under each
 * vehicle. Data comes from OwnerLoader.queryCarDriver as JSON, is parsed into RegisterCarModel
 * items, and RegisterCarListAdapter renders them. onCreate reads the launch extras, uses the entry
 * id to decide which buttons to show, subscribes to an RxBus refresh string, and loads the list
 * once if both phone and flag are present. The list reloads without toasts after a child screen
 * returns RESULT_OK, after the bus event, and after a driver delete that returns 1001.
 * Long-pressing a driver stores that driver's id and opens one shared confirm dialog, whose
 * positive button calls the delete endpoint.
 */
package com.rallaren.logistics.activity.register;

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

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.OwnerMainActivity;
import com.rallaren.logistics.activity.login.LoginActivity;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.RegisterCarListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarListModel;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterCarListActivity extends BaseActivity {

    /**
     * Assigned once, from ThrottleUtils.nextSequence(), when the class is initialised.
     */
    public static final int requestCode = ThrottleUtils.nextSequence();

    @BindView(R.id.car_recycleView)
    MyRecyclerView carRecycleView;
    @BindView(R.id.add_car)
    Button addCar;
    @BindView(R.id.car_list_finish)
    Button carListFinish;
    /**
     * All four are read from the launching intent's extras. userPhone and ssFlag are the
     * parameters for every car-list query, and ssFlag "0" also turns on per-car driver parsing.
     * ysId is passed on to the edit, add and driver screens, while ownerId goes only to the
     * new-car screen.
     */
    private String ownerId, userPhone, ysId, ssFlag;
    /**
     * Static, so the value from the most recently created instance is what every instance and
     * getEnterId() read.
     */
    public static int enterId;
    /**
     * The adapter receives this same list object, both at construction and through setCars.
     * Adapter positions therefore index straight into it, and each successful load clears and
     * refills it in place.
     */
    private ArrayList<RegisterCarModel> carList;
    /**
     * Replaced with a fresh list for each car in the ssFlag "0" branch, so every car keeps its own
     * driver list instead of sharing one.
     */
    private List<RegisterDriverModel> driverList;
    LinearLayoutManager layoutManager;
    RegisterCarListAdapter adapter;

    OwnerLoader ownerLoader;
    private Intent intent;
    private DatabaseManager helper;
    com.rallaren.logistics.bus.RxBus rxBus11;
    /**
     * Holds the RxBus subscription so that onDestroy can dispose it.
     */
    Disposable busDisposable;

    public static int getEnterId() {
        return enterId;
    }

    public static void setEnterId(int enterId) {
        RegisterCarListActivity.enterId = enterId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_carlist);
        ButterKnife.bind(this);

        rxBus11 = com.rallaren.logistics.bus.RxBus.getInstance();
        intent = getIntent();
        initDialog();
        ownerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        ownerId = intent.getStringExtra("ownerid");
        ysId = intent.getStringExtra("ysid");
        userPhone = intent.getStringExtra("userphone");
        ssFlag = intent.getStringExtra("ssflag");
        // A missing extra yields 0, which matches neither entry branch below, so the buttons keep
        // the visibility set in the layout.
        enterId = intent.getIntExtra("enterid", 0);
        setEnterId(enterId);
        // Entry from the owner main screen hides both buttons, giving a view-only list. Entry with
        // RegisterCarOwnersActivity.statusCode shows both add and finish.
        if (getEnterId() == OwnerMainActivity.defaultFlag) {
            initTitleBarFull(this, "我的车辆", R.mipmap.back_btn_image, "");
            addCar.setVisibility(View.GONE);
            carListFinish.setVisibility(View.GONE);
        } else if (getEnterId() == RegisterCarOwnersActivity.statusCode) {
            initTitleBarFull(this, "我的车辆", R.mipmap.back_btn_image, "2/2");
            addCar.setVisibility(View.VISIBLE);
            carListFinish.setVisibility(View.VISIBLE);

        }
        carList = new ArrayList<>();
        driverList = new ArrayList<RegisterDriverModel>();

        //刷新监听
        busDisposable = rxBus11.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object s) {
                if (s.toString().equals("RegisterCarListActivity_REFRESH_LIST")) {
                    loadCarList(userPhone, ssFlag, false);
                }
            }
        });
        initHelper();

        // The first load runs only when both extras are non-null, and with showToast true so that
        // errors are reported.
        if (userPhone !=null&&ssFlag!=null){
            loadCarList(userPhone,ssFlag, true);
        }

        initAdapter();

    }

    /**
     * One dialog instance serves every confirmation, and the tag set just before show() decides
     * what the positive button does.
     */
    private void initDialog() {
        confirmDialog = new MessageDialog(this);
        confirmDialog.addPositiveButton("确认");
        confirmDialog.addNegativeButton("取消");
        confirmDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                // Only TYPE_DRIVER triggers an action. With TYPE_CAR or any other tag, the
                // positive click does nothing and the dialog stays open.
                if (!confirmDialog.getTag().equals(MessageDialog.TYPE_CAR)) {
                    if (confirmDialog.getTag().equals(MessageDialog.TYPE_DRIVER)) {
                        confirmDialog.dismiss();
                        // The driver id was saved by the long-click that opened this dialog, so a
                        // reload in the meantime does not change which driver is removed.
                        String regDriverId = pendingRegDriverId;
                        deleteDriver(userPhone, regDriverId);
                    }
                }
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
     * Set together with pendingRegDriverId on each driver long-press. They record which car and
     * which driver inside that car were chosen.
     */
    private int groupPosition;
    private int childPosition;
    private String pendingRegDriverId;
    private MessageDialog confirmDialog;


    /**
     * 刪除司機接口
     */
    private void deleteDriver(String mobile, String id) {
        // An empty response body counts as a connection failure; on 1001 the car list is
        // reloaded.
        ownerLoader.deleteDriverInfo(mobile, id).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                if (!TextUtils.isEmpty(o.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // The server message under "retyy" is toasted whatever "ret" is, so
                        // failures show their message too.
                        ToastUtils.showToastThrottled(appContext, jsonObject.optString("retyy"));
                        if (jsonObject.optString("ret").equals("1001")) {
                            // The reload is silent because the toast above has already shown the
                            // result.
                            loadCarList(userPhone, ssFlag, false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showConnectFailToast(appContext);
                }
            }
        });


    }


    private void initHelper() {
        helper = new DatabaseManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadCarList(userPhone, ssFlag,false);
        }
    }

    /**
     * The two listeners receive positions that index into carList. For driver events,
     * firstPosition is the car index and sencondPosition is the index inside that car's driver
     * list.
     */
    private void initAdapter() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carRecycleView.setLayoutManager(layoutManager);
        adapter = new RegisterCarListAdapter(RegisterCarListActivity.this, carList, new ItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.right_car_img:
                        // 进入编辑车辆信息
                        RegisterCarInfoNewActivity.startForEditCar(RegisterCarListActivity.this,
                                carList.get(position).getRegCarId(), ysId, ssFlag,carList.get(position).getCarState(), true, enterId);
                        break;
                    case R.id.right_driver_add_img:
                        // 进入添加司机页
                        RegisterDriversActivity.launchForCarBind(RegisterCarListActivity.this,
                                carList.get(position).getRegCarId(),
                                carList.get(position).getCarNumber(),
                                ysId,
                                new RegisterCarListModel(carList));
                        break;
                }
            }

            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemAction(View view, int position) {

            }
        },
                new RegisterCarListAdapter.DriverActionListener() {
                    @Override
                    public void onDriverImageClick(View view, int firstPosition, int sencondPosition) {
                        switch (view.getId()) {
                            case R.id.right_driver_img:
                                // 进入编辑司机信息
                                RegisterDriversActivity.launchForUpdate(RegisterCarListActivity.this, carList.get(firstPosition).getRegisterDriverList().get(sencondPosition).getmRegDriverId() + ""
                                        , ysId, carList.get(firstPosition).getRegisterDriverList().get(sencondPosition).getState(), true, new RegisterCarListModel(carList));
                                break;
                        }
                    }

                    @Override
                    public void onDriverLongClick(View v, int firstPosition, int sencondPosition) {

                        groupPosition = firstPosition;
                        childPosition = sencondPosition;
                        // Saved now because the dialog's positive click runs later and reads this
                        // field, not the list position.
                        pendingRegDriverId = carList.get(firstPosition).getRegisterDriverList()
                                .get(sencondPosition).getmRegDriverId();
                        confirmDialog.setContentText("确定要删除第" + carList.get(
                                firstPosition).getCarNumber() + "车下的第" +
                                carList.get(firstPosition).getRegisterDriverList().get(sencondPosition).getDriverName() + "司机");
                        // The tag makes the shared dialog's positive button call deleteDriver.
                        confirmDialog.setTag(MessageDialog.TYPE_DRIVER);
                        confirmDialog.show();
                    }
                }, ssFlag);
    }

    @OnClick({R.id.add_car, R.id.car_list_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_car:
                // The new-car screen receives ownerId and ysId plus enterId.
                RegisterCarInfoNewActivity.startForNewCar(this, ownerId, ysId, enterId);
                break;
            case R.id.car_list_finish:

                // Opens the login screen and shows a toast, but this activity is not finished
                // here.
                LoginActivity.start(this);
                ToastUtils.showToastThrottled(appContext, "完成");


                break;
        }
    }


    /**
     * Queries cars for mobile and ssFlag. On "ret" equal to "1001" it clears both lists, rebuilds
     * carList and hands it to the adapter. Any other ret hides the list. showToast controls
     * whether failures are toasted, and callers pass true only for the first load.
     */
    private void loadCarList(final String mobile, final String ssFlag, final boolean showToast) {
        ownerLoader.queryCarDriver(mobile, ssFlag).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object o) {
                if (!TextUtils.isEmpty(o.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        // getString throws JSONException when "ret" is absent. The exception is
                        // caught below and only printed, so the screen is left unchanged.
                        String ret = jsonObject.getString("ret");
                        if (ret.equals("1001")) {
                            driverList.clear();
                            carList.clear();
                            // ssFlag "0" parses a nested driver array per car. Any other value
                            // parses cars only and never sets a driver list on the models.
                            if (ssFlag.equals("0")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Example: data holding two cars, where the first has a data2
                                // array of three drivers and the second has no data2. The loop
                                // gives carList size 2, with driver lists of size 3 and 0.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // each car keeps its own driver list
                                    driverList = new ArrayList<>();
                                    JSONObject car = (JSONObject) jsonArray.get(i);
                                    RegisterCarModel carModel = new RegisterCarModel();
                                    // A car missing carid, carnumber or carstate throws, stopping
                                    // the loop. carList then keeps only the cars added before that
                                    // one, and setCars is skipped.
                                    String regCarId = car.getString("carid");
                                    String carNumber = car.getString("carnumber");
                                    String carState = car.getString("carstate");

                                    carModel.setRegCarId(regCarId);
                                    carModel.setCarNumber(carNumber);
                                    carModel.setCarState(carState);

                                    // This presence test is a substring search over the whole car
                                    // object's text, not a key lookup. When it matches,
                                    // getJSONArray requires data2 to be an array.
                                    if (car.toString().contains("data2")) {
                                        JSONArray data2 = car.getJSONArray("data2");
                                        driverList.clear();
                                        for (int j = 0; j < data2.length(); j++) {
                                            RegisterDriverModel driverModel = new RegisterDriverModel();
                                            JSONObject driver = (JSONObject) data2.get(j);
                                            String regDriverId = driver.getString("driverid");
                                            String driverName = driver.getString("drivername");
                                            String driverPhone = driver.getString("driverphone");

                                            driverModel.setmRegDriverId(regDriverId);
                                            driverModel.setDriverName(driverName);
                                            driverModel.setDriverPhone(driverPhone);

                                            driverList.add(driverModel);
                                        }
                                    }
                                    // A car without data2 still gets an empty, non-null driver
                                    // list.
                                    carModel.setRegisterDriverList(driverList);

                                    carList.add(carModel);
                                }
                                adapter.setCars(carList);
                            } else {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject car = (JSONObject) jsonArray.get(i);

                                    RegisterCarModel carModel = new RegisterCarModel();
                                    String regCarId = car.getString("carid");
                                    String carNumber = car.getString("carnumber");
                                    String carState = car.getString("carstate");

                                    carModel.setRegCarId(regCarId);
                                    carModel.setCarNumber(carNumber);
                                    carModel.setCarNumber(carNumber);
                                    carModel.setCarState(carState);

                                    carList.add(carModel);
                                }
                                adapter.setCars(carList);

                            }
                            // The adapter is attached only when there is at least one car, and it
                            // is re-set on each non-empty load. An empty result hides the list.
                            if (carList.size() > 0) {
                                carRecycleView.setVisibility(View.VISIBLE);
                                carRecycleView.setAdapter(adapter);
                            } else {
                                carRecycleView.setVisibility(View.GONE);
                            }

                        } else {
                            // A non-1001 reply hides the list. Its message is toasted only on the
                            // first load, and only when the screen was not entered from the owner
                            // registration step.
                            carRecycleView.setVisibility(View.GONE);
                            if (showToast) {
                                if (getEnterId() != RegisterCarOwnersActivity.statusCode) {
                                    ToastUtils.showToastThrottled(appContext, jsonObject.getString("retyy"));
                                }
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body is reported as a connection failure, but only when showToast
                    // is true.
                    if (showToast) {
                        ToastUtils.showConnectFailToast(appContext);

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (carRecycleView != null) {
            carRecycleView.setLayoutManager(layoutManager);
        }
        // Disposing here stops later bus events from calling loadCarList on a destroyed activity.
        if (busDisposable != null && !busDisposable.isDisposed()) {
            busDisposable.dispose();
        }
        super.onDestroy();
    }

}
