/*
 * Draws divider lines between RecyclerView children, using the theme's list divider drawable and,
 * with the four-argument constructor, also a solid paint of a chosen color and thickness.
 * getItemOffsets reserves dividerSize pixels below every item and caches the grid span count in a
 * field. onDraw reads that field, so it holds 0 until the first offsets pass and stays 0 for
 * layout managers that are not grids. A VERTICAL orientation draws a line to the right of each
 * child; HORIZONTAL draws a line below each child.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.rallaren.logistics.utils.Logger;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Resolving listDivider against the context theme supplies the default drawable. It can be
     * null, and each draw step checks for that.
     */
    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};

    private Drawable divider;

    private Paint dividerPaint;

    private int orientation;//方向

    /**
     * Pixel thickness of each line and of the bottom offset; only the four-argument constructor
     * changes it from 2.
     */
    private int dividerSize = 2;//间距

    private  int spanCount =0;

    public DividerItemDecoration(Context context, int orientation){

        // Only the two LinearLayoutManager constants are accepted; any other value throws.
        if (orientation!= LinearLayoutManager.VERTICAL&&orientation!=LinearLayoutManager.HORIZONTAL){
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        TypedArray typedArray=context.obtainStyledAttributes(ATTRS);
        divider=typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor){
        this(context,orientation);
        this.dividerSize=dividerSize;
        // dividerPaint stays null with the two-argument constructor, so in that case only the
        // theme drawable is drawn.
        dividerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns 0 for any layout manager that is not a grid, or for none, which selects the
     * single-column branch in drawVertical.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        spanCount =getSpanCount(parent) ;
        // Only the bottom edge is offset, by dividerSize, whichever orientation was chosen.
        outRect.set(0, 0,0, dividerSize);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation==LinearLayoutManager.VERTICAL){
            drawHorizontal(c,parent);
        }else {
            drawVertical(c,parent);
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int childSize;
        int startX;
        int stopX;

        if (spanCount!=0){
            // The first child of each row is visited; e.g. 9 children over 3 spans
            // visit children 0, 3 and 6.
            childSize=(parent.getChildCount()+spanCount-1)/spanCount;
             // Grid lines are inset 20 pixels from each padded side. The row count rounds up, so 7
             // children over 3 spans give (7+2)/3 = 3 rows, reading children 0, 3 and 6.
             startX = parent.getPaddingLeft()+20;
             stopX = parent.getMeasuredWidth()-parent.getPaddingRight()-20;

            for (int i=0;i<childSize;i++){
                View child = parent.getChildAt(i*spanCount);
                Logger.logDebug("-----my---line---childSize:"+parent.getChildCount());
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the child's bottom margin and extends dividerSize
                // pixels down, into the space reserved by getItemOffsets.
                int startY = child.getBottom() + params.bottomMargin;
                int stopY = startY + dividerSize;
                //下划线美工Drawable
                if (divider!=null){
                    divider.setBounds(startX, startY, stopX, stopY);
                    divider.draw(c);
                }
                //下划线画笔
                if (dividerPaint!=null) {
                    // When both the drawable and the paint exist, the paint rectangle is drawn
                    // over the drawable.
                    c.drawRect(startX, startY, stopX, stopY, dividerPaint);
                }
            }

        }else {
             // With no spans, the line runs the full padded width under every child.
             startX=parent.getPaddingLeft();
             stopX=parent.getMeasuredWidth()-parent.getPaddingRight();
            childSize=parent.getChildCount();

            for (int i=0;i<childSize;i++) {
                View child = parent.getChildAt(i);
                Logger.logDebug("-----my---line---childSize:--"+childSize);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int startY = child.getBottom() + params.bottomMargin;
                int stopY = startY + dividerSize;
                //下划线美工Drawable
                if (divider!=null){
                    divider.setBounds(startX, startY, stopX, stopY);
                    divider.draw(c);
                }
                //下划线画笔
                if (dividerPaint!=null) {
                    c.drawRect(startX, startY, stopX, stopY, dividerPaint);
                }

            }
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int startY = parent.getPaddingTop();
        // Each vertical line spans the list's whole padded height, not just the child's height.
        int stopY = parent.getMeasuredHeight()-parent.getPaddingBottom();

        int childSize=parent.getChildCount();
        for (int i=0;i<childSize;i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the child's right margin and is dividerSize wide.
            int startX = child.getRight() + params.rightMargin;
            int stopX = startX + dividerSize;

            if (divider!=null){
                divider.setBounds(startX, startY, stopX, stopY);
                divider.draw(c);
            }

            if (dividerPaint!=null) {
                c.drawRect(startX, startY, stopX, stopY, dividerPaint);
            }

        }


    }
}
