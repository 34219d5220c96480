package com.syvitec.logistics.custom;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitec.logistics.R;
import com.syvitec.logistics.constants.MyApplication;

/**
 * Shows custom-layout toasts with an icon and a message, keeping at most one on screen. The one
 * static Toast is shared by all methods: each show method first cancels the current toast, then
 * inflates a new layout, builds a new Toast from the application context and stores it in mToast.
 * The two exception methods are the general method with a fixed failure icon and a fixed message.
 */
public class CustomToast {
    private static Toast mToast;


    public static void showToast(int resourceId, String text) {
        // A new view is inflated on every call because each new Toast gets its own view.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast, null);
        TextView tvToast = view.findViewById(R.id.tv_toast);
        ImageView ivToast = view.findViewById(R.id.iv_toast);
        if (mToast != null) {
            mToast.cancel();
        }
        tvToast.setText(text);
        ivToast.setImageResource(resourceId);
        mToast = new Toast(MyApplication.getContext());
        // Centred on screen, then shifted up by 120 pixels through the negative y offset.
        mToast.setGravity(Gravity.CENTER,0,-120);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }

    /**
     * Hides the current toast but keeps the reference, so the next show cancels it again before
     * replacing it.
     */
    public static void cancleMyToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
    public static void showServeExceptionToast() {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast, null);
        TextView tvToast = view.findViewById(R.id.tv_toast);
        ImageView ivToast = view.findViewById(R.id.iv_toast);
        if (mToast != null) {
            mToast.cancel();
        }
        // Fixed two-line server-busy message.
        tvToast.setText("服务器繁忙\n请稍后再试");
        ivToast.setImageResource(R.drawable.failure);
        mToast = new Toast(MyApplication.getContext());
        mToast.setGravity(Gravity.CENTER,0,-120);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }
    public static void showNetExceptionToast() {
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.toast, null);
        TextView tvToast = view.findViewById(R.id.tv_toast);
        ImageView ivToast = view.findViewById(R.id.iv_toast);
        if (mToast != null) {
            mToast.cancel();
        }
        // Fixed two-line network-error message.
        tvToast.setText("网络异常\n请检查网络设置");
        ivToast.setImageResource(R.drawable.failure);
        mToast = new Toast(MyApplication.getContext());
        mToast.setGravity(Gravity.CENTER,0,-120);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }
}
