/*
 * Connects the ProcurementEnterFactory layout to its seven icon and text pairs. The constructor
 * looks up fourteen views by id after the base binding has run, and unbind clears the same
 * fourteen fields after the base class unbinds.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class ProcurementEnterFactory_ViewBinding<T extends ProcurementEnterFactory> extends BaseActivity_ViewBinding<T> {
    public ProcurementEnterFactory_ViewBinding(T target, View source) {
        super(target, source);

        // A missing id or a view of the wrong type throws at bind time, with the quoted field name
        // in the message. Each id here must match the @BindView id on the field it fills.
        target.getOrderIcon = Utils.findRequiredViewAsType(source, R.id.get_order_icon, "field 'getOrderIcon'", ImageView.class);
        target.getOrderInfoShow = Utils.findRequiredViewAsType(source, R.id.get_order_info_show, "field 'getOrderInfoShow'", TextView.class);
        target.sendCarIcon = Utils.findRequiredViewAsType(source, R.id.send_car_icon, "field 'sendCarIcon'", ImageView.class);
        target.sendCarInfoShow = Utils.findRequiredViewAsType(source, R.id.send_car_info_show, "field 'sendCarInfoShow'", TextView.class);
        target.makeCardIcon = Utils.findRequiredViewAsType(source, R.id.make_card_icon, "field 'makeCardIcon'", ImageView.class);
        target.makeCardInfoShow = Utils.findRequiredViewAsType(source, R.id.make_card_info_show, "field 'makeCardInfoShow'", TextView.class);
        target.grossIcon = Utils.findRequiredViewAsType(source, R.id.gross_icon, "field 'grossIcon'", ImageView.class);
        target.grossInfoShow = Utils.findRequiredViewAsType(source, R.id.gross_info_show, "field 'grossInfoShow'", TextView.class);
        target.confirmGoodsIcon = Utils.findRequiredViewAsType(source, R.id.confirm_goods_icon, "field 'confirmGoodsIcon'", ImageView.class);
        target.confirmGoodsInfoShow = Utils.findRequiredViewAsType(source, R.id.confirm_goods_info_show, "field 'confirmGoodsInfoShow'", TextView.class);
        target.tareWeightIcon = Utils.findRequiredViewAsType(source, R.id.tare_weight_icon, "field 'tareWeightIcon'", ImageView.class);
        target.tareWeightInfoShow = Utils.findRequiredViewAsType(source, R.id.tare_weight_info_show, "field 'tareWeightInfoShow'", TextView.class);
        target.creditCardIcon = Utils.findRequiredViewAsType(source, R.id.credit_card_icon, "field 'creditCardIcon'", ImageView.class);
        target.creditCardInfoShow = Utils.findRequiredViewAsType(source, R.id.credit_card_info_show, "field 'creditCardInfoShow'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind() so the fields can still be cleared afterward.
        T target = this.target;
        super.unbind();

        // With the references cleared, the activity no longer holds the unbound views. Calling its
        // step setters after this would fail on a null view.
        target.getOrderIcon = null;
        target.getOrderInfoShow = null;
        target.sendCarIcon = null;
        target.sendCarInfoShow = null;
        target.makeCardIcon = null;
        target.makeCardInfoShow = null;
        target.grossIcon = null;
        target.grossInfoShow = null;
        target.confirmGoodsIcon = null;
        target.confirmGoodsInfoShow = null;
        target.tareWeightIcon = null;
        target.tareWeightInfoShow = null;
        target.creditCardIcon = null;
        target.creditCardInfoShow = null;
    }
}
