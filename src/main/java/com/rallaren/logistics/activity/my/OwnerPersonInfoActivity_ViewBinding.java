/*
 * Binding for OwnerPersonInfoActivity: it looks up three text views and two layouts by id and
 * stores them in the activity's fields, then sets them back to null in unbind. No click listeners
 * are bound, so this screen only displays what the activity loads.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class OwnerPersonInfoActivity_ViewBinding<T extends OwnerPersonInfoActivity> extends BaseActivity_ViewBinding<T> {

    public OwnerPersonInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each required lookup throws when the layout lacks the id or the view has another type.
        target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
        target.tvOwnerPhone = Utils.findRequiredViewAsType(source, R.id.tv_owner_phone, "field 'tvOwnerPhone'", TextView.class);
        target.tvOwnerCarry = Utils.findRequiredViewAsType(source, R.id.tv_owner_carry, "field 'tvOwnerCarry'", TextView.class);
        target.rlOwnerIdPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_owner_id_photo_main, "field 'rlOwnerIdPhotoMain'", RelativeLayout.class);
        target.rlOwnerIdPhotoSecond = Utils.findRequiredViewAsType(source, R.id.rl_owner_id_photo_second, "field 'rlOwnerIdPhotoSecond'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied before the base unbind, so the fields can still be cleared
        // afterwards.
        T target = this.target;
        super.unbind();

        target.tvOwnerName = null;
        target.tvOwnerPhone = null;
        target.tvOwnerCarry = null;
        target.rlOwnerIdPhotoMain = null;
        target.rlOwnerIdPhotoSecond = null;
    }
}
