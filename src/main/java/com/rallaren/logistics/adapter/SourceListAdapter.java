/*
 * Binds SourceModel entries to sale_source_item rows in a RecyclerView and reports taps on each
 * row's root layout to the ItemActionListener given to the constructor. RecyclerView drives
 * onCreateViewHolder and onBindViewHolder, which forward to inflateViewHolder and bindItem; the
 * holder's views come from ButterKnife at construction. The list is kept by reference, so the
 * caller's changes appear once it notifies the adapter.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.SourceModel;

import java.util.List;

/**
 * Lists sale sources with their area, product class, remaining plan amount and reference freight.
 * Tapping a row reports it through onItemClick.
 */
public class SourceListAdapter extends RecyclerView.Adapter<SourceListAdapter.CarryGoodsViewHolder> {
    private List<SourceModel> data;
    private ItemActionListener listener;
    private Context context;
    /**
     * Overwritten on every bind with the latest position; the click handler does not read it.
     */
    private int position;

    @Override
    public void onBindViewHolder(SourceListAdapter.CarryGoodsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SourceListAdapter.CarryGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SourceListAdapter(Context context, List<SourceModel> data, ItemActionListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public CarryGoodsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new CarryGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.sale_source_item, parent, false));
    }

    public void bindItem(CarryGoodsViewHolder holder, final int position) {
        this.position = position;
        holder.tvAreaProvince.setText(data.get(position).getProvince());
        holder.tvAreaCity.setText(data.get(position).getCity());
        holder.tvAreaCountry.setText(data.get(position).getCountry());
        holder.tvSourceName.setText(data.get(position).getProdclass());

        // A new listener replaces the old one on each bind, so a recycled holder reports the
        // position it was last bound to; inside onClick, position is the final parameter, which
        // shadows the field.
        holder.saleSourceRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        /*热轧钢板不显示详情图标*/
        if (!data.get(position).getProdclass().equals("热轧钢板")){
            holder.ivDetailClick.setVisibility(View.VISIBLE);
        }else {
            holder.ivDetailClick.setVisibility(View.GONE);
        }


        // The plan amount is shown as given, with no unit added.
        holder.tvPlanRemainder.setText(data.get(position).getPlanamount());

        // Freight is compared as text: "0" reads "无", while "150" reads "￥150".
        if (data.get(position).getFreight().equals("0")){
            holder.tvReferenceFreight.setText("无");
        }else {
            holder.tvReferenceFreight.setText("￥"+data.get(position).getFreight());
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CarryGoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_area_province)
        TextView tvAreaProvince;
        @BindView(R.id.tv_area_city)
        TextView tvAreaCity;
        @BindView(R.id.tv_area_country)
        TextView tvAreaCountry;
        @BindView(R.id.tv_source_name)
        TextView tvSourceName;
        @BindView(R.id.tv_plan_remainder)
        TextView tvPlanRemainder;
        @BindView(R.id.tv_reference_freight)
        TextView tvReferenceFreight;
        @BindView(R.id.sale_source_root)
        LinearLayout saleSourceRoot;
        @BindView(R.id.iv_source_detail_click)
        ImageView ivDetailClick;

        public CarryGoodsViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
