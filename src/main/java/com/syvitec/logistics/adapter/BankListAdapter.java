package com.syvitec.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.bean.BankCardListBean;

import java.util.List;

/**
 * Lists the driver's bank cards: bank name and the card number's last four digits. The card at
 * currentPosition shows the check mark; it starts at the first card, which WithdrawActivity
 * preselects.
 */
public class BankListAdapter extends BaseAdapter {
    private Context context;
    private List<BankCardListBean.DataBean.BankListBean> data;
    private int currentPosition = 0;

    public BankListAdapter(Context context, List<BankCardListBean.DataBean.BankListBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Marks the card at this position as chosen and redraws the rows.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardListBean.DataBean.BankListBean bean = data.get(position);
        holder.tvItemBankListName.setText(bean.getBank_name());
        String card = bean.getCard_no() == null ? "" : bean.getCard_no();
        // Only the last four digits are shown, e.g. "6216600000001234" gives "尾号1234".
        holder.tvItemBankListNumber.setText(String.format("尾号%s",
                card.length() > 4 ? card.substring(card.length() - 4) : card));
        holder.ivItemBankListCheck.setVisibility(position == currentPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvItemBankListName;
        TextView tvItemBankListNumber;
        ImageView ivItemBankListCheck;

        ViewHolder(View convertView) {
            tvItemBankListName = convertView.findViewById(R.id.tv_item_bank_list_name);
            tvItemBankListNumber = convertView.findViewById(R.id.tv_item_bank_list_number);
            ivItemBankListCheck = convertView.findViewById(R.id.iv_item_bank_list_check);
        }
    }
}
