/*
 * Renders the outer level of a two-level list: each item of listModel.getData() becomes a row
 * showing its getKfname() text, with a nested list of that item's getData2() entries. Each bind
 * builds a fresh vertical layout manager and a fresh SourceDetailTwoListAdapter for the row, and
 * the inner adapter's listener ignores every event. getItemCount treats a null model or null data
 * as zero rows. setListModel replaces the model without notifying, so a refresh has to follow.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.SourceDetailListModel;
import com.rallaren.logistics.retrofit.BaseUrlProvider;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.view.MyRecyclerView;

public class SourceDetailOneListAdapter extends RecyclerView.Adapter {

    LinearLayoutManager layoutManager;
    private SourceDetailListModel listModel;
    private Context context;
    private ItemActionListener listener;
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindSourceDetailViewHolder((SourceDetailViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createSourceDetailViewHolder(viewGroup, viewType);
    }

    public SourceDetailOneListAdapter(Context context, SourceDetailListModel listModel, ItemActionListener listener) {
        this.context = context;
        this.listModel = listModel;
        this.listener = listener;
    }

    public void setListModel(SourceDetailListModel listModel) {
        this.listModel = listModel;
    }

    public SourceDetailViewHolder createSourceDetailViewHolder(ViewGroup viewGroup, int viewType) {
        return new SourceDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.source_detail_item_one, viewGroup, false));
    }

    public void bindSourceDetailViewHolder(SourceDetailViewHolder viewHolder, final int position) {
        this.position = position;

        // This log reads getData().get(position) to print its Kfname, so binding expects the data
        // list and this element to be present.
        Logger.logDebugTagged(BaseUrlProvider.logTag, "---SourceDetailOneListAdapter--" + position + "--\n--kfname--" + listModel.getData().get(position).getKfname());
        viewHolder.tvStoreroomName.setText(listModel.getData().get(position).getKfname());
        // A LayoutManager can be attached to only one RecyclerView, so each row's nested list gets
        // its own, and the field holds only the latest.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.sourceDetailTwoList.setLayoutManager(layoutManager);

        if (listModel.getData() != null) {
            if (listModel.getData().get(position) != null) {
                Logger.logDebugTagged(BaseUrlProvider.logTag, "---SourceDetailOneListAdapter-data.size()-" + listModel.getData().size());
                Logger.logDebugTagged(BaseUrlProvider.logTag, "---SourceDetailOneListAdapter-getData2().size()-" + listModel.getData().get(position).getData2().size());

                // The inner list gets a listener whose three methods are empty, so taps in the
                // nested rows are not acted on here.
                SourceDetailTwoListAdapter adapter = new SourceDetailTwoListAdapter(context, listModel.
                        getData().get(position).getData2(),
                        new ItemActionListener() {
                            @Override
                            public void onItemPrimary(View v, int position) {

                            }

                            @Override
                            public void onItemClick(View v, int position) {

                            }

                            @Override
                            public void onItemAction(View v, int position) {

                            }
                        });

                viewHolder.sourceDetailTwoList.setAdapter(adapter);
            }
        }

    }

    /*设置总条数*/
    @Override
    public int getItemCount() {
        // For example, a model whose data holds three items gives three rows; a null model or null
        // data gives zero.
        if (listModel != null) {
            if (listModel.getData() != null) {
                return listModel.getData().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    static class SourceDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_storeroom_name)
        TextView tvStoreroomName;

        @BindView(R.id.source_detail_two_list)
        MyRecyclerView sourceDetailTwoList;

        public SourceDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
