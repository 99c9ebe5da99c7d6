/*
 * Shows carry-goods rows from a list of CarryModel, each with a name and an amount. Binding fills
 * the texts and sets two click listeners that report the row position to one ItemActionListener.
 * Tapping the row calls onItemClick, and tapping the carry button calls onItemPrimary. The list is
 * read by position on every bind and is never copied.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.CarryModel;

import java.util.List;

public class CarryListAdapter extends RecyclerView.Adapter<CarryListAdapter.CarryGoodsViewHolder> {

    private Context context;
    private List<CarryModel> items;
    /**
     * Must be non-null before any row or button is tapped, since the click handlers call it
     * without a check.
     */
    private ItemActionListener listener;
    private int position;

    public CarryListAdapter(Context context, List<CarryModel> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CarryListAdapter.CarryGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarryGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.carry_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final CarryListAdapter.CarryGoodsViewHolder holder, final int position) {
        this.position = position;
        // Both listeners pass the clicked view: the row reports onItemClick, the button onItemPrimary.
        holder.carryGoodsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the final position parameter captured when this row was bound, not the
                // field.
                listener.onItemClick(view, position);
            }
        });

        holder.BtnCarry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPrimary(view, position);
            }
        });
        holder.carryGoodsName.setText(items.get(position).getWuname());
        // The amount is shown as its string form followed by a unit suffix.
        holder.carryGoodsAmounts.setText(items.get(position).getAmounts() + "吨");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CarryGoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_carrygoods_root)
        RelativeLayout carryGoodsRoot;
        @BindView(R.id.carry_goods_name)
        TextView carryGoodsName;
        @BindView(R.id.btn_carry)
        Button BtnCarry;
        @BindView(R.id.carry_goods_amounts)
        TextView carryGoodsAmounts;

        public CarryGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
