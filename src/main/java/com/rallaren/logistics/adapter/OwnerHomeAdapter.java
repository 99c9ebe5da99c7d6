/*
 * Fills a home screen of function tiles from three parallel lists: titles gives the item count and
 * each tile's label, numbers gives the counters of the first three tiles, and iconResIds gives the
 * icons of the rest. Every tile is inflated from owner_home_item into a HomeViewHolder, which
 * finds its views by id. A tap on a tile's root layout goes to the ItemActionListener set through
 * setListener, together with the tile's index.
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

public class OwnerHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    /**
     * These are raw lists whose elements are cast to CharSequence when bound, so any other element
     * type throws ClassCastException. numbers needs an entry for each index from 0 to 2 that
     * titles has.
     */
    private List titles, numbers;
    /**
     * Indexed by adapter position, not counted from zero among icon tiles. With five titles, tiles
     * 3 and 4 read entries 3 and 4, and entries 0 to 2 are never read.
     */
    private List<Integer> iconResIds;
    private ItemActionListener listener;

    private int position;

    public OwnerHomeAdapter(Context context, List titles, List numbers, List iconResIds) {
        this.context = context;
        this.titles = titles;
        this.numbers = numbers;
        this.iconResIds = iconResIds;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every tile shares one view type and onCreateViewHolder
        // ignores viewType.
        return super.getItemViewType(position);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_home_item, parent, false);

        return new OwnerHomeAdapter.HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.position = position;
        ((HomeViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        // Both views are toggled on every bind because a recycled holder may last have shown the
        // other kind of tile.
        if (position < 3) {
            ((HomeViewHolder) holder).iconView.setVisibility(View.GONE);
            ((HomeViewHolder) holder).numberView.setVisibility(View.VISIBLE);
            ((HomeViewHolder) holder).numberView.setText((CharSequence) numbers.get(position));
            // Counter colours go by position: 0 uses btn_org, 1 uses blue and 2 uses red.
            if (position == 0) {
                ((HomeViewHolder) holder).numberView.setTextColor(context.getResources().getColor(R.color.btn_org));
            } else if (position == 1) {
                ((HomeViewHolder) holder).numberView.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (position == 2) {
                ((HomeViewHolder) holder).numberView.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            ((HomeViewHolder) holder).iconView.setVisibility(View.VISIBLE);
            ((HomeViewHolder) holder).numberView.setVisibility(View.GONE);
            ((HomeViewHolder) holder).iconView.setBackgroundResource(iconResIds.get(position));
        }

        ((HomeViewHolder) holder).titleView.setText((CharSequence) titles.get(position));
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    static class HomeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView numberView;
        public TextView verticalLine;

        public HomeViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            iconView = (ImageView) itemView.findViewById(R.id.iv_fuc);
            titleView = (TextView) itemView.findViewById(R.id.tv_fuc);
            numberView = (TextView) itemView.findViewById(R.id.tv_fuc_number);
            verticalLine = (TextView) itemView.findViewById(R.id.vertical_line);
        }
    }
}
