/*
 * Wires the recycler view and the add-car button of an OwnerCarListInfoActivity from the source
 * view by id, routes the button's clicks to onViewClicked, and undoes all of this in unbind.
 */
package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity_ViewBinding;
import com.rallaren.logistics.view.MyRecyclerView;

public class OwnerCarListInfoActivity_ViewBinding<T extends OwnerCarListInfoActivity> extends BaseActivity_ViewBinding<T> {
    private View addCarView;

    public OwnerCarListInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.carRecycleView = Utils.findRequiredViewAsType(source, R.id.owner_home_car_recycleview, "field 'carRecycleView'", MyRecyclerView.class);
        // The button view is also kept in addCarView so unbind can take its click listener off
        // later.
        View view = Utils.findRequiredView(source, R.id.owner_home_add_car, "field 'addCar' and method 'onViewClicked'");
        target.addCar = Utils.castView(view, R.id.owner_home_add_car, "field 'addCar'", Button.class);
        this.addCarView = view;
        // ButterKnife's DebouncingOnClickListener forwards a click to target.onViewClicked while
        // dropping repeat clicks that arrive before it resets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * super.unbind runs first, then both target fields are nulled and the listener is removed from
     * the button.
     */
    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();

        target.carRecycleView = null;
        target.addCar = null;

        addCarView.setOnClickListener(null);
        addCarView = null;

    }
}
