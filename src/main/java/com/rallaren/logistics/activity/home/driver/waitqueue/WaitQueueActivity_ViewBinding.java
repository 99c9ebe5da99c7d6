/*
 * Connects WaitQueueActivity's layout to the activity's view fields and sends clicks on eight of
 * those views to the activity's single onViewClicked method. The constructor finds each view by id
 * in source and casts it to the type the target field expects. For each clickable view it also
 * installs a debouncing listener and keeps the view in one of the private fields below. unbind
 * lets the base class release its own bindings first, then nulls every target field set here, then
 * removes the eight listeners through the kept references. The constructor must have run before
 * unbind, because unbind calls methods on those kept views directly.
 */
package com.rallaren.logistics.activity.home.driver.waitqueue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

/**
 * T is bounded by WaitQueueActivity, so the same binding also serves any subclass of it and can
 * write the package-visible fields directly.
 */
public class WaitQueueActivity_ViewBinding<T extends WaitQueueActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Private copies of the clickable views: unbind nulls the target's fields before it clears
     * listeners, so these copies are the only way left to reach the views at that point.
     */
    private View btnWaitView;
    private View btnWaybillInfoView;
    private View btnLineMenuView;
    private View beidouLocationFailView;
    private View btnBdRefreshView;
    private View menuCardRechangeView;
    private View menuCarInfoView;
    private View btnQueueLineView;

    public WaitQueueActivity_ViewBinding(final T target, View source) {
        // The base class binds its own views from the same source before this class binds the
        // activity-specific ones.
        super(target, source);

        // findRequiredViewAsType fails with an exception if the id is absent from the layout or
        // the view is not a MapView, and the quoted description is used in that error to name the
        // field.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.waitMessage = Utils.findRequiredViewAsType(source, R.id.tv_wait_message, "field 'waitMessage'", TextView.class);
        target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
        // Scratch variable reused for each clickable view: first found as a plain View so it can
        // take a listener, then cast for the typed field.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_wait, "field 'waitQueue' and method 'onViewClicked'");
        target.waitQueue = Utils.castView(view, R.id.btn_wait, "field 'waitQueue'", Button.class);
        btnWaitView = view;
        // Each DebouncingOnClickListener ignores a click that arrives before a previous click has
        // been processed, so fast double taps do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All eight listeners call the same method, so onViewClicked has to tell the
                // sources apart by the clicked view's id.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_waybill_info, "field 'btnWaybillInfo' and method 'onViewClicked'");
        target.btnWaybillInfo = Utils.castView(view, R.id.btn_waybill_info, "field 'btnWaybillInfo'", ImageView.class);
        btnWaybillInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_line_menu, "field 'btnLineMenu' and method 'onViewClicked'");
        target.btnLineMenu = Utils.castView(view, R.id.btn_line_menu, "field 'btnLineMenu'", ImageView.class);
        btnLineMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Only the failure layout beneath gets a listener; the normal-state layout is bound purely
        // for display.
        target.bdLocationNormal = Utils.findRequiredViewAsType(source, R.id.bd_location_normal, "field 'bdLocationNormal'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.beidou_location_fail, "field 'beidouLocationFail' and method 'onViewClicked'");
        target.beidouLocationFail = Utils.castView(view, R.id.beidou_location_fail, "field 'beidouLocationFail'", RelativeLayout.class);
        beidouLocationFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bd_refresh, "field 'btnBdRefresh' and method 'onViewClicked'");
        target.btnBdRefresh = Utils.castView(view, R.id.btn_bd_refresh, "field 'btnBdRefresh'", ImageView.class);
        btnBdRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_card_rechange, "field 'menuCardRechange' and method 'onViewClicked'");
        target.menuCardRechange = Utils.castView(view, R.id.menu_card_rechange, "field 'menuCardRechange'", RelativeLayout.class);
        menuCardRechangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_car_info, "field 'menuCarInfo' and method 'onViewClicked'");
        target.menuCarInfo = Utils.castView(view, R.id.menu_car_info, "field 'menuCarInfo'", RelativeLayout.class);
        menuCarInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.rlLineMenu = Utils.findRequiredViewAsType(source, R.id.rl_line_menu, "field 'rlLineMenu'", RelativeLayout.class);
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvWeightRange = Utils.findRequiredViewAsType(source, R.id.tv_weight_range, "field 'tvWeightRange'", TextView.class);
        target.tvCarBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_car_business_type, "field 'tvCarBusinessType'", TextView.class);
        target.tvSendCarState = Utils.findRequiredViewAsType(source, R.id.tv_send_car_state, "field 'tvSendCarState'", TextView.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        target.llQueueState = Utils.findRequiredViewAsType(source, R.id.ll_queue_state, "field 'llQueueState'", LinearLayout.class);
        target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
        // The field name and the layout id differ here (tvQueueTime versus tv_line_queue_time), so
        // renaming either side means updating this lookup.
        target.tvQueueTime = Utils.findRequiredViewAsType(source, R.id.tv_line_queue_time, "field 'tvQueueTime'", TextView.class);
        target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
        // Eighth and last clickable view; adding another one also needs a matching private field
        // and a matching removal in unbind.
        view = Utils.findRequiredView(source, R.id.btn_queue_line, "field 'btnQueueLine' and method 'onViewClicked'");
        target.btnQueueLine = Utils.castView(view, R.id.btn_queue_line, "field 'btnQueueLine'", Button.class);
        btnQueueLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The remaining lookups only fill display fields and register no listeners.
        target.ivCardRechange = Utils.findRequiredViewAsType(source, R.id.iv_card_rechange, "field 'ivCardRechange'", ImageView.class);
        target.tvCardRechange = Utils.findRequiredViewAsType(source, R.id.tv_card_rechange, "field 'tvCardRechange'", TextView.class);
        target.centerLine = Utils.findRequiredViewAsType(source, R.id.center_line, "field 'centerLine'", TextView.class);
        target.ivCarInfo = Utils.findRequiredViewAsType(source, R.id.iv_car_info, "field 'ivCarInfo'", ImageView.class);
        target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
        target.ivBdFail = Utils.findRequiredViewAsType(source, R.id.iv_bd_fail, "field 'ivBdFail'", ImageView.class);
        target.tvBeidouStateFail = Utils.findRequiredViewAsType(source, R.id.tv_beidou_state_fail, "field 'tvBeidouStateFail'", TextView.class);
        target.tvBeidouRequest = Utils.findRequiredViewAsType(source, R.id.tv_beidou_request, "field 'tvBeidouRequest'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the nulling below still has a
        // reference no matter what the base class does with the shared target field.
        final WaitQueueActivity target = (WaitQueueActivity) this.target;
        super.unbind();

        // Clearing each field drops the activity's references to the views so they are not kept
        // alive after unbinding.
        target.mapView = null;
        target.waitMessage = null;
        target.rlSuccess = null;
        target.waitQueue = null;
        target.btnWaybillInfo = null;
        target.btnLineMenu = null;
        target.bdLocationNormal = null;
        target.beidouLocationFail = null;
        target.btnBdRefresh = null;
        target.menuCardRechange = null;
        target.menuCarInfo = null;
        target.rlLineMenu = null;
        target.tvCarNumber = null;
        target.tvWeightRange = null;
        target.tvCarBusinessType = null;
        target.tvSendCarState = null;
        target.tvCustomer = null;
        target.llQueueState = null;
        target.llCustomer = null;
        target.tvQueueTime = null;
        target.tvProduct = null;
        target.btnQueueLine = null;
        target.ivCardRechange = null;
        target.tvCardRechange = null;
        target.centerLine = null;
        target.ivCarInfo = null;
        target.tvCarInfo = null;
        target.ivBdFail = null;
        target.tvBeidouStateFail = null;
        target.tvBeidouRequest = null;

        // Setting each listener to null also releases the anonymous listener, which captured the
        // target activity, and nulling the kept field then drops this class's last reference to
        // the view.
        btnWaitView.setOnClickListener(null);
        btnWaitView = null;
        btnWaybillInfoView.setOnClickListener(null);
        btnWaybillInfoView = null;
        btnLineMenuView.setOnClickListener(null);
        btnLineMenuView = null;
        beidouLocationFailView.setOnClickListener(null);
        beidouLocationFailView = null;
        btnBdRefreshView.setOnClickListener(null);
        btnBdRefreshView = null;
        menuCardRechangeView.setOnClickListener(null);
        menuCardRechangeView = null;
        menuCarInfoView.setOnClickListener(null);
        menuCarInfoView = null;
        btnQueueLineView.setOnClickListener(null);
        btnQueueLineView = null;
    }
}
