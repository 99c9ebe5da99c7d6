/*
 * Connects RemindCenterDialog's annotated fields to views found in the dialog's layout and
 * attaches click handlers to the four ids listed in its @OnClick. The constructor runs once per
 * bind and keeps each clickable view so that unbind can detach its listener. unbind clears every
 * field and may be called only once per binding.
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

/**
 * The clickable views are kept here because unbind nulls the target's fields before it removes
 * their listeners.
 */
public class RemindCenterDialog_ViewBinding<T extends RemindCenterDialog> implements Unbinder {
  protected T target;

  private View viewBtnNo;

  private View viewBtnMiddle;

  private View viewBtnYes;

  private View viewRlMiddle;

  public RemindCenterDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into the error message.
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvWhy = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'tvWhy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onClick'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", Button.class);
    viewBtnNo = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once.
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
    viewBtnMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_middle, "field 'rlMiddle' and method 'onClick'");
    target.rlMiddle = Utils.castView(view, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    viewRlMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.LineRight = Utils.findRequiredViewAsType(source, R.id.Line_right, "field 'LineRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onClick'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    viewBtnYes = view;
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
    // The target is nulled at the end, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDialogTitle = null;
    target.tvContent = null;
    target.tvWhy = null;
    target.btnNo = null;
    target.rlLeft = null;
    target.LineLeft = null;
    target.btnMiddle = null;
    target.rlMiddle = null;
    target.LineRight = null;
    target.btnYes = null;
    target.rlRight = null;

    // Removing the listeners stops the views from holding a reference to the dialog through the
    // anonymous click handlers.
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
    viewBtnMiddle.setOnClickListener(null);
    viewBtnMiddle = null;
    viewRlMiddle.setOnClickListener(null);
    viewRlMiddle = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;

    this.target = null;
  }
}
