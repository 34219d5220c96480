/*
 * Looks up the phone TextView under a source view, stores it in CustomerServiceActivity's field
 * and makes clicks on it call the activity's onViewClicked. Bind first and unbind once. unbind
 * nulls the field and removes the listener, and a second call throws IllegalStateException because
 * the target is already cleared.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity's field has been set to null.
   */
  private View view7f080095;

  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    // Uses the activity's decor view as the root, so the phone view is searched in the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // A single required lookup feeds both the field and the click handler, so an absent id fails
    // once here with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.tv_customer_service_phone, "field 'tvCustomerServicePhone' and method 'onViewClicked'");
    target.tvCustomerServicePhone = Utils.castView(view, R.id.tv_customer_service_phone, "field 'tvCustomerServicePhone'", TextView.class);
    view7f080095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerServicePhone = null;

    view7f080095.setOnClickListener(null);
    view7f080095 = null;
  }
}
