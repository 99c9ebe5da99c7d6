/*
 * Driver side menu fragment. It hides the title bar, reads the driver's stored values from
 * SpUtils, and builds a view with the driver's name, an exit button and a NavigationView. The exit
 * button asks for confirmation in a MessageDialog and then logs out. Each menu item opens a screen
 * or a web page. The trip item first looks up a waybill number. The vehicle item calls
 * loadCarDriver, which parses the server's car list (and, for sfflag "0", each car's drivers) and
 * opens the first car for editing.
 */
package com.rallaren.logistics.activity.home.driver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.home.driver.menu.MyLoadCardListActivity;
import com.rallaren.logistics.activity.home.driver.menu.MyTripActivity;
import com.rallaren.logistics.activity.home.driver.menu.OilTransitionActivity;
import com.rallaren.logistics.activity.home.driver.sale.SalesSourceActivity;
import com.rallaren.logistics.activity.my.PersonInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.base.BaseFragment;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class DriverMenuFragment extends BaseFragment {
    private String ysName;
    private String ysId;
    private String sfFlag;
    private String userPhone;
    private String carNumber;
    private String waybillNumber;
    /**
     * The hosting activity, cached in createContentView. It is cast to Activity for the dialog and
     * used for SpUtils lookups and for toasts in loadCarDriver.
     */
    private Context context2;
    /**
     * Filled by loadCarDriver with one RegisterCarModel per car in the response, each holding its
     * own driver list.
     */
    private List<RegisterCarModel> carList;
    private List<RegisterDriverModel> driverList;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context2 = this.getActivity();
        getTitleBar().setVisibility(View.GONE);
        // Read each time the view is created. ysId and sfFlag go to the car editor, userPhone and
        // sfFlag to the car query, and carNumber to the blacklist screen.
        ysName = SpUtils.getInstance(context2).getString("ysname");
        ysId = SpUtils.getInstance(context2).getString("ysid");
        sfFlag = SpUtils.getInstance(context2).getString("sfflag");
        userPhone = SpUtils.getInstance(context2).getString("userphone");
        carNumber = SpUtils.getInstance(context2).getString("carnumber");

        // Fresh lists on each view creation; loadCarDriver later refills carList and replaces
        // driverList for each car.
        carList = new ArrayList<RegisterCarModel>();
        driverList = new ArrayList<RegisterDriverModel>();
        View view = inflater.inflate(R.layout.fragment_driver_menu, container, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.driver_sl);
        scrollView.smoothScrollTo(0,10);
        tv_name.setText(SpUtils.getInstance(context2).getString("fname"));
        view.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap and kept in the confirmDialog field, so its
                // own listener can dismiss it.
                confirmDialog = new MessageDialog((Activity) context2);
                confirmDialog.setTitleText("提示");
                confirmDialog.setContentText("您确定要退出吗?");
                confirmDialog.addPositiveButton("确定");
                confirmDialog.addNegativeButton("取消");
                confirmDialog.setListener(new MessageDialog.DialogActionListener() {
                    @Override
                    public void onPositiveClick() {
                        Logger.logDebugTagged("IMDebugApplication", "司机退出登陆操作");
                        SysAppUtils.startLogout(getActivity(),false);
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onNeutralClick() {

                    }
                });

                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
            }
        });
        NavigationView navigationView = (NavigationView) view.findViewById(R.id.vNavigation);
        // Each selection is routed by menu item id; ids not listed here do nothing.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_route://行程
                        // Lookup order: the first user row in the local database, then the
                        // waybillno preference. The trip screen opens only if one of them yields a
                        // non-empty value.
                        waybillNumber = null;
                        DatabaseManager databaseManager = new DatabaseManager(context);
                        // Only the first stored user is read; its waybill number may be empty, in
                        // which case the preference below is tried.
                        if (databaseManager.getUsers().size()>0) {
                            UserModel userModel = (UserModel) databaseManager.getUsers().get(0);
                            waybillNumber = userModel.getWaybillnumber();
                        }
                        // waybillNumber is reset on every click, so a value found on an earlier
                        // click is not reused when the database has no users.
                        if(TextUtils.isEmpty(waybillNumber)){
                            waybillNumber = SpUtils.getInstance(context).getString("waybillno");
                        }
                        // For example, with no user rows and waybillno stored as W1,
                        // MyTripActivity opens for W1. If both are empty, a throttled toast says
                        // the vehicle is not in transit.
                        if(!TextUtils.isEmpty(waybillNumber)){
                            // Launched with DriverMainNewActivity's request code, the same one the
                            // car editor receives from loadCarDriver.
                            MyTripActivity.launch(getActivity(),waybillNumber,DriverMainNewActivity.requestCode);
                        }else{
                            ToastUtils.showToastThrottled(context,"当前车辆未在运输中");
                        }
                        break;
                    case R.id.menu_goods://货源
                        SalesSourceActivity.start(getActivity());
                        break;
                    case R.id.menu_load_card://我的装车单
                        MyLoadCardListActivity.start(getActivity());
                        break;
                    case R.id.menu_car://车辆
                        // Opens no screen directly; the server's car list decides whether the car
                        // editor opens.
                        loadCarDriver(userPhone, sfFlag);
                        break;
                    case R.id.menu_car_blacklist://黑名单
                        // Uses the carnumber value read when the view was created.
                        BlackListActivity.startWithCarNumber(getActivity(), carNumber);
                        break;
                    case R.id.menu_oil_card_recharge://油卡转接
                        OilTransitionActivity.launch(getActivity());
                        break;
                    case R.id.menu_history_wb://历史运单
                        WebViewActivity.startWebView(getActivity(), "历史运单", AppConstants.yunDMobileUrl);
                        break;
                    case R.id.menu_free_history://运费确认
                        WebViewActivity.startWebView(getActivity(), "运费确认", AppConstants.freightApplyMobileUrl);
                        break;
                    case R.id.menu_score://车辆评分
                        WebViewActivity.startWebView(getActivity(), "车辆评分",AppConstants.remarkMobileUrl);
                        break;
                    case R.id.menu_person://个人信息
                        PersonInfoActivity.start(getActivity());
                        break;
                    case R.id.menu_setting://设置
                        SettingActivity.start2(getActivity());
                        break;
                }
                // Returning false tells NavigationView not to show the tapped item as selected, so
                // the menu keeps no highlighted entry after navigation.
                return false;
            }
        });

        return view;
    }

    /**
     * Queries cars for phone t and sfflag t2 through OwnerLoader at the register base URL. The
     * Gson LinkedTreeMap body is handled in onNext, on a BaseObserver tied to the hosting
     * activity.
     */
    public void loadCarDriver(String t, String t2) {
        final OwnerLoader loader = new OwnerLoader(getActivity(), RetrofitManager.getInstance().getRegisterUrl());
        loader.queryCarDriver(t, t2)
                .subscribe(new BaseObserver<Object>(getActivity()) {
                    @Override
                    public void onNext(Object baseModel) {
                        // A response whose string form is empty is reported with a connection
                        // failure toast.
                        if (!TextUtils.isEmpty(baseModel.toString())) {
                            // Any failed cast or missing key while parsing, such as a response
                            // without ret or data, lands in the catch below. That catch only
                            // prints the stack trace, so nothing is shown to the user.
                            try {
                                String m = (String) ((LinkedTreeMap) baseModel).get("ret");
                                // ret "1001" means the car list is in data; any other code shows
                                // the server's retyy text.
                                if (m.equals("1001")) {
                                    // Cleared first so a repeated tap does not append the same
                                    // cars again.
                                    carList.clear();
                                    ArrayList data = (ArrayList) ((LinkedTreeMap) baseModel).get("data");
                                    for (int i = 0; i < data.size(); i++) {
                                        LinkedTreeMap carMap = (LinkedTreeMap) data.get(i);
                                        RegisterCarModel registerCarModel = new RegisterCarModel();
                                        // A new list per car, so cars do not share one driver
                                        // list; when t2 is not "0", each car keeps an empty list.
                                        driverList = new ArrayList<RegisterDriverModel>();
                                        String carId = (String) carMap.get("carid");
                                        String carNum = (String) carMap.get("carnumber");
                                        String carState = (String) carMap.get("carstate");
                                        Logger.logDebugTagged("logistics_http", "----carid------" + carId + "\n"
                                                + "-----carnumber--------" + carNum + "\n"
                                                + "------carsate-----" + carState);
                                        registerCarModel.setRegCarId(carId);
                                        registerCarModel.setCarNumber(carNum);
                                        registerCarModel.setCarState(carState);
                                        // Only for sfflag "0" are the car's drivers read, from its
                                        // data2 array, as maps with driverid, drivername and
                                        // driverphone.
                                        if (t2.equals("0")) {
                                            ArrayList data2 = (ArrayList) carMap.get("data2");
                                            for (int j = 0; j < data2.size(); j++) {
                                                LinkedTreeMap mm = (LinkedTreeMap) data2.get(j);
                                                RegisterDriverModel driverModel = new RegisterDriverModel();
                                                String driId = (String) mm.get("driverid");
                                                String driName = (String) mm.get("drivername");
                                                String driPhone = (String) mm.get("driverphone");
                                                driverModel.setmRegDriverId(driId);
                                                driverModel.setDriverName(driName);
                                                driverModel.setDriverPhone(driPhone);
                                                driverList.add(driverModel);
                                            }
                                        }
                                        registerCarModel.setRegisterDriverList(driverList);
                                        carList.add(registerCarModel);
                                    }
                                    Logger.logDebugTagged("logistics_http", "-----registerCarModelList.size()----" + carList.size());

                                    // Only the first car is opened. With three cars in data,
                                    // carList holds three, but only carList.get(0)'s id and state
                                    // are passed. An empty data array opens nothing and shows no
                                    // message.
                                    if (carList != null && carList.size() > 0) {
                                        // The editor receives the car's id and state, ysId,
                                        // sfFlag, a true flag and DriverMainNewActivity's request
                                        // code.
                                        RegisterCarInfoNewActivity.startForEditCar(getActivity(), carList.get(0).getRegCarId(),
                                                ysId, sfFlag, carList.get(0).getCarState(), true,DriverMainNewActivity.requestCode);
                                    }
                                } else {
                                    String yy = (String) ((LinkedTreeMap) baseModel).get("retyy");
                                    ToastUtils.showToastThrottled(context2, yy);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            ToastUtils.showConnectFailToast(context2);
                        }
                    }
                });
    }

    /**
     * Set on each exit tap and read by that dialog's listener to dismiss it.
     */
    MessageDialog confirmDialog;

}
