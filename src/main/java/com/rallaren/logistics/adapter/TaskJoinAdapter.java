/*
 * Lists TaskJoinModel entries in a RecyclerView, one task_join_item row each, showing the report
 * name with a join button. Binding a row gives it two click handlers: a row tap calls the
 * listener's onItemClick and a button tap calls onItemPrimary, each with the row position.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.TaskJoinModel;

import java.util.List;

public class TaskJoinAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<TaskJoinModel> taskList;
    /**
     * Rewritten on each bind, so it reflects the last bound row only.
     */
    private int selectedPosition;
    private ItemActionListener listener;

    public TaskJoinAdapter(Context context, List<TaskJoinModel> taskList, ItemActionListener listener) {
        this.context = context;
        this.taskList = taskList;
        this.listener = listener;
    }

    /**
     * Replaces the list reference only; the caller must notify the RecyclerView to redraw.
     */
    public void setTaskList(List<TaskJoinModel> taskList) {
        this.taskList = taskList;
    }

    public TaskJoinViewHolder createTaskJoinViewHolder(ViewGroup parent, int viewType) {
        return new TaskJoinViewHolder(LayoutInflater.from(context).inflate(R.layout.task_join_item, parent, false));
    }

    public void bindTaskJoinViewHolder(final TaskJoinViewHolder holder, final int position) {
        selectedPosition = position;
        // Listeners are replaced on every bind and capture the position current at that bind.
        holder.rlTaskJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        // The join button reports through onItemPrimary, apart from the row's onItemClick.
        holder.BtnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemPrimary(v, position);
            }
        });
        holder.reportName.setText(taskList.get(position).getReportName());

    }

    @Override
    public int getItemCount() {
        // taskList must be non-null; an empty list yields no rows.
        return taskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only creates TaskJoinViewHolder objects.
        bindTaskJoinViewHolder((TaskJoinViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskJoinViewHolder(parent, viewType);
    }

    /**
     * Its fields are filled by ButterKnife.bind from the inflated row view.
     */
    static class TaskJoinViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_task_join)
        RelativeLayout rlTaskJoin;
        @BindView(R.id.report_name)
        TextView reportName;
        @BindView(R.id.btn_join)
        Button BtnJoin;

        public TaskJoinViewHolder(View ItemView) {
            super(ItemView);
            ButterKnife.bind(this, ItemView);
        }
    }
}
