/*
 * A placeholder layout for empty screens. It inflates an image and two text views into itself and
 * keeps references to them. Callers can set the image and either message, and setting a message
 * also makes that text view visible.
 */
package com.rallaren.logistics.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaren.logistics.R;

public class EmptyView extends LinearLayout{

    private TextView noMessageView;//提示词
    private TextView noMessageCenterView;

    private ImageView emptyImageView;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context){
        // Inflating with a null root drops the inflated root's layout params, so addView gives it
        // this LinearLayout's default wrap-content params.
        View emptyLayout = LayoutInflater.from(getContext()).inflate(R.layout.empty_view,null);
        emptyImageView = (ImageView) emptyLayout.findViewById(R.id.iv_no_message);
        noMessageView = (TextView)emptyLayout.findViewById(R.id.no_message);
        noMessageCenterView = (TextView)emptyLayout.findViewById(R.id.no_message_center);
        addView(emptyLayout);
    }

    public void setEmptyImageView(int resId){
        // This sets the background rather than the image source, so the picture stretches to the
        // view's bounds.
        emptyImageView.setBackgroundResource(resId);
    }

    public void setNoMessageText(CharSequence text){
        noMessageView.setText(text);
        noMessageView.setVisibility(VISIBLE);
    }


    public void setNoMessageCenterText(CharSequence text){
        noMessageCenterView.setText(text);
        noMessageCenterView.setVisibility(VISIBLE);
    }
}
