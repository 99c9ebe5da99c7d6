/*
 * Builds a wrap-content popup around a RecyclerView whose layout manager sizes it to the widest
 * measured row and at most three rows tall, optionally with dividers between rows. A touch
 * released above the list, or beyond the content view's side edges, closes it and posts "dismiss"
 * on the RxBus, but only when dismissOnTouch is set. setAdapter supplies the rows, and after the
 * popup has been measured a caller can call adjustSize to cap the list at a given height.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.PopListOneOrDoubleAdapter;
import com.rallaren.logistics.bus.RxBus;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.Logger;

public class OneOrDoublePopWindow extends PopupWindow {
    RecyclerView recyclerView;
    private View contentView;
    /**
     * Widest row width measured so far; it is kept across measure passes and only ever raised, so
     * it holds the widest row seen over the popup's life.
     */
    int  maxWidth=0;
    private boolean showDivider;
    private boolean dismissOnTouch;

    public OneOrDoublePopWindow(final Context context, boolean showDivider, boolean dismissOnTouch) {
        super(context);
        this.showDivider=showDivider;
        this.dismissOnTouch=dismissOnTouch;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.recycleview_pop_window, null, false); // 引入窗口配置文件
        setContentView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_recycleview);
        // 按最宽的条目定宽度，高度最多显示3个条目
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                // The custom sizing only runs when getChildCount() is above 0. Otherwise default measuring
                // applies.
                if (this.getChildCount() > 0)
                {
                    // Measures positions 0 up to the number of attached children, fetching each
                    // view from the recycler.
                    for (int i = 0; i < this.getChildCount(); i++)
                    {
                        View view = recycler.getViewForPosition(i);
                        measureChild(view, widthSpec, heightSpec);

                        // With rows measured at 200, 340 and 280 px wide, maxWidth ends at 340.
                        maxWidth = (view.getMeasuredWidth()>maxWidth)?view.getMeasuredWidth():maxWidth;

                        // Height is this row's measured height times 3 when getChildCount() is above 3, else
                        // times getChildCount(). With 48 px rows and getChildCount() of 5, the height is 144.
                        if(getChildCount()>3){
                            // Each pass of the loop overwrites the measured size, so the last
                            // measured row's height and the widest width so far decide the final
                            // result.
                            this.setMeasuredDimension(maxWidth, view.getMeasuredHeight() * 3);
                        }else{
                            this.setMeasuredDimension(maxWidth, view.getMeasuredHeight() * this.getChildCount());
                        }
                    }

                }
                else
                {
                    // With no attached children, for example on the first pass before any layout,
                    // the default LinearLayoutManager measuring applies.
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }

            }
        };
        // Built every time but added to the list only when showDivider is true.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL,2, context.getResources().getColor(R.color.background_certification));
        if (showDivider) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        recyclerView.setLayoutManager(layoutManager);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);// 设置宽度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置高度
        setFocusable(true); //设置点击外部取消popWindow
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View pop = contentView.findViewById(R.id.pop_recycleview);
                int height = pop.getTop();
                int Y = (int) event.getY();
                int x = (int) event.getX();
                // When dismissOnTouch is false, touches on the content view are still consumed by
                // the true return, but this listener never closes the popup.
                if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    if (Y < height) {
                        RxBus.getInstance().post("dismiss");
                        dismiss();
                    }
                    // Otherwise a release outside the content view's left and right closes the
                    // popup, posting "dismiss" like the check above.
                    else if (x < contentView.getLeft() || x > contentView.getRight()) {
                        RxBus.getInstance().post("dismiss");
                        dismiss();
                    }
                }

                return true;
            }
        });
    }

    /**
     * Reads the measured height of pop's content view, so pop must already have been measured. The
     * list height is lowered to the given height only when that measured height is larger; for
     * example, a measured height of 600 and a height of 400 give a list and popup height of 400,
     * while a measured height of 300 keeps the list's current layout height.
     */
    public void adjustSize(OneOrDoublePopWindow pop,int height) {
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // The width is reset to wrap content on every call, so the popup's width follows the rows.
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--new.height--" + height);
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--pop.height--" + pop.getContentView().getMeasuredHeight());
        Logger.logDebugTagged(BaseUrlProvider.logTag, "--pop.width--" + pop.getContentView().getMeasuredWidth());
        if(pop.getContentView().getMeasuredHeight()>height) {
            layoutParams.height = height;
        }
        recyclerView.setLayoutParams(layoutParams);

        // The popup window takes the same width and height as the list so the two stay in step.
        this.setWidth(layoutParams.width);
        this.setHeight(layoutParams.height);

    }

    public void setAdapter(PopListOneOrDoubleAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

}
