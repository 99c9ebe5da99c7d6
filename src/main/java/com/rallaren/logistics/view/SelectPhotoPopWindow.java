/*
 * Shows a full-width, wrap-height popup with take-photo, pick-photo and lookBigHead buttons, whose
 * clicks all go to one caller-supplied listener, plus a cancel button that only closes the popup.
 * A touch released above the pop_layout area also closes it. A mode of 1 shows all three action
 * buttons; any other mode hides lookBigHead, and setMode reapplies this rule after construction.
 */
package com.rallaren.logistics.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.rallaren.logistics.R;

public class SelectPhotoPopWindow  extends PopupWindow {
    private View contentView;
    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    private Button lookBigHeadButton;
    private int mode;


    public SelectPhotoPopWindow(final Activity context, View.OnClickListener itemsOnClick,int mode) {
        super(context);

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_pop_window, null); // 引入窗口配置文件
        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo); // 拍照
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo); // 相册选择
        lookBigHeadButton=(Button) contentView.findViewById(R.id.btn_look_big_head);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel); // 取消按钮
        // The cancel button is handled here, not by the caller's listener, so it never reaches
        // itemsOnClick.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss(); // 销毁弹出框
            }
        });
        // 设置按钮监听
        pickPhotoButton.setOnClickListener(itemsOnClick);
        takePhotoButton.setOnClickListener(itemsOnClick);
        lookBigHeadButton.setOnClickListener(itemsOnClick);


        setContentView(contentView); // 设置View
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 设置宽度
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);// 设置高度
        setFocusable(true); //设置点击外部取消popWindow
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                View popLayout = contentView.findViewById(R.id.pop_layout);
                // With pop_layout's top at 300, a release at y 150 closes the popup; a release at
                // y 400 does nothing here but is still consumed.
                int height = popLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });


        // Uses the mode argument: 1 shows all three buttons, and any other value, such as 0 or 2,
        // hides lookBigHead.
        if (mode == 1) {
            lookBigHeadButton.setVisibility(View.VISIBLE);
            pickPhotoButton.setVisibility(View.VISIBLE);
            takePhotoButton.setVisibility(View.VISIBLE);

        } else {
            // GONE removes the button from layout, so the remaining buttons close up with no gap.
            lookBigHeadButton.setVisibility(View.GONE);
            pickPhotoButton.setVisibility(View.VISIBLE);
            takePhotoButton.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Stores the mode and applies the same visibility rule as the constructor, so one popup can be
     * reused in another mode without being rebuilt.
     */
    public  void  setMode(int mode){
        this.mode=mode;
        if (mode == 1) {
            lookBigHeadButton.setVisibility(View.VISIBLE);
            pickPhotoButton.setVisibility(View.VISIBLE);
            takePhotoButton.setVisibility(View.VISIBLE);

        } else {
            lookBigHeadButton.setVisibility(View.GONE);
            pickPhotoButton.setVisibility(View.VISIBLE);
            takePhotoButton.setVisibility(View.VISIBLE);
        }
    }
}
