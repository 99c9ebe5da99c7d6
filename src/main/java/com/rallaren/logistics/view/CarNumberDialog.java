/*
 * Shows a car-number panel with unbind and change-car buttons inside an inner AlertDialog built
 * from a stored builder, not through this AlertDialog's own window. The constructor inflates the
 * layout, wires both buttons to the CarDialogListener, blocks the back key and creates the inner
 * dialog. show and dismiss act only on that inner dialog. setCarNumber updates the text and
 * rebuilds the inner dialog from the same builder, so the shared content view must first be
 * detached from the previous dialog.
 */
package com.rallaren.logistics.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallaren.logistics.R;

public class CarNumberDialog extends AlertDialog {

    public static String CAR_KEY = "CAR";
    public static String DRIVER_KEY = "DRIVER";
    public static String DELETE_ALL_MESSAGE_KEY = "DELETE_ALL_MESSAGE";
    public static String DELETE_ONE_MESSAGE_KEY = "DELETE_ONE_MESSAGE";


    AlertDialog.Builder dialogBuilder;
    Dialog dialog;
    TextView carNumberText;
    Button unbindButton;
    Button changeButton;
    private Activity activity;
    /**
     * Must be set through setListener before either button is tapped, since both click handlers
     * call it without a null check.
     */
    private CarDialogListener listener;
    private View contentView;

    public void setListener(CarDialogListener listener) {
        this.listener = listener;
    }

    public CarNumberDialog(final Activity activity) {
        super(activity);
        LayoutInflater factory = activity.getLayoutInflater();//获取LayoutInflater对象
        View textEntryView = factory.inflate(R.layout.my_alert_dialog_view, null);
        if (textEntryView.getParent() != null) {
            ((ViewGroup) textEntryView.getParent()).removeAllViews();
        }
        this.activity = activity;
        this.contentView = textEntryView;
        carNumberText = (TextView) textEntryView.findViewById(R.id.tv_carnumber);

        unbindButton = (Button) textEntryView.findViewById(R.id.unbindcar);
        changeButton = (Button) textEntryView.findViewById(R.id.changecar);
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUnbind();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChangeCar();
            }
        });
        // The same builder, holding the inflated view and the key listener, is reused by
        // setCarNumber to make fresh dialogs.
        dialogBuilder = new AlertDialog.Builder(activity, 3);
        dialogBuilder.setTitle("");
        dialogBuilder.setView(textEntryView);

        // 绑定布局OnClick事件
        ButterKnife.bind(textEntryView);

        // 设置Back按钮不可用
        dialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the back key, which keeps the dialog open, so it closes
                // only through dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog = dialogBuilder.create();


    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCarNumber(String carNumber) {
        carNumberText.setText(carNumber);
        // A view can have only one parent, so the content view is removed from the old dialog's
        // container before the builder attaches it to a new one; attaching it while still parented
        // would throw IllegalStateException.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialogBuilder.create();
        dialog = dialogBuilder.create();
    }

    /**
     * 弹出的对话框面板监听事件
     */
    public interface CarDialogListener {
        /**
         * 解绑车辆
         */
        void onUnbind();

        void onChangeCar();

    }

}
