/*
 * Shows the user's messages as a paged list loaded from the server. Pulling down reloads page 1,
 * pulling up fetches the next page, a long press deletes one message and a title-bar action clears
 * all. Every request carries the phone number and flag read from SpUtils at creation, runs on a
 * new thread and is handled on the main thread, where ret "1001" means success. The messages list
 * is shared with MessageAdapter2, so each change is followed by notifyDataSetChanged. A single
 * confirm dialog, tagged with the chosen action, decides on its positive button whether to delete
 * the long-pressed message or clear everything.
 */
package com.rallaren.logistics.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.MessageAdapter2;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.MessageModel;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.RetrofitManager;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

import java.util.ArrayList;

public class MessageListNewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.head_view)
    RelativeLayout headView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @BindView(R.id.lv_message)
    PullableExpandableListView lvMessage;

    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;

    @BindView(R.id.empty_message)
    EmptyView emptyMessage;

    private Context context;

    private MessageAdapter2 messageAdapter;
    /**
     * Backing list owned by this activity and handed to the adapter. It is mutated in place and
     * never replaced, so the adapter always sees current data.
     */
    private ArrayList<MessageModel> messages = new ArrayList<>();

    /**
     * Page to request on the next pull-up; it starts at 2 because onCreate loads page 1. Example:
     * after page 2 loads it becomes 3, and a successful refresh sets it back to 2.
     */
    private int nextPage = 2;
    /**
     * Used only for the first load in onCreate; refreshes pass 1 directly.
     */
    private int currentPage = 1;
    private String pageSize = "20";

    private MessageDialog confirmDialog;

    private String userPhone;
    private String sfFlag;
    private String selectedPid;
    private int selectedPosition;

    private boolean noMoreData = false;
    /**
     * Reused both for the last item parsed while loading and for the long-pressed item.
     * pendingDeleteMessage holds the message to remove locally once a delete succeeds.
     */
    private MessageModel currentMessage;
    private MessageModel pendingDeleteMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        // Binding must run before initViews, which uses refreshView and lvMessage.
        ButterKnife.bind(this);

        context = this;
        initTitleBar(this, "我的消息");
        setActionText(this, "全部清空");
        // The title-bar action ("clear all") opens the confirm dialog tagged for deleting
        // everything. confirmDialog is built later in onCreate, which works because this callback
        // runs only on a tap.
        setRxBus(new ActionCallback() {
            @Override
            public void onAction(View v) {
                confirmDialog.setContentText("确定要清空全部消息吗？");
                confirmDialog.setTag(MessageDialog.ACTION_DELETE_ALL);
                confirmDialog.show();
            }
        });

        // Read once here and passed to every request, so changes to the stored values while this
        // screen is open are not picked up.
        userPhone = SpUtils.getInstance(context).getString("userphone");
        sfFlag = SpUtils.getInstance(context).getString("sfflag");

        initViews();
        // First load of page 1; its result arrives asynchronously on the main thread.
        loadMessages(userPhone, sfFlag, currentPage);
        initDialog();
    }

    private void initDialog() {
        confirmDialog = new MessageDialog(this);
        confirmDialog.addPositiveButton("确认");
        confirmDialog.addNegativeButton("取消");

        // One dialog serves both delete actions, and the tag set just before show() picks which
        // request the positive button sends.
        confirmDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                confirmDialog.dismiss();

                // Any tag other than ACTION_DELETE_ALL is treated as a single delete using
                // selectedPid from the last long press.
                if (confirmDialog.getTag().equals(MessageDialog.ACTION_DELETE_ALL)) {
                    clearAllMessages(userPhone, sfFlag);
                } else {
                    deleteMessage(userPhone, sfFlag, selectedPid);
                }
            }

            @Override
            public void onNeutralClick() {

            }

            @Override
            public void onNegativeClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setTitleText("提示");
    }

    /**
     * Launcher helper; the screen needs no extras because it reads user data from SpUtils.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MessageListNewActivity.class);
        activity.startActivity(intent);
    }

    private void initViews() {
        refreshView.setOnRefreshListener(new PullRefreshListener());

        lvMessage.setOnItemLongClickListener(new MessageLongClickListener());
        // The adapter is given the same list instance that the network callbacks modify.
        messageAdapter = new MessageAdapter2(this, messages);
        lvMessage.setAdapter(messageAdapter);
    }

    private void loadMessages(String userPhone, String sfFlag, final int page) {
        // A Retrofit instance is created for the locate URL on each call. The body is an untyped
        // Object, which Gson yields as a LinkedTreeMap, hence the casts below.
        RetrofitManager.createRetrofit(context, RetrofitManager.getInstance().getLocateUrl()).create(ApiService.class)
                .getMessages(userPhone, sfFlag, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {

                        if (!TextUtils.isEmpty(String.valueOf(o))) {
                            try {
                                // A missing ret makes the equals call below throw, and the catch
                                // turns that into a connection-failure toast.
                                String ret = (String) ((LinkedTreeMap) o).get("ret");
                                // Advances for any answer to a page above 1, success or not;
                                // a successful page-1 load resets it to 2.
                                if (page > 1) nextPage++;
                                if (ret.equals("1001")) { //成功
                                    if (page == 1) {
                                        // A page-1 success replaces the list; later pages append
                                        // to it.
                                        messages.clear();
                                        nextPage = 2;
                                        // finishRefresh or finishLoad must match the gesture that
                                        // started the request, so the page number decides which
                                        // indicator stops.
                                        refreshView.finishRefresh(0);
                                    } else {
                                        refreshView.finishLoad(0);
                                    }

                                    // Each item in data is read as a map with string fields ptype,
                                    // palert, pdatetime and pid. A non-string value fails the cast
                                    // and ends in the catch.
                                    ArrayList messageData = (ArrayList) ((LinkedTreeMap) o).get("data");
                                    for (int i = 0; i < messageData.size(); i++) {
                                        LinkedTreeMap dravalue = (LinkedTreeMap) messageData.get(i);
                                        String ptype = (String) dravalue.get("ptype");
                                        String palert = (String) dravalue.get("palert");
                                        String pdatetime = (String) dravalue.get("pdatetime");
                                        String pid = (String) dravalue.get("pid");

                                        currentMessage = new MessageModel(pid, ptype, palert, pdatetime);
                                        messages.add(currentMessage);
                                    }

                                    // A batch with fewer than 3 items is taken to mean no more
                                    // data.
                                    if (messageData.size() < 3) {
                                        noMoreData = true;
                                    }

                                    // The list is hidden only when nothing is loaded at all.
                                    if (messages.size() == 0) {
                                        ToastUtils.showToastThrottled(context, "暂无消息");
                                        lvMessage.setVisibility(View.GONE);
                                        emptyMessage.setVisibility(View.VISIBLE);
                                        emptyMessage.setNoMessageText("暂无消息");
                                    } else {
                                        lvMessage.setVisibility(View.VISIBLE);
                                        emptyMessage.setVisibility(View.GONE);
                                        messageAdapter.notifyDataSetChanged();
                                    }
                                } else { //失败
                                    // A failed first page is shown as an empty list. A failed
                                    // later page keeps what is already shown and toasts the
                                    // server's retyy text.
                                    if (page == 1) {
                                        refreshView.finishRefresh(0);
                                        ToastUtils.showToastThrottled(context, "暂无消息");
                                        lvMessage.setVisibility(View.GONE);
                                        emptyMessage.setVisibility(View.VISIBLE);
                                        emptyMessage.setNoMessageText("暂无消息");
                                    } else {
                                        if (page > 1) {
                                            refreshView.finishLoad(0);
                                        }
                                        String retyy = (String) ((LinkedTreeMap) o).get("retyy");
                                        ToastUtils.showToastThrottled(context, retyy);
                                    }
                                }
                            } catch (Exception e) {
                                // Any cast or null error while parsing is reported as a connection
                                // failure.
                                ToastUtils.showConnectFailToast(context);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error stops whichever indicator the request's page started;
                        // BaseObserver's own onError runs first.
                        if (page == 1) {
                            refreshView.finishRefresh(0);
                        } else {
                            refreshView.finishLoad(0);
                        }
                        // Even when earlier pages are loaded, an error hides the list and shows
                        // the empty view.
                        lvMessage.setVisibility(View.GONE);
                        emptyMessage.setVisibility(View.VISIBLE);
                        emptyMessage.setNoMessageText("暂无消息");
                    }
                });
    }

    /**
     * Deletes one message on the server by pid, then removes it from the local list without
     * reloading.
     */
    private void deleteMessage(String userPhone, String sfFlag, String pid) {
        RetrofitManager.createRetrofit(context, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).deleteMessage(userPhone, sfFlag, pid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        if (!TextUtils.isEmpty(String.valueOf(o))) {
                            try {
                                String ret = (String) ((LinkedTreeMap) o).get("ret");
                                if (ret.equals("1001")) { //成功
                                    String retty = (String) ((LinkedTreeMap) o).get("retyy");
                                    ToastUtils.showToastThrottled(context, retty);
                                    // Matching uses MessageModel.equals against the message
                                    // captured by the long press, not the pid.
                                    for (int i = 0; i < messages.size(); i++) {
                                        if (messages.get(i).equals(pendingDeleteMessage)) {
                                            messages.remove(i);
                                        }
                                    }

                                    messageAdapter.notifyDataSetChanged();
                                } else {
                                    // A non-1001 answer shows the generic connection-failure toast
                                    // rather than the server's text.
                                    ToastUtils.showConnectFailToast(context);
                                }
                            } catch (Exception e) {
                                ToastUtils.showConnectFailToast(context);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Clears every message on the server. On success it reloads page 1, which empties the local
     * list and resets nextPage to 2 through the page-1 path in loadMessages.
     */
    private void clearAllMessages(String userPhone, String sfFlag) {
        RetrofitManager.createRetrofit(context, RetrofitManager.getInstance().getLocateUrl())
                .create(ApiService.class).deleteMessages(userPhone, sfFlag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        if (!TextUtils.isEmpty(String.valueOf(o))) {
                            try {
                                String ret = (String) ((LinkedTreeMap) o).get("ret");
                                if (ret.equals("1001")) { //成功
                                    String retyy = (String) ((LinkedTreeMap) o).get("retyy");
                                    ToastUtils.showToastThrottled(context, retyy);
                                    loadMessages(userPhone, sfFlag, 1);
                                } else {
                                    ToastUtils.showConnectFailToast(context);
                                }
                            } catch (Exception e) {
                                ToastUtils.showConnectFailToast(context);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /****************************Listener********************************/
    //消息列表长按监听
    class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position is used directly as the index into messages.
            currentMessage = messages.get(position);
            Logger.logDebugTagged("logistics_http", "--------长按要删除的位置是--------" + position + "--messageList---" + messages.size());
            selectedPosition = position;
            // Both the message and its pid are saved: the delete request uses the pid, and the
            // success path removes the same object locally.
            pendingDeleteMessage = messages.get(selectedPosition);
            selectedPid = currentMessage.getPid();

            confirmDialog.setContentText("确定要删除该条消息吗？");
            confirmDialog.setTag(MessageDialog.ACTION_DELETE_ONE);
            confirmDialog.show();

            // Returning true consumes the long press, so no normal item click follows.
            return true;
        }
    }

    private class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down always reloads from page 1, which clears and refills the list.
            loadMessages(userPhone, sfFlag, 1);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-up asks for nextPage, which advances only when a response for a later page
            // arrives.
            loadMessages(userPhone, sfFlag, nextPage);
        }
    }

}
