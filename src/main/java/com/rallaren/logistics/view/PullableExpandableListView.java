/*
 * Answers a pull-to-refresh container's two questions about a plain ListView: isValid reports
 * whether the list rests at its top, and canSubmit whether it rests at its bottom. Both read only
 * the current scroll position and child bounds, so they give meaningful answers only after layout.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * PullToRefreshLayout 的内容列表：到顶时可下拉刷新（isValid），到底时可上拉加载（canSubmit）。
 * 调用方都传入 BaseAdapter，因此这里是 ListView。
 */
public class PullableExpandableListView extends ListView implements ValidationCallback {

    public PullableExpandableListView(Context context) {
        super(context);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 列表为空或第一项完全显示在顶部时可以下拉 */
    @Override
    public boolean isValid() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // A first row scrolled even partly above the top padding returns false, although the first
        // visible position is still 0.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    /** 列表为空或最后一项完全显示在底部时可以上拉 */
    @Override
    public boolean canSubmit() {
        if (getCount() == 0) {
            return true;
        }
        // Child indexes count from the first visible row, so last minus first visible position is
        // the last child's index. For example, with rows 10 to 14 shown it is child 4.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight() - getPaddingBottom();
    }
}
