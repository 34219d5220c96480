/*
 * Connects DepositActivity's two text views and two buttons to the views of its layout, and routes
 * clicks on both buttons to the activity's onViewClicked, which tells them apart by view id. The
 * constructor fills the activity's fields and keeps its own references to the clickable views so
 * that unbind() can later detach their listeners. unbind() works once; after it the activity's
 * view fields are null.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  private View btnDepositRefundView;

  private View btnDepositRechargeView;

  public DepositActivity_ViewBinding(DepositActivity target) {
    // With no source given, lookups start from the window's decor view, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    target.tvDepositBalance = Utils.findRequiredViewAsType(source, R.id.tv_deposit_balance, "field 'tvDepositBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_deposit_refund, "field 'btnDepositRefund' and method 'onViewClicked'");
    target.btnDepositRefund = Utils.castView(view, R.id.btn_deposit_refund, "field 'btnDepositRefund'", Button.class);
    btnDepositRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepositEquity = Utils.findRequiredViewAsType(source, R.id.tv_deposit_equity, "field 'tvDepositEquity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_deposit_recharge, "field 'btnDepositRecharge' and method 'onViewClicked'");
    target.btnDepositRecharge = Utils.castView(view, R.id.btn_deposit_recharge, "field 'btnDepositRecharge'", Button.class);
    btnDepositRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means any later call stops at the check above instead of
    // touching views that are already null.
    this.target = null;

    target.tvDepositBalance = null;
    target.btnDepositRefund = null;
    target.tvDepositEquity = null;
    target.btnDepositRecharge = null;

    btnDepositRefundView.setOnClickListener(null);
    btnDepositRefundView = null;
    btnDepositRechargeView.setOnClickListener(null);
    btnDepositRechargeView = null;
  }
}
