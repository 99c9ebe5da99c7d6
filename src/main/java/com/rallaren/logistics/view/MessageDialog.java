/*
 * Wraps a separate AlertDialog, built by a holo-light Builder around an inflated view that has a
 * content line and a reason line; show() displays that inner dialog, not the outer one. Callers
 * set texts and buttons and then call show(). Each add...Button call re-creates the inner dialog
 * from the builder so the new button is included, and each button forwards to the
 * DialogActionListener if one is set. Back is swallowed and the dialog is not cancelable, so its
 * buttons are the way it closes.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallaren.logistics.R;

public class MessageDialog extends AlertDialog{
    TextView contentText;
    TextView reasonText;
    AlertDialog.Builder builder;
    Dialog dialog;
    /**
     * Tag values callers may store with setTag and read back with getTag.
     */
    public static String TYPE_CAR="CAR";
    public static String TYPE_DRIVER="DRIVER";
    public static String ACTION_DELETE_ALL="DELETE_ALL_MESSAGE";
    public static String ACTION_DELETE_ONE="DELETE_ONE_MESSAGE";

    private String tag;
    private Activity activity;
    private DialogActionListener listener;

    public String getTag(){
        return tag;
    }
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }
    public void setTag(String tag){
        this.tag=tag;
    }

    public MessageDialog(Activity activity) {
        super(activity);
        LayoutInflater inflater=activity.getLayoutInflater();
        View view=inflater.inflate(R.layout.alert_dialog_view,null);
        // A view can have only one parent, so it is detached from any earlier one before it is
        // handed to builder.setView.
        if(view.getParent()!=null){
            ((ViewGroup)view.getParent()).removeAllViews();
        }
        this.activity=activity;
        contentText=(TextView)view.findViewById(R.id.tv_content);
        reasonText=(TextView)view.findViewById(R.id.tv_why);
        builder=new AlertDialog.Builder(activity, THEME_HOLO_LIGHT);
        builder.setTitle(R.string.notifyTitle);
        builder.setView(view);
        ButterKnife.bind(view);

        builder.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes Back so it cannot close the dialog; every other key gets
                // default handling.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }else{
                    return false;
                }
            }
        });
        builder.setCancelable(false);
        // Created here so show() works even when no button is ever added.
        dialog=builder.create();

    }
    /**
     * Overrides show() to display the inner dialog; the AlertDialog set up by super is not shown
     * here.
     */
    public void show(){
        if(dialog!=null){
            dialog.show();
        }
    }
    public void setTitleText(String title) {
        // This only changes the builder, so the new title appears once the dialog is re-created by
        // a later add...Button call.
        builder.setTitle(title);
    }

    public void setContentText(CharSequence content) {
        // The text views belong to the view already inside the dialog, so this takes effect
        // without re-creating it.
        contentText.setText(content);
    }
    public void setReason(String content){
        reasonText.setText(content);
    }
    public void setReasonVisibility(int visible) {
        reasonText.setVisibility(visible);
    }

    /**
     * The builder keeps earlier buttons, so positive, neutral and negative can be combined;
     * calling this again replaces the positive button's text and handler.
     */
    public void addPositiveButton(String text){
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
            });
        // Re-created so the dialog shown next includes this button.
        dialog=builder.create();
    }
    public void addNeutralButton(String text){
        builder.setNeutralButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onNeutralClick();
                }
            }
        });
        // Re-created so the dialog shown next includes the neutral button.
        dialog=builder.create();
    }
    public void addNegativeButton(String text){
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
        // Re-created so the dialog shown next includes the negative button.
        dialog=builder.create();
    }

    public interface DialogActionListener {
        void onPositiveClick();

        void onNegativeClick();
        void onNeutralClick();
    }
}
