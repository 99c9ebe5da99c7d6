/*
 * Screen that lists the owner's vehicles fetched from the server, with pull-to-refresh, a
 * car-number search and an add-car button. onCreate reads the phone, flags and ids from SpUtils
 * and the local user database, starts a first load, subscribes to an RxBus refresh message and
 * then builds the adapter. Every load goes through loadCars, whose observer refills the shared
 * carList and switches between the list and the empty layout. Tapping a row opens one of several
 * detail screens depending on the car's stateyw value, and the bus subscription is disposed in
 * onDestroy.
 */
package com.rallaren.logistics.activity.home.owner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.blacklist.BlackListActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.activity.register.RegisterCarInfoNewActivity;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.OwnerCarListAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.db.DatabaseManager;
import com.rallaren.logistics.model.RegisterCarModel;
import com.rallaren.logistics.model.UserModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.entry.OwnerCarListEntry;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OwnerCarListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Taken from ThrottleUtils.nextSequence once, when the class loads; passed as the request code
	 * when starting CarLineActivity and RegisterCarInfoNewActivity.
	 */
	public static final int REQUEST_CODE = ThrottleUtils.nextSequence();

	@BindView(R.id.refresh_carstate)
	TextView refreshCarstate;
	@BindView (R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView (R.id.owner_home_car_recycleview)
	MyRecyclerView carRecycleView;
	@BindView (R.id.owner_home_add_car)
	Button addCar;
	@BindView (R.id.et_owner_search)
	ClearEditText ownerSearch;
	@BindView (R.id.rl_empty_carlist)
	RelativeLayout emptyCarList;
	@BindView (R.id.tv_search)
	TextView tvSearch;
	LinearLayoutManager layoutManager;
	OwnerCarListAdapter carAdapter;
	/**
	 * Row data shared with the adapter: setupAdapter hands this same instance to
	 * OwnerCarListAdapter, and handleCarList clears and refills it in place on each "1001"
	 * response.
	 */
	private List<RegisterCarModel> carList;
	private String userPhone;
	private String waybillNumber;
	private String sfFlag;
	private String ownerId;
	private String ysId;
	/**
	 * Car-number filter sent with every query. It starts from the stored value and is replaced by
	 * the search box text on each search, so later pull-to-refresh and bus reloads repeat the last
	 * search.
	 */
	private String carNumber;
	RxBus rxBus5;
	Disposable busDisposable;
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, OwnerCarListActivity.class));
	}
	/**
	 * Set to true only by onRefresh. handleCarList reads it through isRefreshing to
	 * decide whether to stop the refresh spinner.
	 */
	boolean refreshing = false;
	public boolean isRefreshing() {
		return refreshing;
	}
	public void setRefreshing(boolean show) {
		refreshing = show;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_owner_car_list);
		ButterKnife.bind(this);
		rxBus5 = RxBus.getInstance();

		initTitleBarWithBack(this,"车辆状态",true);


		Logger.logDebugTagged("logistics_http", OwnerCarListActivity.class.getSimpleName() + "- - - OwnerCarListFragment- -onCreate -");
		swipeRefreshLayout.setColorSchemeResources(R.color.red_mei, R.color.mei_red,
				R.color.blue_certification, R.color.bg_green);
		//设置刷新时动画的颜色，可以设置4个

		swipeRefreshLayout.setOnRefreshListener(this);//设置监听

		layoutManager = new LinearLayoutManager(appContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置recycleView列表形式
		carRecycleView.setLayoutManager(layoutManager);
		carRecycleView.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL,
				2, getResources().getColor(R.color.background_certification)));

		carList = new ArrayList<>();
		// The first load below runs only when userPhone and sfFlag are both non-null.
		userPhone = SpUtils.getInstance(appContext).getString("userphone");
		DatabaseManager dbManager = new DatabaseManager(appContext);
		// Only the first stored user is read, and only when there is at least one; otherwise
		// waybillNumber stays null.
		if(dbManager.getUsers().size() >0) {
			UserModel user = (UserModel) dbManager.getUsers().get(0);
			waybillNumber = user.getWaybillnumber();
		}
		sfFlag = SpUtils.getInstance(appContext).getString("sfflag");

		ownerId = SpUtils.getInstance(appContext).getString("ownerid");
		ysId = SpUtils.getInstance(appContext).getString("ysid");
		carNumber = SpUtils.getInstance(appContext).getString("carnumber");

		if (userPhone != null && sfFlag != null) {
			// The first load passes refreshing=true, so a failing response shows the server's
			// retyy text as a toast.
			loadCars(userPhone, carNumber,true);
		}


		// Reloads when the bus delivers the String OwnerCarListFragment_REFRESH_LIST. These
		// reloads pass refreshing=false, so a failed reload shows the empty layout without a
		// toast.
		busDisposable = rxBus5.subscribe(String.class, new Consumer<java.lang.Object>() {
			@Override
			public void accept(java.lang.Object o) throws Exception {

				if (o.toString().equals("OwnerCarListFragment_REFRESH_LIST")) {
						loadCars(userPhone, carNumber, false);
				}
			}
		});

		// carAdapter is assigned only here, after the first request has been issued; handleCarList
		// calls carAdapter.setCarList, so the adapter has to exist by the time a response with
		// rows is handled.
		setupAdapter();
	}
	/**
	 * The refreshing parameter hides the field of the same name. Inside handleCarList the bare
	 * name means this argument and controls the failure toast, while isRefreshing reads the field
	 * and controls the spinner.
	 */
	private void loadCars(String userPhone, String carNumb, boolean refreshing) {
		OwnerLoader loader = new OwnerLoader(appContext, RetrofitManager.getInstance().getRegisterUrl());
		loader.queryCarS(userPhone, carNumb)
				.subscribe(new BaseObserver(appContext) {
					@Override
					public void onNext(java.lang.Object serviceBaseEntry) {
						OwnerCarListEntry carEntry = (OwnerCarListEntry) serviceBaseEntry;
						handleCarList(carEntry);
					}

					public void handleCarList(OwnerCarListEntry entry) {
						if (isRefreshing()) {
							swipeRefreshLayout.setRefreshing(false);
						}
						// Only ret equal to "1001" takes the rebuild path; a null ret or any other
						// value falls to the empty-layout branch.
						if (entry.ret != null && entry.ret.equals("1001")) {
							//清除查询数据集合
							carList.clear();
							List<OwnerCarListEntry.OwnerCarModel> modelList = entry.getData();
							// Each server row becomes a RegisterCarModel holding only car number,
							// stateyw and blackcarno. Example: two rows give a carList of size 2
							// and show the list; zero rows leave carList empty and show the empty
							// layout.
							for(int i = 0; i < modelList.size(); i++) {
								RegisterCarModel mod = new RegisterCarModel();
								String carNumb = modelList.get(i).getCarnumber();
								String state = modelList.get(i).getStateyw();

								mod.setBlackcarno(modelList.get(i).getBlackcarno());//黑名单
								mod.setCarNumber(carNumb);
								mod.setStateyw(state);
								carList.add(mod);
								carAdapter.setCarList(carList);
							}
							if (carList.size() > 0) {

								if (refreshCarstate != null) {
									refreshCarstate.setVisibility(View.VISIBLE);
								}
								if (carRecycleView != null) {
									carRecycleView.setVisibility(View.VISIBLE);
									// Setting the adapter again on every non-empty result makes
									// the RecyclerView rebind all rows from the refilled carList.
									carRecycleView.setAdapter(carAdapter);
								}
								if (emptyCarList != null) {
									emptyCarList.setVisibility(View.GONE);
								}
							} else {
								emptyCarList.setVisibility(View.VISIBLE);

								if (refreshCarstate != null) {
									refreshCarstate.setVisibility(View.GONE);
								}
								carRecycleView.setVisibility(View.GONE);
							}
						} else {
							emptyCarList.setVisibility(View.VISIBLE);
							refreshCarstate.setVisibility(View.GONE);
							carRecycleView.setVisibility(View.GONE);
							// Because this is the loadCars argument, only the first load and
							// pull-to-refresh show the toast; searches and bus reloads do not.
							if (refreshing) {
								ToastUtils.showToastThrottled(BaseActivity.appContext, entry.retyy);
							}
						}
					}

				});
	}

	private void setupAdapter() {
		// The adapter gets carList, sfFlag and a tag string. Row callbacks come back with the
		// adapter position, which indexes carList directly.
		carAdapter = new OwnerCarListAdapter(appContext, carList, new ItemActionListener() {
			@Override
			public void onItemClick(View view, int position) {
				switch (view.getId()) {
					case R.id.car_info: {
						// Routing by stateyw: "0" only shows a toast that the car is idle; "3"
						// opens CarLineActivity for a result under REQUEST_CODE; "1" opens the web
						// view at AppConstants.lineUpUrl for this car number; any other value
						// opens CarRouteActivity.
						if(!carList.get(position).getStateyw().equals("0")){
							if(carList.get(position).getStateyw().equals("3")){
							CarLineActivity.start(OwnerCarListActivity.this,carList.get(position).getCarNumber(),carList.get(position).getStateyw(),REQUEST_CODE);

						} else if (carList.get(position).getStateyw().equals("1")) {
							WebViewActivity.startWebViewWithCarNo(OwnerCarListActivity.this, "车辆详情", AppConstants.lineUpUrl, carList.get(position).getCarNumber());
						}
						else {
								CarRouteActivity.start(OwnerCarListActivity.this, carList.get(position).getCarNumber(),carList.get(position).getStateyw());
						}
					}else{
							ToastUtils.showToastThrottled(BaseActivity.appContext, "当前车辆空闲，无法查看详细状态");
						}
					}
					break;

				}
			}

			@Override
			public void onItemAction(View view, int position) {

			}

			@Override
			public void onItemPrimary(View view, int position) {
				switch (view.getId()) {
					case R.id.tv_car_black_state:
						// The blacklist screen receives the row's blackcarno, not its car number.
						BlackListActivity.startWithCarNumber(OwnerCarListActivity.this, carList.get(position).getBlackcarno());
						break;
				}
			}
		}, sfFlag, "OwnerCarListFragment");
	}

	@OnClick ({R.id.tv_search, R.id.owner_home_add_car})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_search:
				// Searches are throttled through ThrottleUtils, so a tap within its interval is
				// ignored; an accepted tap makes the typed text the new filter.
				if (ThrottleUtils.isIntervalElapsed()) {
					carNumber = ownerSearch.getText().toString();
					loadCars(userPhone, carNumber, false);
				}
				break;
			case R.id.owner_home_add_car:
				// Starts registration of a new car with the stored ownerId and ysId, under
				// REQUEST_CODE.
				RegisterCarInfoNewActivity.startForNewCar(this,ownerId,ysId,REQUEST_CODE);
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Sets the field so the response will stop the spinner, then reloads with the current
		// filter and refreshing=true.
		setRefreshing(true);
		loadCars(userPhone, carNumber,true);
	}

	@Override
	protected void onDestroy() {
		// Disposing here keeps bus-triggered reloads from running after the activity is gone.
		if (busDisposable != null && !busDisposable.isDisposed()) {
			busDisposable.dispose();
		}
		super.onDestroy();
	}
}
