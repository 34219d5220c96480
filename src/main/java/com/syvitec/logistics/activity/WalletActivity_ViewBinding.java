/*
 * Connects WalletActivity's annotated fields and click handler to the views in its layout. The
 * constructor finds each view by id under the source view (the window's decor view by default),
 * casts it to the field's type and stores it in the activity. The back, withdraw and deposit views
 * also get a debouncing click listener that forwards to onViewClicked, and they are kept here so
 * unbind can detach them. unbind undoes all of this and may be called only once.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.syvitec.logistics.custom.CustomBar;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View ivWalletBackView;

  private View barWalletWithdrawView;

  private View barWalletDepositView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // the layout ids and these lookups must stay in step.
    view = Utils.findRequiredView(source, R.id.iv_wallet_back, "field 'ivWalletBack' and method 'onViewClicked'");
    target.ivWalletBack = Utils.castView(view, R.id.iv_wallet_back, "field 'ivWalletBack'", ImageView.class);
    ivWalletBackView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWalletTitle = Utils.findRequiredViewAsType(source, R.id.rl_wallet_title, "field 'rlWalletTitle'", RelativeLayout.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tvWalletBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bar_wallet_withdraw, "field 'barWalletWithdraw' and method 'onViewClicked'");
    target.barWalletWithdraw = Utils.castView(view, R.id.bar_wallet_withdraw, "field 'barWalletWithdraw'", CustomBar.class);
    barWalletWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_wallet_deposit, "field 'barWalletDeposit' and method 'onViewClicked'");
    target.barWalletDeposit = Utils.castView(view, R.id.bar_wallet_deposit, "field 'barWalletDeposit'", CustomBar.class);
    barWalletDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWalletBack = null;
    target.rlWalletTitle = null;
    target.tvWalletBalance = null;
    target.barWalletWithdraw = null;
    target.barWalletDeposit = null;

    // Clearing the listeners removes their references to the activity held through the final
    // target captured in each one.
    ivWalletBackView.setOnClickListener(null);
    ivWalletBackView = null;
    barWalletWithdrawView.setOnClickListener(null);
    barWalletWithdrawView = null;
    barWalletDepositView.setOnClickListener(null);
    barWalletDepositView = null;
  }
}
