package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.NoticeModel;

import java.util.List;

/**
 * Binds each NoticeModel to one home_notice_item row. The list is held by reference, so changes to
 * it show only after the adapter is notified.
 */
public class NoticeSimpleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<NoticeModel> notices;
    private ItemActionListener listener;
    private int position;

    /**
     * notices and listener must be non-null, because row counts and both tap handlers use them
     * without checks.
     */
    public NoticeSimpleAdapter(Context context, List<NoticeModel> notices, ItemActionListener listener) {
        this.context = context;
        this.notices = notices;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.home_notice_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        this.position = position;
        // Each bind replaces this listener, so it reports the position from the most recent bind.
        // Returning false leaves the long press unconsumed, so lifting the finger can still fire
        // onItemClick.
        messageViewHolder.rlNoticeRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemAction(v, position);
                return false;
            }
        });
        messageViewHolder.rlNoticeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });

        // Status "1" rows show the notice_top icon and use the topUnread badge for unread. Other
        // rows show read or unread through the icon alone. A null status or read flag throws here.
        if (notices.get(position).getSts().equals("1")) {
            messageViewHolder.ivNoticeType.setBackgroundResource(R.mipmap.notice_top);
            if (notices.get(position).getIsread().equals("0")) {
                messageViewHolder.topUnread.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.topUnread.setVisibility(View.GONE);
            }
        } else {
            // Hidden here because a recycled holder may still show the badge from an earlier row.
            messageViewHolder.topUnread.setVisibility(View.GONE);
            if (notices.get(position).getIsread().equals("0")) {
                messageViewHolder.ivNoticeType.setBackgroundResource(R.mipmap.notice_unread_icon);
            } else {
                messageViewHolder.ivNoticeType.setBackgroundResource(R.mipmap.notice_read_icon);
            }
        }
        messageViewHolder.noticeTitle.setText(notices.get(position).getPtitle());
        if (!TextUtils.isEmpty(notices.get(position).getPdept())) {
            messageViewHolder.releaseUnit.setText(notices.get(position).getPdept());
        }
        messageViewHolder.noticeTime.setText(notices.get(position).getPdatetime());
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_notice_type)
        ImageView ivNoticeType;
        @BindView(R.id.notice_title)
        TextView noticeTitle;
        @BindView(R.id.release_unit)
        TextView releaseUnit;
        @BindView(R.id.notice_time)
        TextView noticeTime;
        @BindView(R.id.rl_notice_root)
        RelativeLayout rlNoticeRoot;
        @BindView(R.id.top_unread)
        TextView topUnread;

        public MessageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getItemCount() {
        return notices.size();
    }
}
