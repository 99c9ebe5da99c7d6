/*
 * A dialog that lists cars in a vertical RecyclerView under a title and offers no, middle and yes
 * buttons, forwarding each press to a DialogActionListener. The constructor inflates the layout,
 * binds the annotated views and sets up the list. The caller then supplies the adapter, texts and
 * listener. selectedItem is only stored and returned here.
 */
package com.rallaren.logistics.view;

import android.app.Activity;
import android.app.Dialog;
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
import com.rallaren.logistics.adapter.OwnerCarListAdapter;

public class ListCarDialog extends Dialog implements View.OnClickListener {

    public static String TYPE_CAR = "CAR";

    public static String TYPE_DRIVER = "DRIVER";

    public interface DialogActionListener{
        void onYesClick();

        void onNoClick();

        void onMiddleClick();
    }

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

    /**
     * This can stay null, and button presses are then ignored.
     */
    private DialogActionListener actionListener;

    private String selectedItem;

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    LinearLayoutManager layoutManager;

    public ListCarDialog(Activity context){
        super(context, R.style.dialog2);
        setContentView(R.layout.dialog_list);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // content. Every bound field is null before this line.
        ButterKnife.bind(this);
        layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carListView.setLayoutManager(layoutManager);
        // HORIZONTAL makes DividerItemDecoration.onDraw take its drawVertical path. A
        // LinearLayoutManager gives a span count of 0 there, so a 2-pixel line in
        // background_certification color is drawn under every row.
        carListView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, 2, context.getResources().getColor(R.color.background_certification)));

    }

    public void setCarListAdapter(OwnerCarListAdapter adapter){
        carListView.setAdapter(adapter);
    }

    public void setActionListener(DialogActionListener listener){
        actionListener = listener;
    }

    public void setDialogTitle(String title){
        tvDialogTitle.setText(title);
    }

    public void setYesText(String text){
        btnYes.setText(text);
    }

    public void setMiddleVisibility(int visibility){
        // Takes a View visibility constant and shows or hides the whole middle cell, button
        // included.
        rlMiddle.setVisibility(visibility);
    }

    public void setNoText(String text){
        btnNo.setText(text);
    }


    /**
     * The binding class routes these four ids here. The middle cell and its button both lead to
     * onMiddleClick, and no branch dismisses the dialog.
     */
    @OnClick({R.id.btn_no, R.id.rl_middle, R.id.btn_middle, R.id.btn_yes})
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_no:
                if (actionListener!=null){
                    actionListener.onNoClick();
                }
                break;
            case R.id.rl_middle:
                if (actionListener!=null){
                    actionListener.onMiddleClick();
                }
                break;
            case R.id.btn_middle:
                if (actionListener!=null){
                    actionListener.onMiddleClick();
                }
                break;

            case R.id.btn_yes:
                if (actionListener!=null){
                    actionListener.onYesClick();
                }
                break;

            default:
                break;


        }

    }

}
