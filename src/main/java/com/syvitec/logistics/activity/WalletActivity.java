/*
 * Shows the driver's wallet balance and leads to the deposit and withdrawal screens. Each time the
 * screen comes to the front, onResume posts the driver's user id to the balance endpoint through
 * OkHttpUtil while a loading dialog is shown. The callback parses the reply with Gson on the
 * network thread, then switches to the UI thread to dismiss the dialog and either fill in the
 * balance or show a server-error toast. Clicks on the bound views go through onViewClicked. The
 * withdraw choice opens a bottom dialog whose two options start WithdrawActivity with different
 * "withdraw_way" extras.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.BalanceBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomBar;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WalletActivity extends BaseActivity {


    /**
     * These fields are filled in by the ButterKnife binder after the layout is inflated and set
     * back to null on unbind, so they can only be used while the binding is live.
     */
    @BindView(R.id.iv_wallet_back)
    ImageView ivWalletBack;
    @BindView(R.id.rl_wallet_title)
    RelativeLayout rlWalletTitle;
    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @BindView(R.id.bar_wallet_withdraw)
    CustomBar barWalletWithdraw;
    @BindView(R.id.bar_wallet_deposit)
    CustomBar barWalletDeposit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    /**
     * This stays empty because the balance is loaded in onResume instead, which repeats the load
     * on every return to this screen.
     */
    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than once at setup refreshes the balance after the user comes back
        // from DepositActivity or WithdrawActivity, and each load shows its own loading dialog.
        getDataForNet();
    }

    /**
     * 获取余额数据
     */
    private void getDataForNet() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Map<String, Object> params = new HashMap<>();
        // The body is a JSON object with one key, such as {"driver_id": <id>}, taken from the
        // stored user and serialised by Gson when the request is posted.
        params.put("driver_id", UserInfoUtils.getUser(this).getUser_id());

        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp runs its callbacks on a background thread, so dialog and toast work has
                // to be posted to the UI thread.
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
                try {
                    Gson gson = new Gson();
                    // body().string() reads the whole body once. Parsing stays on the network
                    // thread, and only the finished bean is handed to the UI thread.
                    final BalanceBean balanceBean = gson.fromJson(response.body().string(), BalanceBean.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();

                            // A code of 0 means success. Any other code, for example -1, shows the
                            // server-error toast and leaves the previously shown balance text
                            // unchanged.
                            if (balanceBean.getCode() == 0) {
                                tvWalletBalance.setText(String.valueOf(balanceBean.getData().getBalance()));
                            } else {
                                CustomToast.showServeExceptionToast();
                            }
                        }
                    });
                } catch (Exception e) {
                    // A body that cannot be read or is not valid JSON ends the same way as a
                    // non-zero code: the dialog closes and the server-error toast appears.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showServeExceptionToast();
                        }
                    });
                }
            }
        };

        // The post is asynchronous and this method returns at once, so the loading dialog stays up
        // until one of the callbacks dismisses it.
        OkHttpUtil.getInstance().post(Constants.balanceUrl, new Gson().toJson(params), callback);
    }

    @OnClick({R.id.bar_wallet_deposit, R.id.bar_wallet_withdraw, R.id.iv_wallet_back})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views, and the clicked view's id picks the
        // action.
        switch (view.getId()) {
            case R.id.bar_wallet_deposit:
                enterActivity(DepositActivity.class, null);
                break;
            case R.id.bar_wallet_withdraw:
                withdraw();
                break;
            case R.id.iv_wallet_back:
                removeCurrentActivity();
                break;
        }
    }

    /**
     * 选择提现方式
     */
    private void withdraw() {
        // The layout is inflated without a parent and handed to DialogUtil.showBottomDialog, which
        // returns the Dialog that both option listeners dismiss before starting WithdrawActivity.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_withdraw_way, null);
        TextView zfbView = contentView.findViewById(R.id.tv_dialog_select_withdraw_way_zfb);
        TextView bankView = contentView.findViewById(R.id.tv_dialog_select_withdraw_way_wx);
        final Dialog dialog = DialogUtil.showBottomDialog(this, contentView);
        zfbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before startActivity keeps the bottom dialog from still showing on
                // this screen when the user comes back.
                dialog.dismiss();
                Intent zfbIntent = new Intent(WalletActivity.this, WithdrawActivity.class);
                // WithdrawActivity reads "withdraw_way". The zfb option sends 2 and the bank card
                // option sends 1, so these values must stay in step with that screen.
                zfbIntent.putExtra("withdraw_way", 2);
                startActivity(zfbIntent);
            }
        });

        bankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent bankIntent = new Intent(WalletActivity.this, WithdrawActivity.class);
                bankIntent.putExtra("withdraw_way", 1);
                startActivity(bankIntent);
            }
        });
    }
}
