/*
 * Feeds a list of agreement beans to a RecyclerView, one row per bean, showing each agreement's
 * title, period and signing state. onCreateViewHolder inflates a row, and its holder binds the
 * row's views. onBindViewHolder then attaches a position-bound click listener and either fills the
 * row from the bean through bindAgreement or blanks it for a null entry. Holders are recycled, so
 * every branch writes each text field and the period's visibility, and no row keeps text from an
 * earlier bean.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallaren.logistics.R;
import com.rallaren.logistics.utils.Logger;
import com.rallaren.logistics.model.agreement.AgreementBean;

import java.util.List;

/**
 * 我的协议列表
 */
public class AgreementsListAdapter extends RecyclerView.Adapter<AgreementsListAdapter.AgreemesViewHolder> {

    /**
     * Used to resolve the red and green sign-state colours in bindAgreement.
     */
    private Context context;
    ItemActionListener listener;
    /**
     * Backing list read by position; its size is the item count, and entries may be null.
     */
    private List<AgreementBean> beans;

    public AgreementsListAdapter(Context context, List<AgreementBean> beans, ItemActionListener listener) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AgreemesViewHolder holder, int position) {
        // A new listener is made on every bind, carrying this adapter and the position at this
        // bind, so a recycled row never keeps the previous item's position.
        holder.rlAgreementRoot.setOnClickListener(new AgreementItemClickListener(this, position));
        AgreementBean bean = beans.get(position);
        // A null entry clears the recycled holder's text.
        if(bean != null){
            bindAgreement(holder,bean);
        } else {
            holder.tvAgreementTitle.setText("");
            holder.tvAgreementTime.setText("");
            // Visibility is restored because a recycled row last bound to an unsigned agreement
            // has its period hidden.
            holder.tvAgreementTime.setVisibility(View.VISIBLE);
            holder.tvSignState.setText("");
        }
    }

    @Override
    public AgreemesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the row take its layout params from the parent while the RecyclerView
        // itself does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agreement_layout, parent, false);
        return new AgreemesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class AgreemesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_agreement_root)
        RelativeLayout rlAgreementRoot;
        @BindView(R.id.tv_agreement_title)
        TextView tvAgreementTitle;
        @BindView(R.id.tv_sign_state)
        TextView tvSignState;
        @BindView(R.id.tv_agreement_time)
        TextView tvAgreementTime;

        public AgreemesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 绑定协议
     *
     * @param holder
     * @param agreementBean
     */
    private void bindAgreement(AgreemesViewHolder holder, AgreementBean agreementBean) {
        // Each field is filled when its value is non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(agreementBean.getPtname())) {
            //协议的平台名
            holder.tvAgreementTitle.setText("《" + agreementBean.getPtname() + "运输协议》");
        } else {
            holder.tvAgreementTitle.setText("");
        }
        // The start time decides this branch; a start of A and an end of B give the text 协议期：A-B.
        if (!TextUtils.isEmpty(agreementBean.getStarttime())) {
            //协议的期限
            holder.tvAgreementTime.setText("协议期：" + agreementBean.getStarttime() + "-" + agreementBean.getEndtime());
        } else {
            holder.tvAgreementTime.setText("");
        }
        if (!TextUtils.isEmpty(agreementBean.getState())) {
            //协议是否已经签订
            Logger.logDebugTagged("FeedBackListActivity", "--signstate---" + agreementBean.getState());
            // State "0" counts as unsigned, so the label turns red and the period is hidden; any
            // other non-empty state, not just "1", shows the green signed label with the period
            // visible.
            if (agreementBean.getState().equals("0")) {
                holder.tvAgreementTime.setVisibility(View.GONE);
                holder.tvSignState.setText("未签订");
                holder.tvSignState.setTextColor(ContextCompat.getColor(context, R.color.high_red));
            } else {
                holder.tvAgreementTime.setVisibility(View.VISIBLE);
                holder.tvSignState.setText("已签订");
                holder.tvSignState.setTextColor(ContextCompat.getColor(context, R.color.high_green_text));
            }
        } else {
            // With no state the period is shown and the sign label is blanked.
            holder.tvAgreementTime.setVisibility(View.VISIBLE);
            holder.tvSignState.setText("");
        }
    }

}
