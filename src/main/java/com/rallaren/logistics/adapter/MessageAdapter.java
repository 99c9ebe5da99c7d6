/*
 * Lists messages in a RecyclerView, one row per MessageModel, showing the values of getPtype,
 * getPalert and getPdatetime. Rows come from home_message_item inflated with the constructor's
 * Context. A long press on a row's root calls the listener's onItemAction with the row position,
 * and no plain click handler is set. setMessages replaces the list reference only, so the view
 * updates once the adapter is notified.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.MessageModel;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MessageModel> messages;
    private ItemActionListener listener;
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMessageViewHolder supplies every holder this adapter uses.
        this.bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public MessageAdapter(Context context, List<MessageModel> messages, ItemActionListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    public void setMessages(List<MessageModel> messages) {
        this.messages = messages;
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.home_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    public void bindMessageViewHolder(MessageViewHolder holder, final int position) {
        this.position = position;
        // A new listener is set on each bind and captures the current position, so a recycled
        // holder reports the row it now shows.
        holder.ll_message_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemAction(view, position);
                // Returning false leaves the long press unconsumed, so the view may go on to
                // handle the touch, for example by showing a context menu.
                return false;
            }
        });

        // All three texts are read from the same list entry. position is in range because
        // getItemCount returns this list's size.
        holder.message_type.setText(messages.get(position).getPtype());
        holder.message_content.setText(messages.get(position).getPalert());
        holder.message_time.setText(messages.get(position).getPdatetime());

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_message_root)
        LinearLayout ll_message_root;
        @BindView(R.id.message_type)
        TextView message_type;
        @BindView(R.id.message_content)
        TextView message_content;
        @BindView(R.id.message_time)
        TextView message_time;

        public MessageViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
