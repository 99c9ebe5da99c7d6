/*
 * Shows a paged, pull-to-refresh list of feedback entries for the stored user, with keyword search
 * and a button that opens the feedback form. onCreate reads the user's details from SpUtils, binds
 * views, sets up the RecyclerView and adapter, then loads page 1. Every load goes through
 * loadFeedbacks, which picks one of two ApiService queries by searchMode, runs it on a new thread
 * and handles results on the main thread, appending rows into feedbackList, which the adapter also
 * holds. Paging state in currentPage, loadType, isLoading and noMoreData is set by the swipe,
 * scroll, search and activity-result handlers before each call and updated in the observer
 * callbacks.
 */
package com.rallaren.logistics.activity.my;

import retrofit2.Retrofit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.FeedBackListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.feedback.FeedBackBean;
import com.rallaren.logistics.model.feedback.FeedBackListBean;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈类
 */

public class FeedBackListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fields tagged with BindView are filled by FeedBackListActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that call and are set back to
     * null by its unbind.
     */
    @BindView(R.id.feedback_recycleview)
    RecyclerView feedBackRlview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout spRefreshLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_feedback)
    ClearEditText etFeedback;
    @BindView(R.id.empty_feedback)
    EmptyView emptyFeedback;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private SharedPreferences prefs;
    private LinearLayoutManager layoutManager;
    private FeedBackListAdapter adapter;
    /**
     * Shared with the adapter, so rows are added and cleared in place; onComplete calls adapter.notifyDataSetChanged() after
     * each response completes.
     */
    private int lastVisiblePosition;    //当前集合滚动至可见的最后一条  数据位置
    /**
     * Recomputed on each scroll-state change as lastVisiblePosition + 1 == item count; with 20
     * rows and last visible index 19, 19 + 1 == 20 gives true.
     */
    private boolean atBottom;    //是否滚动至最底部
    /**
     * Set true before a swipe, search or scroll load and set false in onNext or onError; the
     * scroll listener requests nothing while it is true.
     */
    private boolean isLoading;  //是否正在加载数据
    private String userPhone,userName,sfFlag;
    /**
     * onRefresh rechecks the search box, so clearing the box and pulling down switches back to
     * "get".
     */
    private String searchMode = "get";  //未输入检索内容时为“get”，否则为“find”
    private String pageType = "1";
    private String searchKeyword = "";
    private List<FeedBackBean> feedbackList = new ArrayList<>();

    /**
     * Built when the instance is constructed, before onCreate, against the notice base URL from
     * BaseUrlProvider; apiService is created from it once and used for both queries.
     */
    Retrofit retrofit = RetrofitManager.createRetrofit(appContext, BaseUrlProvider.getInstance(appContext).getNoticeUrl());
    ApiService apiService = retrofit.create(ApiService.class);

    /**
     * Advanced only in onNext when a page above 1 arrives, so a failed load-more leaves it
     * unchanged and the next scroll asks for the same page again; e.g. at 2, a scroll requests 3
     * and success sets it to 3.
     */
    private int currentPage = 1;    //当前页码
    private int totalPages = 1;     //总页数
    private int scrollOffset = 0;
    /**
     * Changed only by the "get" branch; search results never set or clear it.
     */
    private boolean noMoreData = false;    //是否已无更多数据
    private int loadType = 1;    //1 刷新， 2 加载更多

    /**
     * Starts this screen for a result under request code 1, passing the phone and flag as intent
     * extras.
     */
    public static void start(Activity activity, String phone,String sfFlag) {
        Intent intent = new Intent(activity, FeedBackListActivity.class);
        intent.putExtra("userphone", phone);
        intent.putExtra("ssflag",sfFlag);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacklist);
        // userPhone becomes the first argument of the "get" query in loadFeedbacks.
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        userName = SpUtils.getInstance(appContext).getString("fname");
        sfFlag = SpUtils.getInstance(appContext).getString("sfflag");

        // Must run before initViews and initAdapter, which use bound views; initAdapter must in
        // turn precede loadFeedbacks, which calls adapter.notifyDataSetChanged on page 1.
        ButterKnife.bind(this);
        Logger.logDebugTagged("FeedBackListActivity", "onCreate");
        initViews();
        initAdapter();
        loadFeedbacks(currentPage);
    }

    private void initAdapter() {
        prefs = getSharedPreferences("config", MODE_PRIVATE);
        // The adapter receives feedbackList itself, so rows appended later appear once
        // notifyDataSetChanged is called.
        adapter = new FeedBackListAdapter(this, feedbackList);
        feedBackRlview.setAdapter(adapter);
        getIntent();

    }

    private void initViews() {
        emptyFeedback.setNoMessageText("暂无反馈意见");
        spRefreshLayout.setColorSchemeResources(R.color.red_mei, R.color.mei_red, R.color.blue_certification, R.color.bg_green);
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(1);    //竖直方向
        feedBackRlview.setLayoutManager(layoutManager);
        feedBackRlview.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL,
                15, this.getResources().getColor(R.color.split_line)));
        initTitleBarWithBack(this, "意见反馈", true);

        // onScrolled keeps lastVisiblePosition current; when a scroll stops on the last row and no
        // load is running, onScrollStateChanged either reloads page 1 or requests the next page.
        feedBackRlview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                Logger.logDebugTagged(BaseUrlProvider.logTag, "--onScrollStateChanged--newState--" + newState
                        + "--0--" + scrollOffset);
                // Example: 20 rows with index 19 last visible gives 19 + 1 == 20, so atBottom is
                // true.
                atBottom = lastVisiblePosition + 1 == adapter.getItemCount();    //是否滚动至最底部

                if (newState == 0) {    //滚动已停止

                    if (!isLoading) {   //正在加载时不重复加载
                        if (atBottom) {

                            // If the swipe spinner is already showing, reaching the bottom
                            // restarts from page 1 instead of loading more.
                            if (spRefreshLayout.isRefreshing()) {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----"
                                        + spRefreshLayout.isRefreshing());
                                loadType = 1;
                                isLoading = true;
                                currentPage = 1;
                                loadFeedbacks(currentPage);
                            } else {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----"
                                        + spRefreshLayout.isRefreshing());
                                loadType = 2;
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "----!isEnd----"
                                        + !noMoreData);
                                if (!noMoreData) {  //不是最后一组数据时才能继续获取新的数据
                                    isLoading = true;
                                    // Asks for the next page without changing currentPage; onNext
                                    // raises it only after a successful response.
                                    loadFeedbacks(currentPage + 1);
                                } else {
                                    // Reached once a short page set noMoreData; the toast replaces
                                    // any request.
                                    ToastUtils.showToastThrottled(appContext, "没有更多数据了");
                                }
                            }
                            return;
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

        // A pull-down always restarts at page 1 in the mode implied by the search box, so a typed
        // keyword re-runs the search rather than the plain list.
        spRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadType = 1;
                isLoading = true;
                currentPage = 1;
                if (TextUtils.isEmpty(etFeedback.getText().toString())) {
                    searchMode = "get";
                } else {
                    searchMode = "find";
                }
                loadFeedbacks(currentPage);
            }
        });
    }

    /**
     * A page-1 request clears the list and notifies the adapter at once, so old rows vanish before
     * the response arrives. Results are appended in onNext, and onComplete switches between the
     * list and the empty view and refreshes the adapter.
     */
    private void loadFeedbacks(final int page) {
        if (page == 1) {
            feedbackList.clear();
            adapter.notifyDataSetChanged();
        }

        if (searchMode.equals("get")) {
            // Arguments are the user's phone, an empty title, a fixed code and the requested page.
            apiService.queryDefectsByTitle(userPhone, "", "3011", page)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver(this) {
                        @Override
                        public void onNext(Object value) {
                            FeedBackListBean fb = (FeedBackListBean) value;
                            totalPages = fb.getCountpage();
                            // Page-1 requests leave currentPage alone because every caller has
                            // already reset it to 1.
                            if (page > 1) {
                                currentPage++;
                            }
                            isLoading = false;
                            // Either check clears the list before appending, so a page-1 response
                            // replaces rows instead of adding to rows left by an earlier request.
                            if (loadType == 1 || page == 1) {       //第一页刷新数据
                                feedbackList.clear();
                                if (spRefreshLayout.isRefreshing()) {
                                    spRefreshLayout.setRefreshing(false);
                                }
                            }
                            // Rows are appended only when ret is "1001"; any other value hides the
                            // list, though onComplete shows it again if earlier pages left rows in
                            // feedbackList.
                            if (fb.getRet().equals("1001")) {
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "--value.getData().size--" + fb.getData().size());
                                for (int i = 0; i < fb.getData().size(); i++) {
                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "--value.getData().get(" + i + ").getFqName()--" + fb.getData().get(i).getFqName());
                                    feedbackList.add(fb.getData().get(i));
                                }
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "--value.getData().size()--" + fb.getData().size());
                                // A page of fewer than 10 rows counts as the last: 7 rows sets
                                // noMoreData, so the next scroll to the bottom only shows a toast,
                                // while exactly 10 rows allows another request.
                                if (fb.getData().size() < 10) {
                                    noMoreData = true;
                                } else {
                                    noMoreData = false;
                                }
                            } else {
                                feedBackRlview.setVisibility(View.GONE);
                                emptyFeedback.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            isLoading = false;
                            if (spRefreshLayout.isRefreshing()) {
                                spRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            Logger.logDebugTagged(BaseUrlProvider.logTag, "--get--myData.size--" + feedbackList.size());
                            if (feedbackList.size() > 0) {
                                if (feedBackRlview.getVisibility() == View.GONE) {
                                    feedBackRlview.setVisibility(View.VISIBLE);
                                }
                                if (emptyFeedback.getVisibility() == View.VISIBLE) {
                                    emptyFeedback.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                feedBackRlview.setVisibility(View.GONE);
                                emptyFeedback.setVisibility(View.VISIBLE);
                            }
                        }

                    });
        } else {
            // The keyword is read from the box at request time, so a load-more uses whatever text
            // is there now, not the text of the first search.
            searchKeyword = etFeedback.getText().toString();

            // If building the request throws, for example inside DecryptUtils.encode, no request
            // is sent and the exception is only logged.
            try {
                // The keyword is passed through DecryptUtils.encode with mode 1 before sending;
                // the other arguments are fixed values plus the page.
                apiService.queryFeedBacks("findfeedback", "031363", "1", DecryptUtils.encode(searchKeyword,1),
                        page, "", "up")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver(this) {
                            @Override
                            public void onNext(Object value) {
                                // Unlike the "get" branch, this handler neither clears the list
                                // nor updates totalPages or noMoreData; page-1 clearing relies on
                                // loadFeedbacks having done it before the request.
                                FeedBackListBean fb = (FeedBackListBean) value;
                                if (page > 1) {
                                    currentPage++;
                                }
                                isLoading = false;
                                if (spRefreshLayout.isRefreshing()) {
                                    spRefreshLayout.setRefreshing(false);
                                }
                                if (fb.getRet().equals("1001")) {
                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "--value.getData().size--" + fb.getData().size());
                                    for (int i = 0; i < fb.getData().size(); i++) {
                                        Logger.logDebugTagged(BaseUrlProvider.logTag, "--value.getData().get(" + i + ").getFqName()--" + fb.getData().get(i).getFqName());
                                        feedbackList.add(fb.getData().get(i));
                                    }
                                } else {
                                    feedBackRlview.setVisibility(View.GONE);
                                    emptyFeedback.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                isLoading = false;
                                if (spRefreshLayout.isRefreshing()) {
                                    spRefreshLayout.setRefreshing(false);
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                Logger.logDebugTagged(BaseUrlProvider.logTag, "--find--myData.size--" + feedbackList.size());
                                if (feedbackList.size() > 0) {
                                    if (feedBackRlview.getVisibility() == View.GONE) {
                                        feedBackRlview.setVisibility(View.VISIBLE);
                                    }
                                    if (emptyFeedback.getVisibility() == View.VISIBLE) {
                                        emptyFeedback.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    feedBackRlview.setVisibility(View.GONE);
                                    emptyFeedback.setVisibility(View.VISIBLE);
                                }

                            }
                        });
            }catch (Exception e){
                Logger.logDebugTagged("FeedBackListActivity","加密检索意见条件报错了:"+e.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        currentPage = 1;
        if (requestCode == 1 && resultCode == 17524) {
            loadFeedbacks(currentPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("FeedBackListActivity", "onDestroy");
    }

    @OnClick({R.id.tv_search, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                searchKeyword = etFeedback.getText().toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastUtils.showToastThrottled(FeedBackListActivity.this, "请输入检索内容");
                } else {
                    searchMode = "find";
                    loadType = 1;
                    isLoading = true;
                    currentPage = 1;
                    loadFeedbacks(currentPage);
                }
                break;
            case R.id.btn_commit:
                Intent intent=new Intent();
                intent.setClass(FeedBackListActivity.this, FeedBackActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }


}
