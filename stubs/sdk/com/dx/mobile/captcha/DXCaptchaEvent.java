package com.dx.mobile.captcha;

/**
 * Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), which is not served: only the
 * events the app refers to. The stand-in {@link DXCaptchaView} only ever sends
 * DXCAPTCHA_SUCCESS.
 */
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
