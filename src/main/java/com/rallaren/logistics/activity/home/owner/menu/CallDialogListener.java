/*
 * Handles the buttons of the dialog that WaybillHistoryDetail stores in its dialog field. The
 * dialog is dismissed through that field, so the field must still point at the shown dialog.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.content.Intent;
import android.net.Uri;

import com.rallaren.logistics.view.MessageDialog;

/**
 * Buttons of WaybillHistoryDetail.showCallDialog: confirming the "call" action opens the dialer
 * with the number; both buttons close the dialog.
 */
class CallDialogListener implements MessageDialog.DialogActionListener {
    private final WaybillHistoryDetail activity;
    private final String action;
    private final String mobile;

    CallDialogListener(WaybillHistoryDetail activity, String action, String mobile) {
        this.activity = activity;
        this.action = action;
        this.mobile = mobile;
    }

    @Override
    public void onPositiveClick() {
        // The dialog is dismissed before the dialer is started so it is not left behind on return.
        activity.dialog.dismiss();
        // The action must be non-null. Only "call" opens the dialer, and any other action just
        // closes the dialog.
        if (action.equals("call")) {
            // ACTION_DIAL only opens the dialer with the "tel:" number filled in; the user still
            // places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
            activity.startActivity(intent);
        }
    }

    @Override
    public void onNegativeClick() {
        activity.dialog.dismiss();
    }

    @Override
    public void onNeutralClick() {

    }
}
