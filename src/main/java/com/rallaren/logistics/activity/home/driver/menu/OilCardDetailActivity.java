/*
 * Lists the user's oil card records of one oil type, page by page, in a pull-to-refresh expandable
 * list. loadRecords requests a page using the phone number and sfflag stored in SpUtils. A request
 * for initialPage replaces the records and ends the refresh animation; any other page is appended
 * and ends the load-more animation. currentPage tracks the last page that loaded, and
 * RefreshListener asks for page 1 on pull-down or currentPage + 1 on pull-up. records is the
 * adapter's own data, so each change is followed by notifyDataSetChanged.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.OilCardRecordAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.oilcard.OilCardRecordListModel;
import com.rallaren.logistics.model.oilcard.OilCardRecordModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OilCardDetailActivity extends BaseActivity {

    @BindView(R.id.list_content)
    PullableExpandableListView listContent;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.empty_message)
    EmptyView emptyMessage;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;

    private OilCardRecordAdapter adapter;
    private int pageNumber = 1, initialPage = 1;
    private int currentPage = 1;
    /**
     * Set to true once a page returns fewer than 5 records.
     */
    private boolean lastPage = false;
    /**
     * Shared with the adapter, so the list must be changed in place and never replaced.
     */
    private List<OilCardRecordModel> records;
    private String oilType;

    {
        records = new ArrayList<>();
        // Default type until onCreate overwrites it with the Intent extra.
        oilType = "0";
    }


    public static void launch(Activity from, String oilType) {
        Intent intent = new Intent(from, OilCardDetailActivity.class);
        intent.putExtra("oiltype", oilType);
        from.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilcard_detail_qrcode);
        initTitleBarWithBack(this, "明细", true);

        // Views are bound and the adapter is attached before the first request, so the response
        // handler can use them.
        initViews();

        oilType = getIntent().getStringExtra("oiltype");
        loadRecords(initialPage, oilType);

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ButterKnife.bind(this);

        refreshView.setOnRefreshListener(new RefreshListener());
        adapter = new OilCardRecordAdapter(this, records);
        listContent.setAdapter(adapter);
    }


    /**
     * 加载数据
     *
     * @param page 页码
     * @param type 油卡类型
     */
    private void loadRecords(final int page, String type) {

        retrofit2.Retrofit retrofitManager = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl());
        ApiService apiService = retrofitManager.create(ApiService.class);

        String number = SpUtils.getInstance(appContext).getString("userphone");
        String sfFlag = SpUtils.getInstance(appContext).getString("sfflag");

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views are changed.
        apiService.getOilCardDetails(number, sfFlag, type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object oilCardRecordListModel) {
                        handleRecords((OilCardRecordListModel) oilCardRecordListModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error, the header, footer and list are hidden and the empty
                        // view takes their place.
                        headView.setVisibility(View.GONE);
                        loadmoreView.setVisibility(View.GONE);
                        listContent.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setNoMessageText("暂无数据");
                    }

                    public void handleRecords(OilCardRecordListModel recordListModel) {
                        try {
                            if (recordListModel.getRet().equals("1001")) {
                                // Page 1 starts over: the old records are dropped and currentPage
                                // is reset before the new data is added.
                                if (page == initialPage) {
                                    records.clear();
                                    currentPage = initialPage;
                                    refreshView.finishRefresh(0);
                                } else {
                                    refreshView.finishLoad(0);
                                }
                                // Example: a successful request for page 3 moves currentPage from
                                // 2 to 3; page 1 leaves it at 1.
                                if (page > 1) {
                                    currentPage++; //成功页面+
                                }

                                records.addAll(recordListModel.getData());

                                adapter.notifyDataSetChanged();

                                // Example: a page with 3 records sets lastPage.
                                if (recordListModel.getData().size() < 5)
                                    lastPage = true;

                                if (records.size() == 0) {
                                    ToastUtils.showToastThrottled(appContext, "暂无数据");
                                    listContent.setVisibility(View.GONE);
                                    emptyMessage.setVisibility(View.VISIBLE);
                                    emptyMessage.setNoMessageText("暂无数据");

                                } else {
                                    listContent.setVisibility(View.VISIBLE);
                                    emptyMessage.setVisibility(View.GONE);
                                }
                            } else if (page == initialPage) {
                                refreshView.finishRefresh(0);
                                ToastUtils.showToastThrottled(appContext, "暂无数据");
                                listContent.setVisibility(View.GONE);
                                emptyMessage.setVisibility(View.VISIBLE);
                                emptyMessage.setNoMessageText("暂无数据");
                            } else {
                                if (page > 1) {
                                    refreshView.finishLoad(0);
                                }
                                String info = recordListModel.getRetyy();
                                ToastUtils.showToastThrottled(appContext, info);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response, such as a null data list,
                            // ends in the connection-failure toast.
                            ToastUtils.showConnectFailToast(appContext);
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Connects the pull gestures to loadRecords: pull-down reloads the first page and pull-up asks
     * for the next one.
     */
    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {


        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            loadRecords(initialPage, oilType);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Example: with currentPage at 2 this requests page 3; currentPage only advances if
            // that page loads successfully.
            loadRecords(currentPage + 1, oilType);
        }
    }
}
