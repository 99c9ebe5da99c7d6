/*
 * Connects MessageListNewActivity's five layout views to its fields. Each view is found by id,
 * checked against its expected type and assigned, and the bind fails if a view is absent or
 * mistyped. No listeners are attached, so unbind only nulls those five fields after the base class
 * unbinds.
 */
package com.rallaren.logistics.activity.message;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.EmptyView;
import com.rallaren.logistics.view.PullToRefreshLayout;
import com.rallaren.logistics.view.PullableExpandableListView;

public class MessageListNewActivity_ViewBinding<T extends MessageListNewActivity> extends BaseActivity_ViewBinding<T> {

    public MessageListNewActivity_ViewBinding(T activity, View view) {
        super(activity, view);
        activity.lvMessage = Utils.findRequiredViewAsType(view, R.id.lv_message, "field 'lvMessage'", PullableExpandableListView.class);
        activity.refreshView = Utils.findRequiredViewAsType(view, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        activity.emptyMessage = Utils.findRequiredViewAsType(view, R.id.empty_message, "field 'emptyMessage'", EmptyView.class);
        activity.headView = Utils.findRequiredViewAsType(view, R.id.head_view, "field 'headView'", RelativeLayout.class);
        activity.loadmoreView = Utils.findRequiredViewAsType(view, R.id.loadmore_view, "field 'loadmoreView'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        // Target is cast to the concrete activity and read before super.unbind(), so the nulling
        // below still reaches the activity's fields.
        MessageListNewActivity activity = (MessageListNewActivity) target;
        super.unbind();

        activity.lvMessage = null;
        activity.refreshView = null;
        activity.emptyMessage = null;
        activity.headView = null;
        activity.loadmoreView = null;
    }
}
