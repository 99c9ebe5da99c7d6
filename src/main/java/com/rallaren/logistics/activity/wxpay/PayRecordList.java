/*
 * Shows the current account's recharge records in a paged list that can be pulled to refresh,
 * scrolled to load more, and filtered by a start and end date. onCreate binds the views, initViews
 * sets up the list, adapter and listeners, and reloadRecords reads the account values from SpUtils
 * and asks for page 1. The query results, refresh, load-more and search paths all go through
 * queryPayRecords. Its observer's handleOrderList either replaces or extends orderList, based on
 * loadMode and the page number, and then updates currentPage, totalPages and isLastPage. Those
 * fields, together with isLoading, decide whether the next scroll to the bottom asks for another
 * page.
 */
package com.rallaren.logistics.activity.wxpay;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.WxPayAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.pay.OrderBean;
import com.rallaren.logistics.model.pay.OrderListBean;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Retrofit;

public class PayRecordList extends BaseActivity {

    @BindView(R.id.pay_record_recycleview)
    MyRecyclerView payRecordRecycleview;

    private LinearLayoutManager layoutManager;
    private WxPayAdapter payRecordAdapter;
    /**
     * Updated in onScrolled and read when scrolling stops, to decide whether the last row is on
     * screen.
     */
    private int lastVisiblePosition;
    private boolean isLastItemVisible;
    /**
     * Set before each request and cleared in onNext or onError, so a scroll that stops during a
     * request does not start a second one.
     */
    private boolean isLoading;

    @BindView(R.id.empty_pay_record)
    EmptyView emptyPayRecord;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private OrderListBean orderListResult;

    private String feeType = "";
    private String startDate = "";
    private String endDate = "";

    private String lastQueryKey = null;
    private String maxId = null;
    /**
     * Filled from the response's page count and compared with currentPage to set isLastPage.
     */
    private int totalPages = 1;
    private List<OrderBean> orderList = new ArrayList<>();

    @BindView(R.id.btn_start_time)
    Button btnStartTime;
    @BindView(R.id.btn_end_time)
    Button btnEndTime;
    Calendar calendar = Calendar.getInstance();

