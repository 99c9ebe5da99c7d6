/*
 * Shows a paged list of goods offers for one of four city tabs, and signs the user up for an offer
 * when a row is tapped. Tab clicks, pull-down, load-more and the alert's button all end in
 * loadGoodsList. It reads the shared city, pageIndex and refreshing fields to decide whether to
 * start over at page "1" or keep the current rows. The adapter holds the same goodsList instance
 * that the activity clears, so onCreate must create the adapter before the first load, which
 * notifies it. Replies go to GoodsListCallback and SignOrderCallback, which each receive this
 * activity. openConfirmDialog and the public showAlert let other code raise this screen's dialogs.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.activity.home.owner.menu.WaybillHistory;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.model.goods.GoodsBean;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.view.MessageDialog;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodsSourceList extends BaseActivity {
    /**
     * Null until showConfirmDialog first runs. Each call replaces it with a new dialog, and
     * onDestroy checks for null before dismissing.
     */
    MessageDialog dialog;

    @BindView(R.id.listContentLv)
    PullableExpandableListView listContentLv;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @BindView(R.id.tianjinBtn)
    LinearLayout tianjinBtn;

    @BindView(R.id.huanghuaBtn)
    LinearLayout huanghuaBtn;

    @BindView(R.id.tangshanBtn)
    LinearLayout tangshanBtn;

    @BindView(R.id.shandongBtn)
    LinearLayout shandongBtn;

    @BindView(R.id.tianjinLine)
    View tianjinLine;

    @BindView(R.id.huanghuaLine)
    View huanghuaLine;

    @BindView(R.id.tangshanLine)
    View tangshanLine;

    @BindView(R.id.shandongLine)
    View shandongLine;

    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    /**
     * City value sent with every list request and with each sign-up. It starts as the first tab's
     * value, and each tab click overwrites it before loading.
     */
    private String city = "天津";

    GoodsAdapter adapter;

    /**
     * Zero-based page counter. The request sends pageIndex + 1 as a string, so index 0 goes out as
     * "1".
     */
    int pageIndex = 0;

    /**
     * When false, the next loadGoodsList call resets paging and empties the list. Only load-more
     * sets it true, so every other caller sets it false first to get a fresh first page instead of
     * keeping the current rows and page.
     */
    private boolean refreshing = false;

    /**
     * Backing list for the adapter. GoodsAdapter keeps this same instance, so clearing or adding
     * here changes what the list shows once notifyDataSetChanged runs.
     */
    List<GoodsBean> goodsList = new ArrayList<>();

    @OnClick({R.id.tianjinBtn, R.id.huanghuaBtn, R.id.tangshanBtn, R.id.shandongBtn})
    public void onViewClicked(View view) {
        // Every tab follows the same order: move the underline, switch city, force a reset, then
        // load. This way the new city always starts at page "1" with an empty list.
        switch (view.getId()) {
            case R.id.tianjinBtn:
                selectTab(R.id.tianjinBtn);
                city = "天津";
                refreshing = false;
                loadGoodsList();
                break;

            case R.id.huanghuaBtn:
                selectTab(R.id.huanghuaBtn);
                city = "黄骅";
                refreshing = false;
                loadGoodsList();
                break;

            case R.id.tangshanBtn:
                selectTab(R.id.tangshanBtn);
                city = "唐山";
                refreshing = false;
                loadGoodsList();
                break;

            case R.id.shandongBtn:
                selectTab(R.id.shandongBtn);
                city = "山东";
                refreshing = false;
                loadGoodsList();
                break;
        }
    }

    //加载货源列表
    private void loadGoodsList() {
        // A fresh load (tab change, pull-down, alert button) starts over: the page goes back to 0
        // and the old rows are dropped. A load-more skips this and keeps both.
        if (!refreshing) {
            pageIndex = 0;
            goodsList.clear();
            // Tells the list right away that its rows are gone, so it does not draw rows or offer
            // positions that were removed from the shared list while the request is pending.
            adapter.notifyDataSetChanged();
        }
        // Builds the service on the configured base URL, runs the request on the IO scheduler and
        // delivers the result on the main thread. There GoodsListCallback receives this activity
        // for both of its arguments.
        ApiClient.getRetrofit(this,
                ApiClient.getInstance().getBaseUrl())
                .create(ApiService.class)
                .getGoodsSourceList(city, String.valueOf(pageIndex + 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoodsListCallback(this, this));
    }

    /**
     * Sends the tapped offer's goods id, wuname, wucode and havename, together with the stored
     * "carnumber" and "userphone" values and the current city tab. SignOrderCallback handles the
     * reply.
     */
    private void signOrder(int position) {
        // position comes unchanged from the row click. It must index goodsList as currently shown,
        // which holds because the adapter maps rows one-to-one onto this list.
        GoodsBean goods = goodsList.get(position);
        ApiClient.getRetrofit(this,
                ApiClient.getInstance().getBaseUrl())
                .create(ApiService.class)
                .signGoods(goods.getGoodsid(), SpUtils.getInstance(this).getString("carnumber"),
                        SpUtils.getInstance(this).getString("userphone"), goods.getWuname(), goods.getWucode(),
                        goods.getHavename(), city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignOrderCallback(this, this));
    }

    /**
     * Kept in the field so onDestroy can dismiss it. Confirming opens WaybillHistory, and cancel
     * does nothing here.
     */
    private void showConfirmDialog(String msg) {
        dialog = new MessageDialog(this);
        dialog.setContentText((CharSequence) msg);
        dialog.setTitleText("提示");
        dialog.addPositiveButton("去签订");
        dialog.addNegativeButton("取消");
        dialog.setListener(new MessageDialog.DialogActionListener() {
            // Passes the stored "sfflag" value to WaybillHistory.start along with this activity.
            @Override
            public void onPositiveClick() {
                //跳转到我的运单列表
                WaybillHistory.start(GoodsSourceList.this, SpUtils.getInstance(GoodsSourceList.this).getString("sfflag"));
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onNeutralClick() {
            }
        });
        dialog.show();
    }

    // 供回调类调用
    static void openConfirmDialog(GoodsSourceList list, String msg) {
        // Static package-level entry to the private showConfirmDialog, so other code in this
        // package can raise the dialog given the activity instance.
        list.showConfirmDialog(msg);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GoodsSourceList.class);
        activity.startActivity(intent);
    }

    private void selectTab(int viewId) {
        // All four underlines are hidden first so that exactly one stays visible. An id other than
        // the four tabs leaves none showing.
        tianjinLine.setVisibility(View.INVISIBLE);
        huanghuaLine.setVisibility(View.INVISIBLE);
        tangshanLine.setVisibility(View.INVISIBLE);
        shandongLine.setVisibility(View.INVISIBLE);
        switch (viewId) {
            case R.id.tianjinBtn:
                tianjinLine.setVisibility(View.VISIBLE);
                break;
            case R.id.huanghuaBtn:
                huanghuaLine.setVisibility(View.VISIBLE);
                break;
            case R.id.tangshanBtn:
                tangshanLine.setVisibility(View.VISIBLE);
                break;
            case R.id.shandongBtn:
                shandongLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindViews() {
        ButterKnife.bind(this);
    }

    private void initView() {
        initTitleBarWithBack(this, "货源列表", true);

        adapter = new GoodsAdapter(this, goodsList);
        listContentLv.setAdapter(adapter);
        // Row taps go to ItemClickListener, which sends the sign-up request for that position with
        // no confirmation step.
        listContentLv.setOnItemClickListener(new ItemClickListener());

        // Pull-down and load-more gestures go to RefreshListener, which sets refreshing and
        // pageIndex before loading.
        refreshView.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_source_list);
        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        bindViews();
        initView();
        // The first load runs after initView because loadGoodsList calls
        // adapter.notifyDataSetChanged, and adapter is null until initView creates it. This load
        // uses the default city and page "1".
        loadGoodsList();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // A MessageDialog still showing when the activity is destroyed would leak its window, so
        // the last one built is dismissed. Dialogs from showAlert are not tracked here.
        if (dialog != null) {
            dialog.dismiss();
        }
        Logger.logDebug("GoodsSourceList", "onDestroy");
    }

    /**
     * Pull-down sets refreshing to false, so the list restarts from page "1". Load-more sets it
     * to true and advances pageIndex, so the next page is appended to the kept rows.
     */
    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            refreshing = false;
            loadGoodsList();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshing = true;
            // Advanced before loading because the request sends pageIndex + 1. The first load-more
            // moves 0 to 1 and asks for page "2", and the next asks for "3".
            pageIndex++;
            loadGoodsList();
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The raw row position is used as the goodsList index, and the tap sends the sign-up
            // request immediately.
            signOrder(position);
        }
    }

    /**
     * Reads rows from the list passed in, which is the activity's goodsList, and reuses row views
     * through ViewHolder tags.
     */
    class GoodsAdapter extends BaseAdapter {
        private List<GoodsBean> goodsList;
        private LayoutInflater inflater;
        private Context context;

        public GoodsAdapter(Context context, List<GoodsBean> goodsList) {
            this.goodsList = goodsList;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids do not stay the same across reloads or tab
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created on every call but kept only when a new row is inflated. For a
            // recycled row it is replaced by the one stored in the tag.
            ViewHolder holder = new ViewHolder();
            GoodsBean goods = goodsList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_goods_info, null);
                holder.haveNameView = (TextView) convertView.findViewById(R.id.goods_have_name);
                holder.goodsNameView = (TextView) convertView.findViewById(R.id.goods_name);
                holder.amounttView = (TextView) convertView.findViewById(R.id.goods_amountt);
                holder.amountsView = (TextView) convertView.findViewById(R.id.goods_amounts);
                holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
                // The tag carries the looked-up TextViews, so recycled rows skip findViewById.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.haveNameView.setText(goods.getHavename());
            holder.goodsNameView.setText(goods.getWuname());
            // Both amounts get the same unit suffix; a value of "30" shows as "30吨".
            holder.amounttView.setText(goods.getAmountt() + "吨");
            holder.amountsView.setText(goods.getAmounts() + "吨");
            // One exact price string is shown by itself. Any other value becomes price, unit and
            // pricetime, so "120" with pricetime "P" renders as "120元/吨（P)". getPrice is
            // dereferenced directly, so it must be non-null.
            if (goods.getPrice().equals("未公布")) {
                holder.priceView.setText("未公布");
            } else {
                holder.priceView.setText(goods.getPrice() + "元/吨" +
                        "（" + goods.getPricetime() + ")");
            }
            return convertView;
        }

        class ViewHolder {
            private TextView haveNameView;
            private TextView goodsNameView;
            private TextView amounttView;
            private TextView amountsView;
            private TextView priceView;
        }
    }

    //显示提示框
    public void showAlert(String msg) {
        // The only button resets to page "1" and reloads the current city.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Resets before reloading so the reload replaces the list rather than fetching the
                // next page.
                refreshing = false;
                loadGoodsList();
                dialog.dismiss();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and the gamepad START key cancel and dismiss the dialog and run the same
                // reset-and-reload as the button. Other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_START || keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    refreshing = false;
                    loadGoodsList();
                    dialog.dismiss();
                }
                // Returning false leaves the key event unconsumed, so the dialog's own key
                // handling still runs after this listener.
                return false;
            }
        });
        // With this, back and outside touches do not close the dialog on their own. Only the
        // button or the key listener above closes it, and both reload.
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
