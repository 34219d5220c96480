package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), which is not served: the
 * listener a {@link DXCaptchaView} reports to.
 */
public interface DXCaptchaListener {

    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> args);
}
