/*
 * Lists the owner's drivers and lets the owner add a driver to a car, bind, change or unbind a
 * driver's car, and delete a driver. onCreate reads the owner phone, flag and id from SpUtils,
 * then loads the owner's cars and drivers through OwnerLoader. Row clicks store the chosen
 * driver's id, phone and car in fields, then open a dialog whose confirm handler reads those
 * fields back, so the fields must be set before the dialog is shown. Which action a dialog
 * performs is chosen by a string: the car-list dialog's selected item or the confirm dialog's tag.
 * Each successful change reloads the driver list, and a refresh message on RxBus reloads both
 * lists.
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
import com.rallaren.logistics.activity.register.RegisterDriversActivity;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.OwnerCarListAdapter;
import com.rallaren.logistics.adapter.OwnerDriverListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.RegisterCarListModel;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.DriverEntry;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.CarNumberDialog;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.ListCarDialog;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both RecyclerView adapters and both reusable dialogs live for the whole activity, and the same
 * carModels list object is shared by the car adapter, the car dialog and the driver-registration
 * launches.
 */
public class OwnerDriverListInfoActivity extends BaseActivity {
    /**
     * No extras are put on the intent, because every input this screen needs is read from SpUtils
     * in onCreate.
     */
    public static void launch(Activity from) {
        from.startActivity(new Intent(from, OwnerDriverListInfoActivity.class));
    }

