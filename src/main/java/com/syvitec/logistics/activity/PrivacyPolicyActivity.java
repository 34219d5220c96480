/*
 * Shows the privacy page from Constants.privacyUrl in a WebView, with JavaScript enabled for that
 * page.
 */
package com.syvitec.logistics.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.constants.Constants;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.web_view_privacy)
    WebView webViewPrivacy;

    @Override
    protected void initData() {
        WebSettings settings = webViewPrivacy.getSettings();
        settings.setJavaScriptEnabled(true);
        //加载隐私政策页面
        webViewPrivacy.setWebViewClient(new WebViewClient());
        webViewPrivacy.loadUrl(Constants.privacyUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }
}
