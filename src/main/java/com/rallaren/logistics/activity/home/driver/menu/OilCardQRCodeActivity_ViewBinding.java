/*
 * Connects OilCardQRCodeActivity's view fields to the views inside source and sends clicks from
 * five views to its onViewClicked. Each required lookup fails with an exception that quotes the
 * given description when the id is missing or has the wrong type. Clicks pass through
 * DebouncingOnClickListener, which drops quick repeated taps. unbind undoes both steps: it nulls
 * the activity's fields and detaches every listener.
 */
package com.rallaren.logistics.activity.home.driver.menu;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;

public class OilCardQRCodeActivity_ViewBinding<T extends OilCardQRCodeActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Views kept only so unbind can remove their listeners; the three rl_ views have no field in
     * the activity.
     */
    private View viewGuestAccount;
    private View viewDistributionAccount;
    private View viewGuestBalance;
    private View viewDistributionBalance;
    private View viewQrCode;

    public OilCardQRCodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.iconGuestAccount = Utils.findRequiredViewAsType(source, R.id.icon_guest_account, "field 'iconGuestAccount'", ImageView.class);
        // Button and tick icon are separate views; the button both fills a field and carries a
        // click listener.
        View view = Utils.findRequiredView(source, R.id.btn_guest_account, "field 'btnGuestAccount' and method 'onViewClicked'");
        target.btnGuestAccount = Utils.castView(view, R.id.btn_guest_account, "field 'btnGuestAccount'", Button.class);
        viewGuestAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvGuestBalance = Utils.findRequiredViewAsType(source, R.id.tv_guest_balance, "field 'tvGuestBalance'", TextView.class);
        target.iconDistributionAccount = Utils.findRequiredViewAsType(source, R.id.icon_distribution_account, "field 'iconDistributionAccount'", ImageView.class);

        View view1 = Utils.findRequiredView(source, R.id.btn_distribution_account, "field 'btnDistributionAccount' and method 'onViewClicked'");
        target.btnDistributionAccount = Utils.castView(view1, R.id.btn_distribution_account, "field 'btnDistributionAccount'", Button.class);
        viewDistributionAccount = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.tvDistributionBalance = Utils.findRequiredViewAsType(source, R.id.tv_distribution_balance, "field 'tvDistributionBalance'", TextView.class);
        target.showQRCode = Utils.findRequiredViewAsType(source, R.id.show_qr_code, "field 'showQRCode'", ImageView.class);

        // The balance row is looked up only for its click, which opens the detail screen in
        // onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.rl_guest_balance, "method 'onViewClicked'");
        viewGuestBalance = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.rl_distribution_balance, "method 'onViewClicked'");

        viewDistributionBalance = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        View view4;
        // Tapping the QR area triggers an immediate reload through onViewClicked.
        view4 = Utils.findRequiredView(source, R.id.rl_qr_code, "method 'onViewClicked'");
        viewQrCode = view4;

        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() so the fields below can still be cleared
        // through it.
        T target = this.target;
        super.unbind();
        target.iconGuestAccount = null;
        target.btnGuestAccount = null;
        target.tvGuestBalance = null;
        target.iconDistributionAccount = null;
        target.btnDistributionAccount = null;
        target.tvDistributionBalance = null;
        target.showQRCode = null;
        // Removing listeners stops a late click from reaching onViewClicked after its fields were
        // nulled.
        viewGuestAccount.setOnClickListener(null);
        viewGuestAccount = null;
        viewDistributionAccount.setOnClickListener(null);
        viewDistributionAccount = null;
        viewGuestBalance.setOnClickListener(null);
        viewGuestBalance = null;
        viewDistributionBalance.setOnClickListener(null);
        viewDistributionBalance = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
    }
}
