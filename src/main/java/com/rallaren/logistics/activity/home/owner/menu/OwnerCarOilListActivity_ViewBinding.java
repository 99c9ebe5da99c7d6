/*
 * Connects the activity's layout views and the search button's click to its fields and
 * onViewClicked, then undoes this on unbind. The constructor finds each required view in source,
 * casts it to the field type and assigns it. The button is also kept in searchView so that unbind,
 * after calling the superclass and nulling the four fields, can still remove its listener.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.ClearEditText;
import com.rallaren.logistics.view.MyRecyclerView;

public class OwnerCarOilListActivity_ViewBinding<T extends OwnerCarOilListActivity> extends BaseActivity_ViewBinding<T> {

  private View searchView;

  public OwnerCarOilListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The description string becomes part of the error raised when the id is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    searchView = view;
    // ButterKnife's debouncing listener drops taps that come before its posted reset, so a rapid
    // double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.carRecycleView = Utils.findRequiredViewAsType(source, R.id.owner_home_car_recycleview, "field 'carRecycleView'", MyRecyclerView.class);
  }

  @Override
  public void unbind() {
    OwnerCarOilListActivity target = (OwnerCarOilListActivity) this.target;
    super.unbind();

    target.btnSearch = null;
    target.etSearch = null;
    target.swipeRefreshLayout = null;
    target.carRecycleView = null;

    // The listener is removed through the retained reference because the field was nulled just
    // above.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
