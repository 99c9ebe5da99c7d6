/*
 * Lists the pending handover tasks for the driver whose phone number is saved in preferences.
 * onCreate sets up the list, requests the data and builds a dialog that cannot be dismissed with
 * the back key. It also subscribes to String events on RxBus: CLOSE_SELF_ACTION closes the screen
 * and REFRESH_LIST_ACTION reloads the list, the event TaskJoinConfirmActivity posts after a
 * successful confirm. Tapping an item's join button sends that item's join id straight to the
 * confirm endpoint, and a "1001" reply shows the dialog, whose button starts logout. The bus
 * subscription is disposed in onDestroy.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.TaskJoinAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.model.TaskJoinModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.CommonDialog;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 任务交接列表
 */
public class TaskJoinListActivity extends BaseActivity {
    public static final int REQUEST_CODE = ThrottleUtils.nextSequence();
    /**
     * Sent as plain Strings over RxBus; the consumer in onCreate compares them with equals, so a
     * sender must post exactly this text.
     */
    public static String CLOSE_SELF_ACTION = "TaskJoinListActivity_CLOSE_SELF";
    public static String REFRESH_LIST_ACTION = "TaskJoinListActivity_REFRESH_LIST";
    @BindView(R.id.task_join_list)
    MyRecyclerView mTaskJoinList;
    @BindView(R.id.empty_task_join)
    EmptyView empty_task_join;
    /**
     * The same list is handed to the adapter, and each successful load clears it and fills it
     * again.
     */
    private List<TaskJoinModel> taskList = new ArrayList<>();
    private TaskJoinAdapter adapter;
    private String userPhone;
    RxBus rxBus;
    Disposable busSubscription;
    CommonDialog dialog;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TaskJoinListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_join_list);
        ButterKnife.bind(this);
        initTitleBarWithBack(this, "运单交接", true);
        empty_task_join.setNoMessageText("暂无任务交接内容");
        userPhone = SpUtils.getInstance(appContext).getString("userphone");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTaskJoinList.setLayoutManager(linearLayoutManager);
        mTaskJoinList.addItemDecoration(new DividerItemDecoration(appContext, LinearLayoutManager.HORIZONTAL, 2,
            getResources().getColor(R.color.background_certification)));
        // The reply is delivered on the main thread only after onCreate returns, so the adapter
        // created below is already assigned when the callback uses it.
        loadTaskJoinList(userPhone);
        // The dialog is only built here; checkJoinStatus shows it after a successful confirm.
        showCompleteDialog();
        rxBus = RxBus.getInstance();
        // Runs for every String posted on the bus while this screen is alive; any other text is
        // ignored.
        busSubscription = rxBus.subscribe(String.class, new Consumer() {
            @Override
            public void accept(Object event) {
                if (event.toString().equals(CLOSE_SELF_ACTION)) {
                    finish();
                } else if (event.toString().equals(REFRESH_LIST_ACTION)) {
                    loadTaskJoinList(userPhone);
                }
            }
        });
        adapter = new TaskJoinAdapter(this, taskList, new ItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemPrimary(View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_join:
                        // The position indexes taskList, the list the adapter was given.
                        checkJoinStatus(taskList.get(position).getWaybillno(), taskList.get(position).getJoinid());
                        break;
                }
            }

            @Override
            public void onItemAction(View view, int position) {

            }
        });
    }

    private void showCompleteDialog() {
        dialog = new CommonDialog(this);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.setTitleText("提示");
        dialog.setContentText((CharSequence) "您已经完成该任务的交接，为保证定位数据的正常收集，请重新登录!");
        dialog.setConfirmText("去登录");
        // Together with the key listener below, this leaves the dialog's buttons as the only way
        // to close it.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, @android.support.annotation.NonNull KeyEvent
                event) {
                // Returning true consumes the back key so it never reaches the dialog; every other
                // key is passed on by returning false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // Dismissed first, then the logout runs from this activity.
                SysAppUtils.startLogout(TaskJoinListActivity.this, true);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Calls the same confirm endpoint as TaskJoinConfirmActivity, using the tapped item's join id.
     */
    private void checkJoinStatus(final String waybillNumber, String joinId) {
        ApiClient.getRetrofit(appContext, ApiClient.getInstance().getBaseUrl()).create(ApiService.class)
            .confirmJoin(joinId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onSuccess(Object model) {
                String jsonStr = model.toString();
                if (!TextUtils.isEmpty(String.valueOf(jsonStr))) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String retCode = jsonObject.getString("ret");
                        String retyy = jsonObject.getString("retyy");
                        // The server's message is shown for every parsed reply; only ret "1001"
                        // goes on to the dialog.
                        ToastUtils.showToast(BaseActivity.appContext, retyy);
                        if (retCode.equals("1001")) {
                            // If a second successful reply comes while the dialog is already open,
                            // it is not shown a second time.
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the bus consumer from calling finish or reloading the list on a
        // destroyed activity.
        if (busSubscription != null && !busSubscription.isDisposed()) {
            busSubscription.dispose();
        }
        super.onDestroy();
    }

    /*任务交接列表*/
    private void loadTaskJoinList(String sjphone) {
        ApiClient.getRetrofit(appContext, ApiClient.getInstance().getBaseUrl()).create(ApiService.class)
            .getJoinList(sjphone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<Object>(this) {
            @Override
            public void onSuccess(Object model) {
                String jsonStr = model.toString();
                if (!TextUtils.isEmpty(String.valueOf(jsonStr))) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String retCode = jsonObject.getString("ret");
                        // Any other code, and an empty array, are handled differently: an empty
                        // array still takes this branch and shows an empty list, while other codes
                        // show the empty view.
                        if (retCode.equals("1001")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // the response holds the whole list, so a refresh replaces the old items
                            taskList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TaskJoinModel taskJoinModel = new TaskJoinModel();
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                // A missing "sjname" or "joinid" throws JSONException. taskList
                                // then holds only the entries added before it, and the adapter and
                                // view visibility are left unchanged.
                                taskJoinModel.setReportName(jobj.getString("sjname"));
                                taskJoinModel.setJoinid(jobj.getString("joinid"));
                                taskList.add(taskJoinModel);
                            }
                            // The adapter is set again on every successful load, so the first
                            // reply attaches it to the RecyclerView.
                            adapter.setTaskList(taskList);
                            mTaskJoinList.setAdapter(adapter);
                            mTaskJoinList.setVisibility(View.VISIBLE);
                            empty_task_join.setVisibility(View.GONE);
                        } else {
                            // The fixed message is shown whatever "retyy" says; reading "retyy"
                            // throws JSONException if the key is absent, and then the views below
                            // are not toggled.
                            ToastUtils.showToast(BaseActivity.appContext, "暂无交接任务列表");
                            String retyy = jsonObject.getString("retyy");
                            mTaskJoinList.setVisibility(View.GONE);
                            empty_task_join.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
