/*
 * Lays out three children (a header, a content view and a footer) as a vertical stack shifted by a
 * drag offset, so pulling down reveals the header and pulling up reveals the footer.
 * dispatchTouchEvent turns finger movement into headerOffset or footerOffset. It moves a small
 * state machine from INIT to a release state and, when the finger lifts, to REFRESHING or LOADING,
 * calling the OnRefreshListener. ScrollTimer then posts a tick every 5 ms to handler, which
 * shrinks the offsets step by step and requests layout until the view rests at the threshold or at
 * zero. Callers end the work with finishRefresh or finishLoad, which show the result and scroll
 * back.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.logistics.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Expects the header at child index 0, the content at 1 and the footer at 2. The content must
 * implement ValidationCallback, because touch handling casts it.
 */
public class PullToRefreshLayout extends RelativeLayout {

    private OnRefreshListener listener;
    private Context context;

    private View headerView, contentView, footerView;
    private View pullIcon, refreshingIcon, stateIcon, pullUpIcon, loadingIcon, loadStateIcon;
    private TextView stateText, loadStateText;
    private RotateAnimation pullDownAnim, refreshingAnim;
    /**
     * Holds one of INIT to DONE. setState has no branch for DONE, so the result icon and text set
     * by a finish method stay on screen until the next INIT.
     */
    private int state = 0;
    private static final int INIT = 0;
    private static final int RELEASE_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /**
     * Pixels the content is pushed down by a pull; it is zero whenever the footer is out.
     */
    public float headerOffset = 0;
    /**
     * Zero or negative: the number of pixels the content is pulled up to reveal the footer.
     */
    private float footerOffset = 0;
    /**
     * These defaults are replaced on every layout pass by the measured height of the first child
     * of the header or footer. Dragging past that height arms a refresh or load.
     */
    private float refreshHeight = 200;
    private float loadHeight = 200;
    public float scrollStep = 8;
    private boolean inited = false;
    /**
     * Set when the user drags during an active refresh or load. While it is true, the scroll-back
     * does not stop at the threshold, and the offset runs back to zero with the state left as it
     * was.
     */
    private boolean keepOffset = false;
    private float downY, lastY;
    private float dragRatio = 2;    //this factor mainly controls drag speed

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both rotations use a linear interpolator so the arrow flip and the spinner turn at constant
     * speed.
     */
    private void init(Context context) {
        this.context = context;
        scroller = new ScrollTimer(handler);
        pullDownAnim = (RotateAnimation) AnimationUtils.loadAnimation(
                context, R.anim.reverse_anim);
        refreshingAnim = (RotateAnimation) AnimationUtils.loadAnimation(
                context, R.anim.rotating);
        LinearInterpolator lir = new LinearInterpolator();
        pullDownAnim.setInterpolator(lir);
        refreshingAnim.setInterpolator(lir);
    }

    private ScrollTimer scroller;

    /**
     * The Handler is built during construction, so it uses that thread's Looper; every ScrollTask
     * tick runs here. The step grows with the total offset d: with measured height H, 8 +
     * 5·tan(π/2·d/H) gives 8 px at d = 0 and 13 px at d = H/2, so a far-pulled view returns fast
     * and slows near rest.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            scrollStep = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                    * (headerOffset + Math.abs(footerOffset))));
            // While a refresh or load runs, the scroll-back stops once the offset has shrunk to
            // the threshold: the offset snaps to it and no more ticks fire. This tick still
            // applies the step below.
            if (!keepOffset) {
                if (state == REFRESHING && headerOffset <= refreshHeight) {
                    headerOffset = refreshHeight;
                    scroller.cancel();
                } else if (state == LOADING && -footerOffset <= loadHeight) {
                    footerOffset = -loadHeight;
                    scroller.cancel();
                }
            }
            // Only one offset moves per tick, and the header comes first.
            if (headerOffset > 0)
                headerOffset -= scrollStep;
            else if (footerOffset < 0)
                footerOffset += scrollStep;
            // A step that overshoots zero is clamped to zero. The view returns to INIT unless a
            // refresh or load is still running, and the ticks stop.
            if (headerOffset < 0) {
                headerOffset = 0;
                pullIcon.clearAnimation();
                if (state != REFRESHING && state != LOADING)
                    setState(INIT);
                scroller.cancel();
                requestLayout();
            }
            if (footerOffset > 0) {
                footerOffset = 0;
                if (pullUpIcon != null)
                    pullUpIcon.clearAnimation();
                if (state != REFRESHING && state != LOADING)
                    setState(INIT);
                scroller.cancel();
                requestLayout();
            }
            requestLayout();
            // Also stops ticking when a step lands exactly on zero, which the overshoot checks
            // above do not catch.
            if (headerOffset + Math.abs(footerOffset) == 0)
                scroller.cancel();
        }
    };

    /**
     * The first tick fires at once and then every 5 ms; any task already running is replaced.
     */
    private void startScrolling() {
        scroller.schedule(5);
    }

