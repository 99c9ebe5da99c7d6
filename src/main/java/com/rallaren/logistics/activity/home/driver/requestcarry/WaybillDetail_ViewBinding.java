/*
 * Connects a WaybillDetail to its inflated layout. The constructor looks up each display TextView
 * and the cancel button by id, casts them and stores them in the target's fields. It then gives
 * the cancel button a CancelClickListener built from this binding and the target. unbind clears
 * every one of those fields and removes the button's listener, using the button reference kept in
 * this binding.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class WaybillDetail_ViewBinding<T extends WaybillDetail> extends BaseActivity_ViewBinding<T> {

    private View cancleBtnView;

    public WaybillDetail_ViewBinding(final T target, View source) {
        super(target, source);

        // Each lookup throws if the id is missing or the view is not a TextView, with the quoted
        // field name in the message. The layout must therefore contain all of these ids.
        target.waybillnoShow = Utils.findRequiredViewAsType(source, R.id.waybillno_show,
                "field 'waybillnoShow'", TextView.class);
        target.haveNameShow = Utils.findRequiredViewAsType(source, R.id.havename_show,
                "field 'haveNameShow'", TextView.class);
        target.sendNameShow = Utils.findRequiredViewAsType(source, R.id.sendname_show,
                "field 'sendNameShow'", TextView.class);
        target.sendPhoneShow = Utils.findRequiredViewAsType(source, R.id.send_phone_show,
                "field 'sendPhoneShow'", TextView.class);
        target.shipNameShow = Utils.findRequiredViewAsType(source, R.id.ship_name_show,
                "field 'shipNameShow'", TextView.class);
        target.materielNameShow = Utils.findRequiredViewAsType(source, R.id.materiel_name_show,
                "field 'materielNameShow'", TextView.class);
        target.gysNameShow = Utils.findRequiredViewAsType(source, R.id.gys_name_show,
                "field 'gysNameShow'", TextView.class);
        target.khnameShow = Utils.findRequiredViewAsType(source, R.id.kh_name_show,
                "field 'khnameShow'", TextView.class);
        target.yfGoodsMzShow = Utils.findRequiredViewAsType(source, R.id.yf_goods_mz_show,
                "field 'yfGoodsMzShow'", TextView.class);
        target.goodsMzShow = Utils.findRequiredViewAsType(source, R.id.goods_mz_show,
                "field 'goodsMzShow'", TextView.class);
        target.yfGoodsPzShow = Utils.findRequiredViewAsType(source, R.id.yf_goods_pz_show,
                "field 'yfGoodsPzShow'", TextView.class);
        target.goodsPzShow = Utils.findRequiredViewAsType(source, R.id.goods_pz_show,
                "field 'goodsPzShow'", TextView.class);
        target.yfGoodsJzShow = Utils.findRequiredViewAsType(source, R.id.yf_goods_jz_show,
                "field 'yfGoodsJzShow'", TextView.class);
        target.goodsJzShow = Utils.findRequiredViewAsType(source, R.id.goods_jz_show,
                "field 'goodsJzShow'", TextView.class);
        target.carnoShow = Utils.findRequiredViewAsType(source, R.id.carno_show,
                "field 'carnoShow'", TextView.class);
        target.driverNameShow = Utils.findRequiredViewAsType(source, R.id.driver_name_show,
                "field 'driverNameShow'", TextView.class);
        target.ownerInfoShow = Utils.findRequiredViewAsType(source, R.id.ownerinfo_show,
                "field 'ownerInfoShow'", TextView.class);
        target.ysnameShow = Utils.findRequiredViewAsType(source, R.id.ysname_show,
                "field 'ysnameShow'", TextView.class);
        // The button is found once, then cast for the field, kept here for unbind and given its
        // click listener. The description also names onViewClicked for error reporting.
        View cancleBtnInject = Utils.findRequiredView(source, R.id.cancle_btn,
                "field 'cancleBtn' and method 'onViewClicked'");
        target.cancleBtn = Utils.castView(cancleBtnInject, R.id.cancle_btn, "field 'cancleBtn'", Button.class);
        cancleBtnView = cancleBtnInject;
        cancleBtnInject.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The target is captured before the base unbind runs and is used for the nulling below.
        final T target = (T) this.target;

        super.unbind();

        // Nulling lets the activity's views be freed while the activity object may still be
        // referenced.
        target.waybillnoShow = null;
        target.haveNameShow = null;
        target.sendNameShow = null;
        target.sendPhoneShow = null;
        target.shipNameShow = null;
        target.materielNameShow = null;
        target.gysNameShow = null;
        target.khnameShow = null;
        target.yfGoodsMzShow = null;
        target.goodsMzShow = null;
        target.yfGoodsPzShow = null;
        target.goodsPzShow = null;
        target.yfGoodsJzShow = null;
        target.goodsJzShow = null;
        target.carnoShow = null;
        target.driverNameShow = null;
        target.ownerInfoShow = null;
        target.ysnameShow = null;
        target.cancleBtn = null;

        // The listener is removed through the binding's own reference, as target.cancleBtn was
        // already nulled. Afterwards a button tap no longer reaches the activity.
        cancleBtnView.setOnClickListener(null);
        cancleBtnView = null;
    }
}
