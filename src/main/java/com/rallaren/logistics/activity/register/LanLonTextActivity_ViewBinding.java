/*
 * Connects LanLonTextActivity's tv_result field to its view, after the base activity bindings, and
 * clears it again on unbind.
 */
package com.rallaren.logistics.activity.register;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class LanLonTextActivity_ViewBinding<T extends LanLonTextActivity> extends BaseActivity_ViewBinding<T> {
    public LanLonTextActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the layout has no tv_result view or that view is not a TextView.
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    @Override
    public void unbind() {
        LanLonTextActivity target = (LanLonTextActivity) this.target;

        // The base bindings are released first; then this class's own field is nulled.
        super.unbind();
        target.tv_result = null;
    }
}
