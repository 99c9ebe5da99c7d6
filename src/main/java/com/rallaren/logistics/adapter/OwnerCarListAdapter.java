/*
 * Lists registered cars in a RecyclerView, one owner_car_item row per RegisterCarModel, and
 * reports taps to an ItemActionListener together with the row index. onBindViewHolder fills city
 * and number, then lets sourceTag decide how the rest of the row looks. The owner car list shows a
 * colored transport state and, for blacklisted cars, a tappable label. The driver list info screen
 * hides the state and shows a check mark for chosen cars.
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
import com.rallaren.logistics.model.RegisterCarModel;

import java.util.List;

public class OwnerCarListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RegisterCarModel> carList;
    private ItemActionListener listener;
    private int position;
    private String extra;
    private String sourceTag;

    public OwnerCarListAdapter(Context context, List<RegisterCarModel> carList, ItemActionListener listener, String extra, String sourceTag) {
        this.context = context;
        this.carList = carList;
        this.listener = listener;
        this.extra = extra;
        this.sourceTag = sourceTag;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller must call a
     * notify method for the rows to redraw.
     */
    public void setCarList(List<RegisterCarModel> carList) {
        this.carList = carList;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarViewHolder holder = new CarViewHolder(LayoutInflater.from(context).inflate(R.layout.owner_car_item, parent, false));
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

        // A tag matching neither branch skips all of this, leaving the state text, check mark and
        // blacklist label as the layout or an earlier bind left them.
        if (sourceTag.equals("OwnerCarListFragment")) {
            carViewHolder.carWayState.setVisibility(View.VISIBLE);
            carViewHolder.ivCheck.setVisibility(View.GONE);

            String stateyw = carList.get(position).getStateyw();
            // Any value other than these four changes neither the text nor the color.
            if (stateyw.equals("0")) { //"0(空闲)",1(排队中),2(承运中),3(运输中)
                carViewHolder.carWayState.setText("空闲");
                carViewHolder.carWayState.setTextColor(context.getResources().getColor(R.color.green));
            } else if (stateyw.equals("1")) {
                carViewHolder.carWayState.setText("排队中");
                carViewHolder.carWayState.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (stateyw.equals("2")) {
                carViewHolder.carWayState.setText("承运中");
                carViewHolder.carWayState.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (stateyw.equals("3")) {
                carViewHolder.carWayState.setText("运输中");
                carViewHolder.carWayState.setTextColor(context.getResources().getColor(R.color.blue));
            }
            //黑名单已拉黑
            if (!TextUtils.isEmpty(carList.get(position).getBlackcarno())) {
                carViewHolder.tvCarBlackState.setVisibility(View.VISIBLE);
                // The blacklist label reports through onItemPrimary while the car_info area uses
                // onItemClick, so the listener tells the two taps apart by callback; both pass the
                // position captured when this row was bound.
                carViewHolder.tvCarBlackState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemPrimary(v, position);
                    }
                });
            } else {
                carViewHolder.tvCarBlackState.setVisibility(View.GONE);
            }
        } else if (sourceTag.equals("OwnerDriverListInfoActivity")) {
            carViewHolder.carWayState.setVisibility(View.GONE);
            carViewHolder.ivCheck.setVisibility(View.VISIBLE);
            // Visibility follows isChooseAddDriver, so flipping that flag and rebinding the row is
            // what shows or hides the check.
            if (carList.get(position).isChooseAddDriver()) {
                carViewHolder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                carViewHolder.ivCheck.setVisibility(View.GONE);
            }
        }
        carViewHolder.carInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * OwnerCarListAdapter$CarViewHolder_ViewBinding, which throws if the row lacks any of the
     * seven ids.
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
        TextView carWayState;
        @BindView(R.id.tv_car_black_state)
        TextView tvCarBlackState;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        public CarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getItemCount() {
        // Reads carList with no null check, so the constructor and setCarList must be given a
        // non-null list.
        return carList.size();
    }

}
