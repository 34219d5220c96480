package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing). The served SDK (alipaysdk-android 15.8.40)
 * is not used: with no Alipay app installed its payV2 posts the order to Alipay's own gateway
 * and then starts its H5PayActivity (a WebView) and waits without a time limit for that screen
 * to finish, which never happens under Robolectric. Here no payment is made: payV2 answers
 * unpaid, resultStatus "6001" (the user cancelled), as Alipay does when the user backs out.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
