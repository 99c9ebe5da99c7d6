/*
 * Fills a WaybillInfoDialog's title, list and close-button fields from a source view, and sends
 * close-button clicks, debounced, to the dialog's onClick. unbind nulls those fields, removes the
 * click listener, and may run only once.
 */
package com.rallaren.logistics.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class WaybillInfoDialog_ViewBinding<T extends WaybillInfoDialog> implements Unbinder {

    protected T target;

    private View closeClickView;

    public WaybillInfoDialog_ViewBinding(T target, View source) {
        this.target = target;
        View rootView = source;

        target.tvDialogTitle = Utils.findRequiredViewAsType(rootView, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.lwContent = Utils.findRequiredViewAsType(rootView, R.id.lw_content, "field 'lwContent'", MyRecyclerView.class);

        // Both the field and the click handler need this view, so it is looked up once, cast for
        // the field, and kept for unbind.
        View view = Utils.findRequiredView(rootView, R.id.ib_close, "field 'ibClose' and method 'onClick'");
        target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDialogTitle = null;
        target.lwContent = null;

        target.ibClose = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;

        target = null;
    }
}
