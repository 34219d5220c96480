/*
 * Shows a customer service phone number, and when it is tapped opens the dialer filled in with
 * whatever text the TextView currently holds. The layout comes from getLayoutId.
 */
package com.syvitec.logistics.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.tv_customer_service_phone)
    TextView tvCustomerServicePhone;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @OnClick(R.id.tv_customer_service_phone)
    public void onViewClicked() {
        callServicePhone();
    }

    private void callServicePhone() {
        Intent intent=new Intent(Intent.ACTION_DIAL);
        // The tel: URI is built from the displayed text, so the number dialed is whatever the
        // layout or code put in the view; ACTION_DIAL only fills in the dialer and needs no call
        // permission.
        intent.setData(Uri.parse("tel:"+tvCustomerServicePhone.getText()));
        startActivity(intent);
    }
}
