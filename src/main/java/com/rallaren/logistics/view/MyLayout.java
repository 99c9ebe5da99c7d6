/*
 * Compound row view that inflates a layout with a left and a right label, a ClearEditText between
 * them, and top and bottom line views. Its setters change those children's text, style, background
 * and visibility. leftText, editText and rightText are public, so callers may also use them
 * directly.
 */
package com.rallaren.logistics.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;

public class MyLayout extends LinearLayout {

    @BindView(R.id.tv_left)
    public TextView leftText;
    @BindView(R.id.editText)
    public ClearEditText editText;
    @BindView(R.id.tv_right)
    public TextView rightText;
    @BindView(R.id.top_line)
    TextView topLine;
    @BindView(R.id.btm_line)
    TextView btmLine;
    @BindView(R.id.my_linear_layout)
    LinearLayout myLinearLayout;
    private Context context;

    public MyLayout(Context context) {
        this(context, null);
    }

    public MyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // All three constructors end here through the chain, so the child views exist once
        // construction returns.
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        // With a null root, the inflated layout's own layout_ attributes are not applied, and
        // addView then gives it this LinearLayout's default layout parameters.
        View base = LayoutInflater.from(context).inflate(R.layout.my_layout, null);
        addView(base);
        // This must follow addView, because binding searches this view's children and throws
        // IllegalStateException for a missing id.
        ButterKnife.bind(this);
    }

    public void setLeftText(CharSequence leftTextStr) {
        leftText.setText(leftTextStr);
    }

    //设置左边文字的颜色
    public void setLeftTextColor(int textColor) {
        // Takes a color resource id, not a color value, and resolves it through the resources
        // first.
        leftText.setTextColor(getResources().getColor(textColor));
    }

    //设置左边文字的样式
    public void setLeftStyle(int style) {
        leftText.setTextAppearance(context,style);
    }
    //设置左边文字背景
    public void setLeftDrawable(int resId){
        leftText.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    public void setRightText(CharSequence rightTextStr) {
        rightText.setText(rightTextStr);
    }
    //设置右边文字的样式
    public void setRightStyle(int style) {
        rightText.setTextAppearance(context,style);
    }
    //设置右边文字背景
    public void setRightDrawable(int resId){
        rightText.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    //设置顶部线条样式
    public void setTopLineStyle(int style) {
        // Unlike setBtmLineStyle, this also makes the line visible, undoing an earlier GONE or
        // INVISIBLE.
        topLine.setVisibility(VISIBLE);
        topLine.setTextAppearance(context,style);
    }

    //设置顶部线条是否可见
    public void setTopLineVisiable(int visibale) {
        topLine.setVisibility(visibale);
    }

    //设置底部线条是否可见
    public void setBtmLineVisiable(int visibale) {
        btmLine.setVisibility(visibale);
    }

    //设置底部线条的样式
    public void setBtmLineStyle(int style) {
        btmLine.setTextAppearance(context,style);
    }

    //设置左边文字有无显示
    public void setLeftTextVisiable(int visibale) {
        leftText.setVisibility(visibale);
    }

    /**
     * All three callbacks are empty, so a subclass can override only the ones it needs.
     */
    public static class EmptyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
