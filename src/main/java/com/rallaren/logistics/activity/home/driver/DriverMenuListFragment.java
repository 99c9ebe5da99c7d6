/*
 * Builds the driver's menu screen and runs the two lookups it starts. createContentView reads the
 * stored user values through SpUtils, inflates the layout, and hands the menu button and
 * navigation view to listener objects that hold this fragment. loadCarLocation and loadCarDriver
 * send network requests whose results go to LoadCarLocationCallback and CarDriverCallback.
 * checkInRange opens ScanActivity only when two points lie within a radius, and the static
 * accessor is the only way other classes reach it. The activity saved in onAttach is the context
 * for everything after, so onAttach has to run before the other methods.
 */
package com.rallaren.logistics.activity.home.driver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.menu.ScanActivity;
import com.rallaren.logistics.base.BaseFragment;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.RegisterDriverModel;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiConfig;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DriverMenuListFragment extends BaseFragment {
    static String TAG = "DriverMenuListFragment";

    LatLng location;
    Context context2;
    String sfFlag, userPhone, carNumber;
    String ysId;
    String fname;
    String statusText = "";
    String remarkText = "";
    private String ysName;
    List<RegisterCarModel> carModels;
    List<RegisterDriverModel> driverModels;
    MessageDialog loadingDialog;
    /**
     * Saved in onAttach; used as the context for toasts, the loader, ScanActivity.start and
     * context2.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    // Lets the location callback run the private range check.
    static void access$4200(DriverMenuListFragment fragment, LatLng start, LatLng end, Double radius) {
        // Passes the arguments through unchanged, so radius follows the same null and unit rules
        // as checkInRange.
        fragment.checkInRange(start, end, radius);
    }

    /**
     * 加载车辆位置
     */
    final void loadCarLocation(String carNumberInfo) {
        Logger.logInfo("LOCATIONSERVICE", "正在获取车辆位置");
        // Retrofit is built on the location base URL. The request runs on the io scheduler and its
        // result arrives on the main thread, so the callback may touch views and show toasts.
        ApiClient.getRetrofit(getActivity(), ApiClient.getInstance().getLocationUrl())
                 .create(ApiService.class)
                 .queryCarLocation(carNumberInfo)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new LoadCarLocationCallback(this, activity));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Alias of the attached activity; every SpUtils read below uses it.
        context2 = activity;
        getTitleBar().setVisibility(View.GONE);
        ysName = SpUtils.getInstance(context2).getString("ysname");
        ysId = SpUtils.getInstance(context2).getString("ysid");

        sfFlag = SpUtils.getInstance(context2).getString("sfflag");
        userPhone = SpUtils.getInstance(context2).getString("userphone");
        carNumber = SpUtils.getInstance(context2).getString("carnumber");

        Logger.logDebug(TAG, "sp setContentViewResId:" + "---ysname:" + ysName + "\n" + "---ysid：" + ysId + "\n" + "---sfflag：" + sfFlag + "\n" + "---userphone：" + userPhone + "\n" + "---carnumber：" + carNumber);

        // Both lists are replaced with empty ones each time the view is created.
        carModels = new ArrayList<>();
        driverModels = new ArrayList<>();
        View contentView = inflater.inflate(R.layout.activity_driver_menu_list, container, false);
        TextView tv = (TextView) contentView.findViewById(R.id.tv_title);
        ScrollView sv = (ScrollView) contentView.findViewById(R.id.activity_main);
        // Scrolls the content to y = 10 pixels right after inflation.
        sv.smoothScrollTo(0, 10);
        tv.setText(SpUtils.getInstance(context2).getString("fname"));
        (contentView.findViewById(R.id.nav_menu)).setOnClickListener(new MenuClickListener(this));
        NavigationView navigationView = (NavigationView) contentView.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        return contentView;
    }


    /**
     * 加强围栏
     */
    private void checkInRange(LatLng start, LatLng end, Double radius) {
        // Straight-line distance between the two points, compared to radius in the same unit. The
        // test is strict: with radius 100, a distance of exactly 100 counts as inside and opens
        // the scan screen, while 100.5 shows the refusal toast. A null radius throws when it is
        // unboxed for the comparison.
        double distance = AMapUtils.calculateLineDistance(start, end);
        if (distance > radius) {
            // Outside
            ToastUtils.showToast(activity, "车辆在规定范围内才能进行甩挂确认业务");

            Logger.logDebug(ApiConfig.TAG, "Outside, distance from center: " + distance + " radius: " + radius);
        } else {
            // Inside
            Logger.logDebug(ApiConfig.TAG, "Inside, distance from center: " + distance + " radius: " + radius);
            ScanActivity.start(activity);

        }

    }


    // 加载货主驾驶员列表
    public void loadCarDriver(String carNumber, final String type) {
        // A new OwnerLoader is created on each call with the owner base URL. The type argument is
        // sent with the query and is also handed to CarDriverCallback.
        OwnerLoader ownerLoader = new OwnerLoader(activity, ApiClient.getInstance().getOwnerUrl());
        ownerLoader.queryCarDriver(carNumber, type)
                .subscribe(new CarDriverCallback(this, activity, type));
    }

}
