/*
 * Shows a popup list of DoubleChooseModel entries, each with its name and a check mark that
 * appears only while the entry is selected. Rows come from pop_double_check_item, and a tap on a
 * row goes to the ItemActionListener with the row's index. The adapter only reads isSel, so the
 * marks change only after the models are updated and the list is refreshed.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.DoubleChooseModel;

import java.util.List;

public class PopListDoubleAdapter extends RecyclerView.Adapter<PopListDoubleAdapter.PopViewHolder> {

    private Context context;
    private List<DoubleChooseModel> items;
    private int position;

    private ItemActionListener listener;

    public PopListDoubleAdapter(Context context, List<DoubleChooseModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only the reference is swapped here; the RecyclerView shows the new items after the adapter
     * is notified.
     */
    public void setItems(List<DoubleChooseModel> items) {
        this.items = items;
    }


    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public PopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PopViewHolder httpViewHolder = new PopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_double_check_item, viewGroup, false));
        return httpViewHolder;
    }

    @Override
    public void onBindViewHolder(PopViewHolder viewHolder, final int i) {
        this.position = i;
        viewHolder.itemView.getLayoutParams();
        // GONE rather than INVISIBLE, so unselected rows give up the check mark's space. Both
        // states are set on each bind because holders are recycled.
        if (items.get(i).isSel()) {
            viewHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_check.setVisibility(View.GONE);
        }
        viewHolder.popTv.setText(items.get(i).getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index passed on is the one captured when this row was last bound.
                listener.onItemClick(view, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pop_tv)
        TextView popTv;

        @BindView(R.id.iv_check)
        ImageView iv_check;

        public PopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
