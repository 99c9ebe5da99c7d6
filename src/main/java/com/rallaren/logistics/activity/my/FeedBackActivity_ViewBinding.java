/*
 * Connects FeedBackActivity's content field and commit button to their layout views and sends
 * commit-button clicks to the activity's onClick. unbind clears both fields and removes the
 * listener.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> extends BaseActivity_ViewBinding<T> {
    private View btnCommitView;

    public FeedBackActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails, naming the given field, if the id is missing from the
        // layout or the view has another type.
        target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
        btnCommitView = view;
        // The debouncing listener ignores taps that come in quick succession, so a double tap
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind() so that its fields can still be cleared afterwards.
        T target = this.target;
        super.unbind();

        target.feedback_content = null;
        target.btn_commit = null;

        btnCommitView.setOnClickListener(null);
        btnCommitView = null;

    }
}
