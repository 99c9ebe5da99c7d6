/*
 * Shows a list of guest names in a RecyclerView, one row per GuestModel. onCreateViewHolder
 * inflates guest_item into a PopViewHolder, and onBindViewHolder casts the holder back and writes
 * the guest name into it. A tap on a row reports the tapped view and its position to the
 * ItemActionListener. The list is kept by reference, so getItemCount follows its current size.
 */
package com.rallaren.logistics.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.GuestModel;

import java.util.List;

public class GuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ItemActionListener listener;
    private List<GuestModel> guests;
    private int position;

    public GuestAdapter(List<GuestModel> guests, ItemActionListener listener) {
        this.guests = guests;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a PopViewHolder for every view type.
        this.bindPopViewHolder((PopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPopViewHolder(parent, viewType);
    }

    public PopViewHolder createPopViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.guest_item, parent, false);
        return new PopViewHolder(view);
    }

    public void bindPopViewHolder(PopViewHolder holder, final int position) {
        this.position = position;
        holder.itemView.getLayoutParams();
        holder.tv_guest.setText(guests.get(position).getGuestName());
        // Each bind sets a new click listener that captures this bind's position, so a recycled
        // row reports the index it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    static class PopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_guest)
        TextView tv_guest;


        public PopViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
