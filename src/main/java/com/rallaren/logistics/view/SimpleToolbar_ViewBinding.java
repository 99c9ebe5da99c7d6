/*
 * Binds a SimpleToolbar's views by id from a source view into the toolbar's fields. Clicks on the
 * left icon and on the right container go to the toolbar's onViewClicked through a debouncing
 * listener that drops rapid repeat clicks. unbind clears those fields and listeners and may run
 * only once.
 */
package com.rallaren.logistics.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class SimpleToolbar_ViewBinding<T extends SimpleToolbar> implements Unbinder {

    protected T target;

    private View leftClickView;
    private View rightClickView;

    /**
     * Each findRequired call throws if the id is absent or the view has the wrong type, naming the
     * field in the message. The right icon, the title and the count text are bound without click
     * handling.
     */
    public SimpleToolbar_ViewBinding(T target, View source) {

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // The clicked view is kept so unbind can remove its listener.
        leftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.txtRightNum = Utils.findRequiredViewAsType(source, R.id.txt_right_num, "field 'txtRightNum'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_toolbar_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_toolbar_right, "field 'rlRight'", RelativeLayout.class);
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.ivLeft = null;
        target.txtMainTitle = null;
        target.ivRight = null;
        target.txtRightNum = null;
        target.rlRight = null;

        leftClickView.setOnClickListener(null);
        leftClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        target = null;

    }
}
