/*
 * Screen that only supplies activity_stat as its layout; initData is empty, so it loads no data.
 */
package com.syvitec.logistics.activity;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;

public class StatActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stat;
    }
}
