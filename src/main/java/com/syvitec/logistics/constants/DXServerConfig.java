package com.syvitec.logistics.constants;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * DingXiang captcha settings: the app id, and for a private deployment the addresses of its
 * scripts and services, built on the one server setting (Constants.SERVER). The app uses the
 * hosted service (IS_PRIVATE false), so those addresses are only read when IS_PRIVATE is turned on.
 */
public class DXServerConfig {

    public static final String APPID = "00000000000000000000000000000000";
    public static final boolean IS_PRIVATE = false;

    public static final String API_SERVER = Constants.SERVER + "dx/api/a";
    public static final String UA_JS = Constants.SERVER + "dx/libs/greenseer.js";
    public static final String CAP_JS = Constants.SERVER + "dx/index.js";
    public static final String CONST_ID_SERVER = Constants.SERVER + "dx/udid/c1";
    public static final String CONST_ID_JS = Constants.SERVER + "dx/libs/const-id.js";
    public static final boolean TPC = false;

    /**
     * 验证码token配置
     */
    public static HashMap<String, String> getTokenConfig() {
        HashMap<String, String> tokenConfig = new HashMap<>();
        tokenConfig.put("PRIVATE_CLEAR_TOKEN", "true");
        return tokenConfig;
    }

    //获取验证码配置信息
    public static HashMap<String, Object> getConfig() {
        HashMap<String, String> customStyle = new HashMap<String, String>();
        HashMap<String, String> customerLanguage = new HashMap<String, String>();
        HashMap<String, Object> config = new HashMap<String, Object>();
        config.put("customLanguage", customerLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");
        config.put("cacheStorage", false);
        if (IS_PRIVATE) {
            if (!TextUtils.isEmpty(API_SERVER)) config.put("apiServer", API_SERVER);
            if (!TextUtils.isEmpty(UA_JS)) config.put("ua_js", UA_JS);
            if (!TextUtils.isEmpty(CAP_JS)) config.put("captchaJS", CAP_JS);
            if (!TextUtils.isEmpty(CONST_ID_SERVER)) config.put("constIDServer", CONST_ID_SERVER);
            if (!TextUtils.isEmpty(CONST_ID_JS)) config.put("constID_js", CONST_ID_JS);
            config.put("tpc", TPC);
            config.put("isSaaS", false);
        }
        return config;
    }
}
