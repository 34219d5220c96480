package com.syvitec.logistics.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a view in a dialog with no title and a transparent window, so the view's own background
 * is what the user sees. The shown dialog is returned for the caller to wire up and dismiss.
 */
public class DialogUtil {

    /**
     * In the middle of the screen, 80% of its width.
     */
    public static Dialog showDialog(Context context, View view) {
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        return show(context, view, Gravity.CENTER, width);
    }

    /**
     * At the bottom of the screen, its full width.
     */
    public static Dialog showBottomDialog(Context context, View view) {
        return show(context, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static Dialog show(Context context, View view, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
        return dialog;
    }
}
