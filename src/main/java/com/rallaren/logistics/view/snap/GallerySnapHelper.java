/*
 * Snaps a horizontally scrolling RecyclerView so that the item nearest its start edge lines up
 * with the list's start padding. On a fling, findTargetSnapPosition turns horizontal velocity into
 * a count of items to skip, caps it at how many items fit in the list width, and clamps the result
 * to the item range; the snap scroller then moves the found view to the start using
 * calculateDistanceToFinalSnap. findSnapView picks the first visible item, or the next one when
 * less than half of it shows. One horizontal OrientationHelper is cached for every call, and
 * attachToRecyclerView must run before a snap scroller is created, because that scroller takes its
 * context from the stored list.
 */
package com.rallaren.logistics.view.snap;

import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.Logger;

public class GallerySnapHelper extends SnapHelper {
    private OnSnapPositionListener positionListener;
    /**
     * Last target position, written by setPosition at the end of each fling calculation.
     */
    private int position=0;

    private OrientationHelper orientationHelper;
    private RecyclerView recyclerView;
    /**
     * Clamped result of the last fling calculation.
     */
    int targetPosition=0;

    public  void setPosition(int position){
        this.position = position;
    }

    /**
     * The list is kept because the smooth scroller built in createSnapScroller() takes its context from it.
     */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * The second value is always 0. The first is 0 unless canScrollHorizontally() is true.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                              View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Vertical layout managers get no horizontal snap movement.
            out[0] = distanceFromStart(targetView, getOrientationHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    /**
     * Start offset of the view past the start padding; a decorated start of 250 with padding 16
     * gives 234, and a view partly scrolled off to the left gives a negative value, so the snap
     * scrolls back.
     */
    private int distanceFromStart(View targetView, OrientationHelper helper) {
        // Distance to Left, Start, Top depending on Layout orientation
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        // LinearLayoutManager implements ScrollVectorProvider, so it passes this check.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                // Recomputed once the target view is laid out, so the scroll ends with that view
                // exactly at the start.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];

                // Duration comes from calculateTimeForDeceleration() of the larger absolute distance. A time of 0 or less
                // leaves the action unchanged.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 40 ms for each inch of screen, so at 480 dpi a 1000 px
                // snap takes about 83 ms.
                return  40f/displayMetrics.densityDpi;
            }
        };
    }

    // 按水平滑动速度计算目标位置，一次最多跳过一屏宽度能容纳的条目数
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        Logger.logDebugTagged(BaseUrlProvider.logTag, "---velocityX:::" + velocityX+"----velocityY:::"+velocityY);
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "-!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)---RecyclerView.NO_POSITION--");

            return RecyclerView.NO_POSITION;
        }
        // An empty list has nothing to snap to, so the next check returns NO_POSITION.
        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "-itemCount=0---RecyclerView.NO_POSITION--");

            return RecyclerView.NO_POSITION;
        }
        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "-currentView = null---RecyclerView.NO_POSITION--");

            return RecyclerView.NO_POSITION;
        }
        int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "-currentPosition = RecyclerView.NO_POSITION---RecyclerView.NO_POSITION--");

            return RecyclerView.NO_POSITION;
        }
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // The x sign of the vector toward the last item tells whether positions grow to the right;
        // a negative x, as in a reversed layout, flips the jump direction below.
        final PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "-vectorForEnd = null---RecyclerView.NO_POSITION--");

            return RecyclerView.NO_POSITION;
        }
        int hDeltaJump;
        // How many items fit in the list width: a 1080 px list with 360 px items gives 3, so one
        // fling skips at most 3 items either way.
        int maxJump = layoutManager.getWidth() / getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);

        if (layoutManager.canScrollHorizontally()) {
            Logger.logDebugTagged(BaseUrlProvider.logTag, "----layoutManager.canScrollHorizontally()-----"+layoutManager.canScrollHorizontally());
            hDeltaJump =
                    computeJumpDelta(layoutManager, getOrientationHelper(layoutManager), velocityX, 0);
            if (hDeltaJump > maxJump) {
                hDeltaJump = maxJump;
            }
            if (hDeltaJump < -maxJump) {
                hDeltaJump = -maxJump;
            }

            // For example, a jump of 2 becomes -2 when positions grow to the left.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        } else {
            hDeltaJump = 0;
            Logger.logDebugTagged(BaseUrlProvider.logTag, "----hDeltaJump = 0--layoutManager.canScrollHorizontally()---"+layoutManager.canScrollHorizontally());

        }

        if (positionListener != null) {
            // Fired on every fling that gets this far, before the target position is computed.
            positionListener.onPositionChanged();
        }
        Logger.logDebugTagged(BaseUrlProvider.logTag,"----currentPosition: "+currentPosition+"----hDeltaJump:"+hDeltaJump);
        // Clamped to the item range: current position 8 plus a jump of 3 with 10 items gives 11,
        // which becomes 9, and a negative sum becomes 0.
        targetPosition=currentPosition+hDeltaJump;
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (targetPosition >= itemCount) {
            targetPosition = itemCount - 1;
        }
        Logger.logDebugTagged(BaseUrlProvider.logTag,"----targetPos-----"+targetPosition);
        setPosition(targetPosition);
        return targetPosition;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Uses the same cached horizontal helper as the fling and distance calculations.
        return findStartView(layoutManager, getOrientationHelper(layoutManager));
    }

    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            // NO_POSITION from findFirstVisibleItemPosition() means there is nothing to snap to.
            int firstChildPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstChildPos == RecyclerView.NO_POSITION) {
                return null;
            }
            View firstChildView = layoutManager.findViewByPosition(firstChildPos);
            //如果第一个条目露出不足一半或已完全移出,那么就显示后一个.
            if (helper.getDecoratedEnd(firstChildView)
                    < helper.getDecoratedMeasurement(firstChildView) / 2 || helper.getDecoratedEnd(firstChildView)<=0) {
                // Can be null if the next position is not laid out.
                return layoutManager.findViewByPosition(firstChildPos + 1);
            } else {
                return layoutManager.findViewByPosition(firstChildPos);
            }
        }else{
            Logger.logDebugTagged(BaseUrlProvider.logTag,"-findStartView--!!!!!--layoutManager instanceof LinearLayoutManager--");
        }

        return null;
    }
    /**
     * 根据滑动速度计算需要跳过的条目数
     *
     * @param layoutManager 　布局管理器
     * @param helper        　辅助计算
     * @return　跳过的条目数
     */
    private int computeJumpDelta(RecyclerView.LayoutManager layoutManager, OrientationHelper helper,
                                 int velocityX, int velocityY) {
        // Fling distance in pixels estimated from the velocity by the base SnapHelper; only the
        // first value is used.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeItemSpan(
                layoutManager, helper);
        // A zero or negative span would make the division meaningless, so no jump is made.
        if (distancePerChild <= 0) return 0;
        // Rounding is toward zero, so partial items are not counted: 700 px at 300 px per item
        // gives 2, and -700 px gives -2.
        int distance = distances[0];
        /*
		Math.ceil和Math.floor区别是Math.ceil得到的小数取整后是大于或等于本身大小,
		而Math.floor反之,是小于等于本身大小
		 */
        return (distance > 0
                ? (int) Math.floor(distance / distancePerChild)
                : (int) Math.ceil(distance / distancePerChild));
    }


    /**
     * Average width per item across the attached children, from the start of the lowest position
     * to the end of the highest; positions 4 to 7 covering 0 to 1200 px give 300.
     */
    private float computeItemSpan(RecyclerView.LayoutManager layoutManager,
                                  OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        //noinspection Duplicates
        if (childCount == 0) {
            // Returning 1 keeps the caller's division from using zero when nothing is attached.
            return 1;
        }
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int span = end - start;
        if (span == 0) {
            return 1;
        }
        return span * 1.0f / (maxPos - minPos + 1);
    }
    private OrientationHelper getOrientationHelper(
            RecyclerView.LayoutManager layoutManager) {
        // Created once from the first layout manager passed in and reused for all later calls.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }

}
