/*
 * Shows a loading overlay. It sets its layout, binds the spinner image and message text, clears
 * the window's dim and background, and starts a rotation animation once at construction. A touch
 * outside does not cancel it. setMessage changes the text while it shows.
 */
package com.rallaren.logistics.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.logistics.R;

public class LoadingDialog extends Dialog {

    ImageView loadingImage;
    TextView loadingText;
    private Window window = null;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.dialog_loading);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingText = (TextView) findViewById(R.id.loading_text);
        setWindowPosition(0, 0);
        this.setCanceledOnTouchOutside(false);
        Animation rotationAnim = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        loadingImage.startAnimation(rotationAnim);
    }

    public void setMessage(String msg) {
        loadingText.setText(msg);
    }

    /**
     * Offsets are written into the window's layout params and apply relative to its gravity; the
     * constructor passes 0, 0. A dim amount of 0 and a transparent background leave the screen
     * behind fully visible.
     */
    public void setWindowPosition(int x, int y) {
        window = this.getWindow();
        window.setDimAmount(0f);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = x;
        lp.y = y;
        window.setAttributes(lp);
    }
}
