/*
 * Connects WithdrawActivity's view fields to the views with the matching ids under a root view.
 * Clicks on the back, record, all and confirm views go to onViewClicked. The constructor fills
 * each field and attaches the listeners. unbind later nulls the same fields, removes the four
 * listeners and drops the target, and it can run only once.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View ivSellerWithdrawBackView;

  private View tvSellerWithdrawRecordView;

  private View tvSellerWithdrawAllView;

  private View btnSellerWithdrawConfirmView;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from the layout. The description string names the
   * field, and the method where there is one, for that error message. castView also checks that
   * the view is of the expected type.
   */
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_seller_withdraw_back, "field 'ivSellerWithdrawBack' and method 'onViewClicked'");
    target.ivSellerWithdrawBack = Utils.castView(view, R.id.iv_seller_withdraw_back, "field 'ivSellerWithdrawBack'", ImageView.class);
    ivSellerWithdrawBackView = view;
    // Butter Knife's debouncing listener ignores a further click that arrives before the previous
    // one has been handed on, so a double tap on confirm goes through to onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seller_withdraw_record, "field 'tvSellerWithdrawRecord' and method 'onViewClicked'");
    target.tvSellerWithdrawRecord = Utils.castView(view, R.id.tv_seller_withdraw_record, "field 'tvSellerWithdrawRecord'", TextView.class);
    tvSellerWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click listener, so they are looked up and type-checked in a single call.
    target.lvSellerWithdraw = Utils.findRequiredViewAsType(source, R.id.lv_seller_withdraw, "field 'lvSellerWithdraw'", ListView.class);
    target.tvSellerWithdrawAdd = Utils.findRequiredViewAsType(source, R.id.tv_seller_withdraw_add, "field 'tvSellerWithdrawAdd'", TextView.class);
    target.etSellerWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_seller_withdraw_amount, "field 'etSellerWithdrawAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_seller_withdraw_all, "field 'tvSellerWithdrawAll' and method 'onViewClicked'");
    target.tvSellerWithdrawAll = Utils.castView(view, R.id.tv_seller_withdraw_all, "field 'tvSellerWithdrawAll'", TextView.class);
    tvSellerWithdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seller_withdraw_confirm, "field 'btnSellerWithdrawConfirm' and method 'onViewClicked'");
    target.btnSellerWithdrawConfirm = Utils.castView(view, R.id.btn_seller_withdraw_confirm, "field 'btnSellerWithdrawConfirm'", Button.class);
    btnSellerWithdrawConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSellerWithdrawAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_seller_withdraw_all_money, "field 'tvSellerWithdrawAllMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSellerWithdrawBack = null;
    target.tvSellerWithdrawRecord = null;
    target.lvSellerWithdraw = null;
    target.tvSellerWithdrawAdd = null;
    target.etSellerWithdrawAmount = null;
    target.tvSellerWithdrawAll = null;
    target.btnSellerWithdrawConfirm = null;
    target.tvSellerWithdrawAllMoney = null;

    ivSellerWithdrawBackView.setOnClickListener(null);
    ivSellerWithdrawBackView = null;
    tvSellerWithdrawRecordView.setOnClickListener(null);
    tvSellerWithdrawRecordView = null;
    tvSellerWithdrawAllView.setOnClickListener(null);
    tvSellerWithdrawAllView = null;
    btnSellerWithdrawConfirmView.setOnClickListener(null);
    btnSellerWithdrawConfirmView = null;
  }
}
