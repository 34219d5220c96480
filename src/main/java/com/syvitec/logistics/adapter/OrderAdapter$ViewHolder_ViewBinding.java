/*
 * Connects the views of one order row to the fields of OrderAdapter.ViewHolder: the constructor
 * looks up each view by id in the row and stores it, and unbind later clears the same fields so
 * the holder drops its view references.
 */
package com.syvitec.logistics.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks the id or the view is not of the given class;
    // the quoted field name goes into that error message, so the order row layout must contain all
    // six views.
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderShipping = Utils.findRequiredViewAsType(source, R.id.tv_order_shipping, "field 'tvOrderShipping'", TextView.class);
    target.tvOrderBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_order_buyer_name, "field 'tvOrderBuyerName'", TextView.class);
    target.tvOrderBuyerAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_buyer_address, "field 'tvOrderBuyerAddress'", TextView.class);
    target.btnOrderConfirm = Utils.findRequiredViewAsType(source, R.id.btn_order_confirm, "field 'btnOrderConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderPrice = null;
    target.tvOrderTime = null;
    target.tvOrderShipping = null;
    target.tvOrderBuyerName = null;
    target.tvOrderBuyerAddress = null;
    target.btnOrderConfirm = null;
  }
}
