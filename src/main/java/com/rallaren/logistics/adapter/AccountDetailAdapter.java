/*
 * Shows account transaction records in a RecyclerView, one pay-record row per AccountDetailBean.
 * onCreateViewHolder inflates the row, and the holder records the money field's own text colours.
 * onBindViewHolder then colours the amount by the record's flag type and fills the title, amount,
 * date and maker from the bean. The list is read by position on every bind and is never copied, so
 * it must match what the RecyclerView was last told.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.AccountDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.WxPayViewHolder>{

   private Context context;
    private List<AccountDetailBean> items=new ArrayList<>();

    public AccountDetailAdapter(Context context,List<AccountDetailBean> items){
        this.context=context;
        this.items=items;
    }

    /**
     * Swaps only the list reference and notifies no observer, so rows change only after the caller
     * issues a notify call.
     */
    public void setItems(List<AccountDetailBean> items){
        this.items=items;
    }

    @Override
    public AccountDetailAdapter.WxPayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false);
        return new WxPayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountDetailAdapter.WxPayViewHolder holder, int position) {

        holder.itemView.getLayoutParams();
        AccountDetailBean detailBean=items.get(position);
        // A null flag type makes the String switch throw NullPointerException, so every bean must
        // carry one.
        String flagType=detailBean.getFlagtype();
        // Case labels must match the flag type text exactly. Any other type gets the layout's
        // default colour.
        switch (flagType){
            case "线下充值":
            case "在线充值":
                holder.orderPayMoney.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case "客提配货冲减":
            case "客提排队冲减":
                holder.orderPayMoney.setTextColor(context.getResources().getColor(R.color.red));
                break;
            default:
                // Restores the colours captured when the holder was built, so a recycled row that
                // was coloured green or red does not keep that colour for an unlisted type.
                holder.orderPayMoney.setTextColor(holder.defaultMoneyColors);
                break;
        }

        holder.orderTitle.setText(flagType);
        holder.orderDate.setText(detailBean.getMaketime());
        // The amount is shown as its string form followed by a unit character.
        holder.orderPayMoney.setText(detailBean.getOilmoney()+"元");
        holder.orderPayFlag.setText(detailBean.getMakeperson());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class WxPayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_title)
        TextView orderTitle;
        @BindView(R.id.order_pay_money)
        TextView orderPayMoney;
        @BindView(R.id.order_date)
        TextView orderDate;
        @BindView(R.id.order_pay_flag)
        TextView orderPayFlag;
        @BindView(R.id.order_state)
        TextView orderState;
        ColorStateList defaultMoneyColors;

        public WxPayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding and before any bind recolours the view, so it holds the
            // layout's own colours that the default case relies on.
            defaultMoneyColors = orderPayMoney.getTextColors();
        }
    }
}
