/*
 * Extends Toolbar by inflating layout_simple_toolbar into itself, with setters for a main title, a
 * right-side number, a right icon and click listeners. Clicks on the left icon and the right area
 * reach onViewClicked through ButterKnife, which forwards them to the ToolbarListener from
 * setToolbarListener. setLeftIvClickListener and setRightClickListener replace that handler on
 * their view.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;

/**
 * 简单版 ToolBar
 */

public class SimpleToolbar extends Toolbar {
    private ToolbarListener listener;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_main_title)
    TextView txtMainTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.txt_right_num)
    TextView txtRightNum;
    @BindView(R.id.rl_toolbar_right)
    RelativeLayout rlRight;
    /**
     * The shorter constructors chain to the three-argument one, so initView runs exactly once
     * whichever constructor is used.
     */
    public SimpleToolbar(Context context) {
        this(context, null);
    }


    public SimpleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SimpleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this toolbar as root attaches the layout's children and returns the
        // toolbar itself, so the bind fills this instance's fields.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_simple_toolbar, this);
        ButterKnife.bind(v);
    }

    public void setMainTitle(String mainTitle) {
        setTitle(" ");
        txtMainTitle.setVisibility(VISIBLE);
        txtMainTitle.setText(mainTitle);
    }

    public void setRightNum(String rightNum) {
        setTitle(" ");
        txtRightNum.setText(rightNum);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and affects only the number text.
     * setRightLayoutVisible hides the whole right area.
     */
    public void setRightVisible(int visibility) {
        setTitle(" ");
        txtRightNum.setVisibility(visibility);
    }

    public void setMainTitleColor(int color) {
        txtMainTitle.setTextColor(color);
    }

    /**
     * Replaces the click handler the binding put on the left icon, so onViewClicked no longer runs
     * for that icon after this call.
     */
    public void setLeftIvClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setRightTitleDrawable(int drawableId) {
        ivRight.setBackgroundResource(drawableId);
    }

    public void setRightClickListener(OnClickListener listener) {
        rlRight.setOnClickListener(listener);
    }

    public void setRightLayoutVisible(int visibility) {
        rlRight.setVisibility(visibility);
    }

    /**
     * Both ids lead to the same listener call, and the receiver can tell them apart by
     * view.getId(). A ToolbarListener has to be set before the first click reaches here.
     */
    @OnClick({R.id.iv_left, R.id.rl_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                listener.onItemClick(view);
                break;
            case R.id.rl_toolbar_right:
                listener.onItemClick(view);
                break;
        }
    }

    public ToolbarListener getToolbarListener() {
        return listener;
    }

    public void setToolbarListener(ToolbarListener listener) {
        this.listener = listener;
    }

    public interface ToolbarListener {
        void onItemClick(View view);
    }
}
