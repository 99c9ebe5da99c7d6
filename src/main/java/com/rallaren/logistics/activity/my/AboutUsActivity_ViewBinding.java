/*
 * Connects AboutUsActivity's four view fields to views found by id under the given root, after the
 * base binding runs. findRequiredViewAsType fails with an error naming the field when an id is
 * missing or has the wrong view type. unbind lets the base class unbind first, then nulls the four
 * fields so the activity no longer holds the views.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> extends BaseActivity_ViewBinding<T> {
    public AboutUsActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.tv_cur_version = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tv_cur_version'", TextView.class);
        target.tvPathUrl = Utils.findRequiredViewAsType(source, R.id.tv_path_url, "field 'tvPathUrl'", TextView.class);
        target.btn_qq = Utils.findRequiredViewAsType(source, R.id.btn_kf_qq, "field 'btn_qq'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local before super.unbind(), so the fields can still be cleared
        // even if the base class drops its own reference.
        T target = this.target;
        super.unbind();

        target.ivDownload = null;
        target.tv_cur_version = null;
        target.tvPathUrl = null;
        target.btn_qq = null;
    }
}
