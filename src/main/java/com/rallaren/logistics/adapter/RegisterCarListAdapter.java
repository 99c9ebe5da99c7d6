/*
 * Lists registered cars, and each row shows the city and number and holds its own nested list of
 * that car's drivers. Car-level taps and long presses go to the ItemActionListener with the car
 * position. Driver-level events come back from a RegisterDriverListAdapter built during each bind
 * and are passed on to the DriverActionListener with both the car position and the driver
 * position. driverAddMode, fixed at construction, decides whether the add-driver section shows.
 * setCars replaces the list the adapter reads without notifying, so the caller has to trigger a
 * refresh afterwards.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.rallaren.logistics.model.RegisterCarModel;

import java.util.List;

public class RegisterCarListAdapter extends RecyclerView.Adapter {

    private int selectedPosition;
    private List<RegisterCarModel> cars;
    private Context context;
    private ItemActionListener listener;
    private DriverActionListener driverActionListener;
    private String driverAddMode;
    private RegisterDriverListAdapter driverAdapter;

    /**
     * In both methods, position is the car row index and position2 is the driver index within that
     * car's driver list.
     */
    public static interface DriverActionListener {

        public void onDriverImageClick(View v, int position, int position2);

        public void onDriverLongClick(View v, int position, int position2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createCarViewHolder, so this cast always matches.
        bindCarViewHolder((CarViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCarViewHolder(viewGroup, viewType);
    }

    public RegisterCarListAdapter(Context context, List<RegisterCarModel> cars,
                                  ItemActionListener listener, DriverActionListener driverActionListener, String driverAddMode) {
        this.context = context;
        this.cars = cars;
        this.listener = listener;
        this.driverActionListener = driverActionListener;
        this.driverAddMode = driverAddMode;
    }

    public void setCars(List<RegisterCarModel> cars) {
        this.cars = cars;
    }

    public CarViewHolder createCarViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's context;
        // attachToRoot false leaves attaching the row to RecyclerView.
        return new CarViewHolder(LayoutInflater.from(context).inflate(R.layout.register_car_item, viewGroup, false));
    }

    public void bindCarViewHolder(CarViewHolder viewHolder, final int position) {
        selectedPosition = position;
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        viewHolder.itemView.setLayoutParams(lp);
        viewHolder.carCity.setText(cars.get(position).getCarCity());
        viewHolder.carNumber.setText(cars.get(position).getCarNumber());
        viewHolder.carRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemAction(v, position);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        viewHolder.carInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemAction(v, position);
                return false;
            }
        });
        // The car image and the add-driver image both call onItemClick with the same position;
        // the listener tells them apart by view id.
        viewHolder.rightCarImg.setOnClickListener(new View.OnClickListener() {//设置点击监听
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        viewHolder.rightDriverAddImg.setOnClickListener(new View.OnClickListener() {//设置点击监听
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        //根据配置来决定司机是否显示 0开启,1 不需要
        if (driverAddMode.equals("0")) {
            viewHolder.rlAddDriver.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rlAddDriver.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.driverList.setLayoutManager(layoutManager);
        // A new driver adapter is built on every bind, and the field keeps only the most recent
        // one, so it refers to the last car bound rather than to any fixed row.
        driverAdapter = new RegisterDriverListAdapter(this.context, cars.get(position).getRegisterDriverList());
        viewHolder.driverList.setAdapter(driverAdapter);

        // Pairs the car position captured in this bind with the driver's position2; for example, a
        // long press on the second driver of the first car reports (0, 1).
        driverAdapter.setListener(new ItemActionListener() {

            @Override
            public void onItemPrimary(View v, int position2) {
                // Only the driver image id is forwarded; onItemPrimary from any other view is
                // dropped.
                switch (v.getId()) {
                    case R.id.right_driver_img:
                        driverActionListener.onDriverImageClick(v, position, position2);
                        break;
                }
            }

            @Override
            public void onItemClick(View v, int position2) {

            }

            @Override
            public void onItemAction(View v, int position2) {
                driverActionListener.onDriverLongClick(v, position, position2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    static class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_car_root)
        RelativeLayout carRoot;
        @BindView(R.id.car_info)
        RelativeLayout carInfo;
        @BindView(R.id.car_city)
        TextView carCity;
        @BindView(R.id.car_number)
        TextView carNumber;
        @BindView(R.id.right_car_img)
        ImageView rightCarImg;
        @BindView(R.id.car_info_div)
        View carInfoDiv;
        @BindView(R.id.driver_list)
        RecyclerView driverList;
        @BindView(R.id.left_driver_add_img)
        ImageView leftDriverAddImg;
        @BindView(R.id.driver_add_desc)
        TextView driverAddDesc;
        @BindView(R.id.right_driver_add_img)
        ImageView rightDriverAddImg;
        @BindView(R.id.add_driver)
        RelativeLayout rlAddDriver;

        public CarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
