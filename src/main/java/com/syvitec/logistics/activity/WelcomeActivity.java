/*
 * Splash screen that checks whether the installed app version matches the server's before letting
 * the user in. initData schedules a message one second later on a static Handler that holds the
 * activity only weakly, and handling it fetches the server version through OkHttpUtil. On a match
 * the user goes to MainActivity when stored "userInfo" exists and to LoginActivity otherwise. On a
 * mismatch a non-cancelable dialog offers the app market or exit, while a failed or unreadable
 * reply shows a toast and calls removeAll. onDestroy clears pending messages so a splash that has
 * already closed never starts the check.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.IsLatestVersionBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.utils.ActivityManager;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.VersionUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {

    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void initData() {
        // handleMessage never reads the message code 1: any message starts the version check,
        // which begins one second after setup.
        myHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 判断是否上传证件
     */
    private void parseIsUploadPapersJson(String result) {
        Gson gson = new Gson();
        StatusBean bean = gson.fromJson(result, StatusBean.class);
        if (bean.getCode() == 0) {
            SPUtils.putParam(WelcomeActivity.this, "name", bean.getData());
            enterActivity(MainActivity.class, null);
        } else if (bean.getCode() == -1) {
            enterActivity(UploadPapersActivity.class, null);
        }
    }


    /**
     * Being static and holding only a WeakReference keeps the queued message and the network
     * callback from keeping the activity alive after it is destroyed.
     */
    private static class MyHandler extends Handler {
        /**
         * Callers must call get() again at each step, because the referent can be cleared by the
         * garbage collector at any time.
         */
        WeakReference<WelcomeActivity> welcomeActivityWeakReference;

        private MyHandler(WelcomeActivity welcomeActivity) {
            welcomeActivityWeakReference = new WeakReference<>(welcomeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // fully qualified: inside a Handler subclass the simple name Callback means Handler.Callback
            OkHttpUtil.getInstance().get(Constants.versionUrl, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The splash may be gone by the time the answer comes: then nothing is left to do.
                    if (welcomeActivityWeakReference.get() == null) return;
                    welcomeActivityWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showToast(R.drawable.failure, "网络异常\n请退出重试");
                            welcomeActivityWeakReference.get().removeAll();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (welcomeActivityWeakReference.get() == null) return;
                    boolean latest;
                    try {
                        IsLatestVersionBean result = new Gson().fromJson(response.body().string(), IsLatestVersionBean.class);
                        // The version strings are compared for exact equality, so for example
                        // "1.2" and "1.2.0" count as different and lead to the update dialog.
                        latest = result.getData().getVersion().equals(VersionUtils.getVerName
                                (welcomeActivityWeakReference.get()));
                    } catch (RuntimeException e) {
                        // An answer without a version (an error page or reply) fails like the network.
                        onFailure(call, new IOException(e));
                        return;
                    }
                    if (latest) {
                        // Only the presence of the "userInfo" key decides between the main and
                        // login screens. Its stored content is not checked here.
                        if (SPUtils.contains(welcomeActivityWeakReference.get(), "userInfo")) {
                            welcomeActivityWeakReference.get().enterActivity(MainActivity.class, null);
                        } else {
                            welcomeActivityWeakReference.get().enterActivity(LoginActivity.class, null);
                        }
                        // The splash is passed to ActivityManager.remove only after the next
                        // screen has been started.
                        ActivityManager.getInstance().remove(welcomeActivityWeakReference.get());
                    } else {
                        welcomeActivityWeakReference.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                View contentView = LayoutInflater.from(welcomeActivityWeakReference.get()).inflate(R.layout.dialog_update, null);
                                TextView confirmView = contentView.findViewById(R.id.tv_dialog_update_confirm);
                                TextView cancelView = contentView.findViewById(R.id.tv_dialog_update_cancel);
                                final Dialog dialog = DialogUtil.showDialog(welcomeActivityWeakReference.get(), contentView);
                                // With setCancelable(false), neither the back key nor a tap
                                // outside can close the dialog, so the user must press one of its
                                // two buttons.
                                dialog.setCancelable(false);
                                cancelView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        welcomeActivityWeakReference.get().removeAll();
                                    }
                                });
                                confirmView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The market is opened before removeAll, so the intent is
                                        // started while the activity still exists.
                                        welcomeActivityWeakReference.get().enterApplicationMarket();
                                        welcomeActivityWeakReference.get().removeAll();
                                    }
                                });
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Opens this package's page through a market: URI. If no app can handle that URI,
     * startActivity throws, and the catch shows a toast instead.
     */
    private void enterApplicationMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK starts the market in its own task rather than on this app's
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a splash closed within its
        // first second never starts the version check.
        myHandler.removeCallbacksAndMessages(null);
    }
}
