/*
 * Wires the swipe-refresh layout, the record recycler view and the empty-state layout of an
 * OwnerCarOilDetailActivity from the source view by id; findRequiredViewAsType fails if any of
 * them is missing or of another type.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

public class OwnerCarOilDetailActivity_ViewBinding<T extends OwnerCarOilDetailActivity> extends BaseActivity_ViewBinding<T> {
    public OwnerCarOilDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.oilDetatilRecycleview = Utils.findRequiredViewAsType(source, R.id.oil_detail_recycleview, "field 'oilDetatilRecycleview'", MyRecyclerView.class);
        target.empty_oildetail = Utils.findRequiredViewAsType(source, R.id.rl_empty_oildetail, "field 'empty_oildetail'", RelativeLayout.class);
    }

    /**
     * After super.unbind all three view fields are nulled so the activity holds no views from the
     * bound layout.
     */
    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();

        target.swipeRefreshLayout = null;
        target.oilDetatilRecycleview = null;
        target.empty_oildetail = null;

    }
}
