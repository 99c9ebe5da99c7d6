/*
 * Shows a paged, month-grouped list of fuel-card records for the car number passed in the intent
 * under "carnumber", fetched with the user phone read from SpUtils. loadOilDetail requests one
 * page; its "data" months go into oilMonthList, and each month's "data2" records, stamped with
 * that month in parenttime, are appended to the flat oilRecordList the adapter draws.
 * Pull-to-refresh reloads page 1 in loadMode 1, while the scroll listener asks for the next page
 * in loadMode 2 once scrolling stops after a downward move at the last item. The loading and
 * noMoreData flags gate these paths, and SectionDecoration draws a header per parenttime filled
 * from the matching month.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.OwnerCarOilDetailAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.oilcard.OwnerCarOilDetailListModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.SectionDecoration;

import java.util.ArrayList;
import java.util.List;

public class OwnerCarOilDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int loadToken = ThrottleUtils.nextSequence();

    @BindView(R.id.rl_empty_oildetail)
    RelativeLayout empty_oildetail;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.oil_detail_recycleview)
    MyRecyclerView oilDetatilRecycleview;

    /**
     * One entry per month returned; used only for header text and for choosing between the list
     * and the empty view.
     */
    public List<OwnerCarOilDetailListModel.data> oilMonthList;
    /**
     * Backs the adapter: records from every loaded page in response order, each tied to a month of
     * oilMonthList by its parenttime.
     */
    public List<OwnerCarOilDetailListModel.data2> oilRecordList;
    LinearLayoutManager layoutManager;
    OwnerCarOilDetailAdapter adapter;

    private String userPhone;

    /**
     * loadMode 1 replaces both lists on the next response and 2 appends. pageNum starts at 1 and
     * is sent as a string; pageSize is not sent and only marks a short page as the last.
     */
    private int loadMode = 1;
    private boolean loading;
    private boolean noMoreData = false;
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Both are updated on every onScrolled and read when scrolling comes to rest.
     */
    private int lastPosition;
    private boolean scrolledDown;


    public static void start(Activity activity, String carnumber) {
        Intent it = new Intent(activity, OwnerCarOilDetailActivity.class);
        it.putExtra("carnumber", carnumber);
        activity.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_owner_car_oil_detail);
        ButterKnife.bind(this);

        initTitleBarWithBack(OwnerCarOilDetailActivity.this, getIntent().getStringExtra("carnumber"), true);
        swipeRefreshLayout.setColorSchemeResources(R.color.red_mei, R.color.mei_red,
                R.color.blue_certification, R.color.bg_green);
        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        oilRecordList = new ArrayList<>();
        oilDetatilRecycleview.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.background_certification)));
        oilDetatilRecycleview.setLayoutManager(layoutManager);
        oilDetatilRecycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needs an idle list, no load in flight, a last move downward and the last visible
                // item at the end. For example, with 20 items and lastPosition 19, 19 + 1 >= 20
                // holds, so any refresh spinner is stopped and pageNum goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && scrolledDown
                        && lastPosition + 1 >= adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = true;
                    loadMode = 2;
                    pageNum++;
                    // 下滑加载
                    if (!noMoreData) {
                        loadOilDetail(userPhone, getIntent().getStringExtra("carnumber"), pageNum);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.logDebug("-------MessageListActvity-------" + dy);
                if (dy > 0) {
                    //向下滑动
                    scrolledDown = true;
                } else {
                    //向上滑动
                    scrolledDown = false;
                }
                lastPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        oilMonthList = new ArrayList<>();
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        // The first load runs only with a stored phone. observeOn(mainThread) delivers the
        // response in a later main-thread message, after onCreate has assigned adapter.
        if (null != userPhone) {
            loadOilDetail(userPhone, getIntent().getStringExtra("carnumber"), pageNum);
        }
        adapter = new OwnerCarOilDetailAdapter(OwnerCarOilDetailActivity.this, oilRecordList);
        oilDetatilRecycleview.setAdapter(adapter);

        initSectionDecoration();
    }

    /**
     * Rows are grouped by each record's parenttime, with null past the end of oilRecordList.
     * createGroupView fills the header from the first month in oilMonthList whose monthdate equals
     * the row's parenttime, so a record stamped with month M shows M's refuelmoney and paymoney;
     * with no match the header is returned with its texts unset. Header height is 40dp converted
     * to pixels by DecryptUtils.dp2px.
     */
    private void initSectionDecoration() {

        SectionDecoration decoration = SectionDecoration.Builder.of(new SectionDecoration.GroupProvider() {
            @Override
            public String getGroupName(int position) {
                return oilRecordList.size()>position?oilRecordList.get(position).getParenttime():null;
            }

            @Override
            public View createGroupView(int position) {
                View mGroupHeaderView = getLayoutInflater().inflate(R.layout.owner_car_oil_detail_header_item, null, false);
                if (oilRecordList.size()>position){
                    for (int i = 0;i<oilMonthList.size();i++){
                        if (oilMonthList.get(i).getMonthdate().equals(oilRecordList.get(position).getParenttime())){
                            TextView headerTime = (TextView) mGroupHeaderView.findViewById(R.id.oil_header_time);
                            headerTime.setText(oilMonthList.get(i).getMonthdate());
                            headerTime = (TextView) mGroupHeaderView.findViewById(R.id.oil_header_refuelmoney);
                            headerTime.setText("充值："+oilMonthList.get(i).getRefuelmoney());
                            headerTime = (TextView) mGroupHeaderView.findViewById(R.id.oil_header_paymoney);
                            headerTime.setText("加油："+oilMonthList.get(i).getPaymoney());
                            break;
                        }
                    }
                    return mGroupHeaderView;
                }else {
                    return null;
                }
            }
        }).setHeight(DecryptUtils.dp2px(OwnerCarOilDetailActivity.this,40f))
                .build();

        oilDetatilRecycleview.addItemDecoration(decoration);

    }

    @Override
    public void onRefresh() {
        // Refresh replaces both lists from page 1; noMoreData is reset when that response arrives.
        loadMode = 1;
        loading = true;
        pageNum = 1;
        loadOilDetail(userPhone, getIntent().getStringExtra("carnumber"), pageNum);
    }

    private void loadOilDetail(String userphone, String carnumber, int page) {
        // A new Retrofit service is built on each call against the locate URL; the request runs on
        // a new thread and the result is handled on the main thread.
        ApiService service = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class);
        service.getOilCarNumberDetails(userphone, carnumber, "" + page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                // 回调UI线程.
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        handleOilDetail((OwnerCarOilDetailListModel) value);
                    }

                    public void handleOilDetail(OwnerCarOilDetailListModel value) {
                        if (!TextUtils.isEmpty(value.getRet())) {
                            if (value.getRet().equals("1001")) {
                                loading = false;
                                List<OwnerCarOilDetailListModel.data2> currentData2List = new ArrayList<>();
                                // A refresh or page 1 clears both lists and noMoreData and stops
                                // the spinner, so the new data replaces the old; later pages are
                                // appended after what is already shown.
                                if (loadMode == 1 || page == 1) {
                                    noMoreData = false;
                                    oilMonthList.clear();
                                    oilRecordList.clear();
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                oilMonthList.addAll(value.getData());
                                // Stamping each record with its month's monthdate lets the
                                // decoration group the flat list. For example, a page with two
                                // months of 3 and 4 records adds 7 records to currentData2List.
                                for (int i = 0; i < value.getData().size(); i++) {
                                    for (int j = 0; j < value.getData().get(i).getData2().size(); j++) {
                                        value.getData().get(i).getData2().get(j).setParenttime(value.getData().get(i).getMonthdate());
                                    }
                                    currentData2List.addAll(value.getData().get(i).getData2());
                                }
                                oilRecordList.addAll(currentData2List);
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "---pagenow--" + page + "\n---carOilModelList.size()---" + oilMonthList.size() + "\n---data2List.size()---" + oilRecordList.size() + "\n---currentData2List.size---" + currentData2List.size());
                                adapter.notifyDataSetChanged();
                                // The empty view is chosen by the number of months, not of
                                // records.
                                if (oilMonthList.size() > 0) {
                                    oilDetatilRecycleview.setVisibility(View.VISIBLE);
                                    empty_oildetail.setVisibility(View.GONE);
                                } else {
                                    oilDetatilRecycleview.setVisibility(View.GONE);
                                    empty_oildetail.setVisibility(View.VISIBLE);
                                }
                                // A page after the first with fewer than 20 records, say page 3
                                // with 7, sets noMoreData and shows a toast; page 1 never sets it.
                                if (currentData2List.size() < pageSize && page != 1) {
                                    noMoreData = true;
                                    ToastUtils.showToastThrottled(OwnerCarOilDetailActivity.this, "加载完毕");
                                }
                            } else {
                                // Any ret other than "1001" hides the list behind the empty view
                                // and toasts retyy; the lists themselves are not cleared.
                                loading = false;
                                swipeRefreshLayout.setRefreshing(false);
                                oilDetatilRecycleview.setVisibility(View.GONE);
                                empty_oildetail.setVisibility(View.VISIBLE);
                                ToastUtils.showToastThrottled(appContext, value.getRetyy());
                            }
                        } else {
                            // An empty ret counts as a connection failure; list and empty-view
                            // visibility stay as they were.
                            loading = false;
                            swipeRefreshLayout.setRefreshing(false);
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }
}
