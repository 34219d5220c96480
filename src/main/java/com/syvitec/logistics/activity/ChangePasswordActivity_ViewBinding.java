/*
 * Binds ChangePasswordActivity's seven view fields to layout ids and routes taps on the back,
 * clear, get-code and next views to one onViewClicked(View) handler, which tells them apart by id.
 * unbind nulls the fields and detaches those four listeners.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View ivChangePasswordBackView;

  private View ivChangePasswordClearView;

  private View btnChangePasswordGetCodeView;

  private View btnChangePasswordNextView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Used when binding an activity: views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // view is reused for each clickable widget: it is found, cast into the target field, saved in
    // its own member for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_change_password_back, "field 'ivChangePasswordBack' and method 'onViewClicked'");
    target.ivChangePasswordBack = Utils.castView(view, R.id.iv_change_password_back, "field 'ivChangePasswordBack'", ImageView.class);
    ivChangePasswordBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view itself is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    // The new-password field is bound to the et_change_password_phone id and the code field to
    // et_change_password_password. These ids must exist in the activity's layout, or
    // findRequiredViewAsType throws.
    target.etChangePasswordNewPassword = Utils.findRequiredViewAsType(source, R.id.et_change_password_phone, "field 'etChangePasswordNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_change_password_clear, "field 'ivChangePasswordClear' and method 'onViewClicked'");
    target.ivChangePasswordClear = Utils.castView(view, R.id.iv_change_password_clear, "field 'ivChangePasswordClear'", ImageView.class);
    ivChangePasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etChangePasswordCode = Utils.findRequiredViewAsType(source, R.id.et_change_password_password, "field 'etChangePasswordCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_password_get_code, "field 'btnChangePasswordGetCode' and method 'onViewClicked'");
    target.btnChangePasswordGetCode = Utils.castView(view, R.id.btn_change_password_get_code, "field 'btnChangePasswordGetCode'", Button.class);
    btnChangePasswordGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The countdown label and the two edit texts get no listener, so they are not stored for
    // unbind.
    target.tvChangePasswordTime = Utils.findRequiredViewAsType(source, R.id.tv_change_password_time, "field 'tvChangePasswordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_password_next, "field 'btnChangePasswordNext' and method 'onViewClicked'");
    target.btnChangePasswordNext = Utils.castView(view, R.id.btn_change_password_next, "field 'btnChangePasswordNext'", Button.class);
    btnChangePasswordNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Bindings can be cleared only once; target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChangePasswordBack = null;
    target.etChangePasswordNewPassword = null;
    target.ivChangePasswordClear = null;
    target.etChangePasswordCode = null;
    target.btnChangePasswordGetCode = null;
    target.tvChangePasswordTime = null;
    target.btnChangePasswordNext = null;

    // Each listener is removed so the views stop holding anonymous listeners that reference the
    // activity.
    ivChangePasswordBackView.setOnClickListener(null);
    ivChangePasswordBackView = null;
    ivChangePasswordClearView.setOnClickListener(null);
    ivChangePasswordClearView = null;
    btnChangePasswordGetCodeView.setOnClickListener(null);
    btnChangePasswordGetCodeView = null;
    btnChangePasswordNextView.setOnClickListener(null);
    btnChangePasswordNextView = null;
  }
}
