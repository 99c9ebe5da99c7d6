/*
 * Lists the driver's agreements and opens one when its row is tapped. onCreate reads the driver's
 * name, phone and car number from SpUtils, binds the views, and sets up the RecyclerView and
 * adapter over the agreements list. It then subscribes to String events on RxBus and requests the
 * list through DriverHomeLoader.ContractList. Tapping a row's root view records that agreement's
 * state and asks ContractUrl for its page, passing the ptnumber on to ContractUrlCallback. The
 * RxBus subscription lasts from onCreate until onDestroy disposes it.
 */
package com.rallaren.logistics.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.AgreementsListAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.model.agreement.AgreementBean;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.loader.DriverHomeLoader;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.RvNoBugLinearLayoutManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AgreementListActivity extends BaseActivity implements View.OnClickListener, ItemActionListener {
@BindView(R.id.agreements_rlview)
RecyclerView agreementsRlview;
@BindView(R.id.empty_agreements)
EmptyView emptyAgreements;
private RvNoBugLinearLayoutManager layoutManager;
RxBus rxBus;
Disposable subscription;

AgreementsListAdapter adapter;
String userPhone = "";
String driverName = "";
String carNumber = "";
        /**
         * State of the last tapped agreement, set in onItemClick before the URL request goes out.
         */
        String state = "";
private DriverHomeLoader driverHomeLoader;
private static final String TAG="AgreementListActivity";
/**
 * This list object is given to the adapter in initAdapter and emptied by loadAgreements before
 * each request.
 */
List<AgreementBean> agreements=new ArrayList<>();

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreements_list);
        userPhone= SpUtils.getInstance(this).getString("userphone");
        driverName = SpUtils.getInstance(this).getString("fname");
        carNumber = SpUtils.getInstance(this).getString("carnumber");
        ButterKnife.bind(this);
        driverHomeLoader = new DriverHomeLoader(this, ApiClient.getInstance().getService());
        Logger.logDebugTagged(TAG, "onCreate");
        // initViews and initAdapter both use bound views, so they must come after
        // ButterKnife.bind.
        initViews();
        initAdapter();
        rxBus = RxBus.getInstance();
        // The returned Disposable is kept so onDestroy can stop RxEventListener from getting
        // events once the screen is gone.
        subscription = rxBus.subscribe(String.class, new RxEventListener(this));
        loadAgreements(driverName, userPhone, carNumber);
        }


private void initAdapter() {
        adapter = new AgreementsListAdapter(this, agreements, this);
        agreementsRlview.setAdapter(adapter);
        getIntent();
        }


private void initViews() {
        emptyAgreements.setNoMessageText("暂无协议内容");
        layoutManager = new RvNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        agreementsRlview.setLayoutManager(layoutManager);
        agreementsRlview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, 15,
        ContextCompat.getColor(this, R.color.amap_navi_color_forbidden_red_line)));
        initTitleBarWithBack(this, "我的协议", true);
        }


@Override
protected void onDestroy() {
        super.onDestroy();
        // Disposes only a subscription that exists and is still active.
        if (subscription != null && !subscription.isDisposed()) {
        subscription.dispose();
        }
        Logger.logDebugTagged(TAG, "onDestroy");
        }



/**
 * Started with request code 1, so the caller's onActivityResult sees this screen's result under
 * that code.
 */
public static void start(Activity activity, String userPhone, String type) {
        Intent intent = new Intent(activity, AgreementListActivity.class);
        intent.putExtra("userphone", userPhone);
        intent.putExtra("ssflag", type);
        activity.startActivityForResult(intent, 1);
        }

/**
 * Clearing first drops rows from any earlier load; ContractListCallback, given this activity
 * twice, handles the response.
 */
void loadAgreements(String driverName, String userPhone, String carNumber) {
        agreements.clear();
        driverHomeLoader.ContractList(driverName,userPhone,carNumber)
        .subscribe(new ContractListCallback(this,this));
        }

@Override
public void onItemClick(View view, int position) {
        // Only taps on the row root react, and position indexes straight into agreements.
        if(view.getId()==R.id.rl_agreement_root){
        state = agreements.get(position).getState();
        loadContractUrl(driverName,userPhone,carNumber,agreements.get(position).getPtnumber());
        }
        }

/**
 * No action is taken for primary or action events on a row.
 */
@Override
public void onItemPrimary(View view, int position) {
        }

@Override
public void onItemAction(View view, int position) {
        }

/**
 * The ptNumber goes into both the request and ContractUrlCallback, so the callback has it next to
 * the response.
 */
private void loadContractUrl(String driverName, String userPhone, String carNumber, String ptNumber) {
       driverHomeLoader.ContractUrl(driverName,userPhone,carNumber,ptNumber)
        .subscribe(new ContractUrlCallback(this,this,ptNumber));
        }
        }
