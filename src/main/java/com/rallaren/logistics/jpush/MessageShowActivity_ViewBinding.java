/*
 * Butter Knife binder for MessageShowActivity: after the base binding, the constructor finds
 * tv_blank in the source view as a TextView and stores it in tvBlank, failing if it is absent;
 * unbind runs the base unbind and then clears that field.
 */
package com.rallaren.logistics.jpush;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class MessageShowActivity_ViewBinding<T extends MessageShowActivity> extends BaseActivity_ViewBinding<T> {
    public MessageShowActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.tvBlank = null;
    }
}
