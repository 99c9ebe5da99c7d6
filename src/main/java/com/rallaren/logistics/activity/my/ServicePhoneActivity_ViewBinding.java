/*
 * Connects ServicePhoneActivity to its layout by looking up the four phone TextViews and storing
 * them in its fields. It gives each one a debouncing click listener that forwards the tapped view
 * to onViewClicked. Each view is also stored in a private field so that unbind can later remove
 * its listener. unbind clears the activity's view fields, detaches all four listeners and drops
 * the stored views, so after unbinding neither side keeps a reference to the other.
 */
package com.rallaren.logistics.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class ServicePhoneActivity_ViewBinding<T extends ServicePhoneActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can reach the views again and remove their listeners.
     */
    private View driserPhone1View;
    private View driserPhone2View;
    private View disPhone1View;
    private View disPhone2View;

    /**
     * target is final because each anonymous listener below captures it to call onViewClicked.
     */
    public ServicePhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View driser_phone1;
        // The view must exist; the message names both the field and the click method that depend
        // on it. castView then checks that it is a TextView.
        driser_phone1 = Utils.findRequiredView(source, R.id.driser_phone1, "field 'driserPhone1' and method 'onViewClicked'");
        target.driserPhone1 = Utils.castView(driser_phone1, R.id.driser_phone1, "field 'driserPhone1'", TextView.class);
        driserPhone1View = driser_phone1;
        // DebouncingOnClickListener ignores taps that arrive before it re-enables, so a quick
        // double tap opens only one call dialog.
        driser_phone1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View driser_phone2;
        driser_phone2 = Utils.findRequiredView(source, R.id.driser_phone2, "field 'driserPhone2' and method 'onViewClicked'");
        target.driserPhone2 = Utils.castView(driser_phone2, R.id.driser_phone2, "field 'driserPhone2'", TextView.class);
        driserPhone2View = driser_phone2;
        driser_phone2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View dis_phone1;
        dis_phone1 = Utils.findRequiredView(source, R.id.dis_phone1, "field 'disPhone1' and method 'onViewClicked'");
        target.disPhone1 = Utils.castView(dis_phone1, R.id.dis_phone1, "field 'disPhone1'", TextView.class);
        disPhone1View = dis_phone1;
        dis_phone1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });


        View dis_phone2;
        dis_phone2 = Utils.findRequiredView(source, R.id.dis_phone2, "field 'disPhone2' and method 'onViewClicked'");
        target.disPhone2 = Utils.castView(dis_phone2, R.id.dis_phone2, "field 'disPhone2'", TextView.class);
        disPhone2View = dis_phone2;
        dis_phone2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local reference to the activity is taken before super.unbind, so its fields can still
        // be cleared afterwards.
        T target = this.target;
        super.unbind();

        target.driserPhone1 = null;
        target.driserPhone2 = null;
        target.disPhone1 = null;
        target.disPhone2 = null;

        // The listeners capture the activity, so removing them lets the views stop referencing it;
        // the stored view is then set to null.
        driserPhone1View.setOnClickListener(null);
        driserPhone1View = null;
        driserPhone2View.setOnClickListener(null);
        driserPhone2View = null;
        disPhone1View.setOnClickListener(null);
        disPhone1View = null;
        disPhone2View.setOnClickListener(null);
        disPhone2View = null;
    }
}
