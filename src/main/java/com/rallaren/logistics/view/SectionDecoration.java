/*
 * Draws group headers over a RecyclerView whose items are grouped by the name a GroupProvider
 * returns for each adapter position. getItemOffsets leaves headerHeight pixels free above the
 * first item of each group. onDrawOver renders the provider's header view to a bitmap and paints
 * it in that gap: the header of the first visible item's group is pinned at the top and pushed up
 * when the next group reaches it. Instances come from Builder, which takes the provider and an
 * optional height.
 */
package com.rallaren.logistics.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.Logger;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private GroupProvider provider;
    private boolean sticky = true;

    private SectionDecoration(GroupProvider provider) {
        this.provider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String groupName = getGroupName(position);
        if (groupName == null) {
            return;
        }
        if (position == 0 || isGroupHead(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        int count = state.getItemCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        String preGroupName = null;
        String currentGroupName = null;
        // Only the first visible child of each run of equal names draws a header; later children
        // with the same name are skipped.
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(view);
            currentGroupName = getGroupName(position);
            if (currentGroupName == null || TextUtils.equals(currentGroupName, preGroupName)) {
                preGroupName = currentGroupName;
                continue;
            }
            int top = view.getBottom();
            int viewTop = view.getTop();
            // y is the header's bottom edge. It never goes above headerHeight, so a pinned header
            // is fully visible at the top.
            int y = Math.max(headerHeight, viewTop);
            if ((position + 1) < count) {
                String nextGroupName = getGroupName(position + 1);
                //下一个和当前不一样移动当前
                if (!currentGroupName.equals(nextGroupName) && top < y) {
                    y = top;
                }
            }
            final View groupHead = getGroupView(position);
            if (groupHead == null) {
                // A null header view ends drawing for this pass, so no later group on screen gets
                // its header either.
                return;
            }
            //measure
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            if(groupHead instanceof TextView){
                Logger.logDebugTagged(BaseUrlProvider.logTag,"------groupView .String------"+((TextView) groupHead).getText().toString());
            }
            groupHead.setLayoutParams(params);
            groupHead.setDrawingCacheEnabled(true);
            //Measure
            int WMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int HMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            groupHead.measure(WMS, HMS);
            // 布局一个抬头
            // Layout
            groupHead.layout(0, 0, right - left, headerHeight);
            groupHead.buildDrawingCache();
            Bitmap bitmap = groupHead.getDrawingCache();
            c.drawBitmap(bitmap, left, y - headerHeight, null);
            preGroupName = currentGroupName;
        }
    }
    /**
     * Defaults to 80 px; Builder.setHeight replaces it.
     */
    private int headerHeight = 80;
    private boolean isGroupHead(int position) {
        return position == 0 || !TextUtils.equals(getGroupName(position - 1), getGroupName(position));
    }

    private String getGroupName(int position) {
        return provider != null ? provider.getGroupName(position) : null;
    }

    private View getGroupView(int position) {
        return provider != null ? provider.createGroupView(position) : null;
    }

    public interface GroupProvider {
        String getGroupName(int position);

        View createGroupView(int position);
    }

    /**
     * Call setHeight before build. build returns the same decoration instance each time.
     */
    public static class Builder {
        SectionDecoration decoration;

        private Builder(GroupProvider provider) {
            decoration = new SectionDecoration(provider);
        }

        public static Builder of(GroupProvider provider) {
            return new Builder(provider);
        }

        public Builder setHeight(int height) {
            decoration.headerHeight = height;
            return this;
        }

        public SectionDecoration build() {
            return decoration;
        }
    }
}
