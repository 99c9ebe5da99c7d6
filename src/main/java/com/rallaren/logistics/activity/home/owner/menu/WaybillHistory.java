/*
 * Shows the owner's waybill history as a pull-to-refresh list filtered by start and end dates, car
 * number, a flag from the launching intent and a state value. Searches, pull-down refresh and
 * non-icon row actions reset paging before calling loadWaybills, while pull-up load-more keeps the
 * rows and asks for another page. The result goes on the main thread to a WaybillRequestCallback
 * built with this activity. The activity and WaybillListAdapter share one waybills list, so
 * changes to it appear after notifyDataSetChanged. A row's QR icon toggles an overlay with a QR
 * image of the encoded waybill number, and a row tap opens WaybillHistoryDetail.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.ImageUtils;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.ToastUtils;
import com.rallaren.logistics.utils.DecryptUtils;
import com.rallaren.logistics.model.goods.WaybillBean;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiService;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists the owner's past waybills for a date range, car number, flag and state filter, one page
 * per request. It implements ItemActionListener so the row adapter can report icon clicks back
 * here.
 */
public class WaybillHistory extends BaseActivity implements ItemActionListener {
    @BindView(R.id.start_date_btn)
    TextView startDateBtn;
    @BindView(R.id.end_date_btn)
    TextView endDateBtn;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.list_content_lv)
    PullableExpandableListView listContentLv;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.iv_show_code)
    ImageView ivShowCode;
    @BindView(R.id.rl_show_code)
    RelativeLayout rlShowCode;
    @BindView(R.id.carno_hint)
    TextView carnoHint;
    @BindView(R.id.carno_edit)
    ClearEditText carnoEdit;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.yd_spinner)
    Spinner ydSpinner;
    ArrayList<String> spinnerItems = new ArrayList<>();
    private ArrayAdapter spinnerAdapter;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    String allLabel = "全部";

    /**
     * Waybill number of the row last reported through onItemPrimary; showQrCode encodes this
     * value.
     */
    private String scannedWaybillNo = "";
    private String decodedCode = "";
    /**
     * Replaced in initData by the "flag" extra. "1" hides the car number row, the adapter shows QR
     * icons only for "0", and it is sent with every request.
     */
    private String flag = "0";
    String stateFlag = "0";
    private String keyword = "";
    /**
     * Zero-based page counter; the request sends pageIndex + 1, so after a reset to 0 it asks for
     * page 1.
     */
    int pageIndex = 0;
    /**
     * Set true by load-more and false by search, pull-down refresh and row reloads; loadWaybills
     * reads it to decide whether to start over.
     */
    boolean refreshing = false;
    WaybillListAdapter adapter;
    /**
     * The same list instance is handed to WaybillListAdapter, so it must be changed in place
     * rather than replaced.
     */
    List<WaybillBean> waybills = new ArrayList<>();

    /**
     * Builds the request from the date buttons' current text, the car number field, the page, flag
     * and stateFlag. It subscribes on a new thread and delivers on the main thread. With
     * refreshing false the rows are cleared and the adapter notified first, so the list is empty
     * while the first page loads.
     */
    final void loadWaybills(){
        // a fresh search starts over from the first page
        if(!refreshing){
            pageIndex = 0;
            waybills.clear();
            adapter.notifyDataSetChanged();
        }

        ApiClient.getRetrofit(this,ApiClient.getInstance().getBaseUrl())
                .create(ApiService.class)
                .getWaybillHistory(startDateBtn.getText().toString(), endDateBtn.getText().toString(), carnoEdit.getText().toString(), String.valueOf(pageIndex + 1), flag, stateFlag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WaybillRequestCallback(this, this));
    }
    /**
     * Today in the yyyy-MM-dd pattern that parseDate reads back; used as the default text of both
     * date buttons.
     */
    private String getToday() {
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(curDate);
    }

    private void initData() {
        // Created once here; parseDate returns this instance when a button's text cannot be
        // parsed.
        calendar = Calendar.getInstance();
        // Must run after setContentView so the annotated fields can be bound to views of the
        // layout.
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
    }

    private void initViews() {
        initTitleBarWithBack(this, "历史运单", true);
        // The adapter gets this activity both as context and as ItemActionListener, plus the flag
        // that decides whether QR icons appear.
        adapter = new WaybillListAdapter(this, waybills, this, flag);
        listContentLv.setAdapter(adapter);
        refreshView.setOnRefreshListener(new RefreshListener());
        // Both ends of the range default to today, so the first search covers a single day.
        startDateBtn.setText(getToday());
        endDateBtn.setText(getToday());
        if (flag.equals("1")) {
            llCar.setVisibility(View.GONE);
        }
        listContentLv.setOnItemClickListener(new ItemClickListener());
        //下拉框属性设置
        initSpinner();
        ydSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

    }

    private void initSpinner() {
        // 初始化下拉框数据
        String[] items = new String[]{"全部", "甩挂运单", "非甩挂运单"};
        // Three labels in fixed order; the one at position 0 is the same text as allLabel.
        spinnerItems.addAll(Arrays.asList(items));
        //Spinner数组适配器
        spinnerAdapter = new ArrayAdapter<String>(this,
                R.layout.simple_selectable_list,
                android.R.id.text1, spinnerItems);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ydSpinner.setAdapter(spinnerAdapter);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before initData binds views, and initData must set
        // flag before initViews reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_history);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug("WaybillHistory", "onDestroy");
    }

    @OnClick({R.id.start_date_btn, R.id.end_date_btn, R.id.search_btn, R.id.rl_show_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_date_btn:
                showDatePicker("start");
                break;
            case R.id.end_date_btn:
                showDatePicker("end");
                break;
            case R.id.search_btn:
                refreshing = false;
                loadWaybills();
                break;
            case R.id.rl_show_code:
                rlShowCode.setVisibility(View.GONE);
                break;
        }
    }

    public static void start(Activity ctx, String flag) {
        Intent intent = new Intent(ctx, WaybillHistory.class);
        intent.putExtra("flag", flag);
        ctx.startActivity(intent);
    }

    /**
     * Row adapter for the list; it holds the activity's waybills list by reference and reports QR
     * icon clicks through the given ItemActionListener.
     */
    class WaybillListAdapter extends BaseAdapter {
        private List<WaybillBean> waybills;
        private LayoutInflater inflater;
        private Context context;
        ItemActionListener listener;
        private String flag;

        public WaybillListAdapter(Context context, List<WaybillBean> data, ItemActionListener listener, String flag) {
            this.waybills = data;
            this.context = context;
            this.flag = flag;
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        class ViewHolder {
            private TextView nameText;
            private TextView carNoText;
            private TextView makeTimeText;
            private ImageView qrIcon;
        }

        @Override
        public int getCount() {
            return waybills.size();
        }

        @Override
        public Object getItem(int position) {
            return waybills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Only a null convertView is inflated and tagged with a new holder; a recycled row takes
         * the holder stored in its tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            final WaybillBean item = waybills.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_owner_waybill, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.waybillno_show);
                holder.carNoText = (TextView) convertView.findViewById(R.id.carno_show);
                holder.makeTimeText = (TextView) convertView.findViewById(R.id.maketime_text);
                holder.qrIcon = (ImageView)convertView.findViewById(R.id.qr_icon);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.carNoText.setText(item.getCarno());
            holder.nameText.setText(item.getWaybillno());
            holder.makeTimeText.setText(item.getMaketime());
            // The QR icon is made visible only when the waybill has a non-empty sgstate and the
            // adapter's flag is "0"; an empty sgstate hides it.
            if(!TextUtils.isEmpty(item.getSgstate())){
                if(flag.equals("0")){
                    holder.qrIcon.setVisibility(View.VISIBLE);
                    // A new listener per bind carries this row's position, so a recycled view
                    // reports the row it now shows.
                    holder.qrIcon.setOnClickListener(new QrIconClickListener(this, position));
                }
            }else{
                holder.qrIcon.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
    /**
     * Records the row's waybill number before checking which view was tapped, so both branches see
     * the current row.
     */
    @Override
    public void onItemPrimary(View view, int position) {
        // the QR icon toggles the code overlay, any other view reloads the list
        scannedWaybillNo = waybills.get(position).getWaybillno();
        if (view.getId() == R.id.qr_icon) {
            // A tap on any QR icon while the overlay is up only hides it, without drawing a new
            // code.
            if(rlShowCode.getVisibility() == View.VISIBLE){
                rlShowCode.setVisibility(View.GONE);
            }else{
                rlShowCode.setVisibility(View.VISIBLE);
                showQrCode();
            }
        }else{
            rlShowCode.setVisibility(View.GONE);
            // Starts again from page 1 with the current filters.
            refreshing = false;
            loadWaybills();
        }
    }

    /**
     * Encodes the waybill number with DecryptUtils in mode 1 and draws it as a 600-pixel QR code. An
     * empty number or any exception only shows the failure toast; the overlay stays visible.
     */
    private void showQrCode() {
        Logger.logDebug("WaybillHistory", "--codeContent--" + scannedWaybillNo);
        try {
            if (!TextUtils.isEmpty(scannedWaybillNo)) {
                decodedCode = DecryptUtils.encode(scannedWaybillNo, 1);
                Logger.logDebug("WaybillHistory", "--desCodeContent--" + decodedCode);
                Bitmap qrCodeBitmap = ImageUtils.createQRCode(decodedCode, 600);
                if (ivShowCode != null) {
                    ivShowCode.setImageBitmap(qrCodeBitmap);
                }
            } else
                ToastUtils.showToast(this, "生成二维码失败");
        } catch (Exception e) {
            ToastUtils.showToast(this,  "生成二维码失败");
            Logger.logError("WaybillHistory", "--setCode e:" + e.toString());
        }
    }

    /**
     * Mode "start" seeds the dialog from the start button and any other value from the end button;
     * the mode and this activity go to DateSetListener.
     */
    private void showDatePicker(final String mode) {
        Calendar crtCalendar;
        if (mode.equals("start")) {
            crtCalendar = parseDate(startDateBtn.getText().toString());
        } else {
            crtCalendar = parseDate(endDateBtn.getText().toString());
        }
        // Calendar.MONTH is zero-based, matching the month argument DatePickerDialog expects.
        datePickerDialog = new DatePickerDialog(this,
                new DateSetListener(WaybillHistory.this, mode), crtCalendar.get(Calendar.YEAR), crtCalendar.get(Calendar.MONTH), crtCalendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    /**
     * Parses yyyy-MM-dd text into a new Calendar. On failure it logs and returns the calendar
     * field, so the picker opens at the time initData ran.
     */
    private Calendar parseDate(String dateStr) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(dateStr);
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(date);
            return dateCalendar;
        } catch (Exception e) {
            Logger.logError("WaybillHistory", e.toString());
        }
        return this.calendar;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemAction(View view, int position) {

    }
    /**
     * Hides the QR overlay and opens the detail screen with the row's waybill number and type;
     * WaybillHistoryDetail treats type "1" as the sale layout.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 运单详情页
            rlShowCode.setVisibility(View.GONE);
            WaybillHistoryDetail.start(WaybillHistory.this, waybills.get(position).getWaybillno(),waybills.get(position).getType());
        }
    }

    /**
     * Pull-up load-more keeps the shown rows, while pull-down refresh starts over from page 1.
     */
    private class RefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshing = true;
            loadWaybills();
        }

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshing = false;
            loadWaybills();
        }
    }
}
