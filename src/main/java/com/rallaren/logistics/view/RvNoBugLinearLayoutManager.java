/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and logs it under its own tag instead of letting it propagate.
 */
package com.rallaren.logistics.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallaren.logistics.utils.Logger;

/**
 * 数据变化与布局不同步时 RecyclerView 抛出的 IndexOutOfBoundsException（Inconsistency detected）只记日志，不崩溃
 */
public class RvNoBugLinearLayoutManager extends LinearLayoutManager {

    public RvNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logErrorTagged("RvNoBugLinearLayoutManager", e.toString());
        }
    }
}
