/*
 * Connects the fragment's four annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.syvitec.logistics.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup checks both the id and the expected class, and names the field in the error if
    // either fails.
    target.recyclerviewNewOrder = Utils.findRequiredViewAsType(source, R.id.recyclerview_new_order, "field 'recyclerviewNewOrder'", RecyclerView.class);
    target.rfOrder = Utils.findRequiredViewAsType(source, R.id.rf_order, "field 'rfOrder'", SmartRefreshLayout.class);
    target.ivOrderEmpty = Utils.findRequiredViewAsType(source, R.id.iv_order_empty, "field 'ivOrderEmpty'", ImageView.class);
    target.llOrderEmpty = Utils.findRequiredViewAsType(source, R.id.ll_order_empty, "field 'llOrderEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Nulling target makes the binding single-use: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views.
    target.recyclerviewNewOrder = null;
    target.rfOrder = null;
    target.ivOrderEmpty = null;
    target.llOrderEmpty = null;
  }
}
