package com.syvitec.logistics.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvitec.logistics.bean.UserInfoBean;

/**
 * Reads the signed-in driver that LoginActivity stores under "userInfo".
 */
public class UserInfoUtils {

    /**
     * The stored driver, or null when nobody is signed in (nothing stored under "userInfo").
     */
    public static UserInfoBean getUser(Context context) {
        String json = (String) SPUtils.getParam(context, "userInfo", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserInfoBean.class);
    }
}
