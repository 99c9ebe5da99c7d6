/*
 * Home screen that shows four menu cells in a three-column grid: personal info, grabbing goods,
 * the loading card list and settings. onCreate reads the stored userphone, sfflag and managetype
 * values and builds the icon and title lists. It hands those lists to a MoveHomeAdapter, whose
 * click positions map to the four entries. The goods entry calls loadCarDriver, which queries the
 * server and then either opens the goods list web page or shows the server's message. An RxBus
 * subscription is taken in onCreate and released in onDestroy.
 */
package com.rallaren.logistics.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.driver.menu.MyLoadCardListActivity;
import com.rallaren.logistics.activity.my.PersonInfoActivity;
import com.rallaren.logistics.activity.my.SettingActivity;
import com.rallaren.logistics.activity.my.WebViewActivity;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.adapter.MoveHomeAdapter;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.utils.AppConstants;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MoveMainActivity extends BaseActivity {
    /**
     * Fixed for the life of the process, because it is taken once from
     * ThrottleUtils.nextSequence() when the class is initialised.
     */
    public static final int requestCode = ThrottleUtils.nextSequence();
    /**
     * Handle of the String subscription made in onCreate, kept so onDestroy can dispose it.
     */
    io.reactivex.disposables.Disposable disposable;
    RxBus rxBus2;
    public String userPhone;
    public String sfFlag;
    public String manageType;
    private MoveHomeAdapter adapter;
    private ArrayList<Integer> icons;
    private ArrayList<String> titles;
    @BindView(R.id.move_recycle)
    MyRecyclerView moveRecycle;
    public static void start(Activity context) {
        Intent i = new Intent(context, MoveMainActivity.class);
        context.startActivity(i);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_main);
        ButterKnife.bind(this);
        titles = new ArrayList<>();
        // Three columns, scrolling vertically; the staggered layout spreads the four menu cells
        // across them.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        moveRecycle.setLayoutManager(layoutManager);
        initTitleBarWithBack(this, "首页",false);
        rxBus2 = RxBus.getInstance();
        disposable = rxBus2.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object o) {

            }
        });
        // Read once here, so if these stored values change later this activity keeps the old ones
        // until it is created again. userPhone and sfFlag are what the goods entry sends to the
        // server.
        userPhone = SpUtils.getInstance(MoveMainActivity.this.appContext).getString("userphone");
        sfFlag = SpUtils.getInstance(MoveMainActivity.this.appContext).getString("sfflag");
        manageType = SpUtils.getInstance(MoveMainActivity.this.appContext).getString("managetype");

        // Must run before the adapter is built, because it creates the icons and titles lists the
        // adapter receives, replacing the titles list made above. Index i of both lists is grid
        // cell i.
        initMenu();
        adapter = new MoveHomeAdapter(appContext,icons,titles);
        moveRecycle.setAdapter(adapter);
        adapter.setItemClickListener(new ItemActionListener() {
            @Override
            public void onItemPrimary(View view, int position) {

            }

            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the order in initMenu: 0 personal info, 1 goods (after a server
                // check), 2 loading card list, 3 settings. Any other position does nothing.
                switch (position){
                    case 0:
                        PersonInfoActivity.start(MoveMainActivity.this);
                        break;
                    case 1:
                        loadCarDriver(userPhone, sfFlag);
                        break;
                    case 2:
                        MyLoadCardListActivity.start(MoveMainActivity.this);
                        break;
                    case 3:
                        SettingActivity.start2(MoveMainActivity.this);
                        break;
                }
            }

            @Override
            public void onItemAction(View view, int position) {

            }
        });
    }
    @Override
    public void onDestroy() {
        // Ends the RxBus subscription before the activity goes away, so the bus stops holding this
        // activity's consumer; the checks skip a missing or already disposed handle.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
    private void initMenu() {

        icons = new ArrayList<>();
        titles = new ArrayList<>();
        icons.add( R.mipmap.move_home_person);
        icons.add(R.mipmap.move_home_function);
        icons.add(R.mipmap.move_home_cardlist);
        icons.add(R.mipmap.move_home_set);

        titles.add("个人信息");
        titles.add("抢货");
        titles.add("我的装车单");
        titles.add("设置");

    }
    /**
     * Sends t (the stored phone) and t2 (the stored sfflag) through OwnerLoader against the
     * register base URL. The result arrives in onNext of a BaseObserver tied to this activity.
     */
    public void loadCarDriver(String t, String t2) {
        final OwnerLoader loader = new OwnerLoader(MoveMainActivity.this, RetrofitManager.getInstance().getRegisterUrl());
        loader.queryCarDriver(t,t2)
                .subscribe(new BaseObserver<Object>(MoveMainActivity.this){
                    @Override
                    public void onNext(Object baseModel) {
                        // The body is read as a Gson LinkedTreeMap; a response whose string form
                        // is empty is ignored without any message.
                        if (!TextUtils.isEmpty(baseModel.toString())) {
                            String m = (String) ((LinkedTreeMap) baseModel).get("ret");
                            // Only ret equal to "1001" opens the goods list web page. Any other
                            // code, e.g. "1002", shows the server's retyy text as a throttled
                            // toast and opens nothing.
                            if(m.equals("1001")){
                                WebViewActivity.startWebView(MoveMainActivity.this, "抢货列表", AppConstants.bdListMobileUrl);
                            }else{
                                String yy = (String) ((LinkedTreeMap) baseModel).get("retyy");
                                ToastUtils.showToastThrottled(MoveMainActivity.this.appContext,yy);
                            }
                        }
                    }
                });
    }
}
