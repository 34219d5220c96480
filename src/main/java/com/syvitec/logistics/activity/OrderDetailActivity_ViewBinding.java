/*
 * Assigns OrderDetailActivity's order-number text view and expandable list from the given root
 * view, failing with the quoted field description when either id is absent or has the wrong type.
 * Because no click handlers are attached, unbind() only nulls the two fields, and it throws if it
 * is called again.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.tvOrderDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_no, "field 'tvOrderDetailOrderNo'", TextView.class);
    target.elvOrderDetail = Utils.findRequiredViewAsType(source, R.id.elv_order_detail, "field 'elvOrderDetail'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderDetailOrderNo = null;
    target.elvOrderDetail = null;
  }
}
