/*
 * Shows the signed-in user's message list with pull-to-refresh, page-by-page loading at the bottom
 * of the list, and deletion of one message or all of them after a confirmation dialog. onCreate
 * reads the phone and user flag from preferences, binds views, wires the list with its scroll and
 * refresh listeners, and asks the server for page 1. Requests go through getMessage, deleteMessage
 * or clearAllMessages, which run on a new thread and deliver results on the main thread. There
 * they change the shared messages list and the paging fields pageMode, pageIndex, loading and
 * noMoreData. One dialog serves both kinds of deletion, told apart by its type.
 */
package com.rallaren.logistics.activity.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.internal.LinkedTreeMap;
import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.MessageAdapter;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.MessageModel;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ThrottleUtils;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.view.CommonDialog;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.messagelist)
    MyRecyclerView messageRecycleView;
    @BindView(R.id.empty_message)
    EmptyView emptyMessage;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    private MessageAdapter messageAdapter;
    private List<MessageModel> messages;
    private MessageModel currentMessage;
    LinearLayoutManager layoutManager;
    private int lastVisiblePosition;// 最后一个可见Item的位置
    /**
     * Set while a page request is outstanding so the scroll listener cannot start a second
     * load-more; getMessage clears it on an error, a failure code, a success or a parse exception.
     */
    private boolean loading;
    /**
     * True when the latest onScrolled step had dy > 0, meaning the list moved toward its end; any
     * zero or upward step resets it.
     */
    private boolean scrolledDown;

    private String userPhone;
    private String userSfFlag;

    private int pageMode = 1;//1表示下拉刷新，2表示加载更多
    private int pageIndex = 1;
    private String pageSize = "20";
    /**
     * Set once a page returns fewer than 3 items; while set, bottom scrolls send no request. Only
     * a reload of page 1 resets it.
     */
    private boolean noMoreData = false;

    private String selectedMessageId;//选中的要删除的消息id

    public static final int defaultRequestCode = ThrottleUtils.nextSequence();

    /**
     * 删除时选中的消息索引
     */
    private int selectedPosition;
    /**
     * Shared by single delete and clear-all; the type set just before show decides in onConfirm
     * which request runs.
     */
    private CommonDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initTitleBar(this, "消息");
        setActionText(this, "全部清空");
        // The title bar action opens the dialog in clear-all mode; confirmDialog is created by
        // initDialog at the end of onCreate, so it exists before any click can be handled.
        setRxBus(new ActionCallback() {
            @Override
            public void onAction(View v) {
                confirmDialog.setContentText("确定要清空全部消息吗？");
                confirmDialog.setType(CommonDialog.TYPE_DELETE_ALL_MESSAGE);
                confirmDialog.show();
            }
        });


        // The phone and the sfflag value are read once here and sent with every request this
        // screen makes.
        userPhone = SpUtils.getInstance(appContext)
                .getString("userphone");
        userSfFlag = SpUtils.getInstance(appContext)
                .getString("sfflag");
        ButterKnife.bind(this);
        messages = new ArrayList<MessageModel>();
        currentMessage = new MessageModel();
        layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        messageRecycleView.setLayoutManager(layoutManager);
        messageRecycleView.addItemDecoration(new DividerItemDecoration(appContext,
                LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(
                R.color.desc_text)));

        //请求服务器数据
        getMessage(userPhone,userSfFlag,pageIndex);

        swipe_refresh_layout.setColorSchemeResources(
                R.color.black, R.color.colorAccent, R.color.colorPrimaryDark, R.color.colorPrimary);

        //下拉刷新
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1 in refresh mode, so the reply replaces the list
                // instead of appending to it.
                pageMode = 1;
                loading = true;
                pageIndex = 1;
                getMessage(userPhone,userSfFlag,pageIndex);
            }
        });

        //上拉加载监听
        messageRecycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items loaded, the bottom is reached when the last visible
                // position is 19, since 19 + 1 == 20.
                boolean isBottom = lastVisiblePosition + 1 == messageAdapter
                        .getItemCount() ;
                Logger.logDebug("-------MessageListActvity-------RecyclerView.SCROLL_STATE_IDLE:0----newState:" + newState +
                                "\n--lastVisibleItemPosition + 1:" + lastVisiblePosition + "1\n---messageAdapter.getItemCount():"
                                + messageAdapter.getItemCount() + isBottom
                );
                // Load-more triggers when scrolling comes to rest at the bottom after a downward move.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && scrolledDown && isBottom) {

                    // A pull-to-refresh indicator still spinning is stopped before a load-more
                    // begins.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    loading = true;
                    pageMode = 2;
                    // The page number advances before the request is sent; if that request fails,
                    // onError steps it back.
                    pageIndex++;

                    if (!noMoreData) {
                        //获取后续数据
                        getMessage(userPhone,userSfFlag,pageIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.logDebug("-------MessageListActvity-------" + dy);
                if (dy > 0) {
                    scrolledDown = true;
                } else {
                    scrolledDown = false;
                }
                // Cached here because onScrollStateChanged gets only the new state and needs this
                // position to test for the bottom.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

        });

        // The adapter is built after the first getMessage call, which works because the reply is
        // posted to the main thread and so runs only after onCreate returns.
        messageAdapter = new MessageAdapter(appContext, messages,
                new ItemActionListener() {

                    @Override
                    public void onItemPrimary(View v, int position) {

                    }

                    @Override
                    public void onItemClick(View v, int position) {

                    }

                    @Override
                    public void onItemAction(View v, int position) {
                        // The chosen message, its position and its pid are stored before the
                        // dialog opens, because onConfirm reads selectedMessageId later.
                        currentMessage = messages.get(position);
                        selectedPosition = position;
                        selectedMessageId = currentMessage.getPid();


                        confirmDialog.setContentText("确定要删除该条消息吗？");
                        confirmDialog.setType(CommonDialog.TYPE_DELETE_ONE_MESSAGE);
                        confirmDialog.show();
                    }

                });
        messageRecycleView.setAdapter(messageAdapter);
        initDialog();

    }

    /**
     * Builds the shared dialog; both buttons dismiss it first, and only confirm sends a request.
     */
    private void initDialog() {
        confirmDialog = new CommonDialog(this);
        confirmDialog.setConfirmText("确认");
        confirmDialog.setCancelText("取消");

        confirmDialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
                // Any dialog type other than delete-all is handled as a single delete of the last
                // selected message id.
                if (confirmDialog.getType().equals(CommonDialog.TYPE_DELETE_ALL_MESSAGE)) {
                    clearAllMessages(userPhone, userSfFlag);
                } else {
                    deleteMessage(userPhone, userSfFlag, selectedMessageId);
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setTitleText("提示");
    }

    private void deleteMessage(String userPhone, String sfFlag, String selectedMessageId) {
        ApiClient.getRetrofit(appContext, ApiClient.getInstance().getLocationUrl())
                .create(ApiService.class).deleteMessage(userPhone, sfFlag, selectedMessageId)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((new BaseObserver<Object>(MessageListActivity.this) {

                    @Override
                    public void onNext(Object response) {
                        // String.valueOf turns a null reply into "null", so only replies whose
                        // text is empty skip this block; a null reply then fails at msg.get and
                        // ends in the catch with an error toast.
                        if (!TextUtils.isEmpty(String.valueOf(response))) {
                            try {
                                LinkedTreeMap msg = (LinkedTreeMap) response;
                                String ret = (String) msg.get("ret");
                                // Only ret "1001" counts as success; any other code, or a missing
                                // ret that throws on equals, shows a generic error.
                                if (ret.equals("1001")) {//删除成功
                                    // Removes the message with the id chosen in onItemAction, then
                                    // hands the same list back to the adapter.
                                    for (int i = 0; i < messages.size(); i++) {
                                        if (TextUtils.equals(messages.get(i).getPid(), selectedMessageId)) {
                                            messages.remove(i);
                                            break;
                                        }
                                    }
                                    // The list is handed back to the adapter and redrawn whole;
                                    // because removal matches the pid rather than the stored
                                    // position, a list reloaded since the tap still loses the
                                    // intended row if it is present.
                                    messageAdapter.setMessages(messages);
                                    messageAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showError(BaseActivity.appContext);
                                }

                            } catch (Exception e) {
                                ToastUtils.showError(BaseActivity.appContext);
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void clearAllMessages(String userPhone, String sfFlag) {
        ApiClient.getRetrofit(appContext, ApiClient.getInstance().getLocationUrl())
                .create(ApiService.class).deleteMessages(userPhone, sfFlag)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>(MessageListActivity.this) {

                    @Override
                    public void onNext(Object response) {
                        if (!TextUtils.isEmpty(String.valueOf(response))) {
                            try {
                                LinkedTreeMap msg = (LinkedTreeMap) response;
                                String ret = (String) msg.get("ret");
                                if (ret.equals("1001")) {
                                    // Reloads page 1 as a refresh, resetting the paging state.
                                    pageMode = 1;
                                    pageIndex = 1;
                                    // With pageMode 1 the reply clears the list, and an empty
                                    // first page switches to the empty view.
                                    getMessage(userPhone, sfFlag, 1);
                                } else {
                                    ToastUtils.showError(BaseActivity.appContext);
                                }

                            } catch (Exception e) {
                                ToastUtils.showError(BaseActivity.appContext);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Inside the callbacks, pageIndex is this call's requested page, while
     * MessageListActivity.this.pageIndex is the screen's current page.
     */
    private void getMessage(String phNum, String userType, final int pageIndex) {

        ApiClient.getRetrofit(appContext, ApiClient.getInstance().getLocationUrl())
                .create(ApiService.class).getMessages(phNum, userType, pageIndex)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((new BaseObserver<Object>(MessageListActivity.this) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        // Example: a load-more for page 3 fails while the screen is still on page
                        // 3, so the counter drops to 2 and the next bottom scroll asks for page 3
                        // again; a page-1 failure, or one overtaken by a refresh, leaves the
                        // counter alone.
                        if (pageIndex > 1 && MessageListActivity.this.pageIndex == pageIndex) {
                            MessageListActivity.this.pageIndex--;
                        }
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }


                    @Override
                    public void onNext(Object response) {
                        if (!TextUtils.isEmpty(String.valueOf(response))) {
                            try {

                                LinkedTreeMap msg = (LinkedTreeMap) response;
                                String ret = (String) msg.get("ret");
                                if (ret.equals("1001")) {

                                    loading = false;
                                    // A refresh, or any reply for page 1, replaces the list;
                                    // replies for other pages append to it.
                                    if (pageMode == 1 || pageIndex == 1) {
                                        messages.clear();
                                        noMoreData = false;
                                        if (swipe_refresh_layout.isRefreshing()) {
                                            swipe_refresh_layout.setRefreshing(false);
                                        }
                                    }
                                    // The ptype, palert, pdatetime and pid strings of each entry
                                    // become one MessageModel, appended in server order.
                                    ArrayList<LinkedTreeMap> datasources = (ArrayList<LinkedTreeMap>) msg
                                            .get("data");
                                    for (int i = 0; i < datasources.size(); i++) {
                                        LinkedTreeMap tmp = datasources.get(i);
                                        String ptype = (String) tmp.get("ptype");
                                        String palert = (String) tmp.get("palert");
                                        String pdatetime = (String) tmp
                                                .get("pdatetime");
                                        String pid = (String) tmp.get("pid");
                                        currentMessage = new MessageModel(pid, ptype, palert,
                                                pdatetime);
                                        messages.add(currentMessage);
                                    }

                                    // Example: a page with 2 entries marks the end of the data; 3
                                    // or more keeps bottom loading on.
                                    if (datasources.size() < 3) {
                                        noMoreData = true;
                                    }
                                    // Only in refresh mode does an empty page switch to the empty
                                    // view; an empty later page leaves the shown list as it was.
                                    if (pageMode == 1) {
                                        if (datasources.size() == 0) {
                                            ToastUtils.showToast(BaseActivity.appContext, "暂无消息");
                                            messageRecycleView.setVisibility(View.GONE);
                                            emptyMessage.setVisibility(View.VISIBLE);
                                            emptyMessage.setNoMessageText("暂无消息");
                                            return;
                                        }
                                    }
                                    messageRecycleView.setVisibility(View.VISIBLE);
                                    emptyMessage.setVisibility(View.GONE);
                                    messageAdapter.notifyDataSetChanged();
                                } else {
                                    loading = false;
                                    if (swipe_refresh_layout.isRefreshing()) {
                                        swipe_refresh_layout.setRefreshing(false);
                                    }
                                    // On a failure code, the server's text under "retyy" is shown
                                    // as it is.
                                    String msgContent = (String) msg.get("retyy");
                                    ToastUtils.showToast(BaseActivity.appContext, msgContent);
                                }

                            } catch (Exception e) {
                                loading = false;
                                if (swipe_refresh_layout.isRefreshing()) {
                                    swipe_refresh_layout.setRefreshing(false);
                                }
                                ToastUtils.showError(BaseActivity.appContext);
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
