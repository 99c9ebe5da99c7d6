/*
 * Shows one waybill's details. start() passes the waybill number and type as extras, and onCreate
 * binds the views, reads the extras and picks the sale layout for type "1" or the procurement
 * layout otherwise. It then requests the detail through OwnerLoader.OwnerService, with the result
 * delivered on the main thread to a WaybillDetailCallback built with this activity. For sale
 * waybills a MaterialAdapter lists the activity's materials list. The trajectory button opens
 * WaybillTrajectory for the same number, and showCallDialog and buildLinkText build a confirm
 * dialog and a clickable phone-number span, each handing the number to a listener object.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.model.goods.WaybillBean;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.loader.OwnerLoader;
import com.rallaren.logistics.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class WaybillHistoryDetail extends BaseActivity {
    @BindView(R.id.waybillno_show)
    TextView waybillnoShow;
    @BindView(R.id.start_end_icon)
    ImageView startEndIcon;
    @BindView(R.id.start_end_show)
    TextView startEndShow;
    @BindView(R.id.planid_show)
    TextView planidShow;
    @BindView(R.id.sendname_ll)
    LinearLayout sendnameLl;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.address_show)
    TextView addressShow;
    @BindView(R.id.send_name_show)
    TextView sendNameShow;

    @BindView(R.id.khname_show)
    TextView khnameShow;
    @BindView(R.id.materiel_name_show)
    TextView materielNameShow;
    @BindView(R.id.gysname_show)
    TextView gysNameShow;
    @BindView(R.id.ship_name_show)
    TextView shipNameShow;
    @BindView(R.id.driver_name_show)
    TextView driverNameShow;
    @BindView(R.id.carno_show)
    TextView carnoShow;
    @BindView(R.id.goods_pz_show)
    TextView goodsPzShow;
    @BindView(R.id.goods_mz_show)
    TextView goodsMzShow;
    @BindView(R.id.goods_jz_show)
    TextView goodsJzShow;
    @BindView(R.id.sale_pz)
    TextView salePz;
    @BindView(R.id.sale_mz)
    TextView saleMz;
    @BindView(R.id.sale_jz)
    TextView saleJz;
    @BindView(R.id.state_show)
    TextView stateShow;
    @BindView(R.id.trajectory_btn)
    LinearLayout trajectoryBtn;
    @BindView(R.id.procurement_ll1)
    LinearLayout procurementLl1;
    @BindView(R.id.procurement_ll2)
    LinearLayout procurementLl2;
    @BindView(R.id.sale_ll1)
    LinearLayout saleLl1;
    @BindView(R.id.owner_info_show)
    TextView ownerInfoShow;
    @BindView(R.id.ysname_show)
    TextView ysnameShow;
    @BindView(R.id.yf_goods_pz_show)
    TextView yfGoodsPzShow;
    @BindView(R.id.yf_goods_mz_show)
    TextView yfGoodsMzShow;
    @BindView(R.id.yf_goods_jz_show)
    TextView yfGoodsJzShow;
    @BindView(R.id.sale_material_ll)
    LinearLayout saleMaterialLl;
    @BindView(R.id.sale_material_info)
    ListView saleMaterialInfo;

    private String waybillNo;
    /**
     * Must be non-null because initViews calls equals on it; "1" selects the sale layout.
     */
    String type;
    /**
     * Created only for type "1"; stays null on the procurement layout.
     */
    MaterialAdapter materialAdapter;
    MessageDialog dialog;
    /**
     * Shared by reference with materialAdapter, so entries added here appear in the list once the
     * adapter is notified.
     */
    List<WaybillBean.MaterialBean> materials = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the ButterKnife.bind in initIntentData, and loadDetail
        // runs last so the layout for the type is already set when the result comes back.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_history_detail);
        initIntentData();
        initViews();
        loadDetail();

    }

    /**
     * Subscribes on a new thread and observes on the main thread, so the callback runs where views
     * may be touched.
     */
    private void loadDetail(){
        ApiClient.getRetrofit(this,ApiClient.getInstance().getBaseUrl())
                .create(OwnerLoader.OwnerService.class)
                .getWaybillDetail(waybillNo, type).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new WaybillDetailCallback(this, this));
    }

    private void initIntentData() {
        ButterKnife.bind(this);
        // Both extras are written by start(); the number is also shown in the header and passed on
        // to the trajectory screen.
        waybillNo = getIntent().getStringExtra("waybillno");
        type = getIntent().getStringExtra("type");
    }

    private void initViews() {
        initTitleBarWithBack(this, "运单详情", true);
        waybillnoShow.setText(waybillNo);
        // type "1" shows the sale layout, anything else the procurement layout
        if (type.equals("1")) {
            startEndIcon.setImageResource(R.mipmap.icon_start);
            sendnameLl.setVisibility(View.GONE);
            addressLl.setVisibility(View.VISIBLE);
            procurementLl1.setVisibility(View.GONE);
            saleMaterialLl.setVisibility(View.VISIBLE);
            procurementLl2.setVisibility(View.GONE);
            saleLl1.setVisibility(View.VISIBLE);
            // The adapter is attached before loadDetail runs, so materials added later show once
            // the adapter is notified.
            materialAdapter = new MaterialAdapter(this, materials);
            saleMaterialInfo.setAdapter(materialAdapter);
        } else {
            sendnameLl.setVisibility(View.VISIBLE);
            addressLl.setVisibility(View.GONE);
            procurementLl1.setVisibility(View.VISIBLE);
            saleMaterialLl.setVisibility(View.GONE);
            procurementLl2.setVisibility(View.VISIBLE);
            saleLl1.setVisibility(View.GONE);
            startEndIcon.setImageResource(R.mipmap.icon_end);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug("WaybillHistoryDetail", "onDestroy");
    }

    /**
     * The keys "waybillno" and "type" written here are the ones initIntentData reads back.
     */
    public static void start(Activity ctx, String waybillNo, String type) {
        Intent intent = new Intent(ctx, WaybillHistoryDetail.class);
        intent.putExtra("waybillno", waybillNo);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    @OnClick(R.id.trajectory_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.trajectory_btn) {
            WaybillTrajectory.launch(this, waybillNo);
        }
    }

    /**
     * Lists each material entry with its lybillnumber and names. The constructor replaces the
     * field's initial empty list with the activity's list.
     */
    class MaterialAdapter extends BaseAdapter {
        private List<WaybillBean.MaterialBean> materials = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public MaterialAdapter(Context context, List<WaybillBean.MaterialBean> data){
            this.context = context;
            this.materials = data;
            this.inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return materials.size();
        }

        @Override
        public Object getItem(int position) {
            return materials.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the view's tag; only new rows inflate
            // list_waybill_material and look up their text views.
            MaterialViewHolder holder = new MaterialViewHolder();
            final WaybillBean.MaterialBean item = materials.get(position);

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_waybill_material, null);
                holder.lybillNumberText = (TextView) convertView.findViewById(R.id.lybillnumber_text);
                holder.materielNameText = (TextView) convertView.findViewById(R.id.materiel_name_show);
                convertView.setTag(holder);
            } else {

                holder = (MaterialViewHolder) convertView.getTag();
            }
            holder.lybillNumberText.setText(item.getLybillnumber());
            // material names arrive joined by "!", shown one per line
            String[] names = item.getMaterielname().split("!");
            String nameList = "";
            // For "a!b!c" the loop builds "a\nb\nc". A value with no "!" is shown unchanged, and
            // split drops trailing empty pieces, so "a!" shows just "a".
            for(int i =0;i<names.length;i++){
                if(i == 0){
                    nameList += names[i];
                }else{
                    nameList += "\n"+names[i];
                }
            }
            holder.materielNameText.setText(nameList);
            return convertView;
        }

        private class MaterialViewHolder{
            TextView lybillNumberText, materielNameText;
        }
    }

    /**
     * Builds a titled dialog with confirm and cancel buttons and stores it in the dialog field,
     * replacing any earlier one. Only action "call" gets a message naming the number. The action
     * and number go to a CallDialogListener together with this activity.
     */
    void showCallDialog(final String action, final String mobile) {
        dialog = new MessageDialog(this);
        String message = "";
        switch (action) {
            case "call":
                message = "您确定要拨打：" + mobile + "吗？";
                break;
            default:
                break;
        }
        dialog.setContentText((CharSequence) message);
        dialog.addPositiveButton("确认");
        dialog.addNegativeButton("取消");
        dialog.setListener(new CallDialogListener(this, action, mobile));
        dialog.setTitleText("提示");
        dialog.show();
    }


    /**
     * Makes only the phone number clickable. With an empty title the span covers the whole text.
     * Otherwise the text is title(mobile): start skips the title and "(", and end stops before
     * ")". For example, title "Driver" and mobile "123" give "Driver(123)", length 11, span 7 to
     * 10, which is "123".
     */
    SpannableString buildLinkText(String title, final String mobile) {
        SpannableString ss;
        int start;
        int end;
        if (TextUtils.isEmpty(title)) {
            ss = new SpannableString(mobile);
            start = 0;
            end = ss.length();
        } else {
            ss = new SpannableString(title + "(" + mobile + ")");
            start = title.length() + 1;
            end = ss.length() - 1;
        }
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text later inserted at its start but not
        // at its end; clicks go to a SpanClickListener holding this activity and the number.
        ss.setSpan(new SpanClickListener(this, mobile), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
