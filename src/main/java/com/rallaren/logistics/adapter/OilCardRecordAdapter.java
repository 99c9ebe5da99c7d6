/*
 * Shows oil card records as oilcard_detail_item rows in a ListView-style widget, reading each
 * record's station, car number, operator, time, flag and amount. Rows are recycled through a
 * holder kept in the view's tag, so each getView call rewrites every text, visibility and colour
 * it may have changed before. The amount's colour depends on the flag text, which ties this
 * adapter to the exact flag strings the records carry.
 */
package com.rallaren.logistics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallaren.logistics.R;
import com.rallaren.logistics.model.oilcard.OilCardRecordModel;

import java.util.List;

public class OilCardRecordAdapter extends BaseAdapter {
    private List<OilCardRecordModel> records;
    private LayoutInflater inflater;
    private Context context;

    public OilCardRecordAdapter(Context context, List<OilCardRecordModel> records){
        this.inflater = LayoutInflater.from(context);
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OilCardRecordModel record = records.get(i);
        OilCardViewHolder viewHolder = new OilCardViewHolder();
        // Inflation and the six findViewById lookups happen only for a fresh row; a recycled row
        // returns its holder from the tag.
        if (view == null){
            view = inflater.inflate(R.layout.oilcard_detail_item, null);
            viewHolder = new OilCardViewHolder();
            viewHolder.oilMoney = (TextView) view.findViewById(R.id.show_oilmoney);
            viewHolder.petrolStation = (TextView) view.findViewById(R.id.show_petrolstation);
            viewHolder.carNo = (TextView) view.findViewById(R.id.pay_carno);
            viewHolder.makePerson = (TextView) view.findViewById(R.id.show_makeperson);
            viewHolder.makeTime = (TextView) view.findViewById(R.id.show_maketime);
            viewHolder.flag = (TextView) view.findViewById(R.id.show_flag);
            view.setTag(viewHolder);
        }else {
            viewHolder = (OilCardViewHolder) view.getTag();
        }
        /*这里
        * 设置加油站和车牌号的样式
        * 字段为空时设置gone
        * */
        String petrolstation = record.getPetrolstation();
        String carno = record.getCarno();
        if (!TextUtils.isEmpty(petrolstation)){
            // Prefixes are added here: a station "X" is shown as "加油站：X", and a car number "A123"
            // further down as "(A123)".
            viewHolder.petrolStation.setText("加油站："+petrolstation);
            // Visibility is set back to VISIBLE in this branch because a recycled row may have
            // been hidden by an earlier record with no station.
            viewHolder.petrolStation.setVisibility(View.VISIBLE);
        }else {
            viewHolder.petrolStation.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(carno)){
            viewHolder.carNo.setText("("+carno+")");
            viewHolder.carNo.setVisibility(View.VISIBLE);
        }else {
            viewHolder.carNo.setVisibility(View.GONE);
        }

        // Operator, time, flag and amount are written unconditionally; a null operator reads
        // "操作人：null" through string concatenation.
        viewHolder.makePerson.setText("操作人："+record.getMakeperson());
        viewHolder.makeTime.setText(record.getMaketime());
        viewHolder.flag.setText(record.getFlag());
        viewHolder.oilMoney.setText(record.getOilmoney());
        /*加油缴费字段显示红色*/
        if (record.getFlag().equals("加油缴费")){
            viewHolder.oilMoney.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            viewHolder.oilMoney.setTextColor(context.getResources().getColor(R.color.green));
        }
        return view;
    }
    class OilCardViewHolder{
        TextView oilMoney;
        TextView makeTime;
        TextView petrolStation;
        TextView carNo;
        TextView makePerson;
        TextView flag;
    }
}
