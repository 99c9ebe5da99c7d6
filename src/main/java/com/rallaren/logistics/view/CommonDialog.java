/*
 * Narrows the parent confirm dialog to a title, a content text and a cancel and a confirm button,
 * by hiding the middle button, its right-hand divider and the reason text. Callers pass a
 * CommonDialogListener, which is adapted onto the parent's listener and the dialog's dismiss
 * callback. They may also tag the dialog with a type string to tell apart which action it is
 * confirming.
 */
package com.rallaren.logistics.view;

import android.app.Activity;
import android.view.View;

/**
 * 标题、内容、取消/确认两个按钮的确认框（RemindCenterDialog 去掉中间按钮和原因），可记下一个类型（如删除全部/删除单条）
 */
public class CommonDialog extends RemindCenterDialog {

    /**
     * Free-form tag that only setType and getType touch.
     */
    private String type;

    public CommonDialog(Activity activity) {
        super(activity);
        // The parent constructor has already created these views, so they can be hidden right
        // after super. As a result every instance starts with only the two side buttons.
        rlMiddle.setVisibility(View.GONE);
        LineRight.setVisibility(View.GONE);
        tvWhy.setVisibility(View.GONE);
    }

    public interface CommonDialogListener {
        void onConfirm();

        void onCancel();

        default void onDismiss() {
        }
    }

    public void setListener(final CommonDialogListener listener) {
        setListener(new RemindListener() {
            @Override
            public void onConfirm() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            // The middle button is hidden, so nothing needs to happen on its click.
            @Override
            public void onMiddleClick() {
            }
        });
        // This replaces any dismiss listener set earlier. Because onDismiss has an empty default,
        // implementers only have to write the two button callbacks.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    public void setTitleText(String title) {
        tvDialogTitle.setText(title);
    }

    public void setContentText(CharSequence content) {
        tvContent.setText(content);
    }

    public void setConfirmText(String text) {
        btnYes.setText(text);
    }

    public void setCancelText(String text) {
        btnNo.setText(text);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
