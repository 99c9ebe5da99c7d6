/*
 * Binds the waybill detail screen's views to fields of a WaybillHistoryDetail, wires the
 * trajectory button to a click listener, and undoes both in unbind. The constructor looks up each
 * view by id in the source view and assigns it to the matching field on the target. It also keeps
 * the one clickable view in its own field so unbind can detach that view's listener. Construction
 * must come before unbind. unbind clears the target's fields after the base binding has run its
 * own teardown.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

/**
 * The type parameter lets this binding serve WaybillHistoryDetail and any subclass of it; the
 * superclass constructor runs first with the same target and source.
 */
public class WaybillHistoryDetail_ViewBinding<T extends WaybillHistoryDetail> extends BaseActivity_ViewBinding<T> {
    /**
     * Holds the trajectory button only so unbind can remove the click listener set on it; it is
     * null after unbind.
     */
    private View trajectoryBtnView;

    public WaybillHistoryDetail_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws an exception naming the quoted field if the id is missing
        // from the layout or, for typed lookups, if the view has another class. A layout edit that
        // drops or changes one of these ids therefore breaks screen creation instead of leaving a
        // null field.
        target.waybillnoShow = Utils.findRequiredViewAsType(source, R.id.waybillno_show, "field 'waybillnoShow'", TextView.class);
        target.stateShow = Utils.findRequiredViewAsType(source, R.id.state_show, "field 'stateShow'", TextView.class);
        // The trajectory button is fetched untyped first because the same View is used three ways:
        // cast to LinearLayout for the field, stored for unbind, and given the click listener.
        View view = Utils.findRequiredView(source, R.id.trajectory_btn, "field 'trajectoryBtn' and method 'onViewClicked'");
        target.trajectoryBtn = Utils.castView(view, R.id.trajectory_btn, "field 'trajectoryBtn'", LinearLayout.class);
        trajectoryBtnView = view;
        // The listener receives both this binding and the target; the description string names
        // onViewClicked as the target method that clicks are meant to reach.
        view.setOnClickListener(new TrajectoryBtnClickListener(this, target));
        target.startEndIcon = Utils.findRequiredViewAsType(source, R.id.start_end_icon, "field 'startEndIcon'", ImageView.class);
        target.startEndShow = Utils.findRequiredViewAsType(source, R.id.start_end_show, "field 'startEndShow'", TextView.class);
        target.planidShow = Utils.findRequiredViewAsType(source, R.id.planid_show, "field 'planidShow'", TextView.class);
        target.shipNameShow = Utils.findRequiredViewAsType(source, R.id.ship_name_show, "field 'shipNameShow'", TextView.class);
        target.materielNameShow = Utils.findRequiredViewAsType(source, R.id.materiel_name_show, "field 'materielNameShow'", TextView.class);
        target.gysNameShow = Utils.findRequiredViewAsType(source, R.id.gysname_show, "field 'gysNameShow'", TextView.class);
        target.khnameShow = Utils.findRequiredViewAsType(source, R.id.khname_show, "field 'khnameShow'", TextView.class);
        target.yfGoodsMzShow = Utils.findRequiredViewAsType(source, R.id.yf_goods_mz_show, "field 'yfGoodsMzShow'", TextView.class);
        target.goodsMzShow = Utils.findRequiredViewAsType(source, R.id.goods_mz_show, "field 'goodsMzShow'", TextView.class);
        target.yfGoodsPzShow = Utils.findRequiredViewAsType(source, R.id.yf_goods_pz_show, "field 'yfGoodsPzShow'", TextView.class);
        target.goodsPzShow = Utils.findRequiredViewAsType(source, R.id.goods_pz_show, "field 'goodsPzShow'", TextView.class);
        target.yfGoodsJzShow = Utils.findRequiredViewAsType(source, R.id.yf_goods_jz_show, "field 'yfGoodsJzShow'", TextView.class);
        target.goodsJzShow = Utils.findRequiredViewAsType(source, R.id.goods_jz_show, "field 'goodsJzShow'", TextView.class);
        target.carnoShow = Utils.findRequiredViewAsType(source, R.id.carno_show, "field 'carnoShow'", TextView.class);
        target.driverNameShow = Utils.findRequiredViewAsType(source, R.id.driver_name_show, "field 'driverNameShow'", TextView.class);
        target.ownerInfoShow = Utils.findRequiredViewAsType(source, R.id.owner_info_show, "field 'ownerInfoShow'", TextView.class);
        target.ysnameShow = Utils.findRequiredViewAsType(source, R.id.ysname_show, "field 'ysnameShow'", TextView.class);
        target.sendnameLl = Utils.findRequiredViewAsType(source, R.id.sendname_ll, "field 'sendnameLl'", LinearLayout.class);
        target.sendNameShow = Utils.findRequiredViewAsType(source, R.id.send_name_show, "field 'sendNameShow'", TextView.class);
        target.procurementLl1 = Utils.findRequiredViewAsType(source, R.id.procurement_ll1, "field 'procurementLl1'", LinearLayout.class);
        target.procurementLl2 = Utils.findRequiredViewAsType(source, R.id.procurement_ll2, "field 'procurementLl2'", LinearLayout.class);

        target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
        target.addressShow = Utils.findRequiredViewAsType(source, R.id.address_show, "field 'addressShow'", TextView.class);
        target.saleMaterialLl = Utils.findRequiredViewAsType(source, R.id.sale_material_ll, "field 'saleMaterialLl'", LinearLayout.class);
        // This is the only ListView on the screen; the binding only stores it, so filling it with
        // rows is left to the target.
        target.saleMaterialInfo = Utils.findRequiredViewAsType(source, R.id.sale_material_info, "field 'saleMaterialInfo'", ListView.class);
        target.saleLl1 = Utils.findRequiredViewAsType(source, R.id.sale_ll1, "field 'saleLl1'", LinearLayout.class);
        target.saleMz = Utils.findRequiredViewAsType(source, R.id.sale_mz, "field 'saleMz'", TextView.class);
        target.salePz = Utils.findRequiredViewAsType(source, R.id.sale_pz, "field 'salePz'", TextView.class);
        target.saleJz = Utils.findRequiredViewAsType(source, R.id.sale_jz, "field 'saleJz'", TextView.class);


    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() so the fields below are still
        // cleared on that object, whatever the base teardown does to its own state.
        WaybillHistoryDetail target = (WaybillHistoryDetail) this.target;
        super.unbind();
        // Nulling every view field lets the released view tree be collected even if the activity
        // object lives on; any field added in the constructor needs a matching line here.
        target.waybillnoShow = null;
        target.stateShow = null;
        target.trajectoryBtn = null;
        target.startEndIcon = null;
        target.startEndShow = null;
        target.planidShow = null;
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
        target.sendnameLl = null;
        target.sendNameShow = null;
        target.procurementLl1 = null;
        target.procurementLl2 = null;

        target.addressLl = null;
        target.addressShow = null;
        target.saleMaterialLl = null;
        target.saleMaterialInfo = null;
        target.saleLl1 = null;
        target.saleMz = null;
        target.salePz = null;
        target.saleJz = null;


        // Removing the listener breaks its link back to the target; because trajectoryBtnView is
        // dereferenced here, unbind is meant to run once per constructed binding.
        trajectoryBtnView.setOnClickListener(null);
        trajectoryBtnView = null;
    }
}
