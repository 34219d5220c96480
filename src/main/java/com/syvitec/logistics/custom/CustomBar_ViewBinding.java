/*
 * Connects CustomBar's three annotated view fields to the children with matching ids and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of the wrong type fails
 * at bind time and does not leave a null field.
 */
package com.syvitec.logistics.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitec.logistics.R;

public class CustomBar_ViewBinding implements Unbinder {
    private CustomBar target;

    @UiThread
    public CustomBar_ViewBinding(CustomBar target) {
        // Uses the bar itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public CustomBar_ViewBinding(CustomBar target, View source) {
        this.target = target;

        target.ivCustomBarImage = Utils.findRequiredViewAsType(source, R.id.iv_custom_bar_image, "field 'ivCustomBarImage'", ImageView.class);
        target.tvCustomBarName = Utils.findRequiredViewAsType(source, R.id.tv_custom_bar_name, "field 'tvCustomBarName'", TextView.class);
        target.tvCustomBarContent = Utils.findRequiredViewAsType(source, R.id.tv_custom_bar_content, "field 'tvCustomBarContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomBar target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCustomBarImage = null;
        target.tvCustomBarName = null;
        target.tvCustomBarContent = null;
    }
}
