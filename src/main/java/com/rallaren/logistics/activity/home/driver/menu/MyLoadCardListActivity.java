/*
 * Lists the current user's load cards, fetched by the phone number kept in preferences, and lets
 * each row open either a QR popup for its number or the detail screen. onCreate reads the phone,
 * builds the popup and list, starts queryLoadCardList, subscribes to String events on RxBus, and
 * creates the adapter. queryLoadCardList reads the raw response as Gson LinkedTreeMap objects,
 * rebuilds loadCards from the "data" array using only fnumber and fbiztime, and shows the list;
 * any other code hides the list and shows the empty view. Bus events can finish the activity or
 * reload the list without the empty-list toast, and onDestroy disposes that subscription.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.LoadCardAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.LoadCardModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;
import com.rallaren.logistics.view.QrCodePopup;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyLoadCardListActivity extends BaseActivity {
    /**
     * Any String posted on RxBus whose toString equals one of these two values triggers closing or
     * reloading; other strings are ignored.
     */
    public static String closeSelfAction = "MyLoadCardListActivity_CLOSE_SELF";
    public static String refreshListAction = "MyLoadCardListActivity_REFRESH_LIST";
    public static final int requestCode = ThrottleUtils.nextSequence();
    RxBus eventBus;
    io.reactivex.disposables.Disposable eventSubscription;

    @BindView(R.id.load_card_list) MyRecyclerView mLoadCardList;
    @BindView(R.id.empty_load_card) EmptyView empty_load_card;
    private LoadCardAdapter loadCardAdapter;
    private List<LoadCardModel> loadCards = new ArrayList<>();

    private String userPhone;
    /**
     * Starts true so a failed first load shows a toast; a bus refresh sets it false and nothing
     * sets it back, so later failures stay silent.
     */
    public boolean showEmptyToast = true;
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyLoadCardListActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_card_list);
        ButterKnife.bind(this);
        initTitleBarWithBack(this, "我的装车单", true);
        empty_load_card.setNoMessageText("暂无装车单");
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        // One popup is created here and reused for every row; each tap re-renders it with that
        // row's number.
        loadCardPopup = new QrCodePopup(appContext, "1");
        loadCardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.logDebugTagged("logistics_http", "pop--dismiss--listener");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLoadCardList.setLayoutManager(layoutManager);
        mLoadCardList.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.background_certification)));
        queryLoadCardList(userPhone);

        eventBus = RxBus.getInstance();
        // The consumer runs for every String on the bus while this activity is alive, which is why
        // the subscription is stored and disposed in onDestroy.
        eventSubscription = eventBus.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object obj) {
                if(obj.toString().equals(closeSelfAction)) {
                    finish();
                }
                else if(obj.toString().equals(refreshListAction)) {
                    // A refresh from the event bus reloads the list without the empty-list toast
                    showEmptyToast = false;
                    // The reload reuses the phone read in onCreate, not a fresh preference value.
                    queryLoadCardList(userPhone);
                }
            }
        });

        // Although the adapter is created after queryLoadCardList is called, the response is
        // posted to the main thread and handled only after onCreate returns, so loadCardAdapter is
        // set by then.
        loadCardAdapter = new LoadCardAdapter(this, loadCards, new ItemActionListener() {
            @Override
            public void onItemAction(View view, int position) {

            }

            @Override
            public void onItemPrimary(View view, int position) {
                switch (view.getId()) {
                    // Only the icon id is handled; taps on other child views of the row do nothing
                    // here.
                    case R.id.iv_loadcard_icon: {
                        String fnumber = loadCards.get(position).getFnumber();
                        loadCardPopup.renderCode(fnumber);
                        loadCardPopup.showAtLocation(mLoadCardList, Gravity.CENTER, 0, 0);
                    }
                    break;
                }
            }

            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    // Tapping the row container opens the detail screen for that card's number.
                    case R.id.rl_loadcard:
                        LoadCardModel model = loadCards.get(position);
                        MyLoadCardDetailActivity.start(MyLoadCardListActivity.this, model.getFnumber());
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The check skips disposal when subscribing did not return a handle or it was already
        // disposed.
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
        super.onDestroy();
    }

    QrCodePopup loadCardPopup;
    private void queryLoadCardList(String user_phone) {

        // Same threading as the detail screen: the request runs on a new thread and onNext runs on
        // the main thread.
        RetrofitManager.createRetrofit(appContext, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).getPutCarList(user_phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object response) {
                        if(!TextUtils.isEmpty(response.toString()))
                        {
                            try {
                                // A Gson response typed as Object arrives as a LinkedTreeMap; a
                                // missing "ret" leaves ret null, so ret.equals throws and lands in
                                // the catch below.
                                String ret =  (String)(((LinkedTreeMap) response).get("ret"));
                                String waybillNo = (String)(((LinkedTreeMap) response).get("waybillno"));
                                Logger.logDebugTagged("LOCATIONSERVICE", "-----JpushAliasFlag-----" + !SpUtils.getInstance(appContext).getBoolean("JpushAliasFlag") + "-----waybillno-----" + waybillNo);
                                if(ret.equals("1001")) {
                                    // Clearing first makes a bus-triggered reload replace the rows
                                    // instead of appending a second copy.
                                    loadCards.clear();
                                    // A missing "data" key gives null here and data.size() throws
                                    // into the catch, leaving the previous rows on screen.
                                    ArrayList data =  (ArrayList)(((LinkedTreeMap) response).get("data"));
                                    for(int i=0; i<data.size(); i++) {
                                        LinkedTreeMap item = (LinkedTreeMap) data.get(i);
                                        String fnumber = (String)(item.get("fnumber"));
                                        String fbiztime = (String)(item.get("fbiztime"));
                                        // Each entry keeps only its number and business time;
                                        // other keys in the item map are dropped.
                                        LoadCardModel loadCard = new LoadCardModel(fnumber, fbiztime);
                                        loadCards.add(loadCard);
                                    }

                                    // The adapter is set on every successful load, with the same
                                    // list object it already holds.
                                    loadCardAdapter.setLoadCards(loadCards);
                                    mLoadCardList.setAdapter(loadCardAdapter);
                                    mLoadCardList.setVisibility(View.VISIBLE);
                                    empty_load_card.setVisibility(View.GONE);
                                }
                                else {
                                    if(showEmptyToast)
                                        ToastUtils.showToastThrottled(appContext, "暂无装车单");
                                    String retyy =  (String)(((LinkedTreeMap) response).get("retyy"));
                                    // Any non-success code, including an empty result, swaps the
                                    // list for the empty view.
                                    mLoadCardList.setVisibility(View.GONE);
                                    empty_load_card.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // Parsing failures are only printed; visibility of the list and
                                // empty view stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

}
