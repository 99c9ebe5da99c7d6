package com.rallaren.logistics.adapter;

import android.view.View;

/**
 * Row callbacks pass the clicked view and its adapter position. Among these adapters, only
 * SourceListAdapter calls back, through onItemPrimary on a row tap.
 */
public interface ItemActionListener {
    void onItemClick(View v, int position);

    void onItemPrimary(View v, int position);

    void onItemAction(View v, int position);
}
