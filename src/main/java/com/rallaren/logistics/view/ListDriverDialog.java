/*
 * Shows a titled dialog with a vertical list fed by an ArrivalWaybillAdapter and up to three
 * bottom buttons, whose clicks go to one DialogClickListener. The constructor inflates the layout
 * and binds the views first. After that, callers can set the adapter, title, button texts, middle
 * visibility and listener in any order. Clicks reach onClick through the generated bindings and
 * are dropped while no listener is set.
 */
package com.rallaren.logistics.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ArrivalWaybillAdapter;

public class ListDriverDialog extends Dialog implements View.OnClickListener{
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.owner_car_listview)
    MyRecyclerView carListView;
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
    private DialogClickListener clickListener;
    public static String TYPE_CAR="CAR";
    public static String TYPE_DRIVER="DRIVER";

    LinearLayoutManager listManager;

    public ListDriverDialog(Context context) {
        super(context,R.style.dialog2);
        setContentView(R.layout.dialog_list);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the dialog's window and throws IllegalStateException when a required id is missing.
        ButterKnife.bind(this);

        listManager = new LinearLayoutManager(context);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        carListView.setLayoutManager(listManager);
        // The decoration is built once per dialog from LinearLayoutManager.HORIZONTAL, the value 2
        // and the background_certification color resolved from resources.
        carListView.addItemDecoration(new DividerItemDecoration(context,
                LinearLayoutManager.HORIZONTAL, 2, context.getResources().getColor(R.color.background_certification)));
    }

    public void setAdapter(ArrivalWaybillAdapter driverCarAdapter) {
        carListView.setAdapter(driverCarAdapter);
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * This overloads Dialog.setTitle rather than overriding it. A String argument selects this
     * method and fills the layout's title TextView, while a CharSequence or resource id still goes
     * to the window title.
     */
    public void setTitle(String titleStr){
        tvDialogTitle.setText(titleStr);
    }

    @Override
    @OnClick({R.id.btn_no, R.id.rl_middle, R.id.btn_middle, R.id.btn_yes})
    public void onClick(View view) {
        // The middle container and the middle button each have a listener, and both map to
        // onMiddleClick; any id not listed here is ignored.
        switch (view.getId()) {
            case R.id.btn_no:
                if (clickListener!=null){
                    clickListener.onNoClick();
                }
                break;
            case R.id.rl_middle:
                if (clickListener!=null){
                    clickListener.onMiddleClick();
                }
                break;
            case R.id.btn_middle:
                if (clickListener!=null){
                    clickListener.onMiddleClick();
                }
                break;
            case R.id.btn_yes:
                if (clickListener!=null){
                    clickListener.onYesClick();
                }
                break;
        }
    }

    public void setYesText(String yesText) {
        btnYes.setText(yesText);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole middle container, the
     * button included.
     */
    public void setMiddleVisible(int visibility) {
        rlMiddle.setVisibility(visibility);
    }

    public void setNoText(String noText) {
        btnNo.setText(noText);
    }

    public interface DialogClickListener {
        void onYesClick();
        void onNoClick();
        void onMiddleClick();
    }

}
