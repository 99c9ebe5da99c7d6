/*
 * Builds a vertical bar entirely in code: a 48dp-high RelativeLayout holding a left icon, a
 * centred single-line title and a right-hand row of actions, with a divider beneath it. The
 * setters reach those child views directly. addAction turns each Action into a TextView or an
 * ImageView, wires its click to performAction and appends it to the row. The action text colour is
 * kept in a field so that actions added later match the ones already present.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回图标、居中标题、右侧动作（文字或图标），底部分割线。子视图在代码中创建。
 */
public class TitleBar extends LinearLayout {

    /**
     * Serves both as the bar's height and as the width of the square left icon.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private ImageView leftView;
    private TextView titleView;
    private LinearLayout actionLayout;
    private View dividerView;
    /**
     * Used for each text action when its view is created and re-applied by setActionTextColor; it
     * stays white until changed.
     */
    private int actionTextColor = Color.WHITE;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(BAR_HEIGHT_DP)));

        leftView = new ImageView(context);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        leftView.setVisibility(GONE);
        // A square as wide as the bar is high, so the icon's touch area is 48dp by 48dp. It starts
        // hidden until an image is set or setLeftVisible(true) is called.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(dpToPx(BAR_HEIGHT_DP), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title is centred on the whole bar, not between the icon and the actions. A long
        // title can therefore run under the action row, which is added after it and drawn on top;
        // it is cut with an ellipsis only at the bar's width.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);

        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(HORIZONTAL);
        actionLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(actionLayout, actionParams);

        dividerView = new View(context);
        // The height is 1 raw pixel, not 1dp; setDividerHeight changes it later.
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics rather than this view's context, and adding 0.5 before
        // the cast rounds to the nearest pixel. For example, 7dp at density 1.5 is 10.5, which
        // becomes 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /** 参数为颜色资源 id */
    public void setDividerColor(int colorResId) {
        // The argument is looked up as a resource id, so passing a colour value here would fail
        // the lookup.
        dividerView.setBackgroundColor(getResources().getColor(colorResId));
    }

    public void setDividerHeight(int height) {
        // Edits the divider's existing params in place and needs requestLayout for the new height
        // to apply. A height of 0 or less also hides the divider.
        dividerView.getLayoutParams().height = height;
        dividerView.setVisibility(height > 0 ? VISIBLE : GONE);
        dividerView.requestLayout();
    }

    /** 参数为颜色资源 id；作用于已添加和之后添加的文字动作 */
    public void setActionTextColor(int colorResId) {
        // The colour is stored first so that later addAction calls pick it up; then the text views
        // already in the row are recoloured, and image actions are skipped.
        actionTextColor = getResources().getColor(colorResId);
        for (int i = 0; i < actionLayout.getChildCount(); i++) {
            View child = actionLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(actionTextColor);
            }
        }
    }

    public View addAction(final Action action) {
        View view;
        // Every Action that is not a TextAction is cast to ImageAction, so an action must be one
        // of those two kinds.
        if (action instanceof TextAction) {
            TextView textView = new TextView(getContext());
            textView.setText(((TextAction) action).text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(actionTextColor);
            textView.setGravity(Gravity.CENTER);
            view = textView;
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(((ImageAction) action).drawable);
            view = imageView;
        }
        // The same 12dp side padding on both kinds widens the touch area; the height comes from
        // the row's full height.
        int padding = dpToPx(12);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each view is appended at the row's right end, so actions show left to right in the order
        // they were added. The returned view lets a caller change or hide one later.
        actionLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public int getActionCount() {
        return actionLayout.getChildCount();
    }

    public void clearActions() {
        // Removes the views only; actionTextColor keeps its value for actions added afterwards.
        actionLayout.removeAllViews();
    }

    /**
     * 标题栏右侧动作
     */
    public static abstract class Action {
        /**
         * Called from the click listener that addAction sets, with the tapped view as the
         * argument.
         */
        public abstract void performAction(View view);
    }

    public static abstract class TextAction extends Action {
        /**
         * Read only once, when addAction builds the TextView.
         */
        final String text;

        public TextAction(String text) {
            this.text = text;
        }
    }

    public static abstract class ImageAction extends Action {
        final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }
    }
}
