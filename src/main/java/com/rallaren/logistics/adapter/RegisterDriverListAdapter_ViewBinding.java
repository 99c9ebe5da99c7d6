/*
 * Finds right_driver_img under the source view and sends its clicks to target.onViewClicked
 * through a DebouncingOnClickListener, which drops a second click arriving in quick succession.
 * unbind removes that listener and drops both references.
 */
package com.rallaren.logistics.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;

public class RegisterDriverListAdapter_ViewBinding<T extends RegisterDriverListAdapter> implements Unbinder {
  protected T target;

  private View rightDriverImgView;

  /**
   * target is final because the anonymous click listener below calls it.
   */
  public RegisterDriverListAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_driver_img, "method 'onViewClicked'");
    rightDriverImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Detaching the listener stops later clicks from reaching a cleared target.
    rightDriverImgView.setOnClickListener(null);
    rightDriverImgView = null;

    this.target = null;
  }
}
