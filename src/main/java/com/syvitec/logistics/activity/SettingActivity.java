/*
 * Settings screen that shows the user's masked mobile number and handles taps on its rows.
 * Sign-out clears the stored userInfo, calls removeAll and opens LoginActivity, with no server
 * call. Account cancellation first asks for confirmation in a dialog. It then posts driver_id to
 * the logout URL and, on a code-0 reply, runs the same local steps. OkHttp callbacks arrive on a
 * background thread, and they move to the UI thread with runOnUiThread before touching views or
 * toasts.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomBar;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.bar_setting_mobile)
    CustomBar barSettingMobile;
    @BindView(R.id.bar_setting_change_password)
    CustomBar barSettingChangePassword;
    @BindView(R.id.bar_setting_relate)
    CustomBar barSettingRelate;
    @BindView(R.id.tv_setting_exit)
    TextView tvSettingExit;
    @BindView(R.id.bar_setting_logout)
    CustomBar barSettingLogout;

    @Override
    protected void initData() {
        //显示手机号
        setMobile();
    }

    private void setMobile() {
        // Keeps characters 0–2 and 7–10 and masks the rest, so "13812345678" is shown as
        // "138****5678". The stored mobile must have at least 11 characters, or substring throws.
        String headMobile = UserInfoUtils.getUser(this).getMobile().substring(0,3);
        String footMobile = UserInfoUtils.getUser(this).getMobile().substring(7,11);
        barSettingMobile.getTvCustomBarContent().setText(String.format("%s****%s",headMobile,footMobile));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @OnClick({R.id.bar_setting_mobile, R.id.bar_setting_change_password, R.id.bar_setting_relate, R.id.bar_setting_logout, R.id.tv_setting_exit})
    public void onViewClicked(View view) {
        // The mobile bar is wired to this handler but has no case here, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.bar_setting_change_password: // 修改密码
                enterActivity(ChangePasswordActivity.class,null);
                break;
            case R.id.bar_setting_logout: // 注销账号
                isLogout();
                break;
            case R.id.bar_setting_relate: // 关于我们
                enterActivity(RelateActivity.class,null);
                break;
            case R.id.tv_setting_exit: // 退出登录
                exit();
                break;
        }
    }

    /**
     * 注销账号
     */
    private void isLogout() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout,null);
        Dialog dialog = DialogUtil.showDialog(this,view);
        TextView tvLogoutConfirm = view.findViewById(R.id.tv_logout_confirm);
        TextView tvLogoutCancel = view.findViewById(R.id.tv_logout_cancel);

        // Both buttons dismiss the dialog. Only confirm goes on to send the cancellation request,
        // and it dismisses the dialog first.
        tvLogoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                logout();
            }
        });

        tvLogoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void logout() {
        // The request body is the JSON form of this map: a single driver_id taken from the stored
        // user.
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on OkHttp's background thread, so the toast is posted to the UI
                // thread.
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once. It is read here, on the background thread, and
                // held in a final local so the Runnable can parse it.
                final String json = response.body().string();
                Log.e("logout",json);
                SettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                        // Code 0 means the account was cancelled; any other code shows the
                        // server's message with the failure icon.
                        if(statusBean.getCode() == 0){
                            CustomToast.showToast(R.drawable.success,"注销成功");
                            // The same three steps as exit(): drop the stored user, call
                            // removeAll, then open the login screen.
                            SPUtils.remove(SettingActivity.this,"userInfo");
                            removeAll();
                            enterActivity(LoginActivity.class,null);
                        }else {
                            CustomToast.showToast(R.drawable.failure,statusBean.getMessage());
                        }
                    }
                });
            }
        };
        // Builds the POST from the logout URL and the JSON body, then enqueues it so the request
        // runs asynchronously.
        OkHttpUtil.getInstance().post(Constants.logoutUrl,new Gson().toJson(map)).enqueue(callback);
    }

    /**
     * Signs out locally only; nothing is sent to the server.
     */
    private void exit(){
        SPUtils.remove(this, "userInfo");
        removeAll();
        enterActivity(LoginActivity.class,null);
    }
}
