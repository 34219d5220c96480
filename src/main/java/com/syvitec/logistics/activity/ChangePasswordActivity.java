/*
 * Lets the stored user set a new password after proving control of their phone with an SMS code.
 * Tapping get-code opens a captcha dialog, and an SMS is requested for the stored mobile only when
 * the captcha passes. On a code 0 reply the get-code button is disabled while MyHandler counts
 * down once a second on the shared time field. Tapping next checks that both inputs are filled,
 * then chains two requests: the code is verified first, and the new password is posted only on
 * code 0. OkHttp callbacks run off the main thread, so every toast and view change is posted back
 * with runOnUiThread.
 */
package com.syvitec.logistics.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.LoginBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.constants.DXServerConfig;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.CaptchaDialog;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.iv_change_password_back)//返回
            ImageView ivChangePasswordBack;
    /**
     * Although bound to et_change_password_phone, this field is read as the new password by
     * checkInput, clearEditText and the set-password request.
     */
    @BindView(R.id.et_change_password_phone)
    EditText etChangePasswordNewPassword;//新密码
    @BindView(R.id.iv_change_password_clear)//删除新密码
            ImageView ivChangePasswordClear;
    @BindView(R.id.et_change_password_password)
    EditText etChangePasswordCode;//验证码
    @BindView(R.id.btn_change_password_get_code)//获取验证码
            Button btnChangePasswordGetCode;
    @BindView(R.id.tv_change_password_time)//重新发送时间
            TextView tvChangePasswordTime;
    @BindView(R.id.btn_change_password_next)//下一步
            Button btnChangePasswordNext;
    /**
     * Seconds left before another code may be requested; MyHandler decrements it and resets it to
     * 60 when the countdown ends.
     */
    private int time = 60;
    /**
     * Created with the activity and shared by getVerificationCode, which starts the countdown, and
     * onDestroy, which cancels it.
     */
    Handler handler = new MyHandler(this);

    @Override
    protected void initData() {

    }

    /**
     * Static, and holds only a weak reference, so queued countdown messages do not keep a finished
     * activity alive; each message re-reads the reference and does nothing once it is cleared.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ChangePasswordActivity> mActivity;

        public MyHandler(ChangePasswordActivity activity) {
            mActivity = new WeakReference<ChangePasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            // Only what == 1 is handled. Starting from 60, sixty ticks take time down to 0, with
            // the label reading 重新发送(59) through 重新发送(0). The 61st tick, about 61 seconds after
            // the SMS was sent, hides the label, re-enables the get-code button and restores 60.
            if (msg.what == 1) {
                if (mActivity.get().time > 0) {
                    mActivity.get().time--;
                    mActivity.get().tvChangePasswordTime.setText("重新发送(" + mActivity.get().time + ")");
                    // Each tick schedules the next, so the countdown continues only while time
                    // stays above zero.
                    this.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mActivity.get().tvChangePasswordTime.setVisibility(View.GONE);
                    mActivity.get().btnChangePasswordGetCode.setEnabled(true);
                    mActivity.get().time = 60;
                    // Drops any other pending ticks so the countdown does not resume from the
                    // reset value of 60.
                    this.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    //点击事件 【返回】【获取验证码】【下一步】【清空】
    @OnClick({R.id.iv_change_password_back, R.id.btn_change_password_get_code, R.id.btn_change_password_next, R.id.iv_change_password_clear})
    public void onViewClicked(View view) {
        // Every bound clickable view shares this handler, and the handler tells them apart by id.
        switch (view.getId()) {
            case R.id.iv_change_password_back://返回
                this.removeCurrentActivity();
                break;
            case R.id.btn_change_password_get_code://获取验证码
                showDialog();
                break;
            case R.id.btn_change_password_next://校验验证码
                checkCode();
                break;
            case R.id.iv_change_password_clear://清空新密码
                clearEditText();
                break;
            default:
        }
    }

    /**
     * 校验验证码是否正确，正确后设置新密码
     */
    private void checkCode() {
        // Stops before any request when either field is blank; checkInput has already shown why.
        if (!checkInput()) return;
        // One loading dialog spans both requests; each failure, wrong-code and final-reply branch
        // below dismisses it.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        // The mobile comes from the stored user, not from any input on this screen.
        map.put("mobile", UserInfoUtils.getUser(this).getMobile());
        map.put("code", etChangePasswordCode.getText().toString().trim());
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        CustomToast.showToast(R.drawable.failure, "网络异常\n请检查网络设置");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reading and parsing sit inside the try, so an unreadable body, malformed
                    // JSON or a null parse result all end in the server-busy toast.
                    String json = response.body().string();
                    LoginBean loginBean = new Gson().fromJson(json, LoginBean.class);
                    // Code 0 means the SMS code was accepted. Only then is the second request
                    // built, so a password is never sent for an unverified code.
                    if (loginBean.getCode() == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("mobile", UserInfoUtils.getUser(ChangePasswordActivity.this).getMobile());
                        // The password is sent trimmed, the same value that checkInput tested for
                        // emptiness.
                        map.put("password", etChangePasswordNewPassword.getText().toString().trim());
                        okhttp3.Callback callback = new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        CustomToast.showToast(R.drawable.failure, "网络异常\n请检查网络设置");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read here, off the main thread.
                                final String body = response.body().string();
                                // Parsing happens on the main thread inside this try, so bad JSON
                                // gives the same toast as a non-zero code.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        try {
                                            if (new Gson().fromJson(body, StatusBean.class).getCode() == 0) {
                                                CustomToast.showToast(R.drawable.success, "修改成功");
                                                removeCurrentActivity();
                                            } else {
                                                CustomToast.showServeExceptionToast();
                                            }
                                        } catch (Exception e) {
                                            CustomToast.showServeExceptionToast();
                                        }
                                    }
                                });
                            }
                        };
                        // This request goes through the post overload that returns a call, which
                        // is enqueued here; the verification request instead passes its callback
                        // to post directly.
                        OkHttpUtil.getInstance().post(Constants.setPasswordUrl, new Gson().toJson(map))
                                .enqueue(callback);
                    } else {
                        ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                // Any non-zero verification code is reported as wrong or expired,
                                // and the screen stays open so the user can retry.
                                CustomToast.showToast(R.drawable.failure, "验证码错误或已过期");
                            }
                        });
                    }
                } catch (Exception e) {
                    ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showToast(R.drawable.failure, "服务器繁忙\n请稍后再试");
                        }
                    });
                }
            }
        };
        OkHttpUtil.getInstance().post(Constants.verificationIsCorrectUrl, new Gson().toJson(map), callback);
    }

    /**
     * 清空新密码
     */
    private void clearEditText() {
        // Empties the new-password field and hides the clear icon; the code field is left as it
        // is.
        etChangePasswordNewPassword.setText("");
        ivChangePasswordClear.setVisibility(View.GONE);
    }

    /**
     * 验证码token配置
     */
    public HashMap<String, String> getTokenConfig() {
        // Passed to the captcha dialog's init as its token settings.
        HashMap<String, String> tokenConfig = new HashMap<>();
        tokenConfig.put("PRIVATE_CLEAR_TOKEN", "true");
        return tokenConfig;
    }

    //获取验证码配置信息
    public HashMap<String, Object> getConfig() {
        // The style and language maps are added empty, alongside fixed language and cache
        // settings.
        HashMap<String, String> customStyle = new HashMap<String, String>();
        HashMap<String, String> customerLanguage = new HashMap<String, String>();
        HashMap<String, Object> config = new HashMap<String, Object>();
        config.put("customLanguage", customerLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");
        config.put("cacheStorage", false);
        // Server and script settings are added only when the private flag is set, and then only
        // the non-empty ones; tpc and isSaaS are always added in that branch.
        if (DXServerConfig.IS_PRIVATE) {
            String api_server = DXServerConfig.API_SERVER;
            String ua_js = DXServerConfig.UA_JS;
            String cap_js = DXServerConfig.CAP_JS;
            String constid_server = DXServerConfig.CONST_ID_SERVER;
            String constid_js = DXServerConfig.CONST_ID_JS;
            if (!TextUtils.isEmpty(api_server)) config.put("apiServer", api_server);
            if (!TextUtils.isEmpty(ua_js)) {
                config.put("ua_js", ua_js);
            }
            if (!TextUtils.isEmpty(cap_js)) config.put("captchaJS", cap_js);
            if (!TextUtils.isEmpty(constid_server)) {
                config.put("constIDServer", constid_server);
            }
            if (!TextUtils.isEmpty(constid_js)) {
                config.put("constID_js", constid_js);
            }
            config.put("tpc", DXServerConfig.TPC);
            config.put("isSaaS", false);
        }
        return config;
    }

    private boolean mSuccess;

    public void showDialog() {
        // A new dialog is built on each tap, with fresh config maps from getConfig and
        // getTokenConfig.
        final CaptchaDialog mCaptDialog = new CaptchaDialog(this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mCaptDialog.setListener(new DXCaptchaListener() {
                                    @Override
                                    public void handleEvent(WebView dxCaptcha, DXCaptchaEvent event, Map map) {
                                        switch (event) {
                                            // Only a passed captcha leads to an SMS request, and
                                            // the dialog closes right after that request is
                                            // queued.
                                            case DXCAPTCHA_SUCCESS:
                                                mSuccess = true;
                                                //通过后隐藏captcha的dialog
                                                getVerificationCode();
                                                mCaptDialog.dismiss();
                                                break;
                                            case DXCAPTCHA_FAIL:
                                                // A failed captcha re-enables the get-code button
                                                // and leaves the dialog open.
                                                btnChangePasswordGetCode.setEnabled(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
        );
        mCaptDialog.init(DXServerConfig.APPID, getConfig(), getTokenConfig(), 80); //背景透明度
        //展示验证码框
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Called only after a passed captcha. The button is disabled only once the server confirms
     * with code 0; a network failure, a non-zero code or a parse failure re-enables it so the user
     * can try again.
     */
    private void getVerificationCode() {
        Map<String, String> map = new HashMap();
        map.put("mobile", UserInfoUtils.getUser(this).getMobile());
        Log.e("mobile", new Gson().toJson(map));
        OkHttpUtil.getInstance().post(Constants.SERVER + "cmm/sms/send", new Gson().toJson(map))
                .enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnChangePasswordGetCode.setEnabled(true);
                                CustomToast.showToast(R.drawable.failure, "网络异常\n" + "请检查网络设置");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before the try, on the callback thread; only the parse
                        // and the steps after it are guarded.
                        String json = response.body().string();
                        try {
                            final StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (statusBean.getCode() == 0) {
                                        CustomToast.showToast(R.drawable.success, "发送成功");
                                        // Disabling the button here, together with showing the
                                        // label, stops a second code from being requested until
                                        // MyHandler's countdown ends.
                                        btnChangePasswordGetCode.setEnabled(false);
                                        tvChangePasswordTime.setVisibility(View.VISIBLE);
                                        // Starts the countdown; the first tick arrives one second
                                        // later and lowers time from 60 to 59.
                                        handler.sendEmptyMessageDelayed(1, 1000);
                                    } else {
                                        btnChangePasswordGetCode.setEnabled(true);
                                        CustomToast.showToast(R.drawable.failure, "发送失败请重试");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    btnChangePasswordGetCode.setEnabled(true);
                                    CustomToast.showToast(R.drawable.failure, "服务器繁忙\n请稍后再试");
                                }
                            });
                        }
                    }
                });
    }

    //校验新密码和验证码已输入
    public boolean checkInput() {
        // Fields are checked in order using trimmed text, so whitespace-only input counts as empty
        // and only the first missing field is reported.
        if (etChangePasswordNewPassword.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入新密码");
            return false;
        }
        if (etChangePasswordCode.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入验证码");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped when the screen is destroyed, so the handler stops touching
        // its views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        // The generated binding looks up the seven bound views by id in this layout.
        return R.layout.activity_change_password;
    }
}
