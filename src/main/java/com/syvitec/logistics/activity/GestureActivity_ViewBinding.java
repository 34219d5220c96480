/*
 * Connects GestureActivity's four views to its layout. The monthly image is only looked up, while
 * the two car photos and the commit button each get a click listener that forwards to the
 * activity's onViewClicked. The constructor keeps a reference to each clickable view so that
 * unbind() can remove the three listeners and release the views; unbind() is meant for a single
 * call.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class GestureActivity_ViewBinding implements Unbinder {
  private GestureActivity target;

  private View ivGestureCarSideView;

  private View ivGestureCarVersoView;

  private View btnGestureCarCommitView;

  public GestureActivity_ViewBinding(GestureActivity target) {
    // Lookups start from the window's decor view, which holds the content view the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GestureActivity_ViewBinding(final GestureActivity target, View source) {
    this.target = target;

    View view;
    target.ivGestureMonthGesture = Utils.findRequiredViewAsType(source, R.id.iv_gesture_month_gesture, "field 'ivGestureMonthGesture'", ImageView.class);
    // findRequiredView throws with this description, naming the field and method, when the layout
    // lacks the id, so a missing view shows up at binding time, not on the first click.
    view = Utils.findRequiredView(source, R.id.iv_gesture_car_side, "field 'ivGestureCarSide' and method 'onViewClicked'");
    target.ivGestureCarSide = Utils.castView(view, R.id.iv_gesture_car_side, "field 'ivGestureCarSide'", ImageView.class);
    ivGestureCarSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gesture_car_verso, "field 'ivGestureCarVerso' and method 'onViewClicked'");
    target.ivGestureCarVerso = Utils.castView(view, R.id.iv_gesture_car_verso, "field 'ivGestureCarVerso'", ImageView.class);
    ivGestureCarVersoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gesture_car_commit, "field 'btnGestureCarCommit' and method 'onViewClicked'");
    target.btnGestureCarCommit = Utils.castView(view, R.id.btn_gesture_car_commit, "field 'btnGestureCarCommit'", Button.class);
    btnGestureCarCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GestureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any second call stops at the check above.
    this.target = null;

    target.ivGestureMonthGesture = null;
    target.ivGestureCarSide = null;
    target.ivGestureCarVerso = null;
    target.btnGestureCarCommit = null;

    ivGestureCarSideView.setOnClickListener(null);
    ivGestureCarSideView = null;
    ivGestureCarVersoView.setOnClickListener(null);
    ivGestureCarVersoView = null;
    btnGestureCarCommitView.setOnClickListener(null);
    btnGestureCarCommitView = null;
  }
}
