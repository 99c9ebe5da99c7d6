/*
 * Lists arrival waybills, each row showing the number, customer name, address and an optional
 * ywymsg line. Binding wires that line to a call dialog on the hosting BaseActivity. It also
 * routes both row buttons to the single ItemActionListener with the row position. The listener
 * tells the two buttons apart only by the view it receives.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.base.BaseActivity;
import com.rallaren.logistics.model.ArrivalWaybillModel;
import com.rallaren.logistics.utils.DecryptUtils;

import java.util.List;

public class ArrivalWaybillAdapter extends RecyclerView.Adapter<ArrivalWaybillAdapter.WaybillViewHolder> {

    private Context context;
    private List<ArrivalWaybillModel> items;
    /**
     * Receives clicks from both row buttons through onItemClick and must be non-null by the time a
     * button is tapped.
     */
    private ItemActionListener listener;
    private int position;

    public ArrivalWaybillAdapter(Context context, List<ArrivalWaybillModel> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Replaces the list reference without notifying observers.
     */
    public void setItems(List<ArrivalWaybillModel> items) {
        this.items = items;
    }

    @Override
    public ArrivalWaybillAdapter.WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillViewHolder(LayoutInflater.from(context).inflate(R.layout.arrival_waybill_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ArrivalWaybillAdapter.WaybillViewHolder holder, final int position) {
        this.position = position;

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(params);

        holder.waybillNumber.setText(items.get(position).getWaybilNumber());
        holder.kehuName.setText(items.get(position).getKfname());
        holder.address.setText(items.get(position).getAddress());


        // Visibility is set on every bind, so a recycled row that showed the line hides it when
        // this item has no message.
        if (!TextUtils.isEmpty(items.get(position).getYwymsg())) {
            holder.ywyinfo.setVisibility(View.VISIBLE);
        } else {
            holder.ywyinfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(items.get(position).getYwymsg())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("业务员：" + items.get(position).getYwymsg());
            // The span runs from index 0 to 4, exactly the four-character prefix, so only the
            // prefix is drawn in black and the message keeps the view's colour.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.ywyinfo.setText(spannableStringBuilder);
            holder.ywyinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read when tapped, using the position captured at bind time. The
                    // dialog opens only if DecryptUtils.getPhoneNumber returns a non-empty string.
                    // The context must be a BaseActivity or the cast throws ClassCastException.
                    if (!TextUtils.isEmpty(DecryptUtils.getPhoneNumber(items.get(position).getYwymsg()))) {
                        ((BaseActivity) context).showCallDialog(DecryptUtils.getPhoneNumber(items.get(position).getYwymsg()));
                    }
                }
            });
        }

        // Both buttons report onItemClick with the same position, so the listener has to
        // distinguish them by the passed view, for example by its id.
        holder.generateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });

        holder.pushInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class WaybillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.waybill_number)
        TextView waybillNumber;
        @BindView(R.id.kehu_name)
        TextView kehuName;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.ywyinfo)
        TextView ywyinfo;
        @BindView(R.id.generate_code)
        Button generateCode;
        @BindView(R.id.pushinfo)
        Button pushInfo;

        public WaybillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
