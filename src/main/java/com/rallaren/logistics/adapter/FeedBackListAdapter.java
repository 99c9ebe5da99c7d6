/*
 * Renders a list of FeedBackBean in item_feed_back rows. onBindViewHolder reads the entry at the
 * position and hands each non-null bean to fillHolder. fillHolder masks long submitter names, cuts
 * the content at the first '!', and shows the reply date and reply block only when they have data.
 * The holder gets its views from ButterKnife in its constructor.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.feedback.FeedBackBean;
import com.rallaren.logistics.utils.Logger;

import java.util.List;

/**
 * Lists feedback entries, each with an optional reply. Null entries only have their name, date and
 * content cleared when binding.
 */
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.FeedBackViewHolder> {

    private Context context;
    private List<FeedBackBean> items;
    private int position;

    public FeedBackListAdapter(Context context, List<FeedBackBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public FeedBackListAdapter.FeedBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_back, parent, false);
        return new FeedBackViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final FeedBackListAdapter.FeedBackViewHolder holder, final int position) {
        this.position = position;
        final FeedBackBean feedBackBean = items.get(position);
        if (feedBackBean != null) {
            fillHolder(holder, feedBackBean);
        } else {
            holder.tvFname.setText("");
            holder.tvFdate.setText("");
            holder.tvNeirong.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FeedBackViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_fname)
        TextView tvFname;
        @BindView(R.id.tv_fdate)
        TextView tvFdate;
        @BindView(R.id.tv_neirong)
        TextView tvNeirong;
        @BindView(R.id.tv_hdate)
        TextView tvHdate;
        @BindView(R.id.tv_hname)
        TextView tvHname;
        @BindView(R.id.tv_hneirong)
        TextView tvHneirong;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;

        public FeedBackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empty name, date and content fields are cleared. Only the reply date and the bottom block change
     * visibility with their data.
     */
    private void fillHolder(FeedBackViewHolder holder, FeedBackBean feedBackBean) {
        if (!TextUtils.isEmpty(feedBackBean.getFqName())) {
            // Only names longer than six characters are masked, so a six-character name shows in
            // full.
            if (feedBackBean.getFqName().length() > 6) {
                // Mask characters 3..6 of long names
                StringBuilder sb = new StringBuilder();
                // For example, "ABCDEFGHI" (9 characters) becomes "ABC****HI", and a
                // seven-character name "ABCDEFG" becomes "ABC****" with only three characters left
                // visible.
                for (int i = 0; i < feedBackBean.getFqName().length(); i++) {
                    char c = feedBackBean.getFqName().charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                holder.tvFname.setText(sb);
            } else {
                holder.tvFname.setText(feedBackBean.getFqName());
            }
        } else {
            holder.tvFname.setText("");
        }

        if (!TextUtils.isEmpty(feedBackBean.getDefectDate())) {
            holder.tvFdate.setText(feedBackBean.getDefectDate());
        } else {
            holder.tvFdate.setText("");
        }
        if (!TextUtils.isEmpty(feedBackBean.getDefectContent())) {
            Logger.logDebugTagged("FeedBackListActivity", "--content---" + feedBackBean.getDefectContent());
            // Only the part before the first '!' is shown: "late delivery!ref 12" shows "late
            // delivery", and content starting with '!' shows as empty.
            if (feedBackBean.getDefectContent().contains("!")) {
                holder.tvNeirong.setText(feedBackBean.getDefectContent().substring(0, feedBackBean.getDefectContent().indexOf("!")));
            } else {
                holder.tvNeirong.setText(feedBackBean.getDefectContent());
            }
        } else {
            holder.tvNeirong.setText("");
        }
        // Visibility is set both ways so a recycled row hides a reply date left from an earlier
        // item.
        if (!TextUtils.isEmpty(feedBackBean.getReDate())) {
            holder.tvHdate.setVisibility(View.VISIBLE);
            holder.tvHdate.setText(feedBackBean.getReDate());
        } else {
            holder.tvHdate.setVisibility(View.GONE);
        }

        String defectPersonName = feedBackBean.getJlName();
        // The reply block is hidden when there is no replier name, but the name and remarks texts
        // below are set either way.
        if (TextUtils.isEmpty(defectPersonName)) {
            holder.llBottom.setVisibility(View.GONE);
        } else {
            holder.llBottom.setVisibility(View.VISIBLE);
        }
        SpannableString contextName = new SpannableString(defectPersonName + "\t回复");
        // The green span covers only the replier name's characters, so the tab and appended suffix
        // keep the view's colour; with a null name the span has length zero.
        contextName.setSpan(new ForegroundColorSpan(Color.parseColor("#66cc66")), 0, defectPersonName == null ? 0 : defectPersonName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvHname.setText(contextName);
        holder.tvHneirong.setText(feedBackBean.getRemarks());

    }

}
