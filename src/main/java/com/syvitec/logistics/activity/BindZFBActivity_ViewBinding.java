/*
 * Wires BindZFBActivity's two text fields and commit button to the views in its layout and sends
 * commit taps to onViewClicked; unbind undoes both.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class BindZFBActivity_ViewBinding implements Unbinder {
  private BindZFBActivity target;

  private View btnBindZfbCommitView;

  public BindZFBActivity_ViewBinding(BindZFBActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindZFBActivity_ViewBinding(final BindZFBActivity target, View source) {
    this.target = target;

    target.etBindZfbName = Utils.findRequiredViewAsType(source, R.id.et_bind_zfb_name, "field 'etBindZfbName'", EditText.class);
    target.etBindZfbAccount = Utils.findRequiredViewAsType(source, R.id.et_bind_zfb_account, "field 'etBindZfbAccount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_zfb_commit, "field 'btnBindZfbCommit' and method 'onViewClicked'");
    target.btnBindZfbCommit = Utils.castView(view, R.id.btn_bind_zfb_commit, "field 'btnBindZfbCommit'", Button.class);
    // The raw view is kept so unbind can detach its listener after the target's field has been
    // cleared.
    btnBindZfbCommitView = view;
    // The debouncing listener ignores taps that arrive too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindZFBActivity target = this.target;
    // Bindings can be cleared only once: target is nulled on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBindZfbName = null;
    target.etBindZfbAccount = null;
    target.btnBindZfbCommit = null;

    btnBindZfbCommitView.setOnClickListener(null);
    btnBindZfbCommitView = null;
  }
}
