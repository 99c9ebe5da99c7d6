/*
 * Feeds a RecyclerView with source_detail_item_two rows, one per data2 entry of a
 * SourceDetailListModel, each showing a product spec and a planned amount. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which delegate to inflateViewHolder and bindItem, and
 * the holder's TextViews are filled in by ButterKnife when it is built.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.SourceDetailListModel;

import java.util.List;

public class SourceDetailTwoListAdapter extends RecyclerView.Adapter<SourceDetailTwoListAdapter.SourceDetailViewHolder> {
    private List<SourceDetailListModel.data.data2> data;
    private ItemActionListener listener;
    private Context context;
    private int position;

    @Override
    public void onBindViewHolder(SourceDetailTwoListAdapter.SourceDetailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SourceDetailTwoListAdapter.SourceDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SourceDetailTwoListAdapter(Context context, List<SourceDetailListModel.data.data2> data, ItemActionListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public SourceDetailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, since RecyclerView attaches rows itself.
        return new SourceDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.source_detail_item_two, parent, false));
    }

    public void bindItem(SourceDetailViewHolder holder, final int position) {
        // Holds only the last position bound; RecyclerView binds rows in any order, so it says
        // nothing about which rows are on screen.
        this.position = position;
        // For prodtype "P" and specmark "S" the text is "P*S"; a planamount of "30" becomes "30吨".
        holder.tvSourceFormat.setText(data.get(position).getProdtype()+"*"+data.get(position).getSpecmark());
        holder.tvPlanRemainder.setText(data.get(position).getPlanamount()+"吨");

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SourceDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_source_format)
        TextView tvSourceFormat;
        @BindView(R.id.tv_plan_remainder)
        TextView tvPlanRemainder;

        public SourceDetailViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
