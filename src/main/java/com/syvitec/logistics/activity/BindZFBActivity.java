/*
 * Checks a name and an account field, posts them as JSON, and closes on success or shows a toast.
 * commit() validates, shows loadingDialog, then posts. Both callbacks return to the UI thread,
 * dismiss the dialog first and only then read the result. Validation here only rejects blank
 * fields.
 */
package com.syvitec.logistics.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Binds an Alipay account (real name + account) to the driver. On success the screen closes and
 * WithdrawActivity, reloading in onResume, shows the binding from GetZFBListUrl.
 */
public class BindZFBActivity extends BaseActivity {
    @BindView(R.id.et_bind_zfb_name)//真实姓名
            EditText etBindZfbName;
    @BindView(R.id.et_bind_zfb_account)//支付宝账号
            EditText etBindZfbAccount;
    @BindView(R.id.btn_bind_zfb_commit)//提交
            Button btnBindZfbCommit;
    /**
     * Shown before the post and dismissed in both callbacks on the UI thread. Every new exit path
     * needs the same dismiss.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_zfb;
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
    }

    //点击事件 【提交】
    @OnClick(R.id.btn_bind_zfb_commit)
    public void onViewClicked() {
        commit();
    }

    /**
     * 绑定支付宝
     */
    private void commit() {
        // A blank field stops the flow before the dialog or any request.
        if (!checkInput()) return;
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        map.put("real_name", etBindZfbName.getText().toString().trim());
        // The account text is sent under the key "phone", next to driver_id and real_name, all
        // trimmed.
        map.put("phone", etBindZfbAccount.getText().toString().trim());
        // Callbacks arrive off the main thread, hence runOnUiThread before any toast or finish.
        OkHttpUtil.getInstance().post(Constants.bindZFBUrl, new Gson().toJson(map), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read off the UI thread because string() performs I/O and can be consumed only
                // once.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            // Success is code 0: the screen finishes. Otherwise the server's
                            // message is shown and the inputs stay for another try.
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "绑定成功");
                                removeCurrentActivity();
                            } else {
                                CustomToast.showToast(R.drawable.failure, statusBean.getMessage());
                            }
                        } catch (Exception e) {
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        });
    }

    //校验姓名和账号已输入
    private boolean checkInput() {
        // A value of only spaces trims to length 0 and is rejected; any other content passes, with
        // no format check on the account.
        if (etBindZfbName.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入真实姓名");
            return false;
        }
        if (etBindZfbAccount.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入支付宝账号");
            return false;
        }
        return true;
    }
}
