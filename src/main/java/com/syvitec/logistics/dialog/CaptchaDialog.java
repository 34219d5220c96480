package com.syvitec.logistics.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;

import java.util.HashMap;

/**
 * Holds DingXiang's captcha view. Set the listener, then init() loads the captcha with it; the
 * caller shows the dialog and dismisses it when the listener reports success.
 */
public class CaptchaDialog extends Dialog {

    private static final int CAPTCHA_WIDTH_DP = 300;
    private static final int CAPTCHA_HEIGHT_DP = 200;

    private final DXCaptchaView mCaptchaView;
    private DXCaptchaListener mListener;

    public CaptchaDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCaptchaView = new DXCaptchaView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setContentView(mCaptchaView, new ViewGroup.LayoutParams(
                (int) (CAPTCHA_WIDTH_DP * density + 0.5f), (int) (CAPTCHA_HEIGHT_DP * density + 0.5f)));
    }

    public void setListener(DXCaptchaListener listener) {
        mListener = listener;
    }

    /**
     * Configures the captcha and starts loading it, reporting to the listener set before.
     *
     * @param alpha how dark the screen behind the dialog is, 0 (not at all) to 100
     */
    public void init(String appId, HashMap<String, Object> config, HashMap<String, String> tokenConfig, int alpha) {
        mCaptchaView.init(appId);
        mCaptchaView.initConfig(config);
        mCaptchaView.initTokenConfig(tokenConfig);
        mCaptchaView.startToLoad(mListener);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(Math.max(0, Math.min(100, alpha)) / 100f);
        }
    }
}
