/*
 * Binds the login screen's widgets into a LoginActivity instance by resource id and wires every
 * clickable widget to that activity's single onViewClicked(View) handler. The constructor looks
 * each view up under a source view, assigns it to the activity's field, and keeps a private
 * reference to each clickable one. unbind() later reverses this: it clears the activity's fields,
 * detaches each stored listener and drops the stored views. An instance can be unbound only once,
 * and its views must exist in the layout when it is built.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind() sets it to null, which also marks this
   * binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept here only so unbind() can remove its listener; views with no click
   * handling, such as the edit texts and layouts, get no such field.
   */
  private View ivLoginDeleteView;
  private View tvSwitchPasswordLoginView;
  private View btnLoginGetVerificationCodeView;
  private View btnLoginView;
  private View ivLoginBackView;
  private View btnPasswordLoginDeleteView;
  private View btnPasswordLoginView;
  private View tvPasswordLoginSwitchView;
  private View cbLoginAgreementView;
  private View tvLoginAgreement1View;
  private View tvLoginAgreement2View;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it, so each listener keeps the
   * activity reachable until unbind() removes it.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted text only names the field in that message.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    // Looked up and cast in two steps because the raw View is needed again, both for the stored
    // field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete' and method 'onViewClicked'");
    target.ivLoginDelete = Utils.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'", ImageView.class);
    ivLoginDeleteView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable has been posted
    // to the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this handler, so onViewClicked must tell them apart by the
        // view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_password_login, "field 'tvSwitchPasswordLogin' and method 'onViewClicked'");
    target.tvSwitchPasswordLogin = Utils.castView(view, R.id.tv_switch_password_login, "field 'tvSwitchPasswordLogin'", TextView.class);
    tvSwitchPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_verification_code, "field 'etLoginVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_get_verification_code, "field 'btnLoginGetVerificationCode' and method 'onViewClicked'");
    target.btnLoginGetVerificationCode = Utils.castView(view, R.id.btn_login_get_verification_code, "field 'btnLoginGetVerificationCode'", Button.class);
    btnLoginGetVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resend text is bound as a field only and gets no click listener here.
    target.tvLoginResend = Utils.findRequiredViewAsType(source, R.id.tv_login_resend, "field 'tvLoginResend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_login_back, "field 'ivLoginBack' and method 'onViewClicked'");
    target.ivLoginBack = Utils.castView(view, R.id.iv_login_back, "field 'ivLoginBack'", ImageView.class);
    ivLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPasswordLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_password_login_phone, "field 'etPasswordLoginPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_login_delete, "field 'btnPasswordLoginDelete' and method 'onViewClicked'");
    target.btnPasswordLoginDelete = Utils.castView(view, R.id.btn_password_login_delete, "field 'btnPasswordLoginDelete'", Button.class);
    btnPasswordLoginDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPasswordLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_password_login_password, "field 'etPasswordLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_login, "field 'btnPasswordLogin' and method 'onViewClicked'");
    target.btnPasswordLogin = Utils.castView(view, R.id.btn_password_login, "field 'btnPasswordLogin'", Button.class);
    btnPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login_switch, "field 'tvPasswordLoginSwitch' and method 'onViewClicked'");
    target.tvPasswordLoginSwitch = Utils.castView(view, R.id.tv_password_login_switch, "field 'tvPasswordLoginSwitch'", TextView.class);
    tvPasswordLoginSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPasswordLogin = Utils.findRequiredViewAsType(source, R.id.rl_password_login, "field 'rlPasswordLogin'", RelativeLayout.class);
    // Being a CheckBox, this view toggles its checked state before the listener fires, so
    // onViewClicked sees the new state.
    view = Utils.findRequiredView(source, R.id.cb_login_agreement, "field 'cbLoginAgreement' and method 'onViewClicked'");
    target.cbLoginAgreement = Utils.castView(view, R.id.cb_login_agreement, "field 'cbLoginAgreement'", CheckBox.class);
    cbLoginAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement1, "field 'tvLoginAgreement1' and method 'onViewClicked'");
    target.tvLoginAgreement1 = Utils.castView(view, R.id.tv_login_agreement1, "field 'tvLoginAgreement1'", TextView.class);
    tvLoginAgreement1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement2, "field 'tvLoginAgreement2' and method 'onViewClicked'");
    target.tvLoginAgreement2 = Utils.castView(view, R.id.tv_login_agreement2, "field 'tvLoginAgreement2'", TextView.class);
    tvLoginAgreement2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local first so it can be nulled before the views are cleared.
    LoginActivity target = this.target;
    // A second call finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object
    // lives on.
    target.etLoginPhone = null;
    target.ivLoginDelete = null;
    target.tvSwitchPasswordLogin = null;
    target.etLoginVerificationCode = null;
    target.btnLoginGetVerificationCode = null;
    target.tvLoginResend = null;
    target.btnLogin = null;
    target.rlLogin = null;
    target.ivLoginBack = null;
    target.etPasswordLoginPhone = null;
    target.btnPasswordLoginDelete = null;
    target.etPasswordLoginPassword = null;
    target.btnPasswordLogin = null;
    target.tvPasswordLoginSwitch = null;
    target.rlPasswordLogin = null;
    target.cbLoginAgreement = null;
    target.tvLoginAgreement1 = null;
    target.tvLoginAgreement2 = null;

    // Removing each listener drops the captured activity reference; the stored view field is then
    // cleared as well.
    ivLoginDeleteView.setOnClickListener(null);
    ivLoginDeleteView = null;
    tvSwitchPasswordLoginView.setOnClickListener(null);
    tvSwitchPasswordLoginView = null;
    btnLoginGetVerificationCodeView.setOnClickListener(null);
    btnLoginGetVerificationCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivLoginBackView.setOnClickListener(null);
    ivLoginBackView = null;
    btnPasswordLoginDeleteView.setOnClickListener(null);
    btnPasswordLoginDeleteView = null;
    btnPasswordLoginView.setOnClickListener(null);
    btnPasswordLoginView = null;
    tvPasswordLoginSwitchView.setOnClickListener(null);
    tvPasswordLoginSwitchView = null;
    cbLoginAgreementView.setOnClickListener(null);
    cbLoginAgreementView = null;
    tvLoginAgreement1View.setOnClickListener(null);
    tvLoginAgreement1View = null;
    tvLoginAgreement2View.setOnClickListener(null);
    tvLoginAgreement2View = null;
  }
}
