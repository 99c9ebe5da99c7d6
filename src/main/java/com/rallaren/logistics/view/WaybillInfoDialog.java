/*
 * Presents waybill information as a titled vertical list in a dialog that a close button
 * dismisses. The constructor sets the layout before binding fields, because binding looks the
 * views up in that layout. It then gives the list a vertical linear layout manager and a divider.
 * Callers supply the rows through setAdapter and the heading through setDialogTitle.
 */
package com.rallaren.logistics.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.WaybillInfoAdapter;

/*
运单信息弹窗
 */

public class WaybillInfoDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.lw_content)
    MyRecyclerView lwContent;
    @BindView(R.id.ib_close)
    ImageButton ibClose;

    LinearLayoutManager layoutManager;

    public WaybillInfoDialog(Context context) {
        super(context, R.style.dialog2);
        setContentView(R.layout.diaolog_waybill_info);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lwContent.setLayoutManager(layoutManager);

        lwContent.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, 15, context.getResources().getColor(R.color.background_line_list)));
    }

    public void setAdapter(WaybillInfoAdapter adapter) {
        lwContent.setAdapter(adapter);
    }

    public void setDialogTitle(String msg) {
        tvDialogTitle.setText(msg);
    }

    @OnClick({R.id.ib_close})
    @Override
    public void onClick(View v) {
        // Click binding wires only the close button, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;
        }
    }
}
