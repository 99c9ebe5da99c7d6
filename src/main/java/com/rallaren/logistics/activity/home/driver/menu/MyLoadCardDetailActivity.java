/*
 * Shows one load card's header fields and its list of child items, fetched by the card number
 * passed in the launching Intent. start() stores the number under the "fnumber" extra, and
 * onCreate reads it back after binding views and wiring the vertical list to an adapter over
 * cardItems. queryLoadCardDetail sends the request on a new thread and delivers the result to
 * showDetail on the main thread. showDetail fills the text views and appends the child items to
 * the shared cardItems list before notifying the adapter. A response code other than "1001" shows
 * the server's message as a toast, and any exception in showDetail shows a generic toast and is
 * logged.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.LoadCardDetailAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.LoadCardChildModel;
import com.rallaren.logistics.model.LoadCardModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.view.RvNoBugLinearLayoutManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyLoadCardDetailActivity extends BaseActivity {
    /**
     * These fields are null until ButterKnife.bind runs in onCreate, so no code may touch them
     * before that call.
     */
    @BindView(R.id.load_card_detail_list) MyRecyclerView mLoadCardDetailList;
    @BindView(R.id.tv_fnumber) TextView tvFnumber;
    @BindView(R.id.tv_khname) TextView tvKhname;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_ywyname) TextView tvYwyname;
    @BindView(R.id.tv_ywycell) TextView tvYwycell;
    @BindView(R.id.tv_fbiztime) TextView tvFbiztime;
    @BindView(R.id.tv_saletype) TextView tvSaleType;
    @BindView(R.id.tv_plantype) TextView tvPlanType;
    @BindView(R.id.tv_status) TextView tvStatus;
    @BindView(R.id.tv_fcarnumber) TextView tvFcarnumber;
    @BindView(R.id.tv_carcell) TextView tvCarcell;
    @BindView(R.id.tv_yunorgname) TextView tvYunorgname;
    private LoadCardDetailAdapter loadCardAdapter;
    /**
     * This exact list instance is handed to the adapter, so rows appear by mutating it and calling
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<LoadCardChildModel> cardItems = new ArrayList<>();

    /**
     * The key "fnumber" must match the one onCreate reads, or the request is sent with a null
     * number.
     */
    public static void start(Activity activity, String fnumber) {
        Intent intent = new Intent(activity, MyLoadCardDetailActivity.class);
        intent.putExtra("fnumber", fnumber);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadcard_detail);
        // Binding has to come before the list setup below, which dereferences mLoadCardDetailList.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        RvNoBugLinearLayoutManager layoutManager = new RvNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLoadCardDetailList.setLayoutManager(layoutManager);
        mLoadCardDetailList.addItemDecoration(new DividerItemDecoration( appContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.background_certification)));

        // The adapter exists before the request starts, so the response callback always finds it
        // set.
        loadCardAdapter = new LoadCardDetailAdapter(this, cardItems);
        mLoadCardDetailList.setAdapter(loadCardAdapter);

        queryLoadCardDetail(intent.getStringExtra("fnumber"));
        initTitleBarWithBack(this, "装车单详情", true);
    }

    private void queryLoadCardDetail(String fnumber) {
        // subscribeOn keeps the network call off the main thread, and observeOn brings onNext back
        // to it, which the view updates in showDetail require.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).getPutCar(fnumber)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoadCardModel>(this) {
                    @Override
                    public void onNext(LoadCardModel model) {
                        showDetail(model);
                    }

                    public void showDetail(LoadCardModel model) {
                        // A null model, a null getRet() or a null getData() throws inside this try
                        // and ends in the generic toast; in the last case the text views have
                        // already been filled.
                        try{
                            // "1001" is the success code of the response
                            if (model.getRet().equals("1001")) {
                                tvFnumber.setText(model.getFnumber());
                                tvKhname.setText(model.getKhname());
                                tvAddress.setText(model.getAddress());

                                tvYwyname.setText(model.getYwyname());

                                tvYwycell.setText(model.getYwycell());
                                tvFbiztime.setText(model.getFbiztime());
                                tvSaleType.setText(model.getFhtype());
                                tvPlanType.setText(model.getContracttypename());
                                tvStatus.setText(model.getStatus());
                                tvFcarnumber.setText(model.getFcarnumber());
                                tvCarcell.setText(model.getCarcell());
                                tvYunorgname.setText(model.getYunorgname());
                                List<LoadCardChildModel> childItems = model.getData();
                                // Items are appended, not replaced; onCreate sends the request
                                // once, so the list holds a single response's children.
                                cardItems.addAll(childItems);
                                loadCardAdapter.notifyDataSetChanged();
                            }
                            else{
                                // On failure getRetyy supplies the text shown to the user.
                                ToastUtils.showToastThrottled(appContext, model.getRetyy());
                            }
                        }catch(Exception e){
                            // Exceptions are reported to the user only as a generic message; the
                            // detail goes to the error log under the given tag.
                            ToastUtils.showToastThrottled(appContext, "代码异常");
                            Logger.logErrorTagged("IMDebugApplication", e.toString());
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
