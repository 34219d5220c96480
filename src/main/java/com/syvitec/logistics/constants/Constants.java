/*
 * Holds every server address the app calls. Each one is built once, when the class loads, by
 * joining the server setting with a path, so the setting must be in place before any field here is
 * first read. SERVER comes from System.getProperty, so it is not a compile-time constant. The URLs
 * are therefore read at run time rather than copied into the classes that use them.
 */
package com.syvitec.logistics.constants;

import java.net.URI;

public class Constants {
    // The one server setting: every address below is built on it. Its default is the address
    // the app was written for; a run or test points it elsewhere with -Dlogistics.server=...
    public static final String SERVER = System.getProperty("logistics.server", "http://203.0.113.10:8185/zeus-gateway-api/");
    /**
     * URI.create throws IllegalArgumentException on a malformed setting, and that makes loading
     * this class fail.
     */
    private static final URI SERVER_URI = URI.create(SERVER);
    // OSS endpoint (scheme://host:port) and the OSS upload callback host (port 8184).
    public static final String OSS_ENDPOINT = SERVER_URI.getScheme() + "://" + SERVER_URI.getAuthority();
    /**
     * getHost returns null for a setting with no host, and the result would then be the string
     * null:8184.
     */
    public static final String OSS_CALLBACK_HOST = SERVER_URI.getHost() + ":8184";

    public static final String WxPayAppId = "wx0000000000000000";

    public static final String versionUrl = SERVER + "driver/version";
    /**
     * Each path is appended with no slash, so SERVER must end in one. Without it, a path such as
     * driver/login would run into the setting's last segment.
     */
    public static final String loginUrl = SERVER + "driver/login";
    public static final String verificationIsCorrectUrl = SERVER + "cmm/sms/verify";
    public static final String setPasswordUrl = SERVER + "driver/password/set";
    public static final String logoutUrl = SERVER + "driver/logout";
    public static final String privacyUrl = SERVER + "driver/privacy";

    public static final String newOrderListUrl = SERVER + "order/new/list";
    public static final String waitOrderListUrl = SERVER + "order/wait/list";
    public static final String underwayOrderListUrl = SERVER + "order/underway/list";
    public static final String completeOrderListUrl = SERVER + "order/complete/list";
    public static final String takeOrderUrl = SERVER + "order/take";
    public static final String pickUrl = SERVER + "order/pick";
    public static final String completeUrl = SERVER + "order/complete";
    public static final String orderDetailUrl = SERVER + "order/detail";

    public static final String balanceUrl = SERVER + "driver/balance";
    public static final String depositUrl = SERVER + "driver/deposit";
    public static final String createOrderUrl = SERVER + "driver/reposit/order";
    public static final String ZFBSignUrl = SERVER + "pay/alipay/sign";
    public static final String WXSignUrl = SERVER + "pay/wx/sign";
    public static final String GetBankListUrl = SERVER + "driver/bank/list";
    public static final String addBankUrl = SERVER + "driver/bank/add";
    public static final String GetZFBListUrl = SERVER + "driver/alipay/list";
    public static final String bindZFBUrl = SERVER + "driver/alipay/bind";
    public static final String withDrawUrl = SERVER + "driver/withdraw";
    public static final String WithDrawRecordUrl = SERVER + "driver/withdraw/record";

    public static final String getContactsUrl = SERVER + "driver/contacts";
    public static final String urgentContactsUrl = SERVER + "driver/contacts/save";
    public static final String papersDetailUrl = SERVER + "driver/papers/detail";
    public static final String uploadPapersUrl = SERVER + "driver/papers/upload";
    public static final String updatePapersUrl = SERVER + "driver/papers/update";
    public static final String getGestureUrl = SERVER + "driver/gesture";
    public static final String updateGestureUrl = SERVER + "driver/gesture/update";
}