    /**
     * The highest page merged into orderList so far. It only grows when a page above 1 comes back,
     * so a failed load-more asks for the same page again.
     */
    private int currentPage = 1;
    private int initialPage = 1;
    private int scrollDistance = 0;
    private boolean isLastPage = false;
    /**
     * 1 means the next response replaces the list, as in pull-to-refresh. 2 means a load-more
     * response is appended to it.
     */
    private int loadMode = 1;
    /**
     * Account values read from SpUtils in reloadRecords and passed unchanged with every query.
     */
    String userPhone = "";
    String sfFlag = "";
    String ownerId = "";
    String carNumber = "";

    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.search_btn)
    Button searchBtn;

    /**
     * The launch needs no extras. The date filter starts empty, and the account values come from
     * SpUtils.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, PayRecordList.class);
        context.startActivity(intent);
    }


    /**
     * ButterKnife.bind must run before initViews, which uses the bound views, and initViews must
     * create the adapter before reloadRecords calls notifyDataSetChanged on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pay_record_list);
        ButterKnife.bind(this);
        initViews();

        reloadRecords();

        Logger.logDebugTagged("PayRecordList", "onCreate");
    }

    private void initViews() {
        initTitleBarWithBack(this, "充值记录", true);
        // With the buttons not clickable, taps pass through to the enclosing rl_start_date and
        // rl_end_date layouts, whose clicks open the date pickers.
        btnEndTime.setClickable(false);
        btnStartTime.setClickable(false);
        emptyPayRecord.setNoMessageText("暂无充值记录");
        swipeRefreshLayout.setColorSchemeResources(R.color.red_mei,
                R.color.mei_red,
                R.color.blue_certification,
                R.color.bg_green);
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payRecordRecycleview.setLayoutManager(layoutManager);
        payRecordRecycleview.addItemDecoration(new DividerItemDecoration(appContext,
                LinearLayoutManager.HORIZONTAL, 15, getResources().getColor(R.color.split_line)));

        // Load-more is triggered by where scrolling stops, not by each scroll step, so one fling
        // asks for at most one page.
        payRecordRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.logDebugTagged(BaseUrlProvider.logTag, "--onScrollStateChanged--newState--" + newState + "--0--"
                        + scrollDistance);
                // The last row is visible when the last visible index plus one equals the item
                // count, for example index 9 with 10 rows.
                isLastItemVisible = (lastVisiblePosition + 1) == payRecordAdapter.getItemCount();
                // 0 is RecyclerView's idle state: the check runs only once scrolling has stopped.
                if (newState == 0) {
                    if (!isLoading) {
                        if (isLastItemVisible) {
                            // If a pull-to-refresh is still showing when the list stops at the
                            // bottom, page 1 is reloaded in replace mode instead of fetching the
                            // next page.
                            if (swipeRefreshLayout.isRefreshing()) {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----"
                                        + swipeRefreshLayout.isRefreshing());
                                loadMode = 1;
                                currentPage = 1;
                                isLoading = true;
                                queryPayRecords(startDate, endDate, sfFlag,
                                        ownerId, userPhone, currentPage, "", "up");
                            } else {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----"
                                        + swipeRefreshLayout.isRefreshing());
                                loadMode = 2;
                                isLoading = true;
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "----!isEnd----" + !isLastPage);
                                if (!isLastPage) {
                                    // Asks for currentPage + 1 without changing currentPage. The
                                    // counter only advances once that page actually arrives.
                                    queryPayRecords(startDate, endDate, sfFlag, ownerId,
                                            userPhone, currentPage + 1, "", "up");
                                } else {
                                    // On the last page no request is made, so the loading flag is
                                    // cleared again right away and only a toast is shown.
                                    isLoading = false;
                                    ToastUtils.showToastThrottled(appContext, "没有更多数据了");
                                }

                            }
                        }
                    }

                }
            }

            //滚动时执行
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 找到最后显示的条目
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // The adapter shares orderList itself, so later clear and addAll calls only show up after
        // a notifyDataSetChanged.
        payRecordAdapter = new WxPayAdapter(this, orderList);
        payRecordRecycleview.setAdapter(payRecordAdapter);
        // Pull-to-refresh drops any date filter: the labels go back to their placeholder texts,
        // which the search button reads as no date, and page 1 is reloaded in replace mode.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMode = 1;
                btnStartTime.setText("开始时间");
                btnEndTime.setText("结束时间");
                startDate = "";
                endDate = "";
                currentPage = 1;
                isLoading = true;
                queryPayRecords(startDate, endDate, sfFlag, ownerId,
                        userPhone, currentPage, "", "up");
            }
        });
    }

    /**
     * Reads the account values again on every call, so a reload after onActivityResult uses the
     * current stored account. It empties the list on screen before the request, so old rows are
     * not shown while page 1 loads.
     */
    private void reloadRecords() {
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        ownerId = SpUtils.getInstance(appContext).getString("ownerid");
        carNumber = SpUtils.getInstance(appContext).getString("carnumber");
        orderList.clear();
        payRecordAdapter.notifyDataSetChanged();
        currentPage = 1;
        lastQueryKey = null;
        maxId = null;
        totalPages = 0;
        queryPayRecords(startDate, endDate, sfFlag, ownerId, userPhone, currentPage, "", "up");
    }

    /**
     * Only a result for request code 1 with RESULT_OK is used. Its extras replace the date fields
     * before the list is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            feeType = data.getStringExtra("feetype");
            startDate = data.getStringExtra("startdate");
            endDate = data.getStringExtra("enddate");
            Logger.logDebugTagged("PayRecordList", "feetype:" + feeType);
            Logger.logDebugTagged("PayRecordList", "startdate:" + startDate);
            Logger.logDebugTagged("PayRecordList", "enddate:" + endDate);
            reloadRecords();
        }
    }

    /**
     * Builds a Retrofit instance for the base interface URL on every call, runs the request on the
     * io scheduler and delivers the result on the main thread, so the observer may touch views.
     * page is final because the observer reads it when the response arrives.
     */
    private void queryPayRecords(String startDate, String endDate, String sfFlag,
                                 String ownerId, String userPhone, final int page, String lastKey, String direction) {
        Retrofit retrofit = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getBaseInterfaceUrl());
        retrofit.create(ApiService.class)
                .queryJfOrders(startDate, endDate, sfFlag, ownerId, userPhone, page, lastKey, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {

                    @Override
                    public void onNext(Object o) {
                        handleOrderList((OrderListBean) o);
                    }

                    // Clears the loading flag and the refresh spinner before handing the error to
                    // BaseObserver, so the user can scroll or pull again to retry.
                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        super.onError(e);
                    }

                    public void handleOrderList(OrderListBean queryOrderResponse)
                    {
                        isLoading = false;
                        // A page-1 response always replaces the list, even when loadMode is still
                        // 2 from an earlier load-more.
                        if (loadMode == 1 || page == 1) {
                            orderList.clear();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // Example: with currentPage 2, a load-more asks for page 3, and when it
                        // arrives currentPage becomes 3.
                        if (page > 1) {
                            currentPage++;
                        }
                        boolean isEmpty = TextUtils.isEmpty(String.valueOf(queryOrderResponse));
                        try {
                            if (!isEmpty) {
                                String code = queryOrderResponse.getRet();
                                // Only ret "1001" puts rows into the list. For "1002" or "1004"
                                // the server message is shown instead, and any other code changes
                                // nothing on screen.
                                if (code.equals("1001")) {
                                    orderListResult = queryOrderResponse;
                                    // The max id is taken only from a response while currentPage
                                    // is 1, so later pages do not overwrite it.
                                    if (!TextUtils.isEmpty(orderListResult.getMaxid()) && currentPage == 1) {
                                        maxId = orderListResult.getMaxid();
                                    }
                                    if (!TextUtils.isEmpty(orderListResult.getPages())) {
                                        // A pages value that is not a number throws here. The
                                        // catch below then shows the connect-fail toast, and none
                                        // of this response's rows are added.
                                        totalPages = Integer.valueOf(orderListResult.getPages());
                                    }
                                    orderList.addAll(orderListResult.getData());
                                    // Example: with totalPages 3, the response that brings
                                    // currentPage to 3 sets isLastPage, and the next scroll to the
                                    // bottom only shows a toast.
                                    if (currentPage == totalPages) {
                                        isLastPage = true;
                                    } else {
                                        isLastPage = false;
                                    }
                                    payRecordAdapter.notifyDataSetChanged();
                                    if (orderList.size() > 0) {
                                        emptyPayRecord.setVisibility(View.GONE);
                                        payRecordRecycleview.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyPayRecord.setVisibility(View.VISIBLE);
                                        payRecordRecycleview.setVisibility(View.GONE);
                                    }
                                    // A later page with fewer than 10 rows also shows a
                                    // no-more-data toast. Page 1 never does.
                                    if (orderListResult.getData().size() < 10 && currentPage != 1) {
                                        ToastUtils.showToastThrottled(PayRecordList.this, "暂无更多数据~");
                                    }
                                } else if (code.equals("1002") || code.equals("1004")) {
                                    // On page 1 the empty view shows the server message. On later
                                    // pages the rows already loaded stay visible and the message
                                    // only appears as a toast.
                                    if (currentPage == 1) {
                                        emptyPayRecord.setVisibility(View.VISIBLE);
                                        payRecordRecycleview.setVisibility(View.GONE);
                                    } else {
                                        emptyPayRecord.setVisibility(View.GONE);
                                        payRecordRecycleview.setVisibility(View.VISIBLE);
                                    }
                                    emptyPayRecord.setNoMessageText(queryOrderResponse.getRetyy());
                                    Logger.logDebugTagged("PayRecordList", queryOrderResponse.getRetyy());
                                    ToastUtils.showToastThrottled(PayRecordList.this, queryOrderResponse.getRetyy());
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showConnectFailToast(appContext);
                            Logger.logDebugTagged("PayRecordList", "--queryJf--" + e.toString());
                        }
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebugTagged("PayRecordList", "onDestroy");
    }

    @OnClick({R.id.rl_start_date, R.id.rl_end_date, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_date:
                // The picker opens on the date held by calendar, which is set when the activity is
                // created and never moved. Picking a date only changes the button label, and no
                // query runs until search is pressed.
                DatePickerDialog startDialog = new DatePickerDialog(this, 3,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                StringBuilder StartString = new StringBuilder();
                                // DatePicker months are zero-based, so one is added. Month and day
                                // are padded to two digits, so month index 2 and day 7 give "03"
                                // and "07".
                                StartString.append(year).append("-")
                                        .append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1).append("-")
                                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                                btnStartTime.setText(StartString);
                            }
                        },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                startDialog.show();
                break;
            case R.id.rl_end_date:
                DatePickerDialog endDialog = new DatePickerDialog(this, 3,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                StringBuilder endString = new StringBuilder();
                                endString.append(year).append("-")
                                        .append(monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : monthOfYear + 1).append("-")
                                        .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                                btnEndTime.setText(endString);
                            }
                        },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                endDialog.show();
                break;
            case R.id.search_btn:
                // A search always starts from page 1, so the list is cleared at once and any
                // refresh spinner is stopped before the request.
                currentPage = 1;
                if (loadMode == 1 || currentPage == 1) {
                    orderList.clear();
                    payRecordAdapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // A label still showing its placeholder text means no date was picked, and that
                // bound is sent as an empty string.
                if (btnStartTime.getText().toString().equals("开始时间")) {
                    startDate = "";
                } else {
                    startDate = btnStartTime.getText().toString();
                }
                if (btnEndTime.getText().toString().equals("结束时间")) {
                    endDate = "";
                } else {
                    endDate = btnEndTime.getText().toString();
                }
                // The dates are zero-padded year-month-day strings, so string order matches date
                // order for four-digit years. An empty start sorts before any end, so only a start
                // later than a set end is rejected, and the query is skipped.
                if (!TextUtils.isEmpty(endDate) && startDate.compareTo(endDate) > 0) {
                    ToastUtils.showToastThrottled(PayRecordList.this, "开始时间不能大于结束时间。");
                    return;
                } else {
                    queryPayRecords(startDate, endDate, sfFlag, ownerId, userPhone, currentPage, "", "up");
                }
                break;
            default:
                break;
        }
    }
}
