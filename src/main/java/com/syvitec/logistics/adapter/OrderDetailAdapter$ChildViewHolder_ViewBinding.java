/*
 * Fills the three view fields of OrderDetailAdapter.ChildViewHolder from an inflated goods row and
 * clears them again on unbind.
 */
package com.syvitec.logistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class OrderDetailAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.ChildViewHolder target;

  @UiThread
  public OrderDetailAdapter$ChildViewHolder_ViewBinding(OrderDetailAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another class, with the quoted
    // field name in the message, so the child layout must contain all three views.
    target.llOrderDetailChildHead = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_child_head, "field 'llOrderDetailChildHead'", LinearLayout.class);
    target.tvItemOrderDetailChildGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_item_order_detail_child_goods_name, "field 'tvItemOrderDetailChildGoodsName'", TextView.class);
    target.tvItemOrderDetailChildGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_item_order_detail_child_goods_count, "field 'tvItemOrderDetailChildGoodsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ChildViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrderDetailChildHead = null;
    target.tvItemOrderDetailChildGoodsName = null;
    target.tvItemOrderDetailChildGoodsCount = null;
  }
}
