/*
 * Binds the ID-card fragment's two images, two edit texts and next button to its fields. The three
 * clickable views get debouncing listeners that forward to target.onViewClicked, and each is also
 * stored privately so unbind can detach it. unbind may run once: it nulls the target, clears the
 * five fields and removes all three listeners.
 */
package com.syvitec.logistics.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;
import com.syvitec.logistics.custom.CustomerEditText;

public class UploadIdCardFragment_ViewBinding implements Unbinder {
  private UploadIdCardFragment target;

  private View view2131231007;

  private View view2131231006;

  private View view2131230836;

  /**
   * Missing or mistyped views throw here, because every lookup is required.
   */
  public UploadIdCardFragment_ViewBinding(final UploadIdCardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_upload_id_card_verso, "field 'ivUploadIdCardVerso' and method 'onViewClicked'");
    target.ivUploadIdCardVerso = Utils.castView(view, R.id.iv_upload_id_card_verso, "field 'ivUploadIdCardVerso'", ImageView.class);
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_id_card_front, "field 'ivUploadIdCardFront' and method 'onViewClicked'");
    target.ivUploadIdCardFront = Utils.castView(view, R.id.iv_upload_id_card_front, "field 'ivUploadIdCardFront'", ImageView.class);
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two edit texts are only read by the fragment, so they get no listener.
    target.etUploadIdCardName = Utils.findRequiredViewAsType(source, R.id.et_upload_id_card_name, "field 'etUploadIdCardName'", CustomerEditText.class);
    target.etUploadIdCardNumber = Utils.findRequiredViewAsType(source, R.id.et_upload_id_card_number, "field 'etUploadIdCardNumber'", CustomerEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_upload_id_card_next, "field 'btnUploadIdCardNext' and method 'onViewClicked'");
    target.btnUploadIdCardNext = Utils.castView(view, R.id.btn_upload_id_card_next, "field 'btnUploadIdCardNext'", Button.class);
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadIdCardFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUploadIdCardVerso = null;
    target.ivUploadIdCardFront = null;
    target.etUploadIdCardName = null;
    target.etUploadIdCardNumber = null;
    target.btnUploadIdCardNext = null;

    // Detaching the listeners releases their hold on the fragment.
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
