/*
 * A GridLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it under its own tag instead of letting it crash the app.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallaren.logistics.utils.Logger;

/**
 * 同 RvNoBugLinearLayoutManager，网格布局
 */
public class RvNoBugGridLayoutManager extends GridLayoutManager {

    public RvNoBugGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logErrorTagged("RvNoBugGridLayoutManager", e.toString());
        }
    }
}
