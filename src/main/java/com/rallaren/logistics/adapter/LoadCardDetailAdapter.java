/*
 * Shows the detail lines of a load card, one LoadCardChildModel per row with ten text fields each.
 * onCreateViewHolder inflates loadcard_detail_item using the parent's Context. onBindViewHolder
 * looks up the row's model and passes it to bindDetail, which copies each getter's value into the
 * TextView of the same name. Rows have no click handling, and the list given to the constructor is
 * kept by reference, so its size when the list is laid out sets the row count.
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
import com.rallaren.logistics.model.LoadCardChildModel;

import java.util.List;

public class LoadCardDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LoadCardChildModel> details;
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLoadCardViewHolder is the only place holders are made.
        this.bindDetailViewHolder((LoadCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoadCardViewHolder(parent, viewType);
    }

    public LoadCardDetailAdapter(Context context, List<LoadCardChildModel> details) {
        this.context = context;
        this.details = details;
    }

    public LoadCardViewHolder createLoadCardViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loadcard_detail_item, parent, false);
        return new LoadCardViewHolder(view);
    }

    public void bindDetailViewHolder(LoadCardViewHolder holder, final int position) {
        this.position = position;

        // Reads the model from the list once and hands it on, so bindDetail works on a single
        // object instead of indexing the list ten times.
        this.bindDetail(holder,details.get(position));
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Copies the ten fields one by one. Each TextView shows its getter's value unchanged, with no
     * formatting or defaults applied here.
     */
    private void bindDetail(LoadCardViewHolder holder, LoadCardChildModel detail){
        holder.tvHtnumber.setText(detail.getHtnumber());
        holder.tvKfname.setText(detail.getKfname());
        holder.tvCpname.setText(detail.getCpname());
        holder.tvCzname.setText(detail.getCzname());
        holder.tvGuige.setText(detail.getGuige());
        holder.tvJjtzsl.setText(detail.getJjtzsl());
        holder.tvFzsl.setText(detail.getFzsl());
        holder.tvApndesc.setText(detail.getApndesc());
        holder.tvJltype.setText(detail.getJltype());
        holder.tvBz.setText(detail.getBz());
    }

    /**
     * This type has the same simple name as the holder in LoadCardAdapter but is a separate nested
     * type with its own ten fields.
     */
    static class LoadCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_htnumber)
        TextView tvHtnumber;
        @BindView(R.id.tv_kfname)
        TextView tvKfname;
        @BindView(R.id.tv_cpname)
        TextView tvCpname;
        @BindView(R.id.tv_czname)
        TextView tvCzname;
        @BindView(R.id.tv_guige)
        TextView tvGuige;
        @BindView(R.id.tv_jjtzsl)
        TextView tvJjtzsl;
        @BindView(R.id.tv_fzsl)
        TextView tvFzsl;
        @BindView(R.id.tv_apndesc)
        TextView tvApndesc;
        @BindView(R.id.tv_jltype)
        TextView tvJltype;
        @BindView(R.id.tv_bz)
        TextView tvBz;

        public LoadCardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