    /**
     * Taken once from ThrottleUtils.nextSequence() when the class is initialised.
     */
    public static final int DEFAULT_CODE = ThrottleUtils.nextSequence();
    @BindView(R.id.owner_home_driver_recycleview)
    MyRecyclerView driverRecycleView;
    @BindView(R.id.owner_home_add_driver)
    Button addDriver;
    LinearLayoutManager layoutManager;
    OwnerDriverListAdapter driverListAdapter;
    io.reactivex.disposables.Disposable refreshSubscription;
    /**
     * Replaced by each successful loadDriverList; the row handlers look drivers up in it by
     * adapter position, so it has to be the list the adapter was last given.
     */
    private List<DriverEntry.DriverModel> driverModels;
    private String userPhone;
    private String sfFlag;
    private String ysId;
    RxBus eventBus;
    OwnerLoader ownerLoader;
    OwnerCarListAdapter carListAdapter;
    private MessageDialog confirmDialog;
    /**
     * Set by a delete request from a row and read when the confirm dialog's positive button is
     * pressed with the "delDriver" tag.
     */
    private String deleteDriverId;
    private String selectedDriverName;
    /**
     * bindDriverId and bindDriverPhone are set by a belong_car click and are later passed to
     * updateDriverCar or unbindDriverCar from a dialog.
     */
    private String bindDriverId;
    private String bindDriverPhone;
    /**
     * selectedCarNumber and selectedCarId are set when a car row is tapped in the car-list dialog
     * and reset to "" by resetSelection; an empty number makes every confirm mode stop with a
     * prompt.
     */
    private String selectedCarNumber;
    private String selectedCarId;
    private String belongCarNumber;
    CarNumberDialog bindCarDialog;
    @BindView(R.id.empty_driver)
    EmptyView emptyDriver;
    private ListCarDialog carListDialog;
    /**
     * Refilled in place by loadBoundCars, by clearing it and then adding to it, so the adapter and
     * dialog keep seeing the same list object.
     */
    private ArrayList<RegisterCarModel> carModels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_owner_driver_list_info);
        // Must run before any use of driverRecycleView, addDriver or emptyDriver, which are null
        // until bound.
        ButterKnife.bind(this);
        emptyDriver.setNoMessageText("暂无司机");
        emptyDriver.setEmptyImageView(R.mipmap.nodriver_icon);
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        ysId = SpUtils.getInstance(appContext).getString("ysid");
        ownerLoader = new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl());
        eventBus = RxBus.getInstance();
        initTitleBarWithBack(this, "我的司机", true);
        driverModels = new ArrayList<>();
        carModels = new ArrayList<>();
        // Only the exact string "OwnerDriverListInfoActivity_REFRESH_LIST" triggers a reload of
        // both lists; any other String posted on the bus is ignored. The subscription is disposed
        // in onDestroy.
        refreshSubscription = eventBus.subscribe(String.class, new io.reactivex.functions.Consumer() {
            @Override
            public void accept(Object data) {
                if (data.toString().equals("OwnerDriverListInfoActivity_REFRESH_LIST")){
                    loadBoundCars(userPhone, sfFlag);
                    loadDriverList(userPhone, sfFlag);
                }
            }
        });
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        driverRecycleView.setLayoutManager(layoutManager);
        DividerItemDecoration decoration= new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.background_certification));
        driverRecycleView.addItemDecoration(decoration);
        // Creates driverListAdapter and carListAdapter, which the load callbacks below hand their
        // results to.
        setupAdapters();
        // With no stored phone or flag, no request is sent from here, and the lists stay as the
        // adapters were created.
        if (userPhone!=null&&sfFlag!=null){
            loadBoundCars(userPhone, sfFlag);
            loadDriverList(userPhone, sfFlag);
        }
        initDialogs();
    }

    /**
     * Creates the two dialogs that are reused for every action; their handlers decide what to do
     * from state set just before they were shown.
     */
    private void initDialogs() {
        carListDialog = new ListCarDialog(OwnerDriverListInfoActivity.this);
        carListDialog.setMiddleVisibility(View.GONE);
        carListDialog.setYesText("确认");
        carListDialog.setNoText("取消");
        carListDialog.setActionListener(new ListCarDialog.DialogActionListener() {
            @Override
            public void onYesClick() {
                // The mode is set before show(): "addDriverCar" by the add button, "bindDriverCar"
                // by a driver with no car, and "changeDriverCar" by the change button of
                // CarNumberDialog. In every mode an empty selection returns early, which leaves
                // the dialog open and keeps the mode.
                if (carListDialog.getSelectedItem().equals("addDriverCar")){
                    if (TextUtils.isEmpty(selectedCarNumber)){
                        ToastUtils.showToastThrottled(appContext, "请选择要添加司机的车辆");
                        return;
                    }
                    // Adding does not call the server here; it opens the registration screen with
                    // the chosen car and the whole current car list.
                    RegisterDriversActivity.launchForCarBind(OwnerDriverListInfoActivity.this, selectedCarId, selectedCarNumber, ysId, new RegisterCarListModel(carModels));
                }else if (carListDialog.getSelectedItem().equals("changeDriverCar")){
                    if (TextUtils.isEmpty(selectedCarNumber)){
                        ToastUtils.showToastThrottled(appContext, "请选择要更换绑定的车辆");
                        return;
                    }
                    // Change sends carFlag "2" and bind sends "1", both with the driver fields
                    // stored by the belong_car click.
                    updateDriverCar(bindDriverId, selectedCarId, selectedCarNumber, "2", bindDriverPhone);
                }else if (carListDialog.getSelectedItem().equals("bindDriverCar")){
                    if (TextUtils.isEmpty(selectedCarNumber)){
                        ToastUtils.showToastThrottled(appContext, "请选择要绑定的车辆");
                        return;
                    }
                    updateDriverCar(bindDriverId, selectedCarId, selectedCarNumber, "1", bindDriverPhone);
                }
                // Also runs when the mode matches none of the three, so the dialog still closes
                // with no car selected.
                resetSelection();
                carListDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onNoClick() {
                // Clearing on cancel means the next opening starts with no car marked.
                resetSelection();
                carListDialog.dismiss();
            }
        });
        //确认删除对话框
        confirmDialog = new MessageDialog(OwnerDriverListInfoActivity.this);
        confirmDialog.addPositiveButton("确认");
        confirmDialog.addNegativeButton("取消");
        // One dialog serves both delete and unbind; its tag, set by the click that opened it,
        // chooses the request.
        confirmDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                // The dialog is closed before the request is sent, so a failing request leaves no
                // dialog open.
                confirmDialog.dismiss();
                if (confirmDialog.getTag().equals("delDriver")){
                    deleteDriver(userPhone, deleteDriverId);
                }else if (confirmDialog.getTag().equals("unBindCar")){
                    unbindDriverCar(bindDriverId, bindDriverPhone);
                }
            }

            @Override
            public void onNeutralClick() {}

            @Override
            public void onNegativeClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setTitleText("提示");
    }

    /**
     * The response is not typed: it is cast to a Gson LinkedTreeMap with a "ret" string and a
     * "data" list of maps, each holding carid, carnumber and carstate as strings.
     */
    private void loadBoundCars(String driverphone, String sfflag) {
        ownerLoader.queryCarDriver(driverphone, sfflag).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onSuccess(Object value) {
                if (!TextUtils.isEmpty(value.toString())) {
                    try {
                        String ret= (String) ((LinkedTreeMap)value).get("ret");
                        // Only ret "1001" replaces the cars; any other ret keeps the previous list
                        // and shows no message.
                        if (ret.equals("1001")){
                            // Clearing before the loop means a failure part way through, caught
                            // below, leaves only the cars read so far.
                            carModels.clear();
                            ArrayList cars= (ArrayList) ((LinkedTreeMap)value).get("data");
                            for (int i=0;i<cars.size();i++){
                                LinkedTreeMap<String, String> temp= (LinkedTreeMap<String, String>) cars.get(i);
                                RegisterCarModel carModel=new RegisterCarModel();
                                String carid=temp.get("carid");
                                String carnumber=temp.get("carnumber");
                                String carsate=temp.get("carstate");
                                Logger.logDebugTagged("logistics_http","----carid------"+carid+
                                        "\n-----carnumber--------"+carnumber+"\n------carsate-----"+carsate);
                                carModel.setRegCarId(carid);
                                carModel.setCarNumber(carnumber);
                                carModel.setCarState(carsate);
                                carModels.add(carModel);
                            }
                            carListAdapter.setCarList(carModels);
                            carListDialog.setCarListAdapter(carListAdapter);
                        }
                    } catch (Exception e) {
                        ToastUtils.showConnectFailToast(appContext);
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showConnectFailToast(appContext);
                }
            }
        });
    }

    /**
     * On success the list is swapped for the server's data and the recycler or the empty view is
     * shown; on failure the server's retyy text is shown.
     */
    private void loadDriverList(String driverphone, String sfflag) {
        ownerLoader.queryDriverList(driverphone, sfflag).subscribe(new BaseObserver<DriverEntry>(OwnerDriverListInfoActivity.this) {
            @Override
            public void onSuccess(DriverEntry value) {
                Logger.logDebugTagged("logistics_http","----value.ret-----"+value.ret);
                if (!TextUtils.isEmpty(value.ret)&&value.ret.equals("1001")){
                    // getData() may be null; both checks below then treat the list as empty.
                    driverModels= value.getData();
                    driverListAdapter.setDriverList(driverModels);
                    if (driverModels != null && driverModels.size() > 0) {
                        driverRecycleView.setVisibility(View.VISIBLE);
                        emptyDriver.setVisibility(View.GONE);
                    } else {
                        driverRecycleView.setVisibility(View.GONE);
                        emptyDriver.setVisibility(View.VISIBLE);
                    }

                    // The adapter is attached to the recycler only when there is at least one
                    // driver, and an empty list also shows a toast.
                    if (driverModels != null && driverModels.size()>0){
                        driverRecycleView.setVisibility(View.VISIBLE);
                        driverRecycleView.setAdapter(driverListAdapter);
                    }else {
                        emptyDriver.setVisibility(View.VISIBLE);
                        driverRecycleView.setVisibility(View.GONE);
                        ToastUtils.showToastThrottled(appContext, "暂无司机信息");
                    }


                }else {
                    ToastUtils.showToastThrottled(appContext, value.getRetyy());
                }
            }
        });
    }

    /**
     * Passes its arguments straight to OwnerLoader.updateDriverCar; the server's retyy text is
     * shown whether the call succeeds or fails, and only success reloads the drivers.
     */
    private void updateDriverCar(String driverphone, String carid, String carnumber, String carFlag, String mainDriverphone) {
        ownerLoader.updateDriverCar(driverphone, carid, carnumber, carFlag, mainDriverphone).subscribe(new BaseObserver<DriverEntry>(this) {
            @Override
            public void onSuccess(DriverEntry value) {
                Logger.logDebugTagged("logistics_http","----value.ret-----"+value.ret);
                String retyy = value.retyy;
                if (!TextUtils.isEmpty(value.ret)&&value.ret.equals("1001")){
                    ToastUtils.showToastThrottled(appContext, retyy);
                    loadDriverList(userPhone, sfFlag);
                }else {
                    ToastUtils.showToastThrottled(appContext, retyy);
                }
            }
        });
    }

    /**
     * On success this reloads the drivers and dismisses bindCarDialog, the dialog created by the
     * most recent belong_car click.
     */
    private void unbindDriverCar(String driverphone, String mainDriverphone) {
        ownerLoader.deleteDriverCar(driverphone, mainDriverphone).subscribe(new BaseObserver<DriverEntry>(this) {
            @Override
            public void onSuccess(DriverEntry value) {
                Logger.logDebugTagged("logistics_http","----value.ret-----"+value.ret);
                String retyy = value.retyy;
                if (!TextUtils.isEmpty(value.ret)&&value.ret.equals("1001")){
                    ToastUtils.showToastThrottled(appContext, retyy);
                    loadDriverList(userPhone, sfFlag);
                    bindCarDialog.dismiss();
                    Logger.logDebugTagged("logistics_http","----myAlertDialog.isShowing()-----"+bindCarDialog.isShowing());
                    if (bindCarDialog.isShowing()){

                    }

                }else {
                    ToastUtils.showToastThrottled(appContext, retyy);
                }
            }
        });
    }

    /**
     * Unlike loadBoundCars, this response is parsed as JSON text from value.toString(); the driver
     * list is reloaded for the phone passed in, which is userPhone when called from the confirm
     * dialog.
     */
    private void deleteDriver(final String driverphone, String driverid) {
        ownerLoader.deleteDriverInfo(driverphone, driverid).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onSuccess(Object value) {
                if (!TextUtils.isEmpty(value.toString())){
                    try {
                        JSONObject jsonObj = new JSONObject(value.toString());
                        // getString throws JSONException when a key is missing; the catch then
                        // only prints the trace, so no toast is shown.
                        String ret = jsonObj.getString("ret");
                        if (ret.equals("1001")) {
                            //重新获取司机列表
                            loadDriverList(driverphone,sfFlag);
                        }
                        // retyy is shown after both success and failure ret values.
                        String retyy = jsonObj.getString("retyy");
                        ToastUtils.showToastThrottled(appContext, retyy);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showConnectFailToast(appContext);
                }
            }
        });
    }

    /**
     * Wires the row actions of the driver adapter and the car-selection action of the car adapter;
     * both adapters start on lists created in onCreate.
     */
    private void setupAdapters() {
        driverListAdapter = new OwnerDriverListAdapter(appContext, driverModels);
        driverListAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View source, int position) {
                // The view id of the clicked child picks the action: the car cell, the edit icon
                // or the delete button.
                switch (source.getId()){
                    case R.id.belong_car:
                        belongCarNumber = driverModels.get(position).getCarnumber();
                        bindDriverId = driverModels.get(position).getDriverid();
                        bindDriverPhone = driverModels.get(position).getDriverphone();
                        // A car number that is empty or is the literal text "null" counts as no
                        // car, so the car list opens directly in bind mode.
                        if (TextUtils.isEmpty(belongCarNumber) || belongCarNumber.equals("null")){
                            carListDialog.setDialogTitle("请选择要绑定的车辆：");
                            carListDialog.setSelectedItem("bindDriverCar");
                            resetSelection();
                            carListDialog.show();
                            return;
                        }
                        // A new CarNumberDialog is built on each click and kept in the field so
                        // its callbacks and unbindDriverCar can dismiss it.
                        bindCarDialog = new CarNumberDialog(OwnerDriverListInfoActivity.this);
                        bindCarDialog.setCarNumber(driverModels.get(position).getCarnumber());
                        bindCarDialog.setListener(new CarNumberDialog.CarDialogListener() {
                            @Override
                            public void onUnbind() {
                                confirmDialog.setTag("unBindCar");
                                // The confirmation text reads the driver at the captured position
                                // when unbind is pressed.
                                confirmDialog.setContentText("确定要解绑司机："+driverModels.get(position).getDrivername()+"跟车辆："+driverModels.get(position).getCarnumber()+"吗？");
                                bindCarDialog.dismiss();
                                confirmDialog.show();
                            }

                            @Override
                            public void onChangeCar() {
                                carListDialog.setDialogTitle("请选择要更换的车辆：");
                                carListDialog.setSelectedItem("changeDriverCar");
                                bindCarDialog.dismiss();
                                // The selection is cleared before the car list is shown, so no car
                                // from an earlier pick is carried into the change.
                                resetSelection();
                                carListDialog.show();
                            }
                        });
                        bindCarDialog.show();
                        break;
                    case R.id.right_driver_img:
                        // Same launch as a driver_info click: open the registration screen to
                        // update this driver, passing the current cars.
                        RegisterDriversActivity.launchForUpdate(OwnerDriverListInfoActivity.this, driverModels.get(position).getDriverid(), ysId, driverModels.get(position).getDriverstate(), true, new RegisterCarListModel(carModels));
                        break;
                    case R.id.del_driver:
                        // Same steps as the driver_info action below; both open the confirm dialog
                        // tagged "delDriver".
                        deleteDriverId=driverModels.get(position).getDriverid();
                        selectedDriverName=driverModels.get(position).getDrivername();
                        confirmDialog.setTag("delDriver");
                        confirmDialog.setContentText("确定要删除司机："+selectedDriverName+"吗？");
                        confirmDialog.show();
                        break;
                    default:
                }
            }

            @Override
            public void onItemClick(View source, int position) {
                switch (source.getId()) {
                    case R.id.driver_info:
                        RegisterDriversActivity.launchForUpdate(OwnerDriverListInfoActivity.this, driverModels.get(position).getDriverid(), ysId, driverModels.get(position).getDriverstate(), true, new RegisterCarListModel(carModels));
                        break;
                    default:
                }
            }

            @Override
            public void onItemAction(View source, int position) {
                switch (source.getId()) {
                    case R.id.driver_info:
                        deleteDriverId=driverModels.get(position).getDriverid();
                        selectedDriverName=driverModels.get(position).getDrivername();
                        confirmDialog.setTag("delDriver");
                        confirmDialog.setContentText("确定要删除司机："+selectedDriverName+"吗？");
                        confirmDialog.show();
                        break;
                    default:
                }
            }
        });
        // Built on the same carModels list that loadBoundCars refills. sfFlag is the value read in
        // onCreate, because setupAdapters runs after those reads.
        carListAdapter= new OwnerCarListAdapter(appContext, carModels, new ItemActionListener() {
            @Override
            public void onItemPrimary(View source, int position) {

            }

            @Override
            public void onItemClick(View source, int position) {
                switch (source.getId()){
                    case R.id.car_info:
                        // Clearing every flag before setting the tapped one keeps at most one car
                        // marked.
                        for (RegisterCarModel carModel : carModels){
                            carModel.setChooseAddDriver(false);
                        }
                        carModels.get(position).setChooseAddDriver(true);
                        // Setting the list and the adapter again redraws the marks in the open
                        // dialog.
                        carListAdapter.setCarList(carModels);
                        carListDialog.setCarListAdapter(carListAdapter);
                        // These two fields are what every confirm mode of the car-list dialog
                        // checks and sends.
                        selectedCarNumber = carModels.get(position).getCarNumber();
                        selectedCarId = carModels.get(position).getRegCarId();
                        break;
                    default:
                }
            }

            @Override
            public void onItemAction(View source, int position) {

            }
        },sfFlag, "OwnerDriverListInfoActivity");

    }

    /**
     * Clears the marks and the stored car, so a confirm without a new tap is stopped by its empty
     * check. The adapter check guards calls made before setupAdapters has run.
     */
    private void resetSelection() {
        for (RegisterCarModel carModel : carModels){
            carModel.setChooseAddDriver(false);
        }
        if (carListAdapter != null) {
            carListAdapter.notifyDataSetChanged();
        }
        selectedCarNumber = "";
        selectedCarId = "";
    }

    @Override
    public void onDestroy() {
        // Disposing stops refresh messages from starting loads for a destroyed activity.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.owner_home_add_driver)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.owner_home_add_driver:
                // The car list is offered only once cars have loaded; otherwise a toast asks the
                // owner to add a car first.
                if (carModels.size() > 0){
                    resetSelection();
                    carListDialog.setDialogTitle("选择要添加司机的车辆");
                    carListDialog.setSelectedItem("addDriverCar");
                    carListDialog.show();
                }else {
                    ToastUtils.showToastThrottled(appContext, "请先添加车辆");
                }
                break;
        }
    }
}
