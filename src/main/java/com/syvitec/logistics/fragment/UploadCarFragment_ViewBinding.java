/*
 * Binds the upload-car fragment's layout to its fields and its single click handler. The
 * constructor looks up each required view inside the source view and stores it on the target. For
 * the eight clickable views (five images, two texts, the commit button), it also keeps a private
 * reference and attaches a debouncing listener that forwards the clicked view to
 * target.onViewClicked. The two linear layouts and three edit texts are only assigned, with no
 * listener. unbind reverses the work: it may run once, after the constructor, and clears the
 * target's fields and every listener attached here.
 */
package com.syvitec.logistics.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.syvitec.logistics.custom.CustomerEditText;

public class UploadCarFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second unbind call.
   */
  private UploadCarFragment target;

  /**
   * Holds the driving-license image so unbind can detach its listener; the view fields below
   * follow the same pattern for the other clickable views.
   */
  private View view2131231002;

  private View view2131231001;

  private View view2131231003;

  private View view2131231004;

  private View view2131231005;

  private View view2131231336;

  private View view2131231337;

  private View view2131230835;

  /**
   * Each required lookup throws if the layout lacks the view or it has the wrong type, so a layout
   * change that drops or retypes a view fails here rather than later. The local view is reused for
   * every clickable lookup, so each private field must be assigned before the next lookup
   * overwrites it.
   */
  public UploadCarFragment_ViewBinding(final UploadCarFragment target, View source) {
    this.target = target;

    View view;
    target.llUploadCarOthers = Utils.findRequiredViewAsType(source, R.id.ll_upload_car_others, "field 'llUploadCarOthers'", LinearLayout.class);
    target.llUploadCarOthersNumber = Utils.findRequiredViewAsType(source, R.id.ll_upload_car_others_number, "field 'llUploadCarOthersNumber'", LinearLayout.class);
    // The description string is used only in the exception message, naming both the field and the
    // handler that expected this view.
    view = Utils.findRequiredView(source, R.id.iv_upload_car_driving_license, "field 'ivUploadCarDrivingLicense' and method 'onViewClicked'");
    target.ivUploadCarDrivingLicense = Utils.castView(view, R.id.iv_upload_car_driving_license, "field 'ivUploadCarDrivingLicense'", ImageView.class);
    view2131231002 = view;
    // Every listener passes the clicked view itself, so onViewClicked must tell the eight sources
    // apart by view id; the debouncing base class drops a click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_car_driving_front, "field 'ivUploadCarDrivingFront' and method 'onViewClicked'");
    target.ivUploadCarDrivingFront = Utils.castView(view, R.id.iv_upload_car_driving_front, "field 'ivUploadCarDrivingFront'", ImageView.class);
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_car_driving_verso, "field 'ivUploadCarDrivingVerso' and method 'onViewClicked'");
    target.ivUploadCarDrivingVerso = Utils.castView(view, R.id.iv_upload_car_driving_verso, "field 'ivUploadCarDrivingVerso'", ImageView.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_car_front, "field 'ivUploadCarFront' and method 'onViewClicked'");
    target.ivUploadCarFront = Utils.castView(view, R.id.iv_upload_car_front, "field 'ivUploadCarFront'", ImageView.class);
    view2131231004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_car_verso, "field 'ivUploadCarVerso' and method 'onViewClicked'");
    target.ivUploadCarVerso = Utils.castView(view, R.id.iv_upload_car_verso, "field 'ivUploadCarVerso'", ImageView.class);
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plate-number edit text is only read by the fragment, so it is fetched by type and gets
    // no listener and no private reference.
    target.etUploadCarNumber = Utils.findRequiredViewAsType(source, R.id.et_upload_car_number, "field 'etUploadCarNumber'", CustomerEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_car_color, "field 'tvUploadCarColor' and method 'onViewClicked'");
    target.tvUploadCarColor = Utils.castView(view, R.id.tv_upload_car_color, "field 'tvUploadCarColor'", TextView.class);
    view2131231336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_car_owner, "field 'tvUploadCarOwner' and method 'onViewClicked'");
    target.tvUploadCarOwner = Utils.castView(view, R.id.tv_upload_car_owner, "field 'tvUploadCarOwner'", TextView.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUploadCarOwner = Utils.findRequiredViewAsType(source, R.id.et_upload_car_owner, "field 'etUploadCarOwner'", CustomerEditText.class);
    target.etUploadCarOwnerNumber = Utils.findRequiredViewAsType(source, R.id.et_upload_car_owner_number, "field 'etUploadCarOwnerNumber'", CustomerEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_car_commit, "field 'btnUploadCarCommit' and method 'onViewClicked'");
    target.btnUploadCarCommit = Utils.castView(view, R.id.btn_upload_car_commit, "field 'btnUploadCarCommit'", Button.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is set to null.
    UploadCarFragment target = this.target;
    // A second unbind finds the target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUploadCarOthers = null;
    target.llUploadCarOthersNumber = null;
    target.ivUploadCarDrivingLicense = null;
    target.ivUploadCarDrivingFront = null;
    target.ivUploadCarDrivingVerso = null;
    target.ivUploadCarFront = null;
    target.ivUploadCarVerso = null;
    target.etUploadCarNumber = null;
    target.tvUploadCarColor = null;
    target.tvUploadCarOwner = null;
    target.etUploadCarOwner = null;
    target.etUploadCarOwnerNumber = null;
    target.btnUploadCarCommit = null;

    // Removing each listener drops the anonymous listener's hold on the target, so the fragment is
    // no longer reachable through its old views.
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231004.setOnClickListener(null);
    view2131231004 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231336.setOnClickListener(null);
    view2131231336 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
  }
}
