/*
 * Lists OrderBean payment records in a RecyclerView as item_pay_record rows, each with a title
 * built from the remark, the total fee in 元, a state word and the end time. RecyclerView's create
 * and bind callbacks forward to inflateViewHolder and bindItem. Each holder saves its money view's
 * original text colours when built, and bindItem restores them for any flag other than the two it
 * matches, so a recycled row never keeps a green or red amount.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.pay.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class WxPayAdapter extends RecyclerView.Adapter<WxPayAdapter.WxPayViewHolder> {
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which is kept by reference.
     */
    private List<OrderBean> orders = new ArrayList<>();

    @Override
    public void onBindViewHolder(WxPayViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public WxPayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public WxPayAdapter(Context context, List<OrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public WxPayViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context; only the colour lookups below use the stored one.
        return new WxPayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false));
    }

    public void bindItem(WxPayViewHolder holder, int position) {
        holder.itemView.getLayoutParams();
        OrderBean bean = orders.get(position);

        // The flags "支付成功" and "支付失败" set their own state and amount colour. Any other flag
        // clears the state and shows the amount in the layout's colour.
        switch (bean.getOrderflag()){
            case "支付成功":
                holder.orderPayMoney.setTextColor(context.getResources().getColor(R.color.green));
                holder.orderState.setText("成功");
                holder.orderPayMoney.setText(bean.getTotalfee()+"元");
                break;
            case "支付失败":
                holder.orderState.setText("失败");
                holder.orderPayMoney.setTextColor(context.getResources().getColor(R.color.red));
                holder.orderPayMoney.setText(bean.getTotalfee()+"元");
                break;
            default:
                holder.orderState.setText("");
                holder.orderPayMoney.setTextColor(holder.defaultMoneyColors);
                holder.orderPayMoney.setText(bean.getTotalfee()+"元");
                break;
        }
        String remark = bean.getRemark();
        // A null or empty remark gives the bare title; a remark "A1" gives "油卡充值_A1".
        if (TextUtils.isEmpty(remark)){
            holder.orderTitle.setText("油卡充值");
        }else {
            holder.orderTitle.setText("油卡充值_"+remark);
        }


        holder.orderDate.setText(bean.getTimeend());

    }

    @Override
    public int getItemCount() {
        return orders.size();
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
        android.content.res.ColorStateList defaultMoneyColors;

        public WxPayViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Read right after ButterKnife fills the fields and before any bind recolours the
            // view, so it holds the layout's own colours.
            defaultMoneyColors = orderPayMoney.getTextColors();
        }
    }
}