    /**
     * Stops the timer thread when the view leaves the window; a later schedule builds a new Timer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scroller.release();
    }

    /**
     * Wraps java.util.Timer. Each tick runs on the timer thread and only posts an empty message,
     * so every offset change and layout request happens on handler's thread.
     */
    class ScrollTimer {
        private Handler handler;
        private Timer timer;
        private ScrollTask task;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Cancels the previous task first, so one ScrollTimer never drives the handler with two
         * tasks at once. It also recreates the Timer after release.
         */
        public void schedule(long period) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer == null)
                timer = new Timer();
            task = new ScrollTask(handler);
            timer.schedule(task, 0, period);
        }

        public void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        private void release() {
            cancel();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        class ScrollTask extends TimerTask {
            private Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * A result of 0 shows success; any other value shows failure. If the header is still open,
     * DONE and the scroll-back wait 1000 ms so the result can be read. The no-argument Handler
     * binds to the calling thread's Looper, so call this from a thread that has one, such as the
     * UI thread.
     */
    public void finishRefresh(int result) {
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(View.GONE);
        switch (result) {
            case 0:
                stateIcon.setVisibility(View.VISIBLE);
                stateText
                        .setText(R.string.refresh_succeed);
                stateIcon
                        .setBackgroundResource(R.mipmap.pull_refresh_succeed);
                break;
            default:
                stateIcon.setVisibility(View.VISIBLE);
                stateText
                        .setText(R.string.refresh_fail);
                stateIcon
                        .setBackgroundResource(R.mipmap.pull_refresh_failed);
                break;
        }
        if (headerOffset > 0)
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    setState(DONE);
                    startScrolling();
                }
            }.sendEmptyMessageDelayed(0, 1000);
        else {
            setState(DONE);
            startScrolling();
        }
    }

    /**
     * A result of 0 shows the success text, 1 the failure icon with empty text, and other values
     * the failure text. The footer views are null-checked because findViewById finds them only if
     * the footer layout has those ids.
     */
    public void finishLoad(int result) {
        if (loadingIcon != null) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
        }
        switch (result) {
            case 0:
                if (loadStateIcon != null && loadStateText != null) {
                    loadStateIcon.setVisibility(View.VISIBLE);
                    loadStateText.setText(R.string.load_succeed);
                    loadStateIcon
                            .setBackgroundResource(R.mipmap.pull_refresh_succeed);
                }
                break;
            case 1:
                if (loadStateIcon != null && loadStateText != null) {
                    loadStateIcon.setVisibility(View.VISIBLE);
                    loadStateText.setText("");
                    loadStateIcon.setBackgroundResource(R.mipmap.pull_refresh_failed);
                }
                break;
            default:
                if (loadStateIcon != null && loadStateText != null) {
                    loadStateIcon.setVisibility(View.VISIBLE);
                    loadStateText
                            .setText(R.string.load_fail);
                    loadStateIcon
                            .setBackgroundResource(R.mipmap.pull_refresh_failed);
                }
                break;
            // Result 5 sets DONE and starts scrolling inside the switch, and then the offset check
            // below runs as it does for every result.
            case 5:
                setState(DONE);
                startScrolling();
                break;
        }
        if (footerOffset < 0)
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    setState(DONE);
                    startScrolling();
                }
            }.sendEmptyMessageDelayed(0, 1000);
        else {
            setState(DONE);
            startScrolling();
        }
    }

    /**
     * Records the state and updates the header and footer visuals to match. INIT resets both, but
     * the footer is reset only when its views were found.
     */
    private void setState(int state) {
        this.state = state;
        switch (this.state) {
            case INIT:
                stateIcon.setVisibility(View.GONE);
                stateText.setText(R.string.pull_to_refresh);
                pullIcon.clearAnimation();
                pullIcon.setVisibility(View.VISIBLE);
                if (loadStateIcon != null && loadStateText != null
                        && pullUpIcon != null) {
                    loadStateIcon.setVisibility(View.GONE);
                    loadStateText.setText(R.string.pullup_to_load);
                    pullUpIcon.clearAnimation();
                    pullUpIcon.setVisibility(View.VISIBLE);
                }
                break;
            case RELEASE_REFRESH:
                stateText
                        .setText(R.string.release_to_refresh);
                // pullDownAnim flips the arrow to show that releasing now will trigger the action.
                pullIcon.startAnimation(pullDownAnim);
                break;
            case REFRESHING:
                pullIcon.clearAnimation();
                refreshingIcon.setVisibility(View.VISIBLE);
                pullIcon.setVisibility(View.INVISIBLE);
                refreshingIcon.startAnimation(refreshingAnim);
                stateText
                        .setText(R.string.refreshing);
                break;
            case RELEASE_LOAD:
                if (loadStateText != null && pullUpIcon != null) {
                    loadStateText
                            .setText(R.string.release_to_load);
                    pullUpIcon.startAnimation(pullDownAnim);
                }
                break;
            case LOADING:
                if (loadingIcon != null && pullUpIcon != null
                        && loadStateText != null) {
                    pullUpIcon.clearAnimation();
                    loadingIcon.setVisibility(View.VISIBLE);
                    pullUpIcon.setVisibility(View.INVISIBLE);
                    loadingIcon.startAnimation(refreshingAnim);
                    loadStateText
                            .setText(R.string.loading);
                }
                break;
        }
    }

    private boolean topEnabled = true;
    private boolean bottomEnabled = true;

    /**
     * Re-enables both drag directions. It is called on each touch down and whenever neither
     * direction may take the movement.
     */
    public void resetFlags() {
        topEnabled = true;
        bottomEnabled = true;
    }
    /**
     * Set to -1 when a second finger goes down or up. The next MOVE only resyncs lastY, so the
     * jump between pointers is not applied as a drag.
     */
    private int pointerState = 0;

    /**
     * Always consumes the gesture by returning true. It adjusts the offsets first and then passes
     * the event on to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                scroller.cancel();
                pointerState = 0;
                resetFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                pointerState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerState == 0) {
                    // The header takes the drag if it is already open, or if the content reports
                    // isValid() while the top is enabled and no load runs. Dragging it below zero
                    // clamps it and enables the bottom instead, so continued upward movement goes
                    // to the footer on later moves.
                    if (headerOffset > 0 || (((ValidationCallback) contentView).isValid() && topEnabled && state != LOADING)) {
                        // Example: a 30 px finger move with dragRatio 2 adds 15 px of offset.
                        headerOffset += (event.getY() - lastY) / dragRatio;
                        if (headerOffset < 0) {
                            headerOffset = 0;
                            topEnabled = false;
                            bottomEnabled = true;
                        }
                        if (headerOffset > getMeasuredHeight())
                            headerOffset = getMeasuredHeight();
                        if (state == REFRESHING) {
                            keepOffset = true;
                        }
                    } else if (footerOffset < 0 || (((ValidationCallback) contentView).canSubmit() && bottomEnabled && state != REFRESHING)) {
                        footerOffset += (event.getY() - lastY) / dragRatio;
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            topEnabled = true;
                            bottomEnabled = false;
                        }
                        if (footerOffset < -getMeasuredHeight())
                            footerOffset = -getMeasuredHeight();
                        if (state == LOADING) {
                            keepOffset = true;
                        }
                    } else {
                        resetFlags();
                    }
                } else {
                    pointerState = 0;
                }
                // The resistance grows with the extension: 2 + 2·tan(π/2·d/H) gives 2 at rest and
                // 4 at half the view height.
                lastY = event.getY();
                //damp factor grows higher as the extending distance increases
                dragRatio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                        * (headerOffset + Math.abs(footerOffset))));
                //update the state
                if (headerOffset > 0
                        || footerOffset < 0)
                    requestLayout();
                // Crossing the threshold arms the action, and falling back under it disarms it,
                // also from DONE. Example with refreshHeight 200: an offset of 210 in INIT gives
                // RELEASE_REFRESH, and a drop to 190 returns to INIT.
                if (headerOffset > 0) {
                    if (headerOffset <= refreshHeight
                            && (state == RELEASE_REFRESH || state == DONE))
                        setState(INIT);
                    if (headerOffset >= refreshHeight && state == INIT)
                        setState(RELEASE_REFRESH);
                } else if (footerOffset < 0) {
                    if (-footerOffset <= loadHeight
                            && (state == RELEASE_LOAD || state == DONE))
                        setState(INIT);
                    if (-footerOffset >= loadHeight && state == INIT)
                        setState(RELEASE_LOAD);
                }
                //once dragged past a small distance, cancel the children's touch handling
                if (headerOffset
                        + Math.abs(footerOffset) > 8) {
                    // Beyond 8 px of combined offset the event goes to the children as CANCEL, so
                    // they drop any press or scroll they had started.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            // When the finger lifts, an armed state starts the refresh or load and notifies the
            // listener. startScrolling then brings the offset back toward the threshold or zero.
            case MotionEvent.ACTION_UP:
                // keepOffset is cleared only when the finger lifts beyond the threshold; the
                // scroll-back then holds at the threshold again.
                if (headerOffset > refreshHeight
                        || -footerOffset > loadHeight) {
                    keepOffset = false;
                }
                if (state == RELEASE_REFRESH) {
                    setState(REFRESHING);
                    if (listener != null)
                        listener.onRefresh(this);
                } else if (state == RELEASE_LOAD) {
                    setState(LOADING);
                    if (listener != null)
                        listener.onLoadMore(this);
                }
                startScrolling();
                break;
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Looks up the children by index and finds the status views inside the header and footer.
     */
    private void bindViews() {
        headerView = getChildAt(0);
        contentView = getChildAt(1);
        footerView = getChildAt(2);
        inited = true;
        pullIcon = headerView.findViewById(R.id.pull_icon);
        stateText = (TextView) headerView.findViewById(R.id.state_tv);
        refreshingIcon = headerView.findViewById(R.id.refreshing_icon);
        stateIcon = headerView.findViewById(R.id.state_iv);
        pullUpIcon = footerView.findViewById(R.id.pullup_icon);
        loadStateText = (TextView) footerView.findViewById(R.id.loadstate_tv);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
        loadStateIcon = footerView.findViewById(R.id.loadstate_iv);
    }


    /**
     * Re-binds the views and reads both thresholds on every pass, ignoring the given bounds. It
     * stacks the children shifted by headerOffset + footerOffset. Example: with a 300 px header
     * and headerOffset 150, the header spans -150 to 150, the content starts at 150 and the footer
     * sits directly below the content.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        bindViews();
        refreshHeight = ((ViewGroup) headerView).getChildAt(0)
                .getMeasuredHeight();
        loadHeight = ((ViewGroup) footerView).getChildAt(0)
                .getMeasuredHeight();
        headerView.layout(
                0,
                (int) (headerOffset + footerOffset) - headerView.getMeasuredHeight(),
                headerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset));
        contentView.layout(0,
                (int) (headerOffset + footerOffset),
                contentView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight());
        footerView.layout(0, (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight()
                        + footerView.getMeasuredHeight());
    }
}
