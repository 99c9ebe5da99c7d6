/*
 * Lists load cards in a RecyclerView, one row per LoadCardModel, showing getFnumber and
 * getFbiztime. Rows are inflated from load_card_item with the Context passed to the constructor.
 * Binding wires two taps to the ItemActionListener: the row body calls onItemClick and the icon
 * calls onItemPrimary, both with the row position. setLoadCards only swaps the list reference, so
 * the RecyclerView redraws once the adapter is notified of the change.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.LoadCardModel;

import java.util.List;

public class LoadCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LoadCardModel> loadCards;
    private ItemActionListener listener;
    private int position;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLoadCardViewHolder is the only source of holders for this
        // adapter.
        this.bindLoadCardViewHolder((LoadCardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoadCardViewHolder(parent, viewType);
    }

    public LoadCardAdapter(Context context, List<LoadCardModel> loadCards, ItemActionListener
            listener) {
        this.context = context;
        this.loadCards = loadCards;
        this.listener = listener;
    }

    public void setLoadCards(List<LoadCardModel> loadCards) {
        this.loadCards = loadCards;
    }

    /**
     * Inflates with the stored Context rather than the parent's, and passes false so RecyclerView
     * attaches the row itself.
     */
    public LoadCardViewHolder createLoadCardViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.load_card_item, parent, false);
        return new LoadCardViewHolder(view);
    }

    public void bindLoadCardViewHolder(LoadCardViewHolder holder, final int position) {
        this.position = position;
        // Listeners are replaced on every bind and capture that bind's position, so a recycled
        // holder never reports an older row's index.
        holder.rlLoadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        // The icon has its own listener, so a tap on it goes to onItemPrimary instead of
        // onItemClick.
        holder.LoadCardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemPrimary(view, position);
            }
        });

        // Both texts come from the same list entry. position is below loadCards.size() because
        // getItemCount reports that size, and an empty list means no row is ever bound.
        holder.loadCardNo.setText(loadCards.get(position).getFnumber());
        holder.loadCardTime.setText(loadCards.get(position).getFbiztime());

    }

    @Override
    public int getItemCount() {
        return loadCards.size();
    }

    static class LoadCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_loadcard)
        RelativeLayout rlLoadCard;
        @BindView(R.id.load_card_time)
        TextView loadCardTime;
        @BindView(R.id.load_card_no)
        TextView loadCardNo;
        @BindView(R.id.iv_loadcard_icon)
        ImageView LoadCardIcon;

        public LoadCardViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
