/*
 * Shows a paged list of account entries with a balance, filtered by an optional date range. Each
 * load goes through requestAccountDetails: the Retrofit call runs on the io scheduler and
 * handleAccountDetails applies the result on the main thread. Four triggers reuse it. reloadData
 * and pull-to-refresh fetch page 1 with no dates, an idle scroll at the last row fetches the next
 * page, and the search button fetches page 1 with the picked dates. The fields pageNum, loadType,
 * isLoading and isLastPage link these triggers. loadType 1 replaces the list and 2 appends,
 * isLoading blocks a second scroll load while one is running, and isLastPage stops paging.
 */
package com.rallaren.logistics.activity.my;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.AccountDetailAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.AccountDetailBean;
import com.rallaren.logistics.model.AccountDetailListBean;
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

public class AccountDetailsActivity extends BaseActivity {

    @BindView(R.id.pay_record_recycleview)
    MyRecyclerView payRecordRecycleview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_pay_record)
    EmptyView emptyPayRecord;
    @BindView(R.id.btn_start_time)
    Button btnStartTime;
    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.btn_end_time)
    Button btnEndTime;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    private String feeType = "";
    /**
     * Either a zero-padded yyyy-MM-dd string or empty for an open bound; next-page scroll requests
     * reuse both dates so paging keeps the search filter.
     */
    private String startDate = "";
    private String endDate = "";

    private List<AccountDetailBean> accountDetails = new ArrayList<>();
    private AccountDetailAdapter accountDetailAdapter;
    private LinearLayoutManager layoutManager;
    Calendar calendar = Calendar.getInstance();
    /**
     * Highest page shown so far; it only moves past 1 when a page beyond the first loads with ret
     * 1001.
     */
    private int pageNum = 1;
    /**
     * True when the last visible row is the adapter's final item.
     */
    private boolean isSlidingToLast = false;
    private int totalScrolled = 0;
    /**
     * Set when a loaded page holds fewer than 10 entries; while true, scrolling to the end shows a
     * toast and sends no request.
     */
    private boolean isLastPage = false;
    /**
     * 1 means the next result replaces the list and 2 means it is appended.
     */
    private int loadType = 1;
    /**
     * Guards the scroll listener against sending a second page request before the first answers;
     * each result and error path clears it.
     */
    private boolean isLoading;
    /**
     * Updated in onScrolled and read when the scroll state changes.
     */
    private int lastVisiblePosition;
    private String userPhone = "";      // 登录账户
    public String sfFlag = "0";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountDetailsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_list);
        ButterKnife.bind(this);
        // initViews must run before reloadData, which calls notifyDataSetChanged on the adapter
        // created in initViews.
        initViews();
        reloadData();
        Logger.logDebugTagged("PayRecordList", "onCreate");
    }

    private void initViews() {
        initTitleBarWithBack(this, "账目明细", true);
        // The date buttons only display the picked values; the date dialogs open from the click
        // handlers on rl_start_date and rl_end_date.
        btnEndTime.setClickable(false);
        btnStartTime.setClickable(false);
        emptyPayRecord.setNoMessageText("暂无账目明细");
        swipeRefreshLayout.setColorSchemeResources(R.color.red_mei, R.color.mei_red, R.color.blue_certification, R.color.bg_green);
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payRecordRecycleview.setLayoutManager(layoutManager);
        payRecordRecycleview.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL, 15, getResources().getColor(R.color.split_line)));
        payRecordRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.logDebugTagged(BaseUrlProvider.logTag, "--onScrollStateChanged--newState--" + newState + "--" + 0 + "--" + totalScrolled);
                // Example: with 10 rows and last visible index 9, 9 + 1 == 10, so the list is at
                // its end.
                isSlidingToLast = lastVisiblePosition + 1 == accountDetailAdapter.getItemCount();
                Logger.logDebugTagged(BaseUrlProvider.logTag, "isSlidingToLast:" + isSlidingToLast);
                // Loads more only when scrolling has stopped, no request is in flight, and the
                // last row is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && isSlidingToLast) {
                    // While the refresh spinner is showing, a stop at the end reloads page 1
                    // without dates rather than appending.
                    if (swipeRefreshLayout.isRefreshing()) {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----" + swipeRefreshLayout.isRefreshing());
                        loadType = 1;
                        pageNum = 1;
                        isLoading = true;
                        requestAccountDetails(userPhone, sfFlag, pageNum, "", "");
                    } else {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----" + swipeRefreshLayout.isRefreshing());
                        loadType = 2;
                        isLoading = true;
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----!isEnd----" + !isLastPage);
                        if (!isLastPage) {
                            // Asks for pageNum + 1 without changing pageNum; the field advances
                            // only after that page loads successfully.
                            requestAccountDetails(userPhone, sfFlag, pageNum + 1, startDate, endDate);
                        } else {
                            ToastUtils.showToastThrottled(appContext, "没有更多数据了");
                            // No request was sent, so the guard is cleared here for the next
                            // scroll.
                            isLoading = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        accountDetailAdapter = new AccountDetailAdapter(this, accountDetails);
        payRecordRecycleview.setAdapter(accountDetailAdapter);
        // Pull-to-refresh drops the date filter, restoring the placeholder labels and emptying
        // both dates before fetching page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadType = 1;
                btnStartTime.setText("开始时间");
                btnEndTime.setText("结束时间");
                startDate = "";
                endDate = "";
                pageNum = 1;
                isLoading = true;
                requestAccountDetails(userPhone, sfFlag, pageNum, startDate, endDate);
            }
        });

    }

    private void reloadData() {
        // Clears the old rows and tells the adapter before the new fetch, so stale entries don't
        // stay visible while it runs.
        accountDetails.clear();
        accountDetailAdapter.notifyDataSetChanged();
        pageNum = 1;
        // The user phone and the flag come from SpUtils on every reload, so they reflect the
        // values stored at that moment.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");
        requestAccountDetails(userPhone, sfFlag, pageNum, "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only to request code 1 with RESULT_OK; the three extras replace the filter
        // fields before the list reloads.
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            feeType = data.getStringExtra("feetype");
            startDate = data.getStringExtra("startdate");
            endDate = data.getStringExtra("enddate");
            Logger.logDebugTagged("PayRecordList", "feetype:" + feeType);
            Logger.logDebugTagged("PayRecordList", "startdate:" + startDate);
            Logger.logDebugTagged("PayRecordList", "enddate:" + endDate);
            reloadData();
        }
    }

    //请求账目明细
    private void requestAccountDetails(String userPhone, String sfflag, final int pageNum, final String start_date, String endDate) {
        // A new ApiService is built from RetrofitManager's locate URL on every request.
        ApiService apiService = RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class);
        // The pageNum parameter is the page requested; inside the observer it shadows the
        // activity's pageNum field, which is reached through AccountDetailsActivity.this.
        apiService.getCustomerOilDetails(userPhone, sfflag, pageNum, start_date, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object t) {
                        // The cast assumes the observer always emits an AccountDetailListBean.
                        AccountDetailListBean payRecordBean = (AccountDetailListBean) t;
                        handleAccountDetails(payRecordBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Clearing the guard and spinner before delegating to BaseObserver lets a
                        // later scroll or refresh retry after a failure.
                        isLoading = false;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        super.onError(throwable);
                    }

                    public void handleAccountDetails(AccountDetailListBean accountDetailListBean) {
                        isLoading = false;
                        // Replaces the list when in refresh mode or when page 1 was requested. A
                        // search with loadType still 2 therefore clears the list, because its
                        // requested page is 1.
                        if (loadType == 1||pageNum ==1) {
                            accountDetails.clear();
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                        // String.valueOf gives "null" for a null bean, so this branch runs only
                        // when the bean's toString() is empty. A null bean goes to the else
                        // branch, where getRet throws and the catch shows the connect-failure
                        // toast.
                        if (String.valueOf(accountDetailListBean).equals("")) {
                            emptyPayRecord.setVisibility(View.VISIBLE);
                            payRecordRecycleview.setVisibility(View.GONE);
                        } else {
                            try {
                                String ret = accountDetailListBean.getRet();
                                // Code 1001 is the only case that adds rows, updates paging and
                                // sets the balance; a code other than 1001, 1002 or 1004 changes
                                // nothing but the loading guard.
                                if (ret.equals("1001")) {
                                    // Example: the field is 2 and a scroll requests page 3; on
                                    // success the field becomes 3, so the next scroll asks for 4.
                                    // A page-1 result leaves the field at 1.
                                    if(pageNum>1){
                                        AccountDetailsActivity.this.pageNum++;
                                    }
                                    accountDetails.addAll(accountDetailListBean.getData());
                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "--myData---" + accountDetailListBean.getData().size());
                                    if (accountDetails.size() > 0) {
                                        emptyPayRecord.setVisibility(View.GONE);
                                        payRecordRecycleview.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyPayRecord.setVisibility(View.VISIBLE);
                                        payRecordRecycleview.setVisibility(View.GONE);
                                    }
                                    // Example: a page of 7 entries sets isLastPage, so the next
                                    // scroll to the end shows the toast instead of requesting.
                                    if (accountDetailListBean.getData().size() < 10) {
                                        isLastPage = true;
                                    } else {
                                        isLastPage = false;
                                    }
                                    // Tells the user paging has ended only after moving past page
                                    // 1; a short first page stays silent.
                                    if (accountDetailListBean.getData().size() < 10 && AccountDetailsActivity.this.pageNum != 1) {
                                        ToastUtils.showToastThrottled(AccountDetailsActivity.this, "没有更多数据了");
                                    }
                                    accountDetailAdapter.setItems(accountDetails);
                                    accountDetailAdapter.notifyDataSetChanged();

                                    // An empty balance leaves the previous balance text in place.
                                    if (!TextUtils.isEmpty(accountDetailListBean.getCustbalance())) {
                                        tvBalance.setText(accountDetailListBean.getCustbalance() + "元");
                                    }
                                } else if (ret.equals("1002") || ret.equals("1004")) {
                                    // With 1002 or 1004, the list is hidden only on the first
                                    // page; on later pages the rows already shown stay visible.
                                    if (AccountDetailsActivity.this.pageNum == 1) {
                                        emptyPayRecord.setVisibility(View.VISIBLE);
                                        payRecordRecycleview.setVisibility(View.GONE);
                                    } else {
                                        emptyPayRecord.setVisibility(View.GONE);
                                        payRecordRecycleview.setVisibility(View.VISIBLE);
                                    }
                                    Logger.logDebugTagged("PayRecordList", accountDetailListBean.getRetyy());
                                    // The server message becomes both the empty-view text and a
                                    // toast.
                                    emptyPayRecord.setNoMessageText(accountDetailListBean.getRetyy());
                                    ToastUtils.showToastThrottled(AccountDetailsActivity.this, accountDetailListBean.getRetyy());
                                }
                            } catch (Exception e) {
                                // Any exception while applying the result, including a null bean
                                // or null data, shows the connect-failure toast and the empty
                                // view.
                                ToastUtils.showConnectFailToast(appContext);
                                emptyPayRecord.setVisibility(View.VISIBLE);
                                payRecordRecycleview.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebugTagged("PayRecordList", "onDestroy");
    }


    /**
     * rl_start_date and rl_end_date open date pickers that only set their button labels.
     * search_btn turns those labels into the filter and starts a page-1 search.
     */
    @OnClick({R.id.rl_start_date, R.id.rl_end_date, R.id.search_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_date:
                // The dialog opens at the date held by calendar, which is captured when the
                // activity is constructed.
                DatePickerDialog startDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuilder sb = new StringBuilder();
                        // monthOfYear is zero-based, so 1 is added, and both month and day are
                        // zero-padded. For example, monthOfYear 2 and dayOfMonth 5 give Y-03-05.
                        // The padding is what makes the string compare in search_btn follow date
                        // order.
                        sb.append(year).append("-").append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                .append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                        btnStartTime.setText(sb);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                startDatePickerDialog.show();
                break;
            case R.id.rl_end_date:
                DatePickerDialog endDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(year).append("-").append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                                .append("-").append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                        btnEndTime.setText(sb);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                endDatePickerDialog.show();
                break;
            case R.id.search_btn:
                // pageNum was just set to 1, so the block below always runs: it clears the list
                // and stops any refresh spinner before the search.
                pageNum = 1;
                if (loadType == 1||pageNum ==1) {
                    accountDetails.clear();
                    accountDetailAdapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // The placeholder label means no start bound was picked, so an empty string is
                // sent.
                if (btnStartTime.getText().toString().equals("开始时间")){
                    startDate = "";
                }else{
                    startDate = btnStartTime.getText().toString();
                }
                if (btnEndTime.getText().toString().equals("结束时间")){
                    endDate = "";
                }else{
                    endDate = btnEndTime.getText().toString();
                }
                // The string comparison matches date order only because both dates are zero-padded
                // yyyy-MM-dd. An empty end date leaves the range open.
                if (!TextUtils.isEmpty(endDate) && startDate.compareTo(endDate) > 0) {
                    // Nothing is requested and the cleared list stays empty until the dates are
                    // corrected.
                    ToastUtils.showToastThrottled(AccountDetailsActivity.this, "开始时间不能大于结束时间。");
                } else {
                    // Sends the search as page 1; handleAccountDetails replaces the list because
                    // the requested page is 1.
                    requestAccountDetails(userPhone, sfFlag, pageNum, startDate, endDate);
                }
                break;
        }
    }
}
