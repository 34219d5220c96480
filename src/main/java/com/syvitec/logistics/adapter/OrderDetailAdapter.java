/*
 * Feeds an ExpandableListView with order detail: each group is one entry of the detail's child
 * order list, headed by its merchant name, and each child is one goods line of that entry. Nothing
 * shows until setData stores the detail and calls notifyDataSetChanged. Group and child rows reuse
 * recycled views through holders kept in the view tags.
 */
package com.syvitec.logistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvitec.logistics.R;
import com.syvitec.logistics.bean.OrderDetailBean;

public class OrderDetailAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Null until setData is called; only the two count methods guard against that.
     */
    private OrderDetailBean.DataBean data;

    public OrderDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.getChildorder_info().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data == null ? 0 : data.getChildorder_info().get(groupPosition).getOrdergoods()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.getChildorder_info().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.getChildorder_info().get(groupPosition).getOrdergoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow an item
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A null convertView means there is no recycled row: inflate one and keep its holder in
        // the tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        OrderDetailBean.DataBean.ChildorderInfoBean.MerchantInfoBean infoBean =
                data.getChildorder_info().get(groupPosition).getMerchant_info();
        holder.tvOrderDetailGroupName.setText(infoBean.getMerchant_name());
        // The arrow is set on every bind from the expanded flag, since a recycled row may still
        // carry the other icon.
        if (isExpanded) {
            holder.ivItemOrderDetailGroupArrow.setImageResource(R.drawable.arrow_up);
        } else {
            holder.ivItemOrderDetailGroupArrow.setImageResource(R.drawable.arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Only the first goods line of a group shows the head layout; the rest hide it with GONE
        // so it takes no space. Both branches are needed because recycled rows keep their last
        // visibility.
        if (childPosition == 0) {
            holder.llOrderDetailChildHead.setVisibility(View.VISIBLE);
        } else {
            holder.llOrderDetailChildHead.setVisibility(View.GONE);
        }
        OrderDetailBean.DataBean.ChildorderInfoBean.OrdergoodsBean bean =
                data.getChildorder_info().get(groupPosition).getOrdergoods().get(childPosition);
        holder.tvItemOrderDetailChildGoodsName.setText(bean.getGoods_name());
        // %d needs an integral total; for example 3 with a unit of kg gives 3kg.
        holder.tvItemOrderDetailChildGoodsCount.setText(String.format("%d%s",
                bean.getTotal_num(), bean.getUnit()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row is selectable.
        return false;
    }

    /**
     * Replaces the whole detail and redraws; passing null empties the list again.
     */
    public void setData(OrderDetailBean.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Views of one merchant header row, bound by ButterKnife in the constructor and stored in the
     * row's tag by getGroupView.
     */
    static class GroupViewHolder {
        @BindView(R.id.tv_order_detail_group_name)
        TextView tvOrderDetailGroupName;
        @BindView(R.id.iv_item_order_detail_group_arrow)
        ImageView ivItemOrderDetailGroupArrow;

        public GroupViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.ll_order_detail_child_head)
        LinearLayout llOrderDetailChildHead;
        @BindView(R.id.tv_item_order_detail_child_goods_name)
        TextView tvItemOrderDetailChildGoodsName;
        @BindView(R.id.tv_item_order_detail_child_goods_count)
        TextView tvItemOrderDetailChildGoodsCount;

        public ChildViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
