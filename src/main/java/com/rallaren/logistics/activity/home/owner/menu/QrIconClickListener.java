package com.rallaren.logistics.activity.home.owner.menu;

import android.view.View;

/**
 * QR icon of one waybill row: reports the tapped view and the row position to the adapter's
 * listener (WaybillHistory.onItemPrimary).
 */
class QrIconClickListener implements View.OnClickListener {
    private final WaybillHistory.WaybillListAdapter adapter;
    private final int position;

    QrIconClickListener(WaybillHistory.WaybillListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemPrimary(v, position);
    }
}
