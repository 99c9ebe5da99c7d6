/*
 * Spaces and draws dividers for a RecyclerView laid out by GridLayoutManager, in either scroll
 * direction. getItemOffsets gives each item room on its sides from its span index and span size.
 * onDraw reads those offsets back through the layout manager to place divider bands in the gaps,
 * so both must see the same spacing values. Both methods cast the layout manager to
 * GridLayoutManager and take the direction from it; the constructor's orientation is only
 * validated and stored.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridLayoutDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[] {android.R.attr.listDivider

    };

    private Drawable divider;

    private Paint dividerPaint;

    private int orientation;//方向

    private int spacing = 2;//间距

    private  int offset =0;

    /**
     * 水平间距(dp)
     */
    int horizontalSpacing = TitleBar.dpToPx(1);
    /**
     * 垂直间距(dp)
     */
    int verticalSpacing = TitleBar.dpToPx(1);

    public GridLayoutDividerItemDecoration(Context context, int orientation){

        // Only the two LinearLayoutManager constants pass; any other value throws.
        if (orientation!= LinearLayoutManager.VERTICAL&&orientation!=LinearLayoutManager.HORIZONTAL){
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        TypedArray typedArray=context.obtainStyledAttributes(ATTRS);
        divider=typedArray.getDrawable(0);
        typedArray.recycle();
    }

    public GridLayoutDividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor){
        this(context,orientation);
        this.spacing=dividerSize;
        horizontalSpacing=dividerSize;
        verticalSpacing=dividerSize;
        // The theme divider is replaced by a ColorDrawable, so onDraw paints in dividerColor.
        // Offsets and band thickness both become dividerSize.
        divider=new ColorDrawable(dividerColor);
        dividerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }





    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A RecyclerView with no layout manager, or with one that is not a GridLayoutManager,
        // throws at this cast.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = layoutManager.getSpanCount();

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            //第一行设置top
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                // Only span group 0, the first row, gets a leading gap; between later rows the
                // only space is each row's bottom verticalSpacing.
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;

            // Full-width items get the whole spacing on both sides. Otherwise left and right sum
            // to the floor of spacing*(spanCount+1)/spanCount; e.g. spacing 3 over 2 spans with
            // getSpanIndex() returning 0 gives left 3, right (int)(4.5-3) = 1.
            if (params.getSpanSize() == spanCount) {
                //占据列数与spanCount相等，表明占据独立的一行
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing;
            } else {
                //计算左边距
                outRect.left = (int) (horizontalSpacing * ((float) (spanCount - params.getSpanIndex()) / spanCount));
                //计算右边距
                outRect.right = (int) ((float) horizontalSpacing * (spanCount + 1) / spanCount - outRect.left);
            }
        } else {
            //第一列设置left
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                // In horizontal grids span group 0 is the first column, so only that column gets a
                // left gap, and every column gets a right one.
                outRect.left = horizontalSpacing;
            }
            outRect.right = horizontalSpacing;
            // Top and bottom mirror the vertical case's left and right, using verticalSpacing in
            // place of horizontalSpacing.
            if (params.getSpanSize() == spanCount) {
                //占据行数与spanCount相等，表明占据独立的一列
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            } else {
                //计算上边距
                outRect.top = (int) ((verticalSpacing) * ((float) (spanCount - params.getSpanIndex()) / spanCount));
                //计算下边距
                outRect.bottom = (int) ((float) verticalSpacing * (spanCount + 1) / spanCount - outRect.top);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        // Nothing is drawn without a theme divider or when getChildCount() returns 0.
        if (divider != null && layoutManager.getChildCount() != 0) {
            final int spanCount = layoutManager.getSpanCount();
            View child = null;
            int column;
            float offset;
            float length;
            int top;
            int left;
            int right;
            int bottom;
            int childCount = parent.getChildCount();
            if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                for (int i = 0; i < childCount; i++) {
                    child = parent.getChildAt(i);
                    column = layoutManager.getLeftDecorationWidth(child) + layoutManager.getRightDecorationWidth(child);
                    // column is the child's total side decoration, and multiplying by
                    // spanCount/(spanCount+1) undoes the sum formula of getItemOffsets. For
                    // example, spacing 2 over 2 spans gives sides 2 and 1, column 3, offset 2.0,
                    // and length (2+1-2)/2 = 0.5.
                    offset = (float) column * spanCount / (spanCount + 1);
                    //水平方向需要偏移的值
                    length = (offset + 1 - horizontalSpacing) / 2;
                    //垂直方向需要偏移的值
                    float vOffset = (layoutManager.getBottomDecorationHeight(child) + 1 - verticalSpacing) / 2;
                    // vOffset above is computed in int before widening, so a remainder is dropped;
                    // bottom decoration 2 and spacing 2 give (2+1-2)/2 = 0.
                    int position = parent.getChildAdapterPosition(child);
                    int spanSize = lookup.getSpanSize(position);
                    int spanIndex = lookup.getSpanIndex(position, layoutManager.getSpanCount());
                    // No horizontal band is drawn above the first row; getItemOffsets gave that
                    // row its own top gap instead.
                    boolean isFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
                    //处理第一列
                    if (!isFirstRow && spanIndex == 0) {
                        // The child in span 0 of each later row draws one band, verticalSpacing
                        // thick, across the row just above its top less vOffset. It runs from the
                        // child's left decoration width to the parent width minus that width.
                        left = layoutManager.getLeftDecorationWidth(child);
                        right = parent.getWidth() - layoutManager.getLeftDecorationWidth(child);
                        top = (int) (child.getTop()-vOffset) - verticalSpacing;
                        bottom = top + verticalSpacing;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                    //处理最后一列不绘制
                    boolean isLastRow = spanIndex + spanSize == spanCount;
                    // isLastRow is true when the child's spans reach the final column, for example
                    // spanIndex 1 with spanSize 1 over 2 spans. No vertical band is drawn at the
                    // right edge.
                    if (!isLastRow) {
                        top = child.getTop();
                        // The vertical band starts length pixels past the child's right edge and
                        // is horizontalSpacing wide. It runs to vOffset below the child's bottom,
                        // and outside the first row it starts vOffset above the top.
                        left = (int) (child.getRight() + length);
                        right = left + horizontalSpacing;
                        bottom = (int) (child.getBottom() + vOffset);
                        //处理非第一行，top需要偏移
                        if (!isFirstRow) {
                            top = (int) (top-vOffset);
                        }
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            } else {
                for (int i = 0; i < childCount; i++) {
                    child = parent.getChildAt(i);
                    // Horizontal grids swap the roles. offset comes from the right decoration in
                    // int arithmetic, and hOffset comes from the top and bottom decorations
                    // through the same spanCount/(spanCount+1) factor.
                    column = layoutManager.getRightDecorationWidth(child)+1;
                    offset = (column - horizontalSpacing) / 2;
                    length = (float) (layoutManager.getTopDecorationHeight(child) + layoutManager.getBottomDecorationHeight(child)) * spanCount / (spanCount + 1) - verticalSpacing;
                    //计算水平偏移量
                    float hOffset = length / 2;
                    int position = parent.getChildAdapterPosition(child);
                    int spanSize = lookup.getSpanSize(position);
                    int spanIndex = lookup.getSpanIndex(position, layoutManager.getSpanCount());
                    boolean isFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
                    //处理第一行
                    if (!isFirstRow && spanIndex == 0) {
                        // Span 0 of each column after the first draws one vertical band just left
                        // of the child. It runs from the child's right decoration width down to
                        // the parent height minus its top decoration height.
                        left = (int) (child.getLeft()-offset)-horizontalSpacing;
                        right = left + horizontalSpacing;
                        top = layoutManager.getRightDecorationWidth(child);
                        bottom = parent.getHeight() - layoutManager.getTopDecorationHeight(child);
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                    boolean isLastRow = spanIndex + spanSize == spanCount;
                    // A child not ending at the last span draws a band below itself,
                    // horizontalSpacing thick. It runs from its left edge, shifted by offset
                    // outside the first group, to hOffset past its right edge.
                    if (!isLastRow) {
                        left = child.getLeft();
                        right = (int) (child.getRight() + hOffset);
                        top = (int) (child.getBottom() + offset);
                        //处理非第一列
                        if (!isFirstRow) {
                            left = (int) (left-offset);
                        }
                        bottom = top + horizontalSpacing;
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        }

    }

}
