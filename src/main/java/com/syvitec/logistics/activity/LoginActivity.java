/*
 * Signs a user in either with a phone number and SMS code or with a phone number and password,
 * showing one of two layout panels at a time. The SMS path first shows a captcha dialog; after it
 * passes, the code request is sent, and a successful send disables the request button and starts a
 * per-second countdown run by MyHandler through the shared time field. Both login paths check
 * input, show the loading dialog, post JSON to the same login URL and pass the response body to
 * enterMainActivity(String). That method saves user info and opens MainActivity on codes 0 or 1,
 * and otherwise shows the server's message. Network callbacks move all view work onto the UI
 * thread with runOnUiThread.
 */
package com.syvitec.logistics.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.LoginBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.bean.UserInfoBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.constants.DXServerConfig;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.CaptchaDialog;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.ActivityManager;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.SPUtils;
import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_login_back)
    ImageView ivLoginBack;
    @BindView(R.id.btn_password_login)
    Button btnPasswordLogin;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.rl_password_login)
    RelativeLayout rlPasswordLogin;
    @BindView(R.id.et_password_login_phone)
    EditText etPasswordLoginPhone;
    @BindView(R.id.btn_password_login_delete)
    Button btnPasswordLoginDelete;
    @BindView(R.id.et_password_login_password)
    EditText etPasswordLoginPassword;
    @BindView(R.id.tv_password_login_switch)
    TextView tvPasswordLoginSwitch;
    /**
     * Created in initData and shown by both login paths; each network outcome of those paths
     * dismisses it, so initData must run before any login click.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.iv_login_delete)
    ImageView ivLoginDelete;
    @BindView(R.id.et_login_verification_code)
    EditText etLoginVerificationCode;
    @BindView(R.id.btn_login_get_verification_code)
    Button btnLoginGetVerificationCode;
    @BindView(R.id.tv_login_resend)
    TextView tvLoginResend;
    @BindView(R.id.cb_login_agreement)
    CheckBox cbLoginAgreement;
    @BindView(R.id.tv_login_agreement1)
    TextView tvLoginAgreement1;
    @BindView(R.id.tv_login_agreement2)
    TextView tvLoginAgreement2;
    @BindView(R.id.tv_switch_password_login)
    TextView tvSwitchPasswordLogin;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Seconds left in the resend countdown; it is decremented by MyHandler and put back to 60 when
     * the countdown finishes, so the next send starts from 60 again.
     */
    private int time = 60;

    /**
     * Countdown ticks are sent to this handler as empty messages with what == 1; no other message
     * type is handled.
     */
    Handler handler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a finished
     * activity reachable; each message is dropped once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginActivity> mActivity;

        public MyHandler(LoginActivity activity) {
            mActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Each tick with time > 0 decrements and reschedules itself one second later.
                    // From 60 the label runs 59, 58 … 0, and the following tick (about 61 seconds
                    // after the send) takes the else branch.
                    if (mActivity.get().time > 0) {
                        mActivity.get().time--;
                        mActivity.get().tvLoginResend.setText("重新发送(" + mActivity.get().time + ")");
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        mActivity.get().tvLoginResend.setVisibility(View.GONE);
                        mActivity.get().btnLoginGetVerificationCode.setEnabled(true);
                        mActivity.get().time = 60;
                        // Clears anything still queued on this handler so no leftover tick
                        // continues counting from the freshly reset 60.
                        removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    }

    //进入场景前初始化数据
    @Override
    protected void initData() {
        setEditTextListener();
        loadingDialog = new LoadingDialog(this);
    }

    private void setEditTextListener() {

        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The smaller 14sp size applies while the field is empty, and 18sp applies once
                // any character is typed.
                if (s.length() == 0) {
                    etLoginPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    etLoginPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the phone field holds text; deleteText
                // empties the field, which hides the icon again through this callback.
                if (etLoginPhone.getText().toString().length() >= 1) {
                    ivLoginDelete.setVisibility(View.VISIBLE);
                } else {
                    ivLoginDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        // Besides the base cleanup, pending countdown messages are removed here so handleMessage
        // is not called for this activity after it is destroyed.
        super.onDestroy();

        //防止内存泄露
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs only if checkLoginInput passes. The trimmed phone number and code are sent as a JSON
     * object with keys "mobile" and "captcha".
     */
    private void login() {
        if (checkLoginInput()) {
            loadingDialog.show();
            String phone = etLoginPhone.getText().toString().trim();
            String captcha = etLoginVerificationCode.getText().toString().trim();

            Map<String, String> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("captcha", captcha);

            OkHttpUtil.getInstance().post(Constants.loginUrl, new Gson().toJson(map), new Callback() {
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
                    String json = Objects.requireNonNull(response.body()).string();
                    // Any exception thrown while parsing or routing the response, such as
                    // malformed JSON, is caught here and turned into the busy toast, with the
                    // loading dialog dismissed.
                    try {
                        enterMainActivity(json);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                CustomToast.showToast(R.drawable.failure, "系统繁忙\n请稍后再试");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast. The phone
     * number must pass isMobileNO, the trimmed code must be exactly 4 characters ("123" or "12345"
     * fail), and the agreement box must be ticked.
     */
    private boolean checkLoginInput() {
        if (!isMobileNO(etLoginPhone.getText().toString().trim())) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的手机号");
            return false;
        }
        if (etLoginVerificationCode.getText().toString().trim().length() != 4) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的验证码");
            return false;
        }
        if (!cbLoginAgreement.isChecked()) {
            CustomToast.showToast(R.drawable.failure, "请勾选用户协议");
            return false;
        }
        return true;
    }

    /**
     * Same shape as checkLoginInput but for the password panel: any non-blank password is
     * accepted. The single agreement checkbox is shared by both panels.
     */
    private boolean checkPasswordLoginInput() {
        if (!isMobileNO(etPasswordLoginPhone.getText().toString().trim())) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的手机号");
            return false;
        }
        if (etPasswordLoginPassword.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入密码");
            return false;
        }
        if (!cbLoginAgreement.isChecked()) {
            CustomToast.showToast(R.drawable.failure, "请勾选用户协议");
            return false;
        }
        return true;
    }

    /**
     * Only the phone number is validated before the captcha dialog opens; the agreement box is not
     * required to request a code.
     */
    private boolean checkGetCodeInput() {
        Log.e("ismobile", String.valueOf(isMobileNO(etLoginPhone.getText().toString().trim())));
        if (!isMobileNO(etLoginPhone.getText().toString().trim())) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Called from the network callback, so parsing happens there and only the view work is posted
     * to the UI thread. A code of 0 or 1 counts as success; any other code shows the message the
     * server returned.
     */
    private void enterMainActivity(String data) {
        LoginBean loginBean = new Gson().fromJson(data, LoginBean.class);
        if (loginBean.getCode() == 0 || loginBean.getCode() == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    saveUserInfo(loginBean);
                    enterMainActivity();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.showToast(R.drawable.failure, loginBean.getMessage());
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Starts MainActivity first, then dismisses the loading dialog and removes this activity from
     * ActivityManager's tracking.
     */
    private void enterMainActivity() {
        enterActivity(MainActivity.class, null);
        loadingDialog.dismiss();
        ActivityManager.getInstance().remove(LoginActivity.this);
    }

    /**
     * Copies five fields from the login payload's data object (id, avatar URL, balance, nickname,
     * mobile) into a UserInfoBean stored under the key "userInfo".
     */
    private void saveUserInfo(LoginBean loginBean) {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUser_id(loginBean.getData().getUser_id());
        userInfoBean.setAvatarUrl(loginBean.getData().getAvatarUrl());
        userInfoBean.setBalance(loginBean.getData().getBalance());
        userInfoBean.setNickname(loginBean.getData().getNickname());
        userInfoBean.setMobile(loginBean.getData().getMobile());
        SPUtils.setObject(this, "userInfo", userInfoBean);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.showToast(R.drawable.success, "登录成功");
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.btn_password_login, R.id.btn_password_login_delete, R.id.cb_login_agreement,
            R.id.tv_password_login_switch, R.id.btn_login_get_verification_code, R.id.iv_login_delete,
            R.id.tv_login_agreement1, R.id.tv_login_agreement2, R.id.tv_switch_password_login,
            R.id.iv_login_back})
    public void onViewClicked(View view) {
        // Both the back icon and tv_password_login_switch return to the SMS-code panel, while
        // tv_switch_password_login shows the password panel.
        switch (view.getId()) {
            case R.id.iv_login_back:
            case R.id.tv_password_login_switch:
                switchLogin(View.VISIBLE, View.GONE);
                break;
            case R.id.iv_login_delete:
                deleteText();
                break;
            case R.id.tv_login_agreement1:
                enterActivity(ServiceContractActivity.class, null);
                break;
            case R.id.tv_login_agreement2:
                enterActivity(PrivacyPolicyActivity.class, null);
                break;
            case R.id.tv_switch_password_login:
                switchLogin(View.GONE, View.VISIBLE);
                break;
            case R.id.btn_login_get_verification_code:
                // The captcha dialog opens only when the phone number is valid; otherwise
                // checkGetCodeInput has already shown its toast.
                if (!checkGetCodeInput()) {
                    break;
                }
                showDialog();
                break;
            case R.id.btn_password_login:
                passwordLogin();
                break;
            case R.id.btn_password_login_delete:
                etPasswordLoginPhone.setText("");
                break;
            case R.id.cb_login_agreement:
                switchAgreement();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void switchAgreement() {
        cbLoginAgreement.setChecked(cbLoginAgreement.isChecked());
    }

    /**
     * 获取验证码弹窗
     */
    public void showDialog() {
        // A new dialog is built on every request-code click and is configured before it is shown.
        final CaptchaDialog mCaptDialog = new CaptchaDialog(LoginActivity.this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        //注册申请验证码事件监听器
        mCaptDialog.setListener(new DXCaptchaListener() {

            @Override
            public void handleEvent(WebView v, DXCaptchaEvent event, Map data) {
                switch (event) {
                    // Only a successful captcha event is acted on: the SMS code is requested and
                    // the dialog closed. Other events leave the dialog open.
                    case DXCAPTCHA_SUCCESS:
                        //验证成功，获取短信验证码
                        getVerificationCode();
                        mCaptDialog.dismiss();
                        break;
                }
            }
        });


        // The dialog is initialised with the configuration from DXServerConfig before show(), and
        // the isShowing check avoids calling show() on a dialog that is already visible.
        mCaptDialog.init(DXServerConfig.APPID, DXServerConfig.getConfig(), DXServerConfig.getTokenConfig(), 80);
        if (!mCaptDialog.isShowing()) {
            mCaptDialog.show();
        }
    }

    /**
     * Callers always pass one VISIBLE and one GONE, so exactly one of the two login panels is on
     * screen.
     */
    private void switchLogin(int loginVisibility, int passwordLoginVisibility) {
        rlLogin.setVisibility(loginVisibility);
        rlPasswordLogin.setVisibility(passwordLoginVisibility);
    }

    /**
     * Sends only the trimmed phone number from the SMS panel. The button stays enabled until the
     * server answers, and it is disabled only on a successful send.
     */
    private void getVerificationCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", etLoginPhone.getText().toString().trim());

        OkHttpUtil.getInstance().post(Constants.SERVER + "cmm/sms/send", new Gson().toJson(map), new Callback() {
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
                String json = response.body().string();
                try {
                    final StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code 0 means the SMS was sent: the button is disabled, the resend
                            // label appears, and the first countdown tick is queued one second
                            // later.
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "发送成功");
                                btnLoginGetVerificationCode.setEnabled(false);
                                tvLoginResend.setVisibility(View.VISIBLE);
                                handler.sendEmptyMessageDelayed(1, 1000);
                            } else {
                                CustomToast.showToast(R.drawable.failure, "发送失败请重试");
                                // On any non-zero code the button stays usable, so the user can
                                // request again after passing a new captcha.
                                btnLoginGetVerificationCode.setEnabled(true);
                            }
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showToast(R.drawable.failure, "系统繁忙\n请稍后再试");
                        }
                    });
                }
            }
        });
    }

    private void deleteText() {
        etLoginPhone.setText("");
    }

    //匹配手机号的工具类
    public static boolean isMobileNO(String mobiles) {
        // Only the length is checked: any 11-character string passes (for example "12345678901" or
        // "abcdefghijk") and the characters themselves are not inspected. Callers trim the text
        // before passing it in.
        return mobiles.length() == 11;
    }

    /**
     * 密码登录
     */
    private void passwordLogin() {
        // Mirrors login() for the password panel and shares the same response handling through
        // enterMainActivity(String).
        if (checkPasswordLoginInput()) {
            loadingDialog.show();
            String phone = etPasswordLoginPhone.getText().toString().trim();
            String password = etPasswordLoginPassword.getText().toString().trim();

            Map<String, String> map = new HashMap<>();
            map.put("mobile", phone);
            map.put("password", password);

            // Posts to the same login URL as the SMS path, with a "password" key in place of
            // "captcha".
            OkHttpUtil.getInstance().post(Constants.loginUrl, new Gson().toJson(map), new Callback() {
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
                    String json = Objects.requireNonNull(response.body()).string();
                    try {
                        enterMainActivity(json);
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                CustomToast.showToast(R.drawable.failure, "系统繁忙\n请稍后再试");
                            }
                        });
                    }
                }
            });
        }
    }
}
