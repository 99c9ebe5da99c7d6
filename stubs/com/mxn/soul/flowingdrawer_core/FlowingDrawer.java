// Stand-in for FlowingDrawer (com.mxn.soul.flowingdrawer_core.FlowingDrawer): a drawer container
// without the flowing animation. The first child is the content and fills the view; the second
// is the menu, which slides in from the left edge. openMenu/closeMenu show and hide the menu; in
// bezel touch mode a drag from the left edge opens it, and a tap beside an open menu closes it.
package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class FlowingDrawer extends ViewGroup {

    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_BEZEL = 1;
    public static final int TOUCH_MODE_FULLSCREEN = 2;

    private boolean menuVisible;
    private int touchMode = TOUCH_MODE_BEZEL;
    private float downX;
    private boolean dragging;
    private boolean closing;

    public FlowingDrawer(Context context) {
        super(context);
    }

    public FlowingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowingDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchMode(int mode) {
        this.touchMode = mode;
    }

    public boolean isMenuVisible() {
        return menuVisible;
    }

    public void openMenu() {
        setMenuVisible(true);
    }

    public void closeMenu() {
        setMenuVisible(false);
    }

    private void setMenuVisible(boolean visible) {
        menuVisible = visible;
        View menu = getMenu();
        if (menu != null) {
            menu.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        requestLayout();
        invalidate();
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setMenuVisible(menuVisible);
    }

    /** The menu takes 80% of the width, at most 320dp. */
    private int menuWidth(int width) {
        int max = (int) (320 * getResources().getDisplayMetrics().density);
        return Math.min(width * 4 / 5, max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View content = getContent();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        View menu = getMenu();
        if (menu != null) {
            menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContent();
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        View menu = getMenu();
        if (menu != null) {
            int menuWidth = menu.getMeasuredWidth();
            int left = menuVisible ? 0 : -menuWidth;
            menu.layout(left, 0, left + menuWidth, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return dragging || closing;
        }
        downX = event.getX();
        View menu = getMenu();
        // A touch beside the open menu closes it; a touch on the menu goes to the menu.
        closing = menuVisible && menu != null && downX > menu.getRight();
        dragging = false;
        if (!menuVisible && menu != null && touchMode != TOUCH_MODE_NONE) {
            float edge = touchMode == TOUCH_MODE_FULLSCREEN ? getWidth()
                    : 24 * getResources().getDisplayMetrics().density;
            dragging = downX <= edge;
        }
        return dragging || closing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return dragging || closing;
            // A drag opens the menu only on release, after a rightward move beyond the touch slop,
            // and the menu does not follow the finger meanwhile, unlike FlowingDrawer, whose menu
            // tracks the drag.
            case MotionEvent.ACTION_UP:
                if (closing) {
                    closeMenu();
                } else if (dragging && event.getX() - downX > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    openMenu();
                }
                dragging = false;
                closing = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                closing = false;
                return true;
            default:
                return true;
        }
    }
}
