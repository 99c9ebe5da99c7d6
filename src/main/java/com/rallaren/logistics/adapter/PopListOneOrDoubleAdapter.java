/*
 * Shows a popup list of plain strings, with or without a checkbox on each row, and passes a tapped
 * row's index to the ItemActionListener set through setListener. Whether the checkbox shows is
 * fixed by the constructor's hideCheck and applied to each holder when it is created, since
 * nothing later can change the flag. Each bind resets the row's root layout params and sets the
 * row's text.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;

import java.util.List;

public class PopListOneOrDoubleAdapter extends RecyclerView.Adapter<PopListOneOrDoubleAdapter.PopViewHolder> {

    private Context context;
    private List<String> items;
    /**
     * When true, every row's checkbox is hidden; when false, it is shown and the text is centred
     * vertically.
     */
    private boolean hideCheck ;
    private int position;

    private ItemActionListener listener;


    public PopListOneOrDoubleAdapter(Context context, List<String> items, boolean hideCheck) {
        this.context = context;
        this.items = items;
        this.hideCheck = hideCheck;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public PopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PopViewHolder httpViewHolder = new PopViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pop_one_check_item, viewGroup, false));
        // Applied at creation rather than in onBindViewHolder because the flag is the same for
        // every row, so a recycled holder already has the right state.
        if (hideCheck) {
            httpViewHolder.popCheck.setVisibility(View.GONE);
        } else {
            httpViewHolder.popTv.setGravity(Gravity.CENTER_VERTICAL);
            httpViewHolder.popCheck.setVisibility(View.VISIBLE);
        }
        return httpViewHolder;
    }

    @Override
    public void onBindViewHolder(PopViewHolder viewHolder, final int i) {
        this.position = i;

        // A new params object on every bind makes the root fill the width and wrap its content in
        // height, whatever the inflated layout set.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewHolder.llRoot.setLayoutParams(params);
        viewHolder.popTv.setText(items.get(i));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the index captured when the row was last bound; the checkbox state is
                // not read or changed here.
                listener.onItemClick(view, i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pop_check)
        CheckBox popCheck;

        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        @BindView(R.id.pop_tv)
        TextView popTv;

        public PopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
