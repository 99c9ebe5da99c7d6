/*
 * ScrollView that takes over a touch gesture from its children once the finger has moved
 * vertically further than the system touch slop. Vertical drags that start on a child therefore
 * still scroll this view.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    private int downY;
    private int downX;
    private int touchSlop;
    public MyScrollview(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so multi-pointer events carry pointer bits and fall to the
        // default branch.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int)ev.getRawY();
                // For example, with a slop of 8 px and a down at raw y 100, a move to 109 gives 9
                // and intercepts, while a move to 105 leaves the decision to ScrollView.
                int deltaV = Math.abs(moveY - downY);
                // intercept vertical drags beyond the touch slop
                if (deltaV > touchSlop){
                    return true;
                }else{
                    return super.onInterceptTouchEvent(ev);
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
        // Only ACTION_DOWN reaches here, and passing it to super lets ScrollView record its own
        // start state for the gesture.
        return super.onInterceptTouchEvent(ev);
    }
}
