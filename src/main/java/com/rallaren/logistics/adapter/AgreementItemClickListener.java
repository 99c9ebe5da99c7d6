package com.rallaren.logistics.adapter;

import android.view.View;

/**
 * 协议条目点击: reports a tap on an agreement row to the adapter's listener as onItemClick.
 */
class AgreementItemClickListener implements View.OnClickListener {

    private final AgreementsListAdapter adapter;
    private final int position;

    AgreementItemClickListener(AgreementsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
