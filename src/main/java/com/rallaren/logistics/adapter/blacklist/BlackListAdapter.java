/*
 * Shows blacklist records in a RecyclerView, one home_black_item row per
 * BlackListModel.BlackModel. onCreateViewHolder inflates a row, and its ViewHolder binds the views
 * through ButterKnife. onBindViewHolder fills the row from the record at that position, switching
 * row visibility and text colours on the record's status and hiding each text view whose value is
 * empty. A tap on the phone view goes back to the ItemActionListener with the row position. The
 * adapter keeps the caller's list object itself, and setBlackModels swaps it.
 */
package com.rallaren.logistics.adapter.blacklist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.adapter.ItemActionListener;
import com.rallaren.logistics.model.blacklist.BlackListModel;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<BlackListModel.BlackModel> blackModels;
    private Context context;
    /**
     * Receives taps on each row's phone view; it must be non-null once rows are bound, since the
     * click handler calls it directly.
     */
    private ItemActionListener itemClickListener;

    public BlackListAdapter(Context context, ItemActionListener itemClickListener,
                            List<BlackListModel.BlackModel> blackModels) {
        inflater = LayoutInflater.from(context);
        this.blackModels = blackModels;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }
    /**
     * Only replaces the list reference; rows change on screen after the caller runs one of
     * RecyclerView.Adapter's notify methods.
     */
    public void setBlackModels(List<BlackListModel.BlackModel> blackModels) {
        this.blackModels = blackModels;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row; parent
        // is still passed so the row's layout params are applied.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_black_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final BlackListModel.BlackModel model = blackModels.get(position);
        // A new listener is set on every bind and replaces the one from the holder's previous row,
        // so the position reported is the one captured at bind time.
        holder.tvBlackDealPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view,position);
            }
        });
        // getStatus must not return null here. For "已处理" (handled), the three handling rows are
        // shown and the texts are greyed; otherwise those rows are hidden, the status is red and
        // the other texts are black. Both branches set all three rows' visibility, so a recycled
        // holder does not keep the previous record's row visibility.
        if (model.getStatus().equals("已处理")) {
            holder.llDealTime.setVisibility(View.VISIBLE);
            holder.llDealPeople.setVisibility(View.VISIBLE);
            holder.llDealMark.setVisibility(View.VISIBLE);
            holder.tvCarstate.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvCreateTime.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvCreatePeople.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvDealTime.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvDealPeople.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvDealMark.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvReason.setTextColor(context.getResources().getColor(R.color.text_888888));
            holder.tvBlackDeal.setTextColor(context.getResources().getColor(R.color.text_888888));
        } else {
            holder.llDealTime.setVisibility(View.GONE);
            holder.llDealPeople.setVisibility(View.GONE);
            holder.llDealMark.setVisibility(View.GONE);
            holder.tvCarstate.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvCreateTime.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvCreatePeople.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvReason.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvBlackDeal.setTextColor(context.getResources().getColor(R.color.black));
        }
        // TextUtils.isEmpty is true for both null and "". Each optional field below is therefore
        // hidden when absent and shown again when present, which also resets views reused from an
        // earlier row.
        if (!TextUtils.isEmpty(model.getCreatetime())) {
            holder.tvCreateTime.setVisibility(View.VISIBLE);
            holder.tvCreateTime.setText(model.getCreatetime());
        } else {
            holder.tvCreateTime.setVisibility(View.GONE);
        }
        // Status and car number are set on every bind, even when empty.
        holder.tvCarstate.setText(model.getStatus());
        holder.tvNo.setText(model.getCarno());
        if (!TextUtils.isEmpty(model.getCreatestaff())) {
            holder.tvCreatePeople.setVisibility(View.VISIBLE);
            holder.tvCreatePeople.setText(model.getCreatestaff());
        } else {
            holder.tvCreatePeople.setVisibility(View.GONE);

        }
        // Handling time, person and remark come from the reg* fields; for records that are not
        // handled, their rows were already hidden above.
        if (!TextUtils.isEmpty(model.getRegtime())) {
            holder.tvDealTime.setVisibility(View.VISIBLE);
            holder.tvDealTime.setText(model.getRegtime());
        } else {
            holder.tvDealTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getRegstaff())) {
            holder.tvDealPeople.setVisibility(View.VISIBLE);
            holder.tvDealPeople.setText(model.getRegstaff());
        } else {
            holder.tvDealPeople.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getRegremark())) {
            holder.tvDealMark.setVisibility(View.VISIBLE);
            holder.tvDealMark.setText(model.getRegremark());
        } else {
            holder.tvDealMark.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getCreateremark())) {
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(model.getCreateremark());
        } else {
            holder.tvReason.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return blackModels.size();
    }

    /**
     * The fields are package-private so that the generated binding class can assign them;
     * ButterKnife.bind in the constructor fills all of them before any bind call.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_carstate)
        TextView tvCarstate;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_create_people)
        TextView tvCreatePeople;
        @BindView(R.id.tv_deal_time)
        TextView tvDealTime;
        @BindView(R.id.ll_deal_time)
        LinearLayout llDealTime;
        @BindView(R.id.tv_deal_people)
        TextView tvDealPeople;
        @BindView(R.id.ll_deal_people)
        LinearLayout llDealPeople;
        @BindView(R.id.tv_deal_mark)
        TextView tvDealMark;
        @BindView(R.id.ll_deal_mark)
        LinearLayout llDealMark;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_black_deal)
        TextView tvBlackDeal;
        @BindView(R.id.tv_black_deal_phone)
        TextView tvBlackDealPhone;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
