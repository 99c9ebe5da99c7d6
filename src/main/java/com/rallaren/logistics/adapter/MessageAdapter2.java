/*
 * Feeds a list of MessageModel objects to a ListView-style widget, one home_message_item row per
 * message. The list is kept by reference, so the caller's later edits show once the adapter is
 * told the data changed. getView reuses a recycled row when one is passed in and keeps its
 * looked-up TextViews in a holder stored as the row's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.MessageModel;

import java.util.List;

public class MessageAdapter2 extends BaseAdapter{
    private List<MessageModel> messages;
    private LayoutInflater inflater;
    private Context context;

    public MessageAdapter2(Context context, List<MessageModel> messages){
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.context = context;
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row position, so ids shift when messages are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageModel message = messages.get(i);
        MessageViewHolder viewHolder = new MessageViewHolder();
        // A null view means no recycled row is available; otherwise the holder comes back from the
        // tag set when that row was inflated.
        if (view == null){
            view = inflater.inflate(R.layout.home_message_item, null);
            viewHolder = new MessageViewHolder();
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.content = (TextView) view.findViewById(R.id.message_content);
            viewHolder.type = (TextView) view.findViewById(R.id.message_type);
            viewHolder.root = (LinearLayout) view.findViewById(R.id.ll_message_root);

            view.setTag(viewHolder);
        }else {
            viewHolder = (MessageViewHolder) view.getTag();
        }

        // All three texts are written on every call, since a recycled row still shows the previous
        // message's values until they are overwritten.
        viewHolder.type.setText(message.getPtype());
        viewHolder.content.setText(message.getPalert());
        viewHolder.time.setText(message.getPdatetime());

        return view;
    }

    class MessageViewHolder{
        private TextView time;
        private TextView content;
        private TextView type;
        private LinearLayout root;
    }
}
