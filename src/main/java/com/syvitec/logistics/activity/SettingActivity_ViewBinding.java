/*
 * Binds five SettingActivity views (four CustomBar rows and the exit TextView) and sends clicks on
 * each of them to onViewClicked through debouncing listeners. Every raw view is kept in its own
 * field so that unbind can detach its listener. Binding happens in the constructor, and unbind can
 * succeed only once.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.syvitec.logistics.custom.CustomBar;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View barSettingMobileView;
  private View barSettingChangePasswordView;
  private View barSettingRelateView;
  private View tvSettingExitView;
  private View barSettingLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the five anonymous listeners can capture it and call onViewClicked
   * directly.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if no view with this id exists.
    view = Utils.findRequiredView(source, R.id.bar_setting_mobile, "field 'barSettingMobile' and method 'onViewClicked'");
    // castView throws if the found view is not a CustomBar.
    target.barSettingMobile = Utils.castView(view, R.id.bar_setting_mobile, "field 'barSettingMobile'", CustomBar.class);
    barSettingMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_setting_change_password, "field 'barSettingChangePassword' and method 'onViewClicked'");
    target.barSettingChangePassword = Utils.castView(view, R.id.bar_setting_change_password, "field 'barSettingChangePassword'", CustomBar.class);
    barSettingChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_setting_relate, "field 'barSettingRelate' and method 'onViewClicked'");
    target.barSettingRelate = Utils.castView(view, R.id.bar_setting_relate, "field 'barSettingRelate'", CustomBar.class);
    barSettingRelateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_exit, "field 'tvSettingExit' and method 'onViewClicked'");
    // The exit row is a plain TextView, so it is cast to TextView rather than CustomBar.
    target.tvSettingExit = Utils.castView(view, R.id.tv_setting_exit, "field 'tvSettingExit'", TextView.class);
    tvSettingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_setting_logout, "field 'barSettingLogout' and method 'onViewClicked'");
    target.barSettingLogout = Utils.castView(view, R.id.bar_setting_logout, "field 'barSettingLogout'", CustomBar.class);
    barSettingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.barSettingMobile = null;
    target.barSettingChangePassword = null;
    target.barSettingRelate = null;
    target.tvSettingExit = null;
    target.barSettingLogout = null;

    // Detaching each listener and nulling each saved view leaves no reference from the views to
    // the activity, and none from this binding to the views.
    barSettingMobileView.setOnClickListener(null);
    barSettingMobileView = null;
    barSettingChangePasswordView.setOnClickListener(null);
    barSettingChangePasswordView = null;
    barSettingRelateView.setOnClickListener(null);
    barSettingRelateView = null;
    tvSettingExitView.setOnClickListener(null);
    tvSettingExitView = null;
    barSettingLogoutView.setOnClickListener(null);
    barSettingLogoutView = null;
  }
}
