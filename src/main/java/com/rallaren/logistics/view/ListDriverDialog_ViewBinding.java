/*
 * Generated ButterKnife binding for ListDriverDialog. The constructor finds each bound view under
 * the source view and writes it into the dialog's package-private fields. It then attaches click
 * listeners that call the dialog's onClick, and unbind reverses all of this. Views with a click
 * handler are also kept in fields of their own so that unbind can detach their listeners, and
 * unbind may run only once.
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

public class ListDriverDialog_ViewBinding<T extends ListDriverDialog> implements Unbinder {
  /**
   * Holds the dialog until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View btnNoView;

  private View btnMiddleView;

  private View rlMiddleView;

  private View btnYesView;

  public ListDriverDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException when the id is absent under source or
    // the view is not of the requested type, so a layout lacking any of these ten ids fails
    // construction.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.carListView = Utils.findRequiredViewAsType(source, R.id.owner_car_listview, "field 'carListView'", MyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", Button.class);
    btnNoView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled. It forwards the clicked view so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.LineLeft = Utils.findRequiredViewAsType(source, R.id.Line_left, "field 'LineLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'btnMiddle' and method 'onClick'");
    target.btnMiddle = Utils.castView(view, R.id.btn_middle, "field 'btnMiddle'", Button.class);
    btnMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // rl_middle gets a listener as well, so the middle area responds outside the button too, and
    // its reference is kept for unbind like the others.
    view = Utils.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle' and method 'onClick'");
    target.rlMiddle = Utils.castView(view, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    rlMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.LineRight = Utils.findRequiredViewAsType(source, R.id.Line_right, "field 'LineRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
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

    // Clearing the listeners drops the anonymous classes, each of which captures the target, so
    // the views no longer keep the dialog reachable.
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
