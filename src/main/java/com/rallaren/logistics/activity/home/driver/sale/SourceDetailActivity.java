/*
 * Shows the delivery detail list for one product class in one region. start packs the product
 * class and three region strings into an intent. onCreate reads those strings back, prepares the
 * list's layout manager and adapter, and requests the detail once. The reply is handled on the
 * main thread. A ret code of "1001" replaces the model and attaches the adapter. Any other code
 * shows the reply's message text instead. Both paths then switch between the list and the empty
 * view.
 */
package com.rallaren.logistics.activity.home.driver.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.SourceDetailOneListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.SourceDetailListModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

/**
 * 库房发货详情
 */
public class SourceDetailActivity extends BaseActivity {

    @BindView(R.id.source_detail_list)
    MyRecyclerView sourceDetailList;
    @BindView(R.id.empty_source_detail)
    EmptyView emptySourceDetail;

    /**
     * The value comes from ThrottleUtils.nextSequence() when the class initializes, not from a
     * literal, so callers should refer to this constant rather than a number.
     */
    public static final int REQUEST_CODE = ThrottleUtils.nextSequence();

    private String prodClass;
    private String userPhone;
    private String sfFlag;
    private String province;
    private String city;
    private String country;

    /**
     * This model is passed to the adapter before any reply arrives. A successful reply replaces it
     * with the reply's own model.
     */
    SourceDetailListModel sourceDetailModel = new SourceDetailListModel();
    private SourceDetailOneListAdapter sourceAdapter;
    LinearLayoutManager layoutManager;

    /**
     * The extra keys written here must match the ones onCreate reads. Each argument is stored as
     * given, so a null argument reaches the detail request as null.
     */
    public static void start(Activity activity, String prodClass, String province, String city, String country) {

        Intent intent = new Intent(activity, SourceDetailActivity.class);
        intent.putExtra("prodclass", prodClass);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("country", country);

        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_detail);

        initTitleBar(this, "库房发货");

        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        // Binding must happen before sourceDetailList and emptySourceDetail are used below,
        // otherwise those fields are still null.
        ButterKnife.bind(this);

        prodClass = getIntent().getStringExtra("prodclass");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        country = getIntent().getStringExtra("country");

        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        sourceDetailList.setLayoutManager(layoutManager);
        //创建Adapter，数据返回后再设置到列表
        sourceAdapter = new SourceDetailOneListAdapter(SourceDetailActivity.this, sourceDetailModel, new ItemActionListener() {
            @Override
            public void onItemPrimary(View v, int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
                // The toast shows only the row position; for example, position 2 shows
                // "--source-itemclick-2".
                ToastUtils.showToastThrottled(SourceDetailActivity.this, "--source-itemclick-" + position);
            }

            @Override
            public void onItemAction(View v, int position) {
            }
        });

        loadSourceDetail(prodClass, province, city, country);

    }

    private void loadSourceDetail(String prodClass, String province, String city, String country) {

        // The request runs on a new thread and its result is delivered on the main thread, which
        // the view changes in handleSourceDetail require.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getSupplyGoodsDetail(prodClass, province, city, country)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        // The reply arrives as an Object and is cast here. A reply of another type
                        // throws at this point, outside the try block in handleSourceDetail.
                        handleSourceDetail((SourceDetailListModel) o);
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Error display is left to BaseObserver. The list and the empty view keep
                        // whatever state they already had.
                        super.onError(e);
                    }

                    public void handleSourceDetail(SourceDetailListModel t) {
                        if (TextUtils.isEmpty(String.valueOf(t))) {
                        } else {
                            try {
                                // A null ret makes this call throw. Control then lands in the
                                // catch, which shows the connection-failure toast and does not
                                // change the list or the empty view.
                                if (t.getRet().equals("1001")) {
                                    sourceDetailModel = t;
                                    // On each success the adapter takes the new model and is set
                                    // on the list again, so the rows show the latest reply.
                                    sourceAdapter.setListModel(sourceDetailModel);
                                    sourceDetailList.setAdapter(sourceAdapter);

                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "--sourceDetailModel.getData.size--" + sourceDetailModel.getData().size());

                                    // A data size of 0 shows the empty view with its message and
                                    // hides the list. Any positive size does the reverse. A null
                                    // data list throws into the catch below.
                                    if (sourceDetailModel.getData().size() > 0) {
                                        emptySourceDetail.setVisibility(View.GONE);
                                        sourceDetailList.setVisibility(View.VISIBLE);
                                    } else {
                                        emptySourceDetail.setVisibility(View.VISIBLE);
                                        emptySourceDetail.setNoMessageText("暂无详细信息");
                                        sourceDetailList.setVisibility(View.GONE);
                                    }

                                } else {

                                    // For any ret other than "1001", the reply's getRetyy text is
                                    // shown as a toast and the screen falls back to the empty
                                    // view.
                                    ToastUtils.showToastThrottled(SourceDetailActivity.this, t.getRetyy());
                                    emptySourceDetail.setVisibility(View.VISIBLE);
                                    emptySourceDetail.setNoMessageText("暂无详细信息");
                                    sourceDetailList.setVisibility(View.GONE);
                                }

                            } catch (Exception ex) {
                                // Any exception while the reply is handled, such as a null field
                                // in the reply, ends here. The view state stays as it was before
                                // the reply.
                                ToastUtils.showConnectFailToast(appContext);
                                ex.printStackTrace();
                            }
                        }

                    }
                });
    }


}
