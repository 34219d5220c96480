/*
 * Connects WithdrawRecordActivity's only view field to the ListView with that id under a root
 * view, and sets it back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  /**
   * Looks the view up under the activity window's decor view. The lookup throws if the id is
   * missing or the view is not a ListView.
   */
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    target.lvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.lv_withdraw_record, "field 'lvWithdrawRecord'", ListView.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvWithdrawRecord = null;
  }
}
