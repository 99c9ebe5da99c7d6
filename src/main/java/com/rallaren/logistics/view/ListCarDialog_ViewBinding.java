/*
 * Connects a ListCarDialog to its inflated views. The constructor finds each annotated view by id
 * in source, casts it to the field's type and stores it on the target. For the four clickable
 * views it also installs a listener that calls target.onClick. unbind reverses this once, clearing
 * every field and listener.
 */
package com.rallaren.logistics.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class ListCarDialog_ViewBinding<T extends ListCarDialog> implements Unbinder {
  protected T target;

  /**
   * References to the clickable views are kept so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View btnNoView;

  private View btnMiddleView;

  private View rlMiddleView;

  private View btnYesView;

  public ListCarDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.owner_car_listview, "field 'carListView'", MyRecyclerView.class);
    // Views with a click handler are found and cast in two steps so the raw view can get its
    // listener. The description string names both the field and the method for the error raised
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", Button.class);
    btnNoView = view;
    // DebouncingOnClickListener lets a fast double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.LineLeft = Utils.findRequiredViewAsType(source, R.id.Line_left, "field 'LineLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'btnMiddle' and method 'onClick'");
    target.btnMiddle = Utils.castView(view, R.id.btn_middle, "field 'btnMiddle'", Button.class);
    btnMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle' and method 'onClick'");
    target.rlMiddle = Utils.castView(view, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    rlMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.LineRight = Utils.findRequiredViewAsType(source, R.id.Line_right, "field 'LineRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogTitle = null;
    target.carListView = null;
    target.btnNo = null;
    target.rlLeft = null;
    target.LineLeft = null;
    target.btnMiddle = null;
    target.rlMiddle = null;
    target.LineRight = null;
    target.btnYes = null;
    target.rlRight = null;

    // Listeners are removed along with the fields, so the views no longer hold a callback into the
    // dialog.
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnMiddleView.setOnClickListener(null);
    btnMiddleView = null;
    rlMiddleView.setOnClickListener(null);
    rlMiddleView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;

    this.target = null;
  }
}
