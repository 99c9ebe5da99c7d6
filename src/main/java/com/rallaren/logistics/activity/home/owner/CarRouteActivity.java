/*
 * Shows details for one car. onCreate reads the car number and state from the intent, binds three
 * text views, and requests the record with the same queryCarSXQ call that the track screen uses.
 * On success the "wuname", "targetname" and "maketime" fields fill the three views. Otherwise it
 * shows the server's message or a connection failure toast.
 */
package com.rallaren.logistics.activity.home.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * 车辆详情
 */
public class CarRouteActivity extends BaseActivity {

    @BindView(R.id.wuname)
    TextView tvWuname;

    @BindView(R.id.targetname)
    TextView tvTargetname;

    @BindView(R.id.maketime)
    TextView tvMaketime;

    private String carNumber, carState;
    private String wuName, targetName, makeTime;

    /**
     * The extra keys here must match the ones onCreate reads; if either is missing, the request is
     * sent with null.
     */
    public static void start(Activity context, String carnumber, String carstateYw) {
        Intent intent = new Intent(context, CarRouteActivity.class);
        intent.putExtra("carnumber", carnumber);
        intent.putExtra("carstateYw", carstateYw);
        context.startActivity(intent);
    }

    private final String tag = CarRouteActivity.class.getSimpleName().toString();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_route);
        // Binding must come before loadCarDetail, because onNext writes straight into these views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            carNumber = intent.getStringExtra("carnumber");
            carState = intent.getStringExtra("carstateYw");
        }

        initTitleBarWithBack(CarRouteActivity.this, "车辆详情", true);
        loadCarDetail(carState, carNumber);
    }

    /**
     * 加载车辆详情
     */
    private void loadCarDetail(String carstate, String carnumber) {
        OwnerLoader gpsLoader = new OwnerLoader(this, RetrofitManager.getInstance().getLocateUrl());
        // No schedulers are set here, so the thread that onNext runs on depends on the Observable
        // that queryCarSXQ returns.
        gpsLoader.queryCarSXQ(carstate, carnumber)
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (!TextUtils.isEmpty(o.toString())) {
                            String ret = (String) ((LinkedTreeMap) o).get("ret");
                            // "1001" is the same success code used by the track screen; the three
                            // fields are read from the top level of the response map.
                            if (ret.equals("1001")) {
                                wuName = (String) ((LinkedTreeMap) o).get("wuname");
                                targetName = (String) ((LinkedTreeMap) o).get("targetname");
                                makeTime = (String) ((LinkedTreeMap) o).get("maketime");
                                tvWuname.setText(wuName);
                                tvTargetname.setText(targetName);
                                tvMaketime.setText(makeTime);
                            } else {
                                String retyy = (String) ((LinkedTreeMap) o).get("retyy");
                                ToastUtils.showToastThrottled(CarRouteActivity.this, retyy);
                            }
                        } else {
                            // An empty response string is treated as a connection failure.
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }
}
