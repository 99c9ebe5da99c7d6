/*
 * Shows icons with labels, taking drawable ids and texts from two parallel raw ArrayLists in which
 * entry i of each makes up row i. onCreateViewHolder inflates recycle_move_home_item, and
 * onBindViewHolder sets the icon and label and sends a tap on the row root to the listener's
 * onItemClick. The listener is supplied through setItemClickListener rather than the constructor,
 * so it must be set before a row is tapped.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;

import java.util.ArrayList;

public class MoveHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * These are raw lists, so iconIds must hold Integer drawable ids and iconTexts CharSequence
     * values, because onBindViewHolder casts each element.
     */
    private ArrayList iconIds, iconTexts;
    private ItemActionListener listener;
    private int position;

    public MoveHomeAdapter(Context context, ArrayList iconIds, ArrayList iconTexts) {
        this.context = context;
        this.iconIds = iconIds;
        this.iconTexts = iconTexts;
    }

    public void setItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycle_move_home_item, parent, false);
        return new MoveHomeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click listener is replaced on each bind and captures this position, for example 2
        // for the third icon.
        this.position = position;
        ((MoveHomeHolder) holder).rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });

        ((MoveHomeHolder) holder).icon_home.setImageDrawable(context.getResources().getDrawable((int) iconIds.get(position)));
        ((MoveHomeHolder) holder).icon_text.setText((CharSequence) iconTexts.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from iconIds alone, so iconTexts needs at least as many entries or
        // binding a later row throws.
        return iconIds.size();
    }

    static class MoveHomeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_root)
        public RelativeLayout rlRoot;
        @BindView(R.id.icon_home)
        public ImageView icon_home;
        @BindView(R.id.icon_text)
        public TextView icon_text;

        public MoveHomeHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
