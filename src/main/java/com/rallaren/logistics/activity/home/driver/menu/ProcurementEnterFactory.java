/*
 * Shows a driver's procurement-entry progress as seven steps, each an icon with a text line.
 * onCreate sets the layout, binds the views and the title bar, then requests progress for the
 * stored phone number; ProcurementCallback receives the result on the main thread. The
 * package-private setters each mark one step green with its text. resetStateIcons turns every icon
 * back to grey, so callers in the package can redraw the steps. A RefreshListener holding this
 * activity is registered through setRxBus.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SpUtils;
import com.rallaren.logistics.retrofit.ApiClient;
import com.rallaren.logistics.retrofit.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 采购进厂信息查询
 */

public class ProcurementEnterFactory extends BaseActivity {
    /**
     * Icon and text views come in one pair per step, all bound by ButterKnife in initView.
     */
    @BindView(R.id.get_order_icon)
    ImageView getOrderIcon;
    @BindView(R.id.get_order_info_show)
    TextView getOrderInfoShow;
    @BindView(R.id.send_car_icon)
    ImageView sendCarIcon;
    @BindView(R.id.send_car_info_show)
    TextView sendCarInfoShow;
    @BindView(R.id.make_card_icon)
    ImageView makeCardIcon;
    @BindView(R.id.make_card_info_show)
    TextView makeCardInfoShow;
    @BindView(R.id.gross_icon)
    ImageView grossIcon;
    @BindView(R.id.gross_info_show)
    TextView grossInfoShow;
    @BindView(R.id.confirm_goods_icon)
    ImageView confirmGoodsIcon;
    @BindView(R.id.confirm_goods_info_show)
    TextView confirmGoodsInfoShow;
    @BindView(R.id.tare_weight_icon)
    ImageView tareWeightIcon;
    @BindView(R.id.tare_weight_info_show)
    TextView tareWeightInfoShow;
    @BindView(R.id.credit_card_icon)
    ImageView creditCardIcon;
    @BindView(R.id.credit_card_info_show)
    TextView creditCardInfoShow;

    /**
     * Starts the screen with no extras; the phone and car number come from SpUtils instead.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProcurementEnterFactory.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_factory);
        // Views are bound before the request goes out, so the fields are set before any callback
        // can use them.
        initView();

        loadProcurementData();
    }

    /**
     * Marks one step done with a green check icon and the given text. Nothing here reverts it;
     * only resetStateIcons brings the grey icon back.
     */
    final void setGetOrderState(String info) {
        getOrderIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        getOrderInfoShow.setText(info);
    }

    final void setSendCarState(String info) {
        sendCarIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        sendCarInfoShow.setText(info);
    }

    final void setMakeCardState(String info) {
        makeCardIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        makeCardInfoShow.setText(info);
    }

    final void setGrossState(String info) {
        grossIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        grossInfoShow.setText(info);
    }

    final void setConfirmGoodsState(String info) {
        confirmGoodsIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        confirmGoodsInfoShow.setText(info);
    }

    final void setTareWeightState(String info) {
        tareWeightIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        tareWeightInfoShow.setText(info);
    }

    final void setCreditCardState(String info) {
        creditCardIcon.setImageResource(R.drawable.ic_check_circle_green_600_24dp);
        creditCardInfoShow.setText(info);
    }

    // 加载采购进厂进度
    final void loadProcurementData() {
        // Progress is looked up by the stored userphone value against the waybill base URL. The
        // network call runs on the io scheduler and the result is delivered on the main thread.
        ApiClient.getRetrofit(this, ApiClient.getInstance().getWaybillUrl())
                .create(ApiService.class)
                .queryProcurementProgress(SpUtils.getInstance(this).getString("userphone"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProcurementCallback(this, this));
    }

    /**
     * 将所有状态还原
     */
    final void resetStateIcons(){
        // Only the icons go back to the grey unchecked image; the info texts keep whatever the
        // setters last wrote.
        getOrderIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
        makeCardIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
        sendCarIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
        grossIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
        confirmGoodsIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
        tareWeightIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
        creditCardIcon.setImageResource(R.drawable.ic_radio_button_unchecked_grey_500_24dp);
    }

    private void initView() {
        ButterKnife.bind(this);
        // The title shows the stored car number in parentheses after the label.
        initTitleBarWithBack(this, "采购进厂(" + SpUtils.getInstance(this).getString("carnumber") + ")", true);
        setActionText(this, "刷新");
        setRxBus(new RefreshListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug("ProcurementEnterFactory", "onDestroy");
    }
}
