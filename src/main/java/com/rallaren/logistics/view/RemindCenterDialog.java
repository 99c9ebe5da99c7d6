/*
 * Shows a dialog with a title, a message and up to three buttons, inflated from
 * dialog_remind_center. ButterKnife.bind fills the annotated fields through
 * RemindCenterDialog_ViewBinding, which also routes clicks of the left, middle and right buttons
 * to onClick. onClick forwards each click to the RemindListener given to setListener, and does
 * nothing while no listener is set.
 */
package com.rallaren.logistics.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;

public class RemindCenterDialog extends Dialog implements View.OnClickListener {
    public static String TYPE_CAR = "CAR";
    public static String TYPE_DRIVER = "DRIVER";
    public static String TYPE_DELETE_ALL_MESSAGE = "DELETE_ALL_MESSAGE";
    public static String TYPE_DELETE_ONE_MESSAGE = "DELETE_ONE_MESSAGE";

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_why)
    TextView tvWhy;
    @BindView(R.id.btn_no)
    Button btnNo;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.Line_left)
    ImageView LineLeft;
    @BindView(R.id.btn_middle)
    Button btnMiddle;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;
    @BindView(R.id.Line_right)
    ImageView LineRight;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    private RemindListener listener;

    protected RemindCenterDialog() {
        super(null);
    }

    /**
     * The content view has to be set before ButterKnife.bind, because binding looks up each
     * field's view by id in that layout and fails if one is missing.
     */
    protected RemindCenterDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_remind_center);
        ButterKnife.bind(this);
    }

    public void setListener(RemindListener listener) {
        this.listener = listener;
    }

    public interface RemindListener {
        void onConfirm();// 右侧按钮点击事件

        void onCancel();// 左侧按钮点击事件

        void onMiddleClick();// 中间按钮点击事件
    }

    /**
     * The middle button and the layout around it both lead to onMiddleClick, so a tap anywhere in
     * the middle area gives the same callback.
     */
    @Override
    @OnClick({ R.id.btn_no, R.id.rl_middle, R.id.btn_middle, R.id.btn_yes })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_no: // 左侧取消按钮
            if (listener != null) {
                listener.onCancel();
            }
            break;
        case R.id.rl_middle: // 中间按钮点击事件
            if (listener != null) {
                listener.onMiddleClick();
            }
            break;
        case R.id.btn_middle: // 中间按钮点击事件
            if (listener != null) {
                listener.onMiddleClick();
            }
            break;
        case R.id.btn_yes: // 右侧确认按钮
            if (listener != null) {
                listener.onConfirm();
            }
            break;
        default:
            break;
        }
    }

}
