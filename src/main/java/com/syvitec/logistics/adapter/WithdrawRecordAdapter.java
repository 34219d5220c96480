/*
 * Adapts a list of withdrawal records to rows, recycling row views through a ViewHolder kept in
 * each row's tag. It only formats what the records hold and holds no selection or other state.
 */
package com.syvitec.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.bean.WithdrawRecordBean;

import java.util.List;

/**
 * Lists withdrawal records: the way (银行卡 / 支付宝), the amount, the time and the state.
 */
public class WithdrawRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount() reports 0 and the list shows no rows.
     */
    private List<WithdrawRecordBean.DataBean.ListBean> data;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordBean.DataBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered, and its holder is stored in
        // the tag. A recycled row reuses the holder, so the findViewById lookups happen once per
        // row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_withdraw_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every call, because a recycled row still shows the previous
        // record's text.
        WithdrawRecordBean.DataBean.ListBean bean = data.get(position);
        holder.tvItemWithdrawRecordType.setText(bean.getWithdrawal_type());
        // The value goes through %s whatever its type, so an amount of "50.00" becomes "50.00元".
        holder.tvItemWithdrawRecordAmount.setText(String.format("%s元", bean.getTotal_amount()));
        holder.tvItemWithdrawRecordTime.setText(bean.getCreate_time());
        holder.tvItemWithdrawRecordStatus.setText(bean.getStatus());
        return convertView;
    }

    static class ViewHolder {
        /**
         * The holder caches the row's four text views so getView() does not search the view tree
         * each time a row is reused.
         */
        TextView tvItemWithdrawRecordType;
        TextView tvItemWithdrawRecordAmount;
        TextView tvItemWithdrawRecordTime;
        TextView tvItemWithdrawRecordStatus;

        ViewHolder(View convertView) {
            tvItemWithdrawRecordType = convertView.findViewById(R.id.tv_item_withdraw_record_type);
            tvItemWithdrawRecordAmount = convertView.findViewById(R.id.tv_item_withdraw_record_amount);
            tvItemWithdrawRecordTime = convertView.findViewById(R.id.tv_item_withdraw_record_time);
            tvItemWithdrawRecordStatus = convertView.findViewById(R.id.tv_item_withdraw_record_status);
        }
    }
}
