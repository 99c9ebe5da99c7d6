/*
 * Shows one car's drivers, each row with name and phone, and turns row gestures into
 * ItemActionListener calls. A long press on the info area becomes onItemAction and a tap on the
 * right image becomes onItemPrimary, both with the driver's index. The listener comes from
 * setListener, which the car adapter calls in the same bind that creates this adapter.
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
import butterknife.OnClick;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.RegisterDriverModel;

import java.util.List;

public class RegisterDriverListAdapter extends RecyclerView.Adapter {

    private List<RegisterDriverModel> drivers;
    private Context context;
    private ItemActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindDriverViewHolder((DriverViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createDriverViewHolder(viewGroup, viewType);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public RegisterDriverListAdapter(Context context, List<RegisterDriverModel> drivers) {
        this.context = context;
        this.drivers = drivers;
    }

    public DriverViewHolder createDriverViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot false lets the nested RecyclerView attach the row itself.
        return new DriverViewHolder(LayoutInflater.from(context).inflate(R.layout.register_driver_item, viewGroup, false));
    }

    public void bindDriverViewHolder(DriverViewHolder viewHolder, final int position) {
        viewHolder.driverName.setText(drivers.get(position).getDriverName());
        viewHolder.driverPhone.setText(drivers.get(position).getDriverPhone());
        viewHolder.driverInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemAction(v, position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        viewHolder.rightDriverImg.setOnClickListener(new View.OnClickListener() {//设置点击监听
            @Override
            public void onClick(View v) {
                listener.onItemPrimary(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // drivers must not be null; an empty list shows no rows.
        return drivers.size();
    }


    static class DriverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.driver_info)
        RelativeLayout driverInfo;
        @BindView(R.id.right_driver_img)
        ImageView rightDriverImg;
        @BindView(R.id.driver_name)
        TextView driverName;
        @BindView(R.id.driver_phone)
        TextView driverPhone;

        public DriverViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @OnClick(R.id.right_driver_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_driver_img:
                break;
        }
    }
}
