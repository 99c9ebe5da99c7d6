/*
 * Connects the CommitLoadingActivity layout to the activity's fields. The constructor looks up six
 * radio groups, a yes and a no button for each of them, the message row and its edit text, and
 * five upload rows, each paired with a photo list. It also looks up the commit text view, whose
 * clicks go to CommitClickListener. unbind clears every one of those fields and takes the listener
 * off the commit view, which is why that view is also kept here. The base binding handles whatever
 * BaseActivity declares, both when binding and when unbinding.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;

public class CommitLoadingActivity_ViewBinding <T extends CommitLoadingActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Held only so unbind can remove the click listener; it is null after unbind.
     */
    private View commitView;

    public CommitLoadingActivity_ViewBinding(final T target, View view) {
        // The base class binds its own fields before this class binds the screen's.
        super(target, view);
        // Each required lookup throws an exception naming the quoted field if the id is missing
        // from the layout or the view has another type. A layout edit that drops one of these ids
        // breaks the screen at bind time.
        target.rgGn = Utils.findRequiredViewAsType(view, R.id.rg_gn, "field 'rgGn'", RadioGroup.class);
        target.rgGi = Utils.findRequiredViewAsType(view, R.id.rg_gi, "field 'rgGi'", RadioGroup.class);
        target.rgGp = Utils.findRequiredViewAsType(view, R.id.rg_gp, "field 'rgGp'", RadioGroup.class);
        target.rgChange = Utils.findRequiredViewAsType(view, R.id.rg_change, "field 'rgChange'", RadioGroup.class);
        target.rgSurface = Utils.findRequiredViewAsType(view, R.id.rg_surface, "field 'rgSurface'", RadioGroup.class);
        target.rgSafe = Utils.findRequiredViewAsType(view, R.id.rg_safe, "field 'rgSafe'", RadioGroup.class);
        // Fetched and cast in two steps because this one view is needed both as the tvCommit field
        // and as the click target. The description string names both uses for the error message.
        View tvCommitView = Utils.findRequiredView(view, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = Utils.castView(tvCommitView, R.id.tv_commit, "field 'tvCommit'", TextView.class);
        commitView = tvCommitView;
        // The listener receives both this binding and the target activity.
        tvCommitView.setOnClickListener(new CommitClickListener(this, target));
        target.rbGnYes = Utils.findRequiredViewAsType(view, R.id.rb_gn_yes, "field 'rbGnYes'", RadioButton.class);
        target.rbGnNo = Utils.findRequiredViewAsType(view, R.id.rb_gn_no, "field 'rbGnNo'", RadioButton.class);
        target.rbGiYes = Utils.findRequiredViewAsType(view, R.id.rb_gi_yes, "field 'rbGiYes'", RadioButton.class);
        target.rbGiNo = Utils.findRequiredViewAsType(view, R.id.rb_gi_no, "field 'rbGiNo'", RadioButton.class);
        target.rbGpYes = Utils.findRequiredViewAsType(view, R.id.rb_gp_yes, "field 'rbGpYes'", RadioButton.class);
        target.rbGpNo = Utils.findRequiredViewAsType(view, R.id.rb_gp_no, "field 'rbGpNo'", RadioButton.class);
        target.rbChangeYes = Utils.findRequiredViewAsType(view, R.id.rb_change_yes, "field 'rbChangeYes'", RadioButton.class);
        target.rbChangeNo = Utils.findRequiredViewAsType(view, R.id.rb_change_no, "field 'rbChangeNo'", RadioButton.class);
        target.rbSurfaceYes = Utils.findRequiredViewAsType(view, R.id.rb_surface_yes, "field 'rbSurfaceYes'", RadioButton.class);
        target.rbSurfaceNo = Utils.findRequiredViewAsType(view, R.id.rb_surface_no, "field 'rbSurfaceNo'", RadioButton.class);
        target.rbSafeYes = Utils.findRequiredViewAsType(view, R.id.rb_safe_yes, "field 'rbSafeYes'", RadioButton.class);
        target.rbSafeNo = Utils.findRequiredViewAsType(view, R.id.rb_safe_no, "field 'rbSafeNo'", RadioButton.class);
        target.llMessage = Utils.findRequiredViewAsType(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        target.edtMessage = Utils.findRequiredViewAsType(view, R.id.edt_message, "field 'edtMessage'", ClearEditText.class);
        // Upload rows exist for five of the six groups. The change group has yes and no buttons
        // but no upload row or photo list.
        target.llUploadGn = Utils.findRequiredViewAsType(view, R.id.ll_upload_gn, "field 'llUploadGn'", LinearLayout.class);
        target.gnPhotoRecview = Utils.findRequiredViewAsType(view, R.id.gn_photo_recview, "field 'gnPhotoRecview'", MyRecyclerView.class);
        target.llUploadGi = Utils.findRequiredViewAsType(view, R.id.ll_upload_gi, "field 'llUploadGi'", LinearLayout.class);
        target.giPhotoRecview = Utils.findRequiredViewAsType(view, R.id.gi_photo_recview, "field 'giPhotoRecview'", MyRecyclerView.class);
        target.llUploadGp = Utils.findRequiredViewAsType(view, R.id.ll_upload_gp, "field 'llUploadGp'", LinearLayout.class);
        target.gpPhotoRecview = Utils.findRequiredViewAsType(view, R.id.gp_photo_recview, "field 'gpPhotoRecview'", MyRecyclerView.class);
        target.llUploadSurface = Utils.findRequiredViewAsType(view, R.id.ll_upload_surface, "field 'llUploadSurface'", LinearLayout.class);
        target.surfacePhotoRecview = Utils.findRequiredViewAsType(view, R.id.surface_photo_recview, "field 'surfacePhotoRecview'", MyRecyclerView.class);
        target.llUploadSafe = Utils.findRequiredViewAsType(view, R.id.ll_upload_safe, "field 'llUploadSafe'", LinearLayout.class);
        target.safePhotoRecview = Utils.findRequiredViewAsType(view, R.id.safe_photo_recview, "field 'safePhotoRecview'", MyRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Taken into a local before super.unbind() so the fields below can still be cleared after
        // the base class is done.
        CommitLoadingActivity target = this.target;
        super.unbind();

        // Nulling the fields stops the activity from holding views of a layout that has been
        // unbound.
        target.rgGn = null;
        target.rgGi = null;
        target.rgGp = null;
        target.rgChange = null;
        target.rgSurface = null;
        target.rgSafe = null;
        target.tvCommit = null;
        target.rbGnYes = null;
        target.rbGnNo = null;
        target.rbGiYes = null;
        target.rbGiNo = null;
        target.rbGpYes = null;
        target.rbGpNo = null;
        target.rbChangeYes = null;
        target.rbChangeNo = null;
        target.rbSurfaceYes = null;
        target.rbSurfaceNo = null;
        target.rbSafeYes = null;
        target.rbSafeNo = null;
        target.llMessage = null;
        target.edtMessage = null;
        target.llUploadGn = null;
        target.gnPhotoRecview = null;
        target.llUploadGi = null;
        target.giPhotoRecview = null;
        target.llUploadGp = null;
        target.gpPhotoRecview = null;
        target.llUploadSurface = null;
        target.surfacePhotoRecview = null;
        target.llUploadSafe = null;
        target.safePhotoRecview = null;

        // The listener is removed before the reference is dropped. Because commitView is null
        // afterward, unbind is meant for a single call.
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
