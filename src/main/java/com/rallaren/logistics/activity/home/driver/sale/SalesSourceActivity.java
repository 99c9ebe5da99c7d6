/*
 * Shows a paged, searchable list of sales supply entries that can be filtered by province, city
 * and county. Every network call follows the same pattern: build the API service, run the call on
 * a new thread, handle the result on the main thread, and treat ret "1001" as success. The area
 * rows open a drop-down picker filled by loadProvinces, loadCities or loadCounties. A pick updates
 * the row labels and the ids that gate the next level, and the search button turns those labels
 * into name filters for loadSourceList. Pull-to-refresh, scroll-to-end and search all share
 * pageNumber, loadType, isLoading and isLastPage, which loadSourceList's handler updates as pages
 * arrive.
 */
package com.rallaren.logistics.activity.home.driver.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.PopListOneOrDoubleAdapter;
import com.rallaren.logistics.adapter.SourceListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.AreaBean;
import com.rallaren.logistics.model.AreaListBean;
import com.rallaren.logistics.model.SourceListBean;
import com.rallaren.logistics.model.SourceModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.OneOrDoublePopWindow;

import java.util.ArrayList;
import java.util.List;

public class SalesSourceActivity extends BaseActivity {

    /**
     * Kept as a field because the scroll listener asks it for the last visible position.
     */
    LinearLayoutManager layoutManager;
    @BindView(R.id.et_search_source)
    ClearEditText etSearchSource;
    @BindView(R.id.btn_search_source)
    Button btnSearchSource;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.rl_province)
    RelativeLayout rlProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.rl_county)
    RelativeLayout rlCounty;
    @BindView(R.id.source_list)
    MyRecyclerView sourceList;
    @BindView(R.id.empty_sale_source)
    EmptyView emptySaleSource;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned once, when the class is initialised, from ThrottleUtils' sequence rather than from
     * a literal.
     */
    public static final int requestCode = ThrottleUtils.nextSequence();
    private SourceListAdapter adapter;
    /**
     * Rows shown by the adapter, which receives this list. The search button and the list handler
     * clear and refill it in place.
     */
    private List<SourceModel> sources = new ArrayList<>();
    /**
     * The name fields are the filters sent with each list request, and an empty string means no
     * filter. provinceId and cityId hold the picked ids that gate the city and county pickers.
     */
    public String provinceName = "", cityName = "", countyName = "", keyword = "", provinceId = "",
            cityId = "", countyId = "";
    private OneOrDoublePopWindow popupWindow;
    private PopListOneOrDoubleAdapter popAdapter;
    private int pickerIndex = 0;
    /**
     * Each name list and its bean list are kept in parallel: index i of both describes the same
     * area, and the "全部" entry is at index 0 in both. This lets a popup position index the bean
     * list directly.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    private ArrayList<String> countyNames = new ArrayList<>();
    private ArrayList<AreaBean> provinces = new ArrayList<>();
    private ArrayList<AreaBean> cities = new ArrayList<>();
    private ArrayList<AreaBean> counties = new ArrayList<>();
    private int loadType = 1;//1-下拉刷新，2-上拉加载
    /**
     * The last page merged into sources. Scroll-to-end asks for pageNumber + 1, and the handler
     * increments this value only once that later page arrives.
     */
    private int pageNumber = 1;
    private String pageSize = "10";
    private int lastVisibleItem;
    /**
     * isLoading stops the scroll listener from starting a second load while one is running.
     * isLastPage is set when a page comes back with fewer than 10 rows.
     */
    private boolean isLoading, isLastItemVisible;
    private boolean isLastPage = false;
    private String userPhone, identityFlag;

    /**
     * Starts the screen with a plain intent and no extras, so the list opens unfiltered.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SalesSourceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_source_list);
        ButterKnife.bind(this);

        initTitleBarWithBack(this, "销售货源计划", true);

        layoutManager = new LinearLayoutManager(appContext);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        sourceList.setLayoutManager(layoutManager);

        // The first page is requested before the adapter exists. This works because the response
        // is handled on the main thread, which cannot run it until onCreate has returned and the
        // adapter is attached.
        loadSourceList(1, "", "", "", "", pageNumber);

        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        identityFlag = SpUtils.getInstance(appContext).getString("sfflag");

        adapter = new SourceListAdapter(this, sources, new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                Logger.logDebugTagged(BaseUrlProvider.logTag, "--source-itemclick-" + position +
                        "\n-prodclassname-" + sources.get(position).getProdclass());
                // A tap opens the detail screen with the row's product class and its province,
                // city and country. Rows whose class is "热轧钢板" get a toast instead.
                if (!sources.get(position).getProdclass().equals("热轧钢板")) {
                    SourceDetailActivity.start(SalesSourceActivity.this,
                            sources.get(position).getProdclass(),
                            sources.get(position).getProvince(),
                            sources.get(position).getCity(),
                            sources.get(position).getCountry());
                } else {
                    ToastUtils.showToastThrottled(SalesSourceActivity.this, "该产品暂不提供库房发货查询");
                }
            }

            @Override
            public void onItemAction(View view, int position) {
            }
        });
        sourceList.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and sets loadType to 1, so the handler
                // replaces the list instead of appending to it.
                loadType = 1;
                isLoading = true;
                pageNumber = 1;
                loadSourceList(0, provinceName, cityName, countyName, keyword, pageNumber);
            }
        });
        // onScrolled keeps lastVisibleItem current. When scrolling settles on the last row and
        // nothing is loading, either page 1 is reloaded or the next page is requested.
        sourceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisibleItem is refreshed by the three-argument callback below. For example,
                // lastVisibleItem 9 and adapter.getItemCount() 10 make this true.
                isLastItemVisible = (lastVisibleItem + 1) == adapter.getItemCount();
                // 0: scroll idle
                if (newState == 0 && !isLoading && isLastItemVisible) {
                    if (swipeRefreshLayout.isRefreshing()) {//对应上面的onRefresh()方法，嵌套下拉刷新和上拉加载更多
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----" + swipeRefreshLayout.isRefreshing());
                        // If the user reaches the end while the refresh spinner is showing, page 1
                        // is requested again instead of the next page.
                        loadType = 1;
                        isLoading = true;
                        pageNumber = 1;
                        loadSourceList(1, provinceName, cityName, countyName, keyword, pageNumber);
                    } else {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----swipeRefreshLayout.isRefreshing()----" + swipeRefreshLayout.isRefreshing());
                        // This is a load-more: with pageNumber 3 it asks for page 4, and loadType
                        // 2 tells the handler to append.
                        isLoading = true;
                        loadType = 2;
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----!isEnd----" + (!isLastPage));
                        if (!isLastPage) {
                            loadSourceList(1, provinceName, cityName, countyName, keyword, pageNumber + 1);
                        } else {
                            ToastUtils.showToastThrottled(appContext, "没有更多数据了");
                            // isLoading is released here because no request was made that could
                            // release it.
                            isLoading = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后可见Item值
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Fetches the province list. On success it rebuilds provinces and provinceNames in matching
     * order and opens the picker under the province row with type 1. Any other ret shows the
     * server's retyy text as a toast. Exceptions while reading the response are logged, and the
     * picker stays closed.
     */
    private void loadProvinces() {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .getProvinces()
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        handleAreaList((AreaListBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleAreaList(AreaListBean value) {
                        if (TextUtils.isEmpty(String.valueOf(value))) {
                            return;
                        }
                        try {
                            if (value.getRet().equals("1001")) {
                                provinces.clear();
                                provinceNames.clear();
                                for (int m = 0; m < value.getData().size(); m++) {
                                    AreaBean areaBean = value.getData().get(m);
                                    provinceNames.add(areaBean.getProvincename());
                                    provinces.add(areaBean);
                                }
                                // After the loop, "全部" is inserted at index 0 of both lists, which
                                // shifts every server entry up by one. Popup position 0 means all,
                                // and position k maps to the server's entry k-1.
                                provinceNames.add(0, "全部");
                                provinces.add(0, new AreaBean(1, "全部", ""));
                                showAreaPopup(rlProvince, provinceNames, 1);
                            } else {
                                ToastUtils.showToastThrottled(appContext, value.getRetyy());
                            }
                        } catch (Exception e) {
                            Logger.logErrorTagged("logistics_http", e.toString());
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Works the same way as loadProvinces, but for the cities of provinceId: it fills cities and
     * cityNames and opens the picker with type 2.
     */
    private void loadCities(String provinceId) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .getCities(provinceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        handleAreaList((AreaListBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleAreaList(AreaListBean value) {
                        if (TextUtils.isEmpty(String.valueOf(value))) {
                            return;
                        }
                        try {
                            if (value.getRet().equals("1001")) {
                                cities.clear();
                                cityNames.clear();
                                for (int m = 0; m < value.getData().size(); m++) {
                                    AreaBean areaBean = value.getData().get(m);
                                    cityNames.add(areaBean.getCityname());
                                    cities.add(areaBean);
                                }
                                cityNames.add(0, "全部");
                                cities.add(0, new AreaBean(2, "全部", ""));
                                showAreaPopup(rlCity, cityNames, 2);
                            } else {
                                ToastUtils.showToastThrottled(appContext, value.getRetyy());
                            }
                        } catch (Exception e) {
                            Logger.logErrorTagged("logistics_http", e.toString());
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Works the same way again for the counties of cityId, opening the picker with type 3.
     */
    private void loadCounties(String cityId) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .getCountries(cityId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onNext(Object value) {
                        handleAreaList((AreaListBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    public void handleAreaList(AreaListBean value) {
                        if (TextUtils.isEmpty(String.valueOf(value))) {
                            return;
                        }
                        try {
                            if (value.getRet().equals("1001")) {
                                counties.clear();
                                countyNames.clear();
                                for (int m = 0; m < value.getData().size(); m++) {
                                    AreaBean areaBean = value.getData().get(m);
                                    countyNames.add(areaBean.getCountryname());
                                    counties.add(areaBean);
                                }
                                countyNames.add(0, "全部");
                                counties.add(0, new AreaBean(3, "全部", ""));
                                showAreaPopup(rlCounty, countyNames, 3);
                            } else {
                                ToastUtils.showToastThrottled(appContext, value.getRetyy());
                            }
                        } catch (Exception e) {
                            Logger.logErrorTagged("logistics_http", e.toString());
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Creates a new popup and adapter each time, anchored below the tapped row. type tells the
     * click handler which bean list to index and which labels to update, so the caller must fill
     * that bean list first, in the same order as data.
     */
    private void showAreaPopup(
            RelativeLayout relativeLayout,
            ArrayList<String> data,
            final int type
    ) {
        popupWindow = new OneOrDoublePopWindow(this, true, false);
        popupWindow.showAsDropDown(relativeLayout);
        popAdapter = new PopListOneOrDoubleAdapter(appContext, data, true);
        popupWindow.setAdapter(popAdapter);
        popAdapter.setListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // Picking a province resets the city and county labels to their prompts and clears
                // their ids and names, since those belonged to the old province.
                if (type == 1) {
                    try {
                        tvProvince.setText(provinces.get(position).getProvincename());

                        countyId = "";
                        countyName = "";
                        cityName = "";
                        cityId = "";
                        tvCity.setText("选择市");
                        tvCounty.setText("选择县");
                        provinceId = provinces.get(position).getProvinceid();
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "----province----" + provinces.get(position).getProvincename());
                    } catch (Exception e) {
                        Logger.logDebugTagged(BaseUrlProvider.logTag, "--------" + e.toString());
                    }
                } else if (type == 2) {
                    // Picking a city resets only the county. Picking a county changes only its
                    // label, and that label is what the search reads.
                    tvCity.setText(cities.get(position).getCityname());

                    cityId = cities.get(position).getCityid();
                    countyId = "";
                    countyName = "";
                    Logger.logDebugTagged(BaseUrlProvider.logTag, "----city----" + cities.get(position).getCityname());

                    tvCounty.setText("选择县");
                } else if (type == 3) {
                    tvCounty.setText(counties.get(position).getCountryname());

                    Logger.logDebugTagged(BaseUrlProvider.logTag, "----country----" + counties.get(position).getCountryname());
                }
                if (popupWindow != null) {
                    // Every pick posts "DISMISS" on RxBus before the popup is closed.
                    RxBus.getInstance().post("DISMISS");
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onItemAction(View view, int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_search_source, R.id.rl_province, R.id.rl_city, R.id.rl_county})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search_source:
                // A search starts over at page 1 and clears the rows at once, so old results
                // disappear while the request runs.
                pageNumber = 1;
                sources.clear();
                adapter.notifyDataSetChanged();
                // Filters come from the visible labels, not from the ids. A prompt such as "选择省"
                // or the "全部" entry becomes an empty name, and any other label is sent as it is.
                if (tvProvince.getText().toString().equals("选择省") || tvProvince.getText().toString().equals("全部")) {
                    provinceName = "";
                } else {
                    provinceName = tvProvince.getText().toString();
                }
                if (tvCity.getText().toString().equals("选择市") || tvCity.getText().toString().equals("全部")) {
                    cityName = "";
                } else {
                    cityName = tvCity.getText().toString();
                }
                if (tvCounty.getText().toString().equals("选择县") || tvCounty.getText().toString().equals("全部")) {
                    countyName = "";
                } else {
                    countyName = tvCounty.getText().toString();
                }
                keyword = etSearchSource.getText().toString();
                loadSourceList(1, provinceName, cityName, countyName, keyword, pageNumber);
                break;
            case R.id.rl_province:
                loadProvinces();
                break;
            case R.id.rl_city:
                // Opening the city picker clears cityId and countyId, so the county picker refuses
                // to open until a city is picked again.
                cityId = "";
                countyId = "";
                // When the province label reads "全部", no request is made and the picker shows only
                // the "全部" entry.
                if (tvProvince.getText().equals("全部")) {
                    cities.clear();
                    cityNames.clear();
                    cityNames.add(0, "全部");
                    cities.add(0, new AreaBean(2, "全部", ""));
                    showAreaPopup(rlCity, cityNames, 2);
                    return;
                }
                if (TextUtils.isEmpty(provinceId)) {
                    ToastUtils.showToastThrottled(SalesSourceActivity.this, "请先选择要查询的省");
                } else {
                    loadCities(provinceId);
                }
                break;
            case R.id.rl_county:
                countyId = "";
                // The same shortcut applies one level down: if the city label is "全部", the county
                // picker shows only "全部" without a request.
                if (tvCity.getText().equals("全部")) {
                    counties.clear();
                    countyNames.clear();
                    countyNames.add(0, "全部");
                    counties.add(0, new AreaBean(3, "全部", ""));
                    showAreaPopup(rlCounty, countyNames, 3);
                    return;
                }
                // The province check comes first, so without a province the user is asked to pick
                // one even if cityId is also empty.
                if (TextUtils.isEmpty(provinceId)) {
                    ToastUtils.showToastThrottled(SalesSourceActivity.this, "请先选择要查询的省");
                    return;
                }
                if (TextUtils.isEmpty(cityId)) {
                    ToastUtils.showToastThrottled(SalesSourceActivity.this, "请先选择要查询的市");
                } else {
                    loadCounties(cityId);
                }
                break;
        }
    }

    /**
     * Requests one page of supply entries, filtered by the three area names and the keyword, and
     * merges it into sources. mode is passed straight to BaseObserver. pagenum is the page
     * requested, while the shared pageNumber moves forward only after a later page has been
     * merged.
     */
    private void loadSourceList(
            final int mode,
            String proname,
            String cityname,
            String district,
            String info,
            int pagenum
    ) {
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .getSupplyGoods(proname, cityname, district, info, pagenum)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver(SalesSourceActivity.this, mode) {
                    @Override
                    public void onNext(Object value) {
                        handleSourceList((SourceListBean) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request releases isLoading and stops the refresh spinner, so
                        // the next scroll to the end can try again.
                        isLoading = false;
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    public void handleSourceList(SourceListBean value) {
                        try {
                            // A later-page response that arrives after a refresh began belongs to
                            // the old list and is dropped.
                            if (loadType == 1 && pagenum > 1) {
                                return;
                            }
                            if (!TextUtils.isEmpty(String.valueOf(value))) {
                                isLoading = false;
                                // A refresh, or any response for page 1, replaces the list. A
                                // later page during load-more is appended.
                                if (loadType == 1 || pagenum == 1) {
                                    sources.clear();
                                    if (swipeRefreshLayout.isRefreshing()) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                                if (value.getRet().equals("1001")) {
                                    // pageNumber advances only for pages after the first. For
                                    // example, asking for page 2 while pageNumber is 1 leaves it
                                    // at 2 after success.
                                    if (pagenum > 1)
                                        pageNumber++;
                                    for (int m = 0; m < value.getData().size(); m++) {
                                        SourceModel goodsModel = value.getData().get(m);
                                        sources.add(goodsModel);
                                    }

                                    Logger.logDebugTagged(BaseUrlProvider.logTag, "--value.getData().size()--" + value.getData().size());
                                    // A short page marks the end. A page of 10 rows leaves
                                    // isLastPage false, but 7 rows set it, and the next scroll to
                                    // the end then shows a toast instead of requesting more.
                                    if (value.getData().size() < 10) {
                                        isLastPage = true;
                                    } else {
                                        isLastPage = false;
                                    }

                                    adapter.notifyDataSetChanged();
                                    emptySaleSource.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // Any ret other than "1001" empties the list and shows the
                                    // empty view in place of the list. When the server's retyy
                                    // text is not empty, it is shown there and as a toast.
                                    sources.clear();
                                    emptySaleSource.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(value.getRetyy())) {
                                        emptySaleSource.setNoMessageText(value.getRetyy());
                                        ToastUtils.showToastThrottled(appContext, value.getRetyy());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.logErrorTagged("logistics_http", e.toString());
                            e.printStackTrace();
                        }
                    }

                });
    }

}
