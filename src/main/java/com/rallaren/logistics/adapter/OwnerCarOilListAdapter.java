/*
 * Shows a list of vehicle oil-card records, one row per OwnerCarOilModel, with each car's number
 * and balance. Rows are inflated from owner_car_oil_item and their views are bound through
 * CarViewHolder. A tap on a row's car_info area goes to the ItemActionListener passed to the
 * constructor, together with the row's index.
 */
package com.rallaren.logistics.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.oilcard.OwnerCarOilModel;

import java.util.List;

/**
 * 车队长车油卡管理
 */

public class OwnerCarOilListAdapter extends RecyclerView.Adapter<OwnerCarOilListAdapter.CarViewHolder> {

    private Activity activity;
    private Context context;
    /**
     * The list is read by index on each bind and by size for the item count, so it must not be
     * null while the adapter is attached.
     */
    private List<OwnerCarOilModel> carOilList;
    private ItemActionListener listener;
    private int position;

    /**
     * Only the list reference is swapped here; the RecyclerView shows the new data after the
     * adapter is notified of the change.
     */
    public void setCarOilList(List<OwnerCarOilModel> carOilList) {
        this.carOilList = carOilList;
    }

    public OwnerCarOilListAdapter(BaseActivity activity, Context context, List<OwnerCarOilModel> carOilList, ItemActionListener listener) {
        this.activity = activity;
        this.context = context;
        this.carOilList = carOilList;
        this.listener = listener;
    }


    @Override
    public OwnerCarOilListAdapter.CarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it, since RecyclerView attaches rows itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.owner_car_oil_item, viewGroup, false);
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OwnerCarOilListAdapter.CarViewHolder viewHolder, final int i) {
        this.position = i;

        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();

        viewHolder.itemView.setLayoutParams(layoutParams);

        viewHolder.carNumber.setText(carOilList.get(i).getCarno());
        // The balance is followed by the "元" suffix, so a balance of 150 reads "150元".
        viewHolder.oilBalance.setText(carOilList.get(i).getBalance()+"元");

        //车辆详情
        viewHolder.carInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is captured when the row is bound, so the listener receives the index the row
                // had at its last bind.
                listener.onItemClick(view, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return carOilList.size();
    }


    static class CarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_car_root)
        RelativeLayout carRoot;

        @BindView(R.id.car_info)
        RelativeLayout carInfo;

        @BindView(R.id.car_number)
        TextView carNumber;

        @BindView(R.id.oil_balance_num)
        TextView oilBalance;

        public CarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
