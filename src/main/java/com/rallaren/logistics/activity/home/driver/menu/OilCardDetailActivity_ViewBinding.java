/*
 * Connects OilCardDetailActivity's five view fields to the views with matching ids in source,
 * after the base binding has done its own work. findRequiredViewAsType finds each id and casts the
 * view to the given type; the quoted field name appears in the error it reports when a view is
 * missing. unbind clears the same five fields, so the activity no longer holds those views.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

public class OilCardDetailActivity_ViewBinding<T extends OilCardDetailActivity> extends BaseActivity_ViewBinding<T> {

    public OilCardDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", PullableExpandableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", EmptyView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
        target.loadmoreView = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);

    }

    @Override
    public void unbind() {

        // The local copy keeps the target at hand for clearing the fields after super.unbind has
        // run.
        T target = this.target;

        super.unbind();

        target.listContent = null;
        target.refreshView = null;
        target.emptyMessage = null;
        target.headView = null;
        target.loadmoreView = null;

    }
}
