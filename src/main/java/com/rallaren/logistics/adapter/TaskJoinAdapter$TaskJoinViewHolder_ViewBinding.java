/*
 * Looks up the three row views of a TaskJoinAdapter.TaskJoinViewHolder and stores them in its
 * fields. unbind clears those fields, and it is allowed only once per binding.
 */
package com.rallaren.logistics.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class TaskJoinAdapter$TaskJoinViewHolder_ViewBinding<T extends TaskJoinAdapter.TaskJoinViewHolder> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as released.
     */
    protected T target;

    public TaskJoinAdapter$TaskJoinViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or has a different view type.
        target.rlTaskJoin = Utils.findRequiredViewAsType(source, R.id.rl_task_join, "field 'rlTaskJoin'", RelativeLayout.class);
        target.reportName = Utils.findRequiredViewAsType(source, R.id.report_name, "field 'reportName'", TextView.class);
        target.BtnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'BtnJoin'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here instead of passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlTaskJoin = null;
        target.reportName = null;
        target.BtnJoin = null;

        this.target = null;
    }
}
