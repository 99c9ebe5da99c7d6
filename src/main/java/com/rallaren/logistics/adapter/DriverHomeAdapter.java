/*
 * Builds driver home entries from two parallel lists, labels and icon resource ids at the same
 * index. Each row gets its icon as background and its label as text. A tap on the root layout
 * reports the position to the listener given through setListener. The holder finds its views with
 * findViewById rather than through annotations.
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

import com.rallaren.logistics.R;

import java.util.List;

public class DriverHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * A raw list whose elements are cast to CharSequence on bind, so any other element type throws
     * ClassCastException.
     */
    private List items;
    /**
     * Read at the same index as items. It must have at least as many entries as items, because
     * getItemCount counts items alone.
     */
    private List<Integer> iconResIds;
    private int position;
    private ItemActionListener listener;

    public DriverHomeAdapter(Context context, List items, List iconResIds) {
        this.context = context;
        this.items = items;
        this.iconResIds = iconResIds;
    }

    /**
     * Must be called before the first tap, since the click handler calls the listener without a
     * null check.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the base result, so all rows share one view type.
     */
    @Override
    public int getItemViewType(int viewType) {
        return super.getItemViewType(viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_home_item, parent, false);
        return new DriverHomeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder casts below hold because onCreateViewHolder only ever creates
        // DriverHomeViewHolder.
        this.position = position;

        ((DriverHomeViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        ((DriverHomeViewHolder) holder).iconView.setBackgroundResource(iconResIds.get(position));
        ((DriverHomeViewHolder) holder).labelView.setText((CharSequence) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DriverHomeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;//根布局
        public ImageView iconView;//图标
        public TextView labelView;//文字
        public TextView verticalLine;//垂直分割线

        public DriverHomeViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in driver_home_item; otherwise findViewById returns null and
            // the first use of that field fails.
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iconView = (ImageView) itemView.findViewById(R.id.iv_fuc);
            labelView = (TextView) itemView.findViewById(R.id.tv_fuc);
            verticalLine = (TextView) itemView.findViewById(R.id.vertical_line);
        }
    }

}
