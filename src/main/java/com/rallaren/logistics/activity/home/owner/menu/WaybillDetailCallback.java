/*
 * Fills WaybillHistoryDetail from the detail answer by writing into the activity's package-visible
 * views. It also refills the shared materials list, which materialAdapter shows. Only a ret of
 * "1001" changes anything on screen.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.content.Context;
import android.text.method.LinkMovementMethod;

import com.rallaren.logistics.model.goods.WaybillBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * Answer to WaybillHistoryDetail.loadDetail: fills the detail views from the waybill, the material
 * rows of a sale waybill, and the owner's name with his number as a link that offers a call.
 */
class WaybillDetailCallback extends BaseObserver<WaybillBean> {
    private final WaybillHistoryDetail activity;

    WaybillDetailCallback(WaybillHistoryDetail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(WaybillBean value) {
        // Any other ret, null included, only toasts retyy and leaves every view and the materials
        // list as they were.
        if (!"1001".equals(value.getRet())) {
            ToastUtils.showToastThrottled(activity, value.getRetyy());
            return;
        }
        activity.startEndShow.setText(value.getHavename());
        activity.planidShow.setText(value.getPlanid());
        activity.addressShow.setText(value.getAddress());
        activity.sendNameShow.setText(value.getSendname());
        activity.khnameShow.setText(value.getKhname());
        activity.materielNameShow.setText(value.getMaterielname());
        activity.gysNameShow.setText(value.getGysname());
        activity.shipNameShow.setText(value.getShipname());
        activity.driverNameShow.setText(value.getDrivername());
        activity.carnoShow.setText(value.getCarno());
        // goods_pz, goods_mz and goods_jz each fill two views: the goods*Show views here and the
        // sale* views below.
        activity.goodsPzShow.setText(value.getGoods_pz());
        activity.goodsMzShow.setText(value.getGoods_mz());
        activity.goodsJzShow.setText(value.getGoods_jz());
        activity.salePz.setText(value.getGoods_pz());
        activity.saleMz.setText(value.getGoods_mz());
        activity.saleJz.setText(value.getGoods_jz());
        activity.stateShow.setText(value.getState());
        activity.ysnameShow.setText(value.getYsname());
        activity.yfGoodsPzShow.setText(value.getYf_goods_pz());
        activity.yfGoodsMzShow.setText(value.getYf_goods_mz());
        activity.yfGoodsJzShow.setText(value.getYf_goods_jz());
        // A link is built only when there is a number. With a null phone the owner's name is shown
        // as plain text.
        if (value.getOwnerphone() != null) {
            activity.ownerInfoShow.setText(activity.buildLinkText(value.getOwnername(), value.getOwnerphone()));
            // LinkMovementMethod is set only in the link case, because plain text has no span to
            // tap.
            activity.ownerInfoShow.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            activity.ownerInfoShow.setText(value.getOwnername());
        }
        // Clearing before adding makes a repeated answer replace the rows. A null getDatas leaves
        // the list empty.
        activity.materials.clear();
        if (value.getDatas() != null) {
            activity.materials.addAll(value.getDatas());
        }
        // The null check lets the answer arrive before materialAdapter is set; materials is filled
        // either way.
        if (activity.materialAdapter != null) {
            activity.materialAdapter.notifyDataSetChanged();
        }
    }
}
