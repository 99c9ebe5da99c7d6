/*
 * Hosts a fixed number of parent rows, each holding a pull-to-refresh list of messages. The row
 * count comes from the constructor's itemCount, not from the messages list, and every row is given
 * the same MessageAdapter, refresh listener and scroll listener that the caller supplies. On each
 * bind, the row's inner RecyclerView gets a new vertical LinearLayoutManager, a divider added once
 * per holder, and the shared adapter and listeners. The EmptyView is then shown or hidden from the
 * inner adapter's current item count. Reloading data through MessageAdapter and rebinding the
 * parent row is what updates the empty state.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.MessageModel;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.view.DividerItemDecoration;
import com.rallaren.logistics.view.EmptyView;

import java.util.List;

public class NoticeParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MessageModel> messages;
    private MessageAdapter adapter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * itemCount is fixed at construction and is the only input to getItemCount. The messages field
     * is stored, but the row count does not depend on it.
     */
    private int position, itemCount;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public NoticeParentAdapter(Context context, int itemCount, List<MessageModel> messages,
                               MessageAdapter adapter, SwipeRefreshLayout.OnRefreshListener refreshListener,
                               RecyclerView.OnScrollListener scrollListener) {
        this.context = context;
        this.messages = messages;
        this.itemCount = itemCount;
        this.adapter = adapter;
        this.refreshListener = refreshListener;
        this.scrollListener = scrollListener;
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.home_notice_parent_item, parent, false);
        return new MessageViewHolder(view);
    }

    public void bindMessageViewHolder(MessageViewHolder holder, final int position) {
        this.position = position;
        Logger.logDebug("--NoticeParentAdapter--postion:" + position);
        // A new layout manager on each bind replaces the one set by this holder's previous bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.noticeContentRV.setLayoutManager(linearLayoutManager);
        // divider lives on the holder, so the decoration is added only the first time a holder is
        // bound. Without this check, each rebind would add another decoration to the same
        // RecyclerView.
        if (holder.divider == null) {
            holder.divider = new DividerItemDecoration(context,
                    LinearLayoutManager.HORIZONTAL, 2, context.getResources().getColor(R.color.desc_text));
            holder.noticeContentRV.addItemDecoration(holder.divider);
        }
        // The same MessageAdapter instance is set on every parent row, so all rows display the
        // same message list.
        holder.noticeContentRV.setAdapter(adapter);
        holder.swipe_refresh_layout.setOnRefreshListener(refreshListener);
        // Removing before adding keeps exactly one copy of the scroll listener on a recycled
        // holder. Adding alone would register it once more per rebind.
        holder.noticeContentRV.removeOnScrollListener(scrollListener);
        holder.noticeContentRV.addOnScrollListener(scrollListener);

        // The empty view is hidden when the inner adapter has rows and shown when it has none.
        if (adapter.getItemCount() > 0) {
            holder.emptyMessage.setVisibility(View.GONE);
        } else {
            holder.emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the constructor value, so itemCount 1 gives one parent row however many messages
        // exist.
        return itemCount;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.noticecontentlist)
        RecyclerView noticeContentRV;
        @BindView(R.id.swipe_refresh_layout)
        SwipeRefreshLayout swipe_refresh_layout;
        @BindView(R.id.empty_message)
        EmptyView emptyMessage;
        /**
         * Not bound to a view. It starts null and is set in bindMessageViewHolder the first time
         * this holder is bound.
         */
        DividerItemDecoration divider;

        public MessageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // This runs after ButterKnife.bind because swipe_refresh_layout is null until that
            // call assigns it. The refresh indicator cycles through these four colors.
            swipe_refresh_layout.setColorSchemeResources(R.color.black, R.color.colorAccent,
                    R.color.colorPrimaryDark,
                    R.color.colorPrimary);
        }
    }
}
