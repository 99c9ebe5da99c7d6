/*
 * Builds a wrap-content popup holding a vertical RecyclerView list and a finish button. The caller
 * supplies the rows through setAdapter and receives finish clicks through the listener it
 * registers with setOnConfirmListener. A touch released above the list's top, or beyond the
 * content view's left or right edge, closes the popup and posts "dismiss" on the RxBus so other
 * parts of the app can react.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.PopListDoubleAdapter;
import com.rallaren.logistics.bus.RxBus;

public class DoubleCheckPopWindow extends PopupWindow{
    RecyclerView recyclerView;
    private View contentView;
    private Button confirmButton;

    public  interface OnConfirmClickListener{
        void onConfirm(View view);
    }

    private OnConfirmClickListener listener;
    /**
     * Register this before the popup is shown, because the finish button's click handler forwards
     * each click straight to whatever listener is stored here.
     */
    public  void setOnConfirmListener( OnConfirmClickListener listener){
        this.listener=listener;
    }

    public DoubleCheckPopWindow(final Context context, boolean isWhiteLeft) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the popup's own width and height, set to wrap content
        // below, decide its size.
        contentView = inflater.inflate(R.layout.recycleview_btm_pop_window, null, false); // 引入窗口配置文件
        setContentView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.pop_recycleview);
        confirmButton=(Button)contentView.findViewById(R.id.btn_doublecheck_finish);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(view);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);// 设置宽度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置高度
        setFocusable(true); //设置点击外部取消popWindow
        // Colour 0 is fully transparent, so only the inflated layout is visible around the list.
        setBackgroundDrawable(new ColorDrawable(0));
        // Returning true consumes every gesture that reaches the content view itself, so its later
        // events keep arriving here; only ACTION_UP is acted on.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View pop = contentView.findViewById(R.id.pop_recycleview);
                // The list's top and the event's y are both in the content view's coordinates, so
                // with the list top at 120 a release at y 80 closes the popup and a release at y
                // 200 does not.
                int height = pop.getTop();
                int Y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (Y < height) {
                        RxBus.getInstance().post("dismiss");
                        dismiss();
                    }
                    else if (x < contentView.getLeft() || x > contentView.getRight()) {
                        RxBus.getInstance().post("dismiss");
                        dismiss();
                    }
                }

                return true;
            }
        });
    }

    public  void setAdapter(PopListDoubleAdapter adapter){
        recyclerView.setAdapter(adapter);
    }

}
