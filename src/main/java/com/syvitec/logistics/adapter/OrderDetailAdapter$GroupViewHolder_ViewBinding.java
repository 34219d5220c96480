/*
 * Fills the name text and arrow image fields of OrderDetailAdapter.GroupViewHolder from a group
 * row, and unbind sets them back to null.
 */
package com.syvitec.logistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class OrderDetailAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.GroupViewHolder target;

  @UiThread
  public OrderDetailAdapter$GroupViewHolder_ViewBinding(OrderDetailAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, naming the field
    // in the message.
    target.tvOrderDetailGroupName = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_group_name, "field 'tvOrderDetailGroupName'", TextView.class);
    target.ivItemOrderDetailGroupArrow = Utils.findRequiredViewAsType(source, R.id.iv_item_order_detail_group_arrow, "field 'ivItemOrderDetailGroupArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check and throw.
    this.target = null;

    target.tvOrderDetailGroupName = null;
    target.ivItemOrderDetailGroupArrow = null;
  }
}
