/*
 * Handles the logout button. Each tap builds a new MessageDialog and stores it in the fragment's
 * shared progressDialog field, replacing any earlier one. The anonymous listeners below reach the
 * dialog through that field to dismiss it.
 */
package com.rallaren.logistics.activity.home.owner;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.utils.SysAppUtils;
import com.rallaren.logistics.view.MessageDialog;

/**
 * Button of OwnerMenuListFragment: asks to confirm logging out, as the drawer of OwnerMenuFragment
 * does, and logs out on confirm.
 */
class MenuClickListener implements View.OnClickListener {
    private final OwnerMenuListFragment fragment;

    MenuClickListener(OwnerMenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.progressDialog = new MessageDialog(fragment.getActivity());
        fragment.progressDialog.setTitleText("提示");
        fragment.progressDialog.setContentText("您确定要退出吗?");
        fragment.progressDialog.addPositiveButton("确定");
        fragment.progressDialog.addNegativeButton("取消");
        // Together with the key listener below, this lets only the two buttons close the dialog.
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for BACK consumes the key, so the back button neither closes the
                // dialog nor goes back. Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        fragment.progressDialog.setListener(new MessageDialog.DialogActionListener() {
            @Override
            public void onPositiveClick() {
                Logger.logDebugTagged("IMDebugApplication", "车主退出登陆操作");
                // The logout is started before dismiss. Both use the fragment's activity and
                // dialog as they are at confirm time.
                SysAppUtils.startLogout(fragment.getActivity(), false);
                fragment.progressDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                fragment.progressDialog.dismiss();
            }

            // No neutral button is added, so this is never reached in practice and stays empty.
            @Override
            public void onNeutralClick() {

            }
        });
        if (!fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
    }
}
