/*
 * Fills ServiceContractActivity's WebView field from the layout and clears it in unbind. When
 * built with only the activity, it binds against the window's decor view.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class ServiceContractActivity_ViewBinding implements Unbinder {
  private ServiceContractActivity target;

  public ServiceContractActivity_ViewBinding(ServiceContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceContractActivity_ViewBinding(ServiceContractActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a WebView.
    target.webViewServiceContract = Utils.findRequiredViewAsType(source, R.id.web_view_service_contract, "field 'webViewServiceContract'", WebView.class);
  }

  @Override
  public void unbind() {
    ServiceContractActivity target = this.target;
    // The first unbind nulls target, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewServiceContract = null;
  }
}
