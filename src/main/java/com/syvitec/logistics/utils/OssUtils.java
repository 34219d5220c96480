package com.syvitec.logistics.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.constants.MyApplication;

import java.util.Locale;

/**
 * The OSS client for uploads to Constants.OSS_ENDPOINT. Its host is an IP address in every run
 * here, for which the SDK addresses objects path style (endpoint/bucket/key).
 */
public class OssUtils {

    /**
     * Placeholder keys: the real ones are not in this repository, and the stand-in OSS server does
     * not check the request signature.
     */
    private static final String ACCESS_KEY_ID = "LTAI-placeholder-key-id";
    private static final String ACCESS_KEY_SECRET = "placeholder-key-secret";

    private static OSSClient ossClient;

    /**
     * The shared client, made on first use. Callers call this off the main thread and catch what
     * it throws.
     */
    public static synchronized OSSClient getInstance() {
        if (ossClient == null) {
            OSSCredentialProvider credentialProvider =
                    new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            ossClient = new OSSClient(MyApplication.getContext(), Constants.OSS_ENDPOINT, credentialProvider, conf);
        }
        return ossClient;
    }

    /**
     * The content type for a file name suffix with its dot, e.g. ".jpg" gives "image/jpeg";
     * an unknown suffix gives "application/octet-stream".
     */
    public static String getContentType(String suffix) {
        switch (suffix == null ? "" : suffix.toLowerCase(Locale.ROOT)) {
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".png":
                return "image/png";
            case ".gif":
                return "image/gif";
            case ".bmp":
                return "image/bmp";
            case ".webp":
                return "image/webp";
            default:
                return "application/octet-stream";
        }
    }
}
