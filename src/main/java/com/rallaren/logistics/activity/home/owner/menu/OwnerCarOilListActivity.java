/*
 * Shows the oil-card vehicles for the phone number stored under "userphone" as a paged list, with
 * pull-to-refresh, scroll-to-end paging and a car-number search. onCreate binds the views, builds
 * the adapter around the shared carOilList and requests page 1. The refresh, search, scroll and
 * bus-event paths all call loadCarOilList. Its response handler replaces the list on a first-page
 * result and otherwise appends to it. The scroll listener and the response handler share the
 * loading, loadedAll, page and currentPage fields to decide when another page may be requested,
 * and onDestroy disposes the bus subscription made in onCreate.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.OwnerCarOilListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.oilcard.OwnerCarOilListModel;
import com.rallaren.logistics.model.oilcard.OwnerCarOilModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/*
目的：车辆列表
1.列表
2.搜索
 */
public class OwnerCarOilListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static final int requestCode = ThrottleUtils.nextSequence();
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.owner_home_car_recycleview)
    MyRecyclerView carRecycleView;
    LinearLayoutManager layoutManager;
    OwnerCarOilListAdapter adapter;

    RxBus rxBus9;
    Disposable busSubscription;

    /**
     * Set true when a refresh or scroll load starts and false when a response is handled, so the
     * scroll listener does not ask for another page while one is in flight.
     */
    private boolean loading;
    /**
     * Both this and lastPosition are written in onScrolled and read once scrolling stops.
     */
    private boolean scrollingDown;
    private int lastPosition;
    /**
     * Set to 1 by refresh and the bus event and to 2 by a scroll load; the response handler
     * replaces the list when it is 1, while currentPage is the number actually sent.
     */
    private int page = 1;
    /**
     * Set once a later page comes back short, reset when a first page loads, and while true it
     * blocks scroll loads.
     */
    private boolean loadedAll = false;
    private int currentPage = 1;
    /**
     * Only compared with the returned row count; it is not sent with the request.
     */
    private int pageSize = 20;
    /**
     * The one list instance shared by the adapter and the item click handler.
     */
    private List<OwnerCarOilModel> carOilList;
    private String userPhone;
    private String ownerId;
    private String ysId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_owner_car_oil_list);
        ButterKnife.bind(this);
        initTitleBarWithBack(this, "\u6211\u7684\u6cb9\u5361", true);
        carOilList = new ArrayList<>();
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        ownerId = SpUtils.getInstance(appContext).getString("ownerid");
        ysId = SpUtils.getInstance(appContext).getString("ysid");
        rxBus9 = RxBus.getInstance();
        initViews();
        // The start-up load runs only for a non-null stored phone; refresh, search and bus reloads
        // still pass whatever value was read here.
        if (userPhone != null) {
            loadCarOilList(userPhone, "", currentPage);
        }

        // Only exact string events reload, and they reload from page 1.
        busSubscription = rxBus9.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object o) {
                if (o.toString().equals("OwnerCarOilListActivity_REFRESH_LIST")) {
                    page = 1;
                    currentPage = 1;
                    loadCarOilList(userPhone, "", currentPage);
                }
            }
        });
    }

    /**
     * Fetches one page for the phone and car number (empty for no filter) on a new thread and
     * handles the result on the main thread; the parameter page hides the field of the same name,
     * so inside the handler a bare page means this argument.
     */
    private void loadCarOilList(String phone, String carNo, int page) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class)
                .getOilCarNumbers(phone, carNo, page + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中处理返回的信息
                .subscribe(new BaseObserver(this) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((OwnerCarOilListModel) o);
                    }

                    public void handleResponse(OwnerCarOilListModel result) {
                        loading = false;
                        // An empty ret counts as a connection failure, and "1001" is the only
                        // success value; any other ret hides the list and shows the server's
                        // getRetyy() text.
                        if (!TextUtils.isEmpty(result.getRet())) {
                            if (result.getRet().equals("1001")) {
                                // The list is cleared when either the field or the argument is 1;
                                // for example, a search sends argument 1 while the field may still
                                // be 2 after scrolling, and the list is still replaced.
                                if (OwnerCarOilListActivity.this.page == 1 || page == 1) {
                                    loadedAll = false;
                                    carOilList.clear();
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                // The returned rows are appended to the field's list, which the
                                // item click handler indexes, so the adapter must be given this
                                // same instance.
                                carOilList.addAll(result.getData());
                                adapter.setCarOilList(carOilList);
                                adapter.notifyDataSetChanged();
                                // An empty result hides the list view.
                                if (carOilList.size() > 0) {
                                    carRecycleView.setVisibility(View.VISIBLE);
                                } else {
                                    carRecycleView.setVisibility(View.GONE);
                                }
                                // Only a non-first page shorter than pageSize ends paging; page 3
                                // returning 7 rows sets loadedAll, but a first page of 7 rows does
                                // not.
                                if (result.getData().size() < pageSize && page != 1) {
                                    loadedAll = true;
                                    ToastUtils.showToastThrottled(OwnerCarOilListActivity.this, "\u52a0\u8f7d\u5b8c\u6bd5");
                                }
                            } else {
                                carRecycleView.setVisibility(View.GONE);
                                ToastUtils.showToastThrottled(appContext, result.getRetyy());
                            }
                        } else {
                            ToastUtils.showConnectFailToast(appContext);
                        }
                    }
                });
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.red_mei, R.color.mei_red, R.color.blue_certification, R.color.bg_green);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carRecycleView.addItemDecoration(new DividerItemDecoration(appContext,
                LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.background_certification)));
        carRecycleView.setLayoutManager(layoutManager);
        // 向下滑动后停止时加载下一页
        carRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only after scrolling settles, when the last movement was downward,
                // no load is running and the last visible item is the final one; with 20 items,
                // lastPosition 19 gives 19 + 1 >= 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && scrollingDown
                        && lastPosition + 1 >= adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (!loadedAll) {
                        loading = true;
                        // Setting the field to 2 marks the next response as a later page, so it is
                        // appended rather than replacing the list.
                        page = 2;
                        currentPage++;
                        loadCarOilList(userPhone, "", currentPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.logDebug("-------MessageListActvity-------" + dy);
                // Only the latest dy counts, so zero or upward movement clears the flag.
                scrollingDown = dy > 0 ? true : false;
                lastPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Passing carOilList makes the adapter rows and carOilList.get(position) in onItemClick
        // refer to the same data.
        adapter = new OwnerCarOilListAdapter(this, appContext, carOilList, new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the clicked row's car number.
                OwnerCarOilDetailActivity.start(OwnerCarOilListActivity.this, carOilList.get(position).getCarno());
            }

            @Override
            public void onItemAction(View view, int position) {

            }
        });
        adapter.setCarOilList(carOilList);
        carRecycleView.setAdapter(adapter);
    }

    @OnClick({R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                // Whitespace-only text passes this check but is trimmed to "", e.g. "  " is sent
                // as an empty car number. The search starts from page 1.
                currentPage = 1;
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    // The search text applies to this request only; the scroll, refresh and bus
                    // loads that follow send an empty car number.
                    loadCarOilList(userPhone, etSearch.getText().toString().trim(), currentPage);
                } else {
                    loadCarOilList(userPhone, "", currentPage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets both counters to 1 and marks a load in flight; the first-page branch then clears
        // the list, resets loadedAll and stops the spinner.
        page = 1;
        loading = true;
        currentPage = 1;
        loadCarOilList(userPhone, "", currentPage);
    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription stops the bus Consumer from calling loadCarOilList on this
        // destroyed activity.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }
}
