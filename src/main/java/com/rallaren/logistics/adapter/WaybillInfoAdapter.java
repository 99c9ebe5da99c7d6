/*
 * Shows WaybillModel entries in a RecyclerView, one waybill_info_item row each with customer,
 * address, consignee name and phone, cpname, bill weight and car number. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to inflateViewHolder and bindItem.
 * Tapping the phone number opens a call dialog through the hosting activity, so the context given
 * to the constructor serves both for inflation and for that dialog.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.mytrip.WaybillModel;

import java.util.List;

public class WaybillInfoAdapter extends RecyclerView.Adapter<WaybillInfoAdapter.WaybillInfoViewHolder> {
    private List<WaybillModel> data;
    private Context context;
    private int position;

    @Override
    public void onBindViewHolder(WaybillInfoAdapter.WaybillInfoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public WaybillInfoAdapter.WaybillInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Takes the list first and the context second, the reverse order of the other RecyclerView
     * adapters here.
     */
    public WaybillInfoAdapter( List<WaybillModel> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public WaybillInfoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.waybill_info_item, parent, false));
    }

    public void bindItem(WaybillInfoAdapter.WaybillInfoViewHolder holder, int position) {
        this.position = position;
        WaybillModel bean = data.get(position);

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(params);
        holder.tvCustname.setText(bean.getCustname());
        holder.tvAddress.setText(bean.getAddress());
        final String shrname = bean.getShrname();
        // An empty or null consignee name shows "无", so the row never keeps a previous waybill's
        // name.
        if (TextUtils.isEmpty(shrname)){
            holder.tvShrname.setText("无");
        }else {
            holder.tvShrname.setText(shrname);
        }
        final String shrphone = bean.getShrphone();
        if (TextUtils.isEmpty(shrphone)){
            holder.tvShrphone.setText("无");
        }else {
            holder.tvShrphone.setText(shrphone);
        }
        // The captured phone is this bind's shrphone and the listener is replaced on each bind, so
        // a recycled row dials its current waybill; with no phone the tap does nothing even though
        // "无" is shown.
        holder.tvShrphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(shrphone)) {
                    ((BaseActivity) context).showCallDialog(shrphone);
                }
            }
        });
        holder.tvCpname.setText(bean.getCpname());
        holder.tvBillweight.setText(bean.getBillweight());
        holder.tvCarno.setText(bean.getCarno());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class WaybillInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_custname)
        TextView tvCustname;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_shrname)
        TextView tvShrname;
        @BindView(R.id.tv_shrphone)
        TextView tvShrphone;
        @BindView(R.id.tv_cpname)
        TextView tvCpname;
        @BindView(R.id.tv_billweight)
        TextView tvBillweight;
        @BindView(R.id.tv_carno)
        TextView tvCarno;

        public WaybillInfoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
