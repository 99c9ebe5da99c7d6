/*
 * Connects MyLoadCardListActivity's list and empty-view fields to the layout, each required to
 * exist with the field's type. unbind releases the base class's bindings first, then nulls both
 * fields so the activity stops referring to its views.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.MyRecyclerView;

public class MyLoadCardListActivity_ViewBinding<T extends MyLoadCardListActivity> extends BaseActivity_ViewBinding<T> {
    public MyLoadCardListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mLoadCardList = Utils.findRequiredViewAsType(source, R.id.load_card_list, "field 'mLoadCardList'", MyRecyclerView.class);
        target.empty_load_card = Utils.findRequiredViewAsType(source, R.id.empty_load_card, "field 'empty_load_card'", EmptyView.class);
    }

    @Override public void unbind() {
        T target = this.target;

        super.unbind();

        target.mLoadCardList = null;
        target.empty_load_card = null;
    }
}
