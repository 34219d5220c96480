/*
 * Connects MyCenterActivity's five view fields and its shared click handler to views in the given
 * root. The one-argument constructor searches the decor view. Each lookup fails with the quoted
 * description when an id is missing or has the wrong type. Both clickable rows get their own
 * debouncing listener, which passes the tapped view on so the handler can switch on its id.
 * unbind() clears everything and throws when it is called a second time.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class MyCenterActivity_ViewBinding implements Unbinder {
  private MyCenterActivity target;

  /**
   * The two clickable views are held separately from the target's fields so unbind() can detach
   * their listeners even after it has nulled the fields.
   */
  private View tvMyCenterContactsView;
  private View tvMyCenterPapersView;

  public MyCenterActivity_ViewBinding(MyCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCenterActivity_ViewBinding(final MyCenterActivity target, View source) {
    this.target = target;

    View view;
    target.ivMyCenterHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_my_center_head_photo, "field 'ivMyCenterHeadPhoto'", ImageView.class);
    target.tvMyCenterNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_center_nickname, "field 'tvMyCenterNickname'", TextView.class);
    target.tvMyCenterMobile = Utils.findRequiredViewAsType(source, R.id.tv_my_center_mobile, "field 'tvMyCenterMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_center_contacts, "field 'tvMyCenterContacts' and method 'onViewClicked'");
    target.tvMyCenterContacts = Utils.castView(view, R.id.tv_my_center_contacts, "field 'tvMyCenterContacts'", TextView.class);
    tvMyCenterContactsView = view;
    // A debouncing listener ignores a second tap that comes before the first is handled, so one
    // double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_center_papers, "field 'tvMyCenterPapers' and method 'onViewClicked'");
    target.tvMyCenterPapers = Utils.castView(view, R.id.tv_my_center_papers, "field 'tvMyCenterPapers'", TextView.class);
    tvMyCenterPapersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMyCenterHeadPhoto = null;
    target.tvMyCenterNickname = null;
    target.tvMyCenterMobile = null;
    target.tvMyCenterContacts = null;
    target.tvMyCenterPapers = null;

    tvMyCenterContactsView.setOnClickListener(null);
    tvMyCenterContactsView = null;
    tvMyCenterPapersView.setOnClickListener(null);
    tvMyCenterPapersView = null;
  }
}
