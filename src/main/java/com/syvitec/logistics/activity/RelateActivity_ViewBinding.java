/*
 * Binds RelateActivity's version label and its two CustomBar rows, and sends clicks on both bars
 * to onViewClicked through debouncing listeners. Each bar's raw view is kept in its own field, so
 * that unbind can detach its listener after the target's fields are nulled.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.syvitec.logistics.custom.CustomBar;

public class RelateActivity_ViewBinding implements Unbinder {
  private RelateActivity target;

  private View barRelateServiceAgreementView;
  private View barRelatePrivacyPolicyView;

  public RelateActivity_ViewBinding(RelateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so that the anonymous listeners can capture it; they call the activity
   * directly rather than through this.target.
   */
  public RelateActivity_ViewBinding(final RelateActivity target, View source) {
    this.target = target;

    View view;
    target.tvRelateVersion = Utils.findRequiredViewAsType(source, R.id.tv_relate_version, "field 'tvRelateVersion'", TextView.class);
    // The view is found untyped first, so the same object can be cast into the typed field and
    // also kept for listener cleanup. The description string names both the field and the method
    // for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.bar_relate_service_agreement, "field 'barRelateServiceAgreement' and method 'onViewClicked'");
    target.barRelateServiceAgreement = Utils.castView(view, R.id.bar_relate_service_agreement, "field 'barRelateServiceAgreement'", CustomBar.class);
    barRelateServiceAgreementView = view;
    // Butter Knife's debouncing listener drops a click that arrives before an earlier one has been
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bar_relate_privacy_policy, "field 'barRelatePrivacyPolicy' and method 'onViewClicked'");
    target.barRelatePrivacyPolicy = Utils.castView(view, R.id.bar_relate_privacy_policy, "field 'barRelatePrivacyPolicy'", CustomBar.class);
    barRelatePrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RelateActivity target = this.target;
    // After the first unbind target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRelateVersion = null;
    target.barRelateServiceAgreement = null;
    target.barRelatePrivacyPolicy = null;

    // Detaching the listeners breaks the reference from the views to the activity that the
    // anonymous classes captured.
    barRelateServiceAgreementView.setOnClickListener(null);
    barRelateServiceAgreementView = null;
    barRelatePrivacyPolicyView.setOnClickListener(null);
    barRelatePrivacyPolicyView = null;
  }
}
