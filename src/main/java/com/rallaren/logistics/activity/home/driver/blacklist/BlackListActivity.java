/*
 * Shows a paged, pull-to-refresh black list for one vehicle, along with a drop-down list of the
 * user's vehicles to pick that vehicle from. onCreate reads the phone and flag from SpUtils and an
 * optional car number from the intent. It then builds both lists in initViews and sends the car
 * query and the first black-list page. Pull-to-refresh, stopping at the bottom of the list, and
 * picking a car all go through loadBlackList. Its reply handler updates the shared blackList,
 * pageNo, noMoreData and isLoading, and switches between the list and the empty view. loadSeq
 * makes replies to superseded requests return without touching any of this state.
 */
package com.rallaren.logistics.activity.home.driver.blacklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.OwnerCarListAdapter;
import com.rallaren.logistics.adapter.blacklist.BlackListAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.blacklist.BlackListModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.retrofit.loader.blacklist.BlackListLoader;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

import java.util.ArrayList;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.blacklist_recyview)
    MyRecyclerView blacklistRecyview;
    LinearLayoutManager layoutManager;
    /**
     * Set before a refresh- or scroll-triggered request and cleared when a reply or error arrives;
     * while true, stopping at the bottom sends no further request.
     */
    private boolean isLoading;
    /**
     * Recomputed on each scroll-state change by comparing lastVisiblePosition + 1 with the
     * adapter's item count.
     */
    private boolean atListBottom;
    /**
     * Zero-based position taken from the layout manager in onScrolled, so at the bottom it equals
     * the item count minus one.
     */
    private int lastVisiblePosition;
    private BlackListAdapter blackListAdapter;
    private Context context;
    @BindView(R.id.empty_info)
    EmptyView emptyInfo;
    @BindView(R.id.ll_choose_car)
    LinearLayout llChooseCar;
    //1 for refresh, 2 for load more
    private int loadType = 1;
    /**
     * Vehicles parsed in queryCarDrivers; the same list object is handed to ownerCarAdapter and
     * read again on item clicks.
     */
    private ArrayList<RegisterCarModel> carList = new ArrayList<>();
    /**
     * Backing list shared with BlackListAdapter; page-1 replies clear it and later pages are
     * appended to it.
     */
    private ArrayList<BlackListModel.BlackModel> blackList = new ArrayList<>();
    /**
     * Read once from shared preferences and sent with the car query and with every black-list
     * request.
     */
    private String sfFlag;
    private String userPhone;
    /**
     * Number of the last page merged into blackList; a load-more asks for pageNo + 1, and the
     * reply handler advances this only once that page has arrived.
     */
    private int pageNo = 1;
    private String pageSize = "20";
    /**
     * Counts black-list requests so that only the reply to the latest one is shown.
     */
    private int loadSeq;
    /**
     * Set from the row count of the latest successful reply; while true, stopping at the bottom
     * only shows a toast.
     */
    private boolean noMoreData = false;
    OwnerCarListAdapter ownerCarAdapter;


    @OnClick(R.id.ll_choose_car)
    public void onViewClicked(View view) {
        // Toggles the vehicle drop-down; it stays in that state until the next tap or until a car
        // is picked.
        switch (view.getId()) {
            case R.id.ll_choose_car:
                if (carlistRecycleview.getVisibility() == View.VISIBLE) {
                    carlistRecycleview.setVisibility(View.GONE);
                } else {
                    carlistRecycleview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @BindView(R.id.ll_car_info)
    LinearLayout llCarInfo;
    @BindView(R.id.tv_carnumber)
    TextView tvCarNumber;
    @BindView(R.id.carlist_recycleview)
    MyRecyclerView carlistRecycleview;

    private String carNumber;

    /**
     * 设置车辆列表的适配器
     */
    public void showCarList(OwnerCarListAdapter adapter) {
        // Setting the adapter again makes the RecyclerView rebind every row, which is how changed
        // selection flags become visible.
        carlistRecycleview.setAdapter(adapter);
    }

    /**
     * Opens the screen without the "carnumber" extra, so onCreate gets null and the first request
     * goes out with a null car number.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The car number travels under the "carnumber" extra that onCreate reads back.
     */
    public static void startWithCarNumber(Activity activity, String carNumber) {
        Intent intent = new Intent(activity, BlackListActivity.class);
        intent.putExtra("carnumber", carNumber);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        context = this;

        initTitleBar(this, "黑名单");

        userPhone = SpUtils.getInstance(context).getString("userphone");
        sfFlag = SpUtils.getInstance(context).getString("sfflag");
        //传入的车牌号
        carNumber = getIntent().getStringExtra("carnumber");
        tvCarNumber.setText(carNumber);

        Logger.logDebugTagged(BaseUrlProvider.logTag, "---blackListActivity-carnumber-" + carNumber);
        // Must run before either request, because both reply handlers use the adapters created
        // there.
        initViews();
        // The drop-down header is shown and the selected-car row stays hidden until a car is
        // picked from the list.
        llChooseCar.setVisibility(View.VISIBLE);
        llCarInfo.setVisibility(View.GONE);
        swipe_refresh_layout.setVisibility(View.VISIBLE);
        //获取车辆列表
        queryCarDrivers(userPhone, sfFlag);
        // Requests page 1 for the intent's car number; it is sent straight after the car query,
        // without waiting for its reply.
        loadBlackList(userPhone, sfFlag, carNumber, pageNo);
    }

    /**
     * 初始化列表、适配器及刷新和滚动监听
     */
    private void initViews() {
        // Kept as a field because onScrolled reads findLastVisibleItemPosition from it.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        blacklistRecyview.setLayoutManager(layoutManager);
        // 设置布局管理器
        carlistRecycleview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // 添加分割线
        carlistRecycleview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL,
                2, context.getResources().getColor(R.color.background_certification)));

        // Only clicks on the phone-number view do anything: that view's text goes to
        // showCallDialog, and the other callbacks are empty.
        blackListAdapter = new BlackListAdapter(this, new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {
            }

            @Override
            public void onItemAction(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_black_deal_phone:
                        showCallDialog(((TextView) view).getText().toString());
                        break;
                }
            }
        }, blackList);

        blacklistRecyview.setAdapter(blackListAdapter);

        // 设置下拉刷新的按钮的颜色
        swipe_refresh_layout.setColorSchemeResources(R.color.black, R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        //下拉刷新数据
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadType 1 with page 1 makes the reply clear blackList before adding rows, and
                // stop the refresh spinner.
                loadType = 1;
                isLoading = true;
                pageNo = 1;
                loadBlackList(userPhone, sfFlag, carNumber, pageNo);
            }
        });

        //blackRecy监听事件
        blacklistRecyview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //是否已滑动到列表底部
                atListBottom = lastVisiblePosition + 1 == blackListAdapter.getItemCount();
                Logger.logDebugTagged(BaseUrlProvider.logTag, "-------NoticeListSimpleActivity-----RecyclerView.SCROLL_STATE_IDLE:"
                        + RecyclerView.SCROLL_STATE_IDLE + "----newState:" + newState +
                        "\n--lastVisibleItemPosition + 1:" + lastVisiblePosition +
                        "1\n---noticeAdapter.getItemCount():" + blackListAdapter.getItemCount() + atListBottom);
                // newState 0 is RecyclerView.SCROLL_STATE_IDLE, so a load starts only once
                // scrolling has stopped at the bottom and no request is pending.
                if ((newState == 0 && !isLoading && atListBottom)) {

                    /**first check if it is swipe refreshing now,
                     * if not, then load more
                     * */
                    if (swipe_refresh_layout.isRefreshing()) {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipe_refresh_layout.isRefreshing()----" + swipe_refresh_layout.isRefreshing());
                        loadType = 1;
                        isLoading = true;
                        pageNo = 1;
                        loadBlackList(userPhone, sfFlag, carNumber, pageNo);
                    } else {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipe_refresh_layout.isRefreshing()----" + swipe_refresh_layout.isRefreshing());
                        isLoading = true;
                        // loadType 2 keeps the current rows; the reply appends the new page and,
                        // since pageNum > 1, advances pageNo.
                        loadType = 2;
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----!isEnd----" + !noMoreData);
                        if (!noMoreData) {
                            // Example: with pageNo 2 this asks for page 3, and pageNo becomes 3
                            // only if that reply succeeds.
                            loadBlackList(userPhone, sfFlag, carNumber, pageNo + 1);
                        } else {
                            ToastUtils.showToastThrottled(context, "没有更多数据了");
                            // Cleared at once because no request was sent, so the next stop at the
                            // bottom shows the toast again.
                            isLoading = false;
                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.logDebugTagged(BaseUrlProvider.logTag, "-------NoticeListSimpleActivity----onScrolled--" + dy);
                // Recorded on every scroll so that onScrollStateChanged can compare it with the
                // item count.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        blacklistRecyview.setAdapter(blackListAdapter);

        ownerCarAdapter = new OwnerCarListAdapter(
                context, carList, new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.car_info:
                        // Clears every selection flag, marks only the tapped car, then rebinds the
                        // adapter so a single row shows as chosen.
                        for (RegisterCarModel car : carList) {
                            car.setChooseAddDriver(false);
                        }
                        carList.get(position).setChooseAddDriver(true);
                        ownerCarAdapter.setCarList(carList);
                        showCarList(ownerCarAdapter);

                        // detail info of car
                        carNumber = carList.get(position).getCarNumber();
                        carlistRecycleview.setVisibility(View.GONE);
                        llCarInfo.setVisibility(View.VISIBLE);
                        tvCarNumber.setText(carNumber);
                        // Restarting at page 1 makes the reply clear blackList through its pageNum
                        // == 1 check, even if loadType is still 2 from an earlier load-more.
                        pageNo = 1;
                        loadBlackList(userPhone, sfFlag, carNumber, pageNo);
                        break;
                }
            }

            @Override
            public void onItemAction(View view, int position) {

            }
        }, sfFlag, "OwnerDriverListInfoActivity");
    }

    /**
     * Sends one page request, with the car number passed as inoutflag, and applies the reply to
     * the shared list state. Each call increments loadSeq and keeps its own seq, so an older
     * call's onNext and onError return early once a newer call has started.
     */
    private void loadBlackList(String userPhone, String sfflag, String inoutflag, final int pageNum) {
        final int seq = ++loadSeq;
        new BlackListLoader(this, RetrofitManager.getInstance().getLocateUrl())
                .getBlackDetail(userPhone, sfflag, inoutflag, pageNum).subscribe(new BaseObserver(this) {
            @Override
            public void onNext(Object o) {
                // Example: page 3 of the previous car arriving after a car change is dropped here.
                if (seq != loadSeq) return;
                BlackListModel model = (BlackListModel) o;
                showBlackList(model);
            }

            public void showBlackList(BlackListModel model) {
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                boolean isHaveData = TextUtils.isEmpty(String.valueOf(model));
                try {
                    if (!isHaveData) {
                        // Only ret "1001" changes the list; any other ret just stops loading and,
                        // if retyy is non-empty, shows it in a toast and the empty view.
                        if (model.ret.equals("1001")) {
                            isLoading = false;
                            // A refresh or a page-1 request replaces the list instead of appending
                            // to it.
                            if (loadType == 1 || pageNum == 1) {
                                blackList.clear();
                                if (swipe_refresh_layout.isRefreshing())
                                    swipe_refresh_layout.setRefreshing(false);
                            }
                            // For page 1 the caller has already set pageNo to 1, so only later
                            // pages move it forward.
                            if (pageNum > 1) {
                                pageNo +=1;
                            }
                            blackList.addAll(model.data);

                            blackListAdapter.setBlackModels(blackList);


                            // The end is detected from this reply's row count: fewer than 5 rows
                            // sets noMoreData, and 5 or more clears it.
                            if (model.getData().size() < 5) {
                                noMoreData = true;
                            } else {
                                noMoreData = false;
                            }
                            // A non-empty retyy hides the list and shows that text in the empty
                            // view, even though the rows were already merged into blackList.
                            if (!TextUtils.isEmpty(model.retyy)) {
                                blacklistRecyview.setVisibility(View.GONE);
                                emptyInfo.setVisibility(View.VISIBLE);
                                emptyInfo.setNoMessageText(model.retyy);
                            } else {
                                blacklistRecyview.setVisibility(View.VISIBLE);
                                emptyInfo.setVisibility(View.GONE);
                                blackListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            isLoading = false;
                            if (swipe_refresh_layout.isRefreshing())
                                swipe_refresh_layout.setRefreshing(false);
                            if (!TextUtils.isEmpty(model.retyy)) {
                                ToastUtils.showToastThrottled(BlackListActivity.this, model.retyy);
                                blacklistRecyview.setVisibility(View.GONE);
                                emptyInfo.setNoMessageText(model.retyy);
                                emptyInfo.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null ret or null data, ends
                    // here with the connection-failure toast.
                    ToastUtils.showConnectFailToast(BlackListActivity.this.context);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs for every request, but only the latest request changes the
                // views.
                if (seq != loadSeq) return;
                blacklistRecyview.setVisibility(View.GONE);
                emptyInfo.setVisibility(View.VISIBLE);
                // An error shows the empty view with a fixed message and stops loading and
                // refresh, leaving blackList and pageNo as they were.
                emptyInfo.setNoMessageText("暂无黑名单信息");
                isLoading = false;
                if (swipe_refresh_layout.isRefreshing())
                    swipe_refresh_layout.setRefreshing(false);
            }
        });
    }


    /**
     * Fetches the user's vehicles as an untyped Gson map and copies the carid, carnumber and
     * carstate of each entry into RegisterCarModel objects in carList, then rebinds the car
     * adapter.
     */
    private void queryCarDrivers(String userPhone, String sfflag) {
        new OwnerLoader(this, RetrofitManager.getInstance().getRegisterUrl())
                .queryCarDriver(userPhone, sfflag).subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onNext(Object object) {
                // An empty reply string shows the connection-failure toast; a ret other than
                // "1001" leaves carList unchanged and shows nothing.
                if (!TextUtils.isEmpty(object.toString())) {
                    try {
                        // The casts expect a LinkedTreeMap with a String under ret and a list of
                        // maps under data; any mismatch lands in the catch below.
                        String ret = (String) ((LinkedTreeMap) object).get("ret");
                        if (ret.equals("1001")) {
                            // Cleared only on the matching ret, so a failed query keeps the cars
                            // from the previous one.
                            carList.clear();
                            ArrayList<Object> carInfoList = (ArrayList<Object>) ((LinkedTreeMap) object).get("data");
                            for (int i = 0; i < carInfoList.size(); i++) {
                                LinkedTreeMap carInfo = (LinkedTreeMap) carInfoList.get(i);
                                RegisterCarModel registerCar = new RegisterCarModel();
                                String carId = (String) carInfo.get("carid");
                                String carNumber = (String) carInfo.get("carnumber");
                                String carState = (String) carInfo.get("carstate");
                                Logger.logDebugTagged("logistics_http", "----carid------"
                                        + carId + "\n-----carnumber--------" + carNumber + "\n------carsate-----" + carState);
                                registerCar.setRegCarId(carId);
                                registerCar.setCarNumber(carNumber);
                                registerCar.setCarState(carState);
                                carList.add(registerCar);
                            }
                            ownerCarAdapter.setCarList(carList);
                            showCarList(ownerCarAdapter);
                        }
                    } catch (Exception e) {
                        ToastUtils.showConnectFailToast(context);
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "--queryCarDriver--exception-" + e.toString());
                    }
                } else {
                    ToastUtils.showConnectFailToast(context);
                }
            }
        });
    }


}
