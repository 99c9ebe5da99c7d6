/*
 * Connects MyLoadCardDetailActivity's view fields to the views of the inflated layout, and
 * releases them again. The constructor looks up each id in source and casts it to the field's
 * type; the quoted field name is used only to describe a lookup that fails. unbind first lets the
 * base class release its own bindings, then nulls every field it set, so the activity stops
 * referring to views after teardown. Each id set here must exist in the activity's layout with a
 * matching type.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

public class MyLoadCardDetailActivity_ViewBinding<T extends MyLoadCardDetailActivity> extends BaseActivity_ViewBinding<T> {
    public MyLoadCardDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType requires the view to be present and of the given class; a missing
        // id or wrong type fails during binding rather than later at first use.
        target.mLoadCardDetailList = Utils.findRequiredViewAsType(source, R.id.load_card_detail_list, "field 'mLoadCardDetailList'", MyRecyclerView.class);
        target.tvFnumber= Utils.findRequiredViewAsType(source, R.id.tv_fnumber, "field 'tvFnumber'", TextView.class);
        target.tvKhname = Utils.findRequiredViewAsType(source, R.id.tv_khname, "field 'tvKhname'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvYwyname = Utils.findRequiredViewAsType(source, R.id.tv_ywyname, "field 'tvYwyname'", TextView.class);
        target.tvYwycell = Utils.findRequiredViewAsType(source, R.id.tv_ywycell, "field 'tvYwycell'", TextView.class);
        target.tvFbiztime = Utils.findRequiredViewAsType(source, R.id.tv_fbiztime, "field 'tvFbiztime'", TextView.class);
        target.tvSaleType = Utils.findRequiredViewAsType(source, R.id.tv_saletype, "field 'tvSaleType'", TextView.class);
        target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plantype, "field 'tvPlanType'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvFcarnumber = Utils.findRequiredViewAsType(source, R.id.tv_fcarnumber, "field 'tvFcarnumber'", TextView.class);
        target.tvCarcell = Utils.findRequiredViewAsType(source, R.id.tv_carcell, "field 'tvCarcell'", TextView.class);
        target.tvYunorgname = Utils.findRequiredViewAsType(source, R.id.tv_yunorgname, "field 'tvYunorgname'", TextView.class);
    }

    @Override public void unbind() {
        // The target is captured before super.unbind, since the base class may clear its own
        // reference to it.
        T target = this.target;

        super.unbind();

        // Nulling the fields lets the views be collected even if the activity object stays
        // reachable.
        target.mLoadCardDetailList = null;
        target.tvFnumber = null;
        target.tvKhname = null;
        target.tvAddress = null;
        target.tvYwyname = null;
        target.tvYwycell = null;
        target.tvFbiztime = null;
        target.tvSaleType = null;
        target.tvPlanType = null;
        target.tvStatus = null;
        target.tvFcarnumber = null;
        target.tvCarcell = null;
        target.tvYunorgname = null;
    }
}
