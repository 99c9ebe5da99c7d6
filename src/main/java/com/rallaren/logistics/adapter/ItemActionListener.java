package com.rallaren.logistics.adapter;

import android.view.View;

/**
 * Row callbacks pass the clicked view and its adapter position. Each adapter decides which of the
 * three a row or a view inside it reports.
 */
public interface ItemActionListener {
    void onItemClick(View v, int position);

    void onItemPrimary(View v, int position);

    void onItemAction(View v, int position);
}
