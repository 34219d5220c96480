package com.dx.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), which is not served: a plain
 * view with only the members the app calls. Nothing is fetched; after startToLoad it shows a
 * tappable "点击完成验证", and a tap (on the text or on this view) completes the captcha: the
 * listener gets handleEvent(null, DXCAPTCHA_SUCCESS, {"token": a token made from the time}).
 * The WebView argument is null because there is no web page.
 */
public class DXCaptchaView extends FrameLayout {

    private final TextView tvCaptcha;
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvCaptcha = new TextView(context);
        tvCaptcha.setText("点击完成验证");
        tvCaptcha.setGravity(Gravity.CENTER);
        tvCaptcha.setMinHeight((int) (120 * getResources().getDisplayMetrics().density));
        addView(tvCaptcha, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        OnClickListener onTap = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("token", "stub-captcha-" + System.currentTimeMillis());
                    listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, args);
                }
            }
        };
        tvCaptcha.setOnClickListener(onTap);
        setOnClickListener(onTap);
    }

    public void init(String appId) {
    }

    public void initConfig(HashMap<String, Object> config) {
    }

    public void initTokenConfig(HashMap<String, String> tokenConfig) {
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
