/*
 * Lists registered cars in a RecyclerView with the owner_car_item_info row, showing city, number
 * and an image for the car's review state. Taps go to an ItemActionListener with the row index. A
 * tap on the car_info area calls onItemClick and a long press calls onItemAction. The two image
 * buttons both call onItemPrimary.
 */
package com.rallaren.logistics.adapter;

import android.app.Activity;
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
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.RegisterCarModel;

import java.util.List;

public class OwnerCarListInfoAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private Context context;
    private List<RegisterCarModel> carList;
    private ItemActionListener listener;
    private int position;
    private String extra;

    public OwnerCarListInfoAdapter(BaseActivity activity, Context context, List<RegisterCarModel> carList, ItemActionListener listener, String extra) {
        this.activity = activity;
        this.context = context;
        this.carList = carList;
        this.listener = listener;
        this.extra = extra;
    }

    /**
     * Only swaps the reference; the caller must notify the RecyclerView for the rows to redraw.
     */
    public void setCarList(List<RegisterCarModel> carList) {
        this.carList = carList;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarViewHolder holder = new CarViewHolder(LayoutInflater.from(context).inflate(R.layout.owner_car_item_info, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarViewHolder carViewHolder = (CarViewHolder) holder;
        this.position = position;
        ViewGroup.LayoutParams layoutParams = carViewHolder.itemView.getLayoutParams();
        carViewHolder.itemView.setLayoutParams(layoutParams);

        carViewHolder.carCity.setText(carList.get(position).getCarCity());
        carViewHolder.carNumber.setText(carList.get(position).getCarNumber());
        // carState selects the background image by code: 0, 1, -1 and 3 map to the auditing,
        // success, fail and wait images. Any other code keeps the background from this holder's
        // last bind.
        if (carList.get(position).getCarState().equals("0")) {
            carViewHolder.carStateDesc.setBackgroundResource(R.mipmap.driver_auditing);
        } else if (carList.get(position).getCarState().equals("1")) {
            carViewHolder.carStateDesc.setBackgroundResource(R.mipmap.driver_audit_success);
        } else if (carList.get(position).getCarState().equals("-1")) {
            carViewHolder.carStateDesc.setBackgroundResource(R.mipmap.driver_audit_fail);
        } else if (carList.get(position).getCarState().equals("3")) {
            carViewHolder.carStateDesc.setBackgroundResource(R.mipmap.driver_audit_wait);
        }
        // Alpha is set on the view itself, so it dims whichever background was chosen above.
        carViewHolder.carStateDesc.setAlpha(0.5f); //图片透明

        carViewHolder.carInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemAction(v, position);
                // Returning false tells the framework the long press was not consumed.
                return false;
            }
        });
        carViewHolder.carInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        // rightCarImg and del_car call the same onItemPrimary with the same position, so the
        // listener must tell them apart by the View argument, for example by its id.
        carViewHolder.rightCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPrimary(view, position);
            }
        });

        carViewHolder.del_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPrimary(view, position);
            }
        });
    }

    /**
     * Filled by ButterKnife.bind through OwnerCarListInfoAdapter$CarViewHolder_ViewBinding. Here
     * car_state_desc is an ImageView, unlike the TextView under that id in the plain car row.
     */
    static class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_car_root)
        RelativeLayout carRoot;
        @BindView(R.id.car_info)
        RelativeLayout carInfo;
        @BindView(R.id.car_city)
        TextView carCity;
        @BindView(R.id.car_number)
        TextView carNumber;
        @BindView(R.id.car_state_desc)
        ImageView carStateDesc;
        @BindView(R.id.right_car_img)
        ImageView rightCarImg;
        @BindView(R.id.del_car)
        ImageView del_car;

        public CarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getItemCount() {
        // Reads carList with no null check, so a non-null list must always be supplied.
        return carList.size();
    }

}
