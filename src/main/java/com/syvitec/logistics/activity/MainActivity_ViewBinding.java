/*
 * Binds MainActivity's views by resource id under a root view and routes clicks from its six
 * drawer and menu views to the activity's onViewClicked. Views that are only read, such as the tab
 * layout, pager, avatar, nickname and drawer, are assigned without listeners. unbind() clears the
 * activity's fields, removes each listener and drops the stored views, and it throws if called a
 * second time.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.google.android.material.tabs.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind() can detach the click listener from each of these six views.
   */
  private View ivMainMeanView;
  private View ivMainMeanMyCenterView;
  private View ivMainMeanWalletView;
  private View ivMainMeanCustomerServiceView;
  private View ivMainMeanSettingView;
  private View ivMainMeanGestureView;

  /**
   * Looks views up under the window's decor view, so the layout must already be set on the
   * activity.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it, so the activity stays reachable
   * through them until unbind() runs.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, and castView throws if
    // the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.iv_main_mean, "field 'ivMainMean' and method 'onViewClicked'");
    target.ivMainMean = Utils.castView(view, R.id.iv_main_mean, "field 'ivMainMean'", ImageView.class);
    ivMainMeanView = view;
    // The debouncing listener ignores a click that comes before its pending re-enable has run, so
    // a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views have no click handling, so they are looked up and cast in one call with no
    // stored View.
    target.tabLayoutMain = Utils.findRequiredViewAsType(source, R.id.tab_layout_main, "field 'tabLayoutMain'", TabLayout.class);
    target.viewpagerMain = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpagerMain'", ViewPager.class);
    target.ivMainMeanHeadPhoto = Utils.findRequiredViewAsType(source, R.id.iv_main_mean_head_photo, "field 'ivMainMeanHeadPhoto'", ImageView.class);
    target.tvMainMeanNickname = Utils.findRequiredViewAsType(source, R.id.tv_main_mean_nickname, "field 'tvMainMeanNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_mean_my_center, "field 'ivMainMeanMyCenter' and method 'onViewClicked'");
    target.ivMainMeanMyCenter = Utils.castView(view, R.id.iv_main_mean_my_center, "field 'ivMainMeanMyCenter'", TextView.class);
    ivMainMeanMyCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_mean_wallet, "field 'ivMainMeanWallet' and method 'onViewClicked'");
    target.ivMainMeanWallet = Utils.castView(view, R.id.iv_main_mean_wallet, "field 'ivMainMeanWallet'", TextView.class);
    ivMainMeanWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_mean_customer_service, "field 'ivMainMeanCustomerService' and method 'onViewClicked'");
    target.ivMainMeanCustomerService = Utils.castView(view, R.id.iv_main_mean_customer_service, "field 'ivMainMeanCustomerService'", TextView.class);
    ivMainMeanCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_mean_setting, "field 'ivMainMeanSetting' and method 'onViewClicked'");
    target.ivMainMeanSetting = Utils.castView(view, R.id.iv_main_mean_setting, "field 'ivMainMeanSetting'", TextView.class);
    ivMainMeanSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.drawerLayoutMain = Utils.findRequiredViewAsType(source, R.id.drawer_layout_main, "field 'drawerLayoutMain'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_main_mean_gesture, "field 'ivMainMeanGesture' and method 'onViewClicked'");
    target.ivMainMeanGesture = Utils.castView(view, R.id.iv_main_mean_gesture, "field 'ivMainMeanGesture'", TextView.class);
    ivMainMeanGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound marker; after the first unbind it is null and a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainMean = null;
    target.tabLayoutMain = null;
    target.viewpagerMain = null;
    target.ivMainMeanHeadPhoto = null;
    target.tvMainMeanNickname = null;
    target.ivMainMeanMyCenter = null;
    target.ivMainMeanWallet = null;
    target.ivMainMeanCustomerService = null;
    target.ivMainMeanSetting = null;
    target.drawerLayoutMain = null;
    target.ivMainMeanGesture = null;

    // Removing each listener releases the activity reference captured in the constructor before
    // the stored view is dropped.
    ivMainMeanView.setOnClickListener(null);
    ivMainMeanView = null;
    ivMainMeanMyCenterView.setOnClickListener(null);
    ivMainMeanMyCenterView = null;
    ivMainMeanWalletView.setOnClickListener(null);
    ivMainMeanWalletView = null;
    ivMainMeanCustomerServiceView.setOnClickListener(null);
    ivMainMeanCustomerServiceView = null;
    ivMainMeanSettingView.setOnClickListener(null);
    ivMainMeanSettingView = null;
    ivMainMeanGestureView.setOnClickListener(null);
    ivMainMeanGestureView = null;
  }
}
