/*
 * Lists oil card transactions in a RecyclerView, one owner_car_oil_detail_body_item row per data2
 * entry, with an optional header row. getItemViewType returns 0 only for position 0 when
 * headerView is set, and 1 otherwise. onCreateViewHolder turns type 0 into a HeaderViewHolder
 * around headerView and anything else into a BodyViewHolder. onBindViewHolder leaves the header
 * untouched and has the body holder fill itself through bindItem.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.oilcard.OwnerCarOilDetailListModel;

import java.util.List;

public class OwnerCarOilDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private List<OwnerCarOilDetailListModel.data2> details;
    private View headerView;


    public OwnerCarOilDetailAdapter(Context context, List<OwnerCarOilDetailListModel.data2> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (headerView != null && viewType == 0) {
            holder = new HeaderViewHolder(headerView);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.owner_car_oil_detail_body_item, parent, false);
            holder = new BodyViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 1;
        }
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            return;
        }
        // bindItem gets the holder's adapter position as RecyclerView reports it, not the position
        // argument, and uses it directly as the index into details.
        int pos = getHolderPosition(holder);
        if (holder instanceof BodyViewHolder) {
            ((BodyViewHolder) holder).bindItem(pos);
        }

        if (listener == null) return;
    }

    public int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        // A null details list yields zero rows instead of an exception.
        return details == null ? 0 : details.size();
    }

    public interface OnItemClickListener {
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView moneyView;
        TextView timeView;
        TextView stateView;
        TextView driverView;

        /**
         * Views are looked up by id once here and reused on every bind of this holder.
         */
        public BodyViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.oil_body_title);
            moneyView = (TextView) itemView.findViewById(R.id.oil_body_money);
            timeView = (TextView) itemView.findViewById(R.id.oil_body_time);
            stateView = (TextView) itemView.findViewById(R.id.oil_body_state);
            driverView = (TextView) itemView.findViewById(R.id.oil_body_driver);
        }

        /**
         * A state of "1" sets isRecharge, so money "50" shows as "+50" in green under the first
         * title. Any other state, such as "2", shows "-50" in red under the second title. The
         * status text is the same fixed label for every state.
         */
        public void bindItem(int position) {
            Boolean isRecharge = details.get(position).getState().equals("1");
            titleView.setText(isRecharge ? "油卡充值" : "扫码加油");
            if (isRecharge) {
                moneyView.setText("+" + details.get(position).getMoney());
                moneyView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                moneyView.setText("-" + details.get(position).getMoney());
                moneyView.setTextColor(context.getResources().getColor(R.color.red));
            }
            stateView.setText("成功");
            timeView.setText(details.get(position).getMaketime());
            driverView.setText(details.get(position).getPayer());
        }
    }

}
