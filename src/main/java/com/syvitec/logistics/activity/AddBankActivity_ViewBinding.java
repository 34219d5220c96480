/*
 * Connects AddBankActivity's annotated fields and its click handler to real views, and disconnects
 * them again. The one-argument constructor searches the activity's decor view. Each lookup fails
 * with the quoted field description when an id is absent or has the wrong view type. unbind()
 * nulls the fields and removes the listener, and a second call throws.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was set on.
   */
  private View btnAddBankCommitView;

  public AddBankActivity_ViewBinding(AddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    View view;
    target.etAddBankName = Utils.findRequiredViewAsType(source, R.id.et_add_bank_name, "field 'etAddBankName'", EditText.class);
    target.etAddBankBankName = Utils.findRequiredViewAsType(source, R.id.et_add_bank_bank_name, "field 'etAddBankBankName'", EditText.class);
    target.etAddBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_add_bank_card_no, "field 'etAddBankCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_bank_commit, "field 'btnAddBankCommit' and method 'onViewClicked'");
    target.btnAddBankCommit = Utils.castView(view, R.id.btn_add_bank_commit, "field 'btnAddBankCommit'", Button.class);
    btnAddBankCommitView = view;
    // A debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap does not start two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddBankName = null;
    target.etAddBankBankName = null;
    target.etAddBankCardNo = null;
    target.btnAddBankCommit = null;

    btnAddBankCommitView.setOnClickListener(null);
    btnAddBankCommitView = null;
  }
}
