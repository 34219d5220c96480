/*
 * Shows the app's version name and opens the service agreement or privacy policy screen when one
 * of the two bars is tapped. The generated RelateActivity_ViewBinding fills the view fields and
 * wires the clicks.
 */
package com.syvitec.logistics.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.custom.CustomBar;
import com.syvitec.logistics.utils.VersionUtils;

public class RelateActivity extends BaseActivity {

    @BindView(R.id.tv_relate_version)
    TextView tvRelateVersion;
    @BindView(R.id.bar_relate_service_agreement)
    CustomBar barRelateServiceAgreement;
    @BindView(R.id.bar_relate_privacy_policy)
    CustomBar barRelatePrivacyPolicy;

    @Override
    protected void initData(){
        String verName = VersionUtils.getVerName(this);
        // Adds a V in front of the version name, so "1.2.0" is shown as "V1.2.0".
        tvRelateVersion.setText(String.format("V%s",verName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relate;
    }


    @OnClick({R.id.bar_relate_service_agreement, R.id.bar_relate_privacy_policy})
    public void onViewClicked(View view) {
        // Only the two bars are wired to this handler, and any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.bar_relate_service_agreement: // 服务协议
                enterActivity(ServiceContractActivity.class,null);
                break;
            case R.id.bar_relate_privacy_policy:  // 隐私协议
                enterActivity(PrivacyPolicyActivity.class,null);
                break;
        }
    }
}
