/*
 * Shows a list of drivers in a RecyclerView, one row per RegisterDriverModel, with the driver's
 * name and a check mark. onCreateViewHolder inflates accept_driver_item into a DriverViewHolder.
 * onBindViewHolder fills that holder from the list entry at the given position.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.RegisterDriverModel;

import java.util.List;

/**
 * Single-view-type adapter over RegisterDriverModel. A tap on a row's driver_info reports that
 * row's position to the ItemActionListener.
 */
public class AcceptDriverListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RegisterDriverModel> driverList;
    /**
     * Overwritten on every bind, so it holds the position of the row bound most recently, which is
     * not necessarily a selected one.
     */
    private int selectedPosition;
    private ItemActionListener listener;

    public AcceptDriverListAdapter(Context context, List<RegisterDriverModel> driverList, ItemActionListener listener) {
        this.context = context;
        this.driverList = driverList;
        this.listener = listener;
    }

    /**
     * Only swaps the reference; rows change once the caller notifies the RecyclerView.
     */
    public void setDriverList(List<RegisterDriverModel> driverList) {
        this.driverList = driverList;
    }

    public DriverViewHolder createDriverViewHolder(ViewGroup parent, int viewType) {
        return new DriverViewHolder(LayoutInflater.from(context).inflate(R.layout.accept_driver_item, parent, false));
    }

    public void bindDriverViewHolder(final DriverViewHolder holder, final int position) {
        selectedPosition = position;
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(lp);
        holder.driverName.setText(driverList.get(position).getDriverName());
        // Both branches set the visibility, because a recycled holder would otherwise keep the
        // check mark of the row it showed before.
        if(driverList.get(position).isChooseAccept()){
            holder.ivCheck.setVisibility(View.VISIBLE);
        }else{
            holder.ivCheck.setVisibility(View.GONE);
        }
        // A new click listener replaces the old one on each bind, and it captures this bind's
        // position.
        holder.driverInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // driverList must be non-null; an empty list shows no rows.
        return driverList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DriverViewHolder instances.
        bindDriverViewHolder((DriverViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDriverViewHolder(parent, viewType);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the inflated row.
     */
    static class DriverViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.driver_name)
        TextView driverName;
        @BindView(R.id.driver_info)
        RelativeLayout driverInfo;

        public DriverViewHolder(View ItemView) {
            super(ItemView);
            ButterKnife.bind(this, ItemView);
        }
    }
}
