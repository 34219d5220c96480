/*
 * Binds UploadPapersActivity's back icon, two labels and fragment container, sends clicks on the
 * back icon alone to onViewClicked, and releases everything in unbind.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class UploadPapersActivity_ViewBinding implements Unbinder {
  private UploadPapersActivity target;

  private View ivUploadPapersBackView;

  public UploadPapersActivity_ViewBinding(UploadPapersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadPapersActivity_ViewBinding(final UploadPapersActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is the only view with a listener, so it is the only raw view kept for cleanup.
    view = Utils.findRequiredView(source, R.id.iv_upload_papers_back, "field 'ivUploadPapersBack' and method 'onViewClicked'");
    target.ivUploadPapersBack = Utils.castView(view, R.id.iv_upload_papers_back, "field 'ivUploadPapersBack'", ImageView.class);
    ivUploadPapersBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views have no listeners, so they are bound straight into typed fields and not
    // saved here.
    target.tvUploadPapersIdCard = Utils.findRequiredViewAsType(source, R.id.tv_upload_papers_id_card, "field 'tvUploadPapersIdCard'", TextView.class);
    target.tvUploadPapersCar = Utils.findRequiredViewAsType(source, R.id.tv_upload_papers_car, "field 'tvUploadPapersCar'", TextView.class);
    target.flUploadPapers = Utils.findRequiredViewAsType(source, R.id.fl_upload_papers, "field 'flUploadPapers'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UploadPapersActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUploadPapersBack = null;
    target.tvUploadPapersIdCard = null;
    target.tvUploadPapersCar = null;
    target.flUploadPapers = null;

    // Only the back icon's listener needs to be removed, since it holds the captured activity.
    ivUploadPapersBackView.setOnClickListener(null);
    ivUploadPapersBackView = null;
  }
}
