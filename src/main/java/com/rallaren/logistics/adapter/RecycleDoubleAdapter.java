/*
 * Shows a list of DoubleChooseModel rows in two layouts picked by each model's type: type 0 gets a
 * delete-style row with a name text, and type 1 gets an add-style row. getItemViewType hands the
 * type to onCreateViewHolder, which inflates the matching layout, and onBindViewHolder casts the
 * holder back by reading the same type again. Every click is passed to the single listener given
 * through setListener, along with the bound position. The list given to the constructor is kept as
 * is, and removeItem changes that same list.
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
import com.rallaren.logistics.model.DoubleChooseModel;

import java.util.List;

public class RecycleDoubleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DoubleChooseModel> items;
    private Context context;
    private ItemActionListener listener;//接口对象
    private int selectedPosition;

    public void setListener(ItemActionListener listener) {//接口的set方法
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {//重点，返回type
        // For types 0 and 1 the view type equals the model type, and it must match the cases in
        // onCreateViewHolder so each row gets the layout its holder expects.
        return items.get(position).getType() == 0 ? 0 : items.get(position).getType() == 1 ? 1 : super.getItemViewType(position);
    }

    public RecycleDoubleAdapter(Context context, List<DoubleChooseModel> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // recycle_double_item carries the delete image and the name text; passing false
                // for attachToRoot lets RecyclerView attach the row itself.
                View delView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_double_item, viewGroup, false);
                viewHolder = new PopDelViewHolder(delView);
                break;
            case 1:
                View addView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_double_add_item, viewGroup, false);
                viewHolder = new PopAddViewHolder(addView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        selectedPosition = position;
        // The same type test as getItemViewType chooses the cast, so the holder class matches the
        // layout created for this position.
        if (items.get(position).getType() == 0) {
            ((PopDelViewHolder) viewHolder).choooseTv.setText(items.get(position).getName());
            ((PopDelViewHolder) viewHolder).delChoose.setOnClickListener(new View.OnClickListener() {//设置点击监听
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time; the delete image and the whole
                    // row both report it, and the listener gets the clicked view, which lets it
                    // tell the two apart.
                    listener.onItemClick(v, position);
                }
            });
            ((PopDelViewHolder) viewHolder).doubleItem.setOnClickListener(new View.OnClickListener() {//设置点击监听
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        } else {
            ((PopAddViewHolder) viewHolder).doubleItem.setOnClickListener(new View.OnClickListener() {//设置点击监听
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PopDelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.double_item)
        LinearLayout doubleItem;
        @BindView(R.id.del_choose)
        ImageView delChoose;
        @BindView(R.id.choose_tv)
        TextView choooseTv;

        public PopDelViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class PopAddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.double_item)
        LinearLayout doubleItem;
        @BindView(R.id.add_choose)
        ImageView addChoose;

        public PopAddViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Removes the entry from the caller's list and rebinds every row, so positions are captured
     * again; for example, after removing index 1 of 3, the old third row binds and reports
     * position 1.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }
}
