/*
 * Binds the eight view fields of PersonInfoActivity to the views with matching ids in the source
 * view, and sets those fields back to null in unbind.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class PersonInfoActivity_ViewBinding<T extends PersonInfoActivity> extends BaseActivity_ViewBinding<T> {
    public PersonInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup requires the id to exist and match the given type; the quoted field name is
        // used to identify the field in the failure message.
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
        target.tvDriverId = Utils.findRequiredViewAsType(source, R.id.tv_driver_id, "field 'tvDriverId'", TextView.class);
        target.rlDriverPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_driver_photo_main, "field 'rlDriverPhotoMain'", RelativeLayout.class);
        target.rlDriverPhotoSecond = Utils.findRequiredViewAsType(source, R.id.rl_driver_photo_second, "field 'rlDriverPhotoSecond'", RelativeLayout.class);
        target.driversInfo = Utils.findRequiredViewAsType(source, R.id.rl_drivers_info, "field 'driversInfo'", RelativeLayout.class);
        target.rlDriverIdPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_driver_id_photo_main, "field 'rlDriverIdPhotoMain'", RelativeLayout.class);
        target.rlDriverIdPhotoSecond = Utils.findRequiredViewAsType(source, R.id.rl_driver_id_photo_second, "field 'rlDriverIdPhotoSecond'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The activity is kept in a local before super.unbind, so its fields can still be cleared
        // after the base class has run.
        T target = this.target;
        super.unbind();

        // Clearing every field stops the activity from holding its views once binding ends.
        target.tvDriverName = null;
        target.tvDriverPhone = null;
        target.tvDriverId = null;
        target.rlDriverPhotoMain = null;
        target.rlDriverPhotoSecond = null;
        target.driversInfo = null;
        target.rlDriverIdPhotoMain = null;
        target.rlDriverIdPhotoSecond = null;
    }
}
