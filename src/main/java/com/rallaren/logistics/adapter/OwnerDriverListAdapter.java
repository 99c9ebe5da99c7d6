/*
 * Shows a fleet owner's drivers, one row per DriverEntry.DriverModel, with an audit-state image,
 * the assigned car, the name and the phone number. Each bind picks the state image from the
 * driver's state code and styles the car label as either assigned or empty. It also wires five
 * handlers that report the row's index to the ItemActionListener, which is supplied only through
 * setListener. A tap on driver_info gives onItemClick and a long press on it gives onItemAction. A
 * tap on the car label, the right image or the delete image gives onItemPrimary.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.retrofit.entry.DriverEntry;

import java.util.List;

/**
 * 车队长司机
 */

public class OwnerDriverListAdapter extends RecyclerView.Adapter<com.rallaren.logistics.adapter.OwnerDriverListAdapter.DriverViewHolder> {

    private Context context;
    /**
     * Read by index on every bind and by size for the item count; setDriverList only replaces the
     * reference.
     */
    private List<DriverEntry.DriverModel> driverList;
    private ItemActionListener listener;

    /**
     * Overwritten with the index of the most recently bound row on every bind.
     */
    private int position;

    public void setDriverList(List<DriverEntry.DriverModel> driverList) {
        this.driverList = driverList;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public OwnerDriverListAdapter(Context context, List<DriverEntry.DriverModel> driverList) {
        this.context = context;
        this.driverList = driverList;
    }

    @Override
    public com.rallaren.logistics.adapter.OwnerDriverListAdapter.DriverViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.owner_driver_item, viewGroup, false);
        return new com.rallaren.logistics.adapter.OwnerDriverListAdapter.DriverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final com.rallaren.logistics.adapter.OwnerDriverListAdapter.DriverViewHolder viewHolder, final int i) {

        // Each recognised state code picks one of four mipmap images, which is set as the view's
        // background rather than its image source.
        if (driverList.get(i).getDriverstate().equals("0")) {
            viewHolder.driverState.setBackgroundResource(R.mipmap.driver_auditing);
        } else if (driverList.get(i).getDriverstate().equals("1")) {
            viewHolder.driverState.setBackgroundResource(R.mipmap.driver_audit_success);
        } else if (driverList.get(i).getDriverstate().equals("-1")) {
            viewHolder.driverState.setBackgroundResource(R.mipmap.driver_audit_fail);
        } else if (driverList.get(i).getDriverstate().equals("3")) {
            viewHolder.driverState.setBackgroundResource(R.mipmap.driver_audit_wait);
        }
        // The state image is drawn at half opacity on every row, whatever its code.
        viewHolder.driverState.setAlpha(0.5f);
        // A car number counts as present only when it is non-empty and is not the literal text
        // "null". For example, both "" and "null" fall through to the no-car branch.
        if (!TextUtils.isEmpty(driverList.get(i).getCarnumber()) && !driverList.get(i).getCarnumber().equals("null")) {
            viewHolder.belongCar.setText(driverList.get(i).getCarnumber());
            viewHolder.belongCar.setBackgroundResource(R.drawable.shape_driver_car_frame);
            viewHolder.belongCar.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Rows without a car get the placeholder text, the no-frame shape and black text. This
            // resets all three properties set by the branch above, so a recycled row does not keep
            // the framed white style.
            viewHolder.belongCar.setText("暂无车辆");
            viewHolder.belongCar.setBackgroundResource(R.drawable.shape_driver_car_no_frame);
            viewHolder.belongCar.setTextColor(context.getResources().getColor(R.color.black));
        }
        viewHolder.driverName.setText(driverList.get(i).getDrivername());
        viewHolder.driverPhone.setText(driverList.get(i).getDriverphone());
        this.position = i;

        //同步车辆
        viewHolder.belongCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The car label, rightDriverImg and del_driver all call onItemPrimary, so the
                // listener can tell them apart only by the View it receives, for example by its
                // id.
                listener.onItemPrimary(view, i);
            }
        });

        viewHolder.driverInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemAction(view, i);
                // Returning true consumes the long press, so the normal click, and with it
                // onItemClick, does not fire afterwards.
                return true;
            }
        });

        //查看详情
        viewHolder.driverInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain tap on the driver area reports the row for viewing its details, while
                // the long-press handler above covers the same view.
                listener.onItemClick(view, i);
            }
        });

        viewHolder.rightDriverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPrimary(view, i);
            }
        });

        viewHolder.del_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPrimary(view, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return driverList.size();
    }

    static class DriverViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.driver_info)
        RelativeLayout driverInfo;

        @BindView(R.id.driver_state_desc)
        ImageView driverState;

        @BindView(R.id.belong_car)
        TextView belongCar;

        @BindView(R.id.driver_name)
        TextView driverName;

        @BindView(R.id.driver_phone)
        TextView driverPhone;

        @BindView(R.id.right_driver_img)
        ImageView rightDriverImg;

        @BindView(R.id.del_driver)
        ImageView del_driver;

        public DriverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
