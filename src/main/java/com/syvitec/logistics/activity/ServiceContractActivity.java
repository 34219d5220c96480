/*
 * Shows the service agreement page in a WebView, loaded from the server's driver/agreement path
 * with JavaScript enabled.
 */
package com.syvitec.logistics.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.base.BaseActivity;

public class ServiceContractActivity extends BaseActivity {


    @BindView(R.id.web_view_service_contract)
    WebView webViewServiceContract;

    @Override
    protected void initData() {
        WebSettings settings = webViewServiceContract.getSettings();
        settings.setJavaScriptEnabled(true);
        //加载需要显示的网页
        webViewServiceContract.setWebViewClient(new WebViewClient());
        // The plain WebViewClient set just above keeps navigation inside this WebView instead of
        // handing links to another app. The URL is the SERVER constant with driver/agreement
        // appended.
        webViewServiceContract.loadUrl(Constants.SERVER + "driver/agreement");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_contract;
    }
}
