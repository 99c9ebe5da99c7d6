/*
 * Builds the car list on the fragment from the server's car response and then opens the first car
 * for editing. It empties fragment.carModels and fragment.driverModels first, so they hold only
 * this response. Each car gets its own driver list, while driverModels gathers the drivers of
 * every car in one flat list. The edit screen opens only when at least one car came back.
 */
package com.rallaren.logistics.activity.home.driver;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The user's cars, as on the drawer DriverMenuFragment: the list is rebuilt (with each car's
 * drivers when type is "0") and the first car opens for editing. Any other ret shows retyy.
 */
class CarDriverCallback extends BaseObserver<Object> {
    private final DriverMenuListFragment fragment;
    private final Activity activity;
    private final String type;

    CarDriverCallback(DriverMenuListFragment fragment, Activity activity, String type) {
        super(activity);
        this.fragment = fragment;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onNext(Object value) {
        // String.valueOf turns a null value into "null", so this branch catches only an empty text
        // and treats it as a failed connection.
        if (TextUtils.isEmpty(String.valueOf(value))) {
            ToastUtils.showConnectFailToast(activity);
            return;
        }
        // A failed cast, or a missing "data" or "data2" list, throws and lands in the catch.
        // Handling then stops with a printed stack trace, no toast, and the lists as far as they
        // were filled.
        try {
            if ("1001".equals(((LinkedTreeMap) value).get("ret"))) {
                // Both lists are emptied before refilling, so tapping the menu item again does not
                // add the same cars a second time.
                fragment.carModels.clear();
                fragment.driverModels.clear();
                ArrayList data = (ArrayList) ((LinkedTreeMap) value).get("data");
                for (int i = 0; i < data.size(); i++) {
                    LinkedTreeMap car = (LinkedTreeMap) data.get(i);
                    RegisterCarModel carModel = new RegisterCarModel();
                    carModel.setRegCarId((String) car.get("carid"));
                    carModel.setCarNumber((String) car.get("carnumber"));
                    carModel.setCarState((String) car.get("carstate"));
                    ArrayList<RegisterDriverModel> carDrivers = new ArrayList<>();
                    // Drivers are read only for type "0", and then every car must carry a "data2"
                    // list. For any other type each car gets an empty driver list and driverModels
                    // stays empty.
                    if ("0".equals(type)) {
                        ArrayList drivers = (ArrayList) car.get("data2");
                        for (int j = 0; j < drivers.size(); j++) {
                            LinkedTreeMap driver = (LinkedTreeMap) drivers.get(j);
                            RegisterDriverModel driverModel = new RegisterDriverModel();
                            driverModel.setmRegDriverId((String) driver.get("driverid"));
                            driverModel.setDriverName((String) driver.get("drivername"));
                            driverModel.setDriverPhone((String) driver.get("driverphone"));
                            carDrivers.add(driverModel);
                            // Each driver goes into both its car's list and the flat list. For
                            // example, two cars with 2 and 1 drivers give driverModels three
                            // entries.
                            fragment.driverModels.add(driverModel);
                        }
                    }
                    carModel.setRegisterDriverList(carDrivers);
                    fragment.carModels.add(carModel);
                }
                // Only the car at index 0 is opened, with its own id and state, together with the
                // fragment's ysId and sfFlag.
                if (fragment.carModels.size() > 0) {
                    RegisterCarInfoNewActivity.startForEditCar(activity, fragment.carModels.get(0).getRegCarId(),
                            fragment.ysId, fragment.sfFlag, fragment.carModels.get(0).getCarState(), true,
                            DriverMainNewActivity.requestCode);
                }
            } else {
                ToastUtils.showToastThrottled(activity, (String) ((LinkedTreeMap) value).get("retyy"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
