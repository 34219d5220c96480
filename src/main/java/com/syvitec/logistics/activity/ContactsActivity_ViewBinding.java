/*
 * Binds ContactsActivity's name and mobile CustomerEditText fields and its save button to views
 * found under a source view, and sends clicks on the save button to the activity's onViewClicked.
 * The constructor must run before unbind. unbind clears the target reference, nulls the three
 * fields and detaches the click listener. A second call to unbind throws IllegalStateException.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.syvitec.logistics.custom.CustomerEditText;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  /**
   * Keeps the save button so unbind can still remove its click listener after the activity's field
   * has been nulled.
   */
  private View view7f0800bc;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.etContactsName = Utils.findRequiredViewAsType(source, R.id.et_contacts_name, "field 'etContactsName'", CustomerEditText.class);
    target.etContactsMobile = Utils.findRequiredViewAsType(source, R.id.et_contacts_mobile, "field 'etContactsMobile'", CustomerEditText.class);
    // One lookup serves both the field and the click handler, so a missing id fails here with a
    // message that names both.
    view = Utils.findRequiredView(source, R.id.btn_contacts_save, "field 'btnContactsSave' and method 'onViewClicked'");
    target.btnContactsSave = Utils.castView(view, R.id.btn_contacts_save, "field 'btnContactsSave'", Button.class);
    view7f0800bc = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on save reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    // Reading target into a local first lets a repeated unbind fail at once instead of writing
    // through a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContactsName = null;
    target.etContactsMobile = null;
    target.btnContactsSave = null;

    view7f0800bc.setOnClickListener(null);
    view7f0800bc = null;
  }
}
