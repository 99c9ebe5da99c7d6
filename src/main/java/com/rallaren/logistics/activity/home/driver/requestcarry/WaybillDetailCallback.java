/*
 * Fills a WaybillDetail screen from the waybill answer. It writes each field straight into the
 * activity's package-visible text views, and those views are read from the activity when the
 * answer arrives.
 */
package com.rallaren.logistics.activity.home.driver.requestcarry;

import android.app.Activity;
import android.text.method.LinkMovementMethod;

import com.rallaren.logistics.model.goods.WaybillBean;
import com.rallaren.logistics.retrofit.BaseObserver;
import com.rallaren.logistics.utils.ToastUtils;

/**
 * The waybill's details. ret "1001" fills the screen; the sender's and the owner's phones are
 * shown as links that ask before dialling. Any other ret shows retyy.
 */
class WaybillDetailCallback extends BaseObserver<WaybillBean> {
    private final WaybillDetail activity;

    WaybillDetailCallback(Activity context, WaybillDetail activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onNext(WaybillBean bean) {
        // Writing the constant first makes a null ret count as a failure, not a crash. Any ret
        // other than "1001" only shows retyy, and the views keep their earlier text.
        if (!"1001".equals(bean.getRet())) {
            ToastUtils.showToastThrottled(activity, bean.getRetyy());
            return;
        }
        activity.haveNameShow.setText(bean.getHavename());
        activity.sendNameShow.setText(bean.getSendname());
        // The sender gets an empty name, so the text built by clickableTextOf holds just the
        // number.
        activity.sendPhoneShow.setText(WaybillDetail.clickableTextOf(activity, "", bean.getSendphone()));
        // Without LinkMovementMethod the clickable span is drawn but taps never reach it, so the
        // dial prompt would not open.
        activity.sendPhoneShow.setMovementMethod(LinkMovementMethod.getInstance());
        activity.shipNameShow.setText(bean.getShipname());
        activity.materielNameShow.setText(bean.getMaterielname());
        activity.gysNameShow.setText(bean.getGysname());
        activity.khnameShow.setText(bean.getKhname());
        activity.yfGoodsMzShow.setText(bean.getYf_goods_mz());
        activity.goodsMzShow.setText(bean.getGoods_mz());
        activity.yfGoodsPzShow.setText(bean.getYf_goods_pz());
        activity.goodsPzShow.setText(bean.getGoods_pz());
        activity.yfGoodsJzShow.setText(bean.getYf_goods_jz());
        activity.goodsJzShow.setText(bean.getGoods_jz());
        activity.carnoShow.setText(bean.getCarno());
        activity.driverNameShow.setText(bean.getDrivername());
        // The owner's name and number are combined into one text; the number part is the tappable
        // link.
        activity.ownerInfoShow.setText(WaybillDetail.clickableTextOf(activity, bean.getOwnername(), bean.getOwnerphone()));
        // This is set again for this view because the movement method belongs to each TextView,
        // not to the text.
        activity.ownerInfoShow.setMovementMethod(LinkMovementMethod.getInstance());
        activity.ysnameShow.setText(bean.getYsname());
    }
}
