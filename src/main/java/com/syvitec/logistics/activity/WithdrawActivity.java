/*
 * Lets a driver withdraw their balance, either to a bank card (withdraw_way 1) or to an account
 * bound through BindZFBActivity (withdraw_way 2), chosen by an Intent extra. initData reads that
 * mode, sets up the add/bind link and attaches the card adapter over an empty list. Every onResume
 * posts the driver id to the card-list or account endpoint, and the answer fills balance and
 * bankId and, for cards, refills the list. The confirm button checks the input against that
 * balance and bankId, then posts the withdrawal as JSON. Each OkHttp callback moves its UI work
 * onto the UI thread with runOnUiThread and dismisses the loading dialog.
 */
package com.syvitec.logistics.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.adapter.BankListAdapter;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.BankCardListBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.bean.ZfbListBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_seller_withdraw_record)
    TextView tvSellerWithdrawRecord;
    @BindView(R.id.iv_seller_withdraw_back)
    ImageView ivSellerWithdrawBack;
    @BindView(R.id.lv_seller_withdraw)
    ListView lvSellerWithdraw;
    @BindView(R.id.tv_seller_withdraw_add)
    TextView tvSellerWithdrawAdd;
    @BindView(R.id.et_seller_withdraw_amount)
    EditText etSellerWithdrawAmount;
    @BindView(R.id.tv_seller_withdraw_all)
    TextView tvSellerWithdrawAll;
    @BindView(R.id.btn_seller_withdraw_confirm)
    Button btnSellerWithdrawConfirm;
    @BindView(R.id.tv_seller_withdraw_all_money)
    TextView tvSellerWithdrawAllMoney;
    /**
     * Each request creates a new dialog and stores it here; the callbacks dismiss whichever dialog
     * the field refers to when they run.
     */
    private LoadingDialog loadingDialog;
    private BankListAdapter bankListAdapter;
    /**
     * The same list instance the adapter holds, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<BankCardListBean.DataBean.BankListBean> data;
    /**
     * The last parsed card-list answer. The item click reads card ids from it by position, which
     * matches the rows because data was filled from this same answer.
     */
    private BankCardListBean bankCardListBean;
    /**
     * Balance from the last list answer. It stays 0 until one arrives, so before that checkInput
     * rejects any amount above zero.
     */
    private double balance;
    private int withdraw_way;
    /**
     * Id sent as bankid. Here 0 means no card chosen and no account bound, which checkInput
     * refuses. It is set from the first card, from a clicked card, or from the bound account.
     */
    private int bankId = 0;
    private ZfbListBean zfbListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_withdraw;
    }

    @Override
    protected void initData() {
        getDataForLast();
        // getDataForNet's answer refills this list, so it must be assigned before that runs.
        data = new ArrayList<>();
        // Runs after data is assigned because the adapter keeps this exact list instance.
        setAdapter();
    }

    /**
     * A click marks the row in the adapter, redraws the list, and makes that card the withdrawal
     * target.
     */
    private void setAdapter() {
        bankListAdapter = new BankListAdapter(this, data);
        lvSellerWithdraw.setAdapter(bankListAdapter);
        lvSellerWithdraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //更新适配器
                bankListAdapter.setCurrentPosition(position);
                bankListAdapter.notifyDataSetChanged();
                // The position indexes the bank list in bankCardListBean, which is in the same
                // order as the rows shown.
                bankId = bankCardListBean.getData().getBankList().get(position).getId();
            }
        });
    }

    /**
     * With no extra the mode defaults to 0. Then neither branch runs, the link keeps its layout
     * text, and getDataForNet takes its non-card branch.
     */
    private void getDataForLast() {
        Intent intent = getIntent();
        withdraw_way = intent.getIntExtra("withdraw_way", 0);
        if (withdraw_way == 1) {
            tvSellerWithdrawAdd.setText("添加银行卡");
            tvSellerWithdrawAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterActivity(AddBankActivity.class, null);
                }
            });
        } else if (withdraw_way == 2) {
            tvSellerWithdrawAdd.setText("绑定支付宝");
            tvSellerWithdrawAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterActivity(BindZFBActivity.class, null);
                }
            });
        }
    }

    @OnClick({R.id.tv_seller_withdraw_record, R.id.iv_seller_withdraw_back, R.id.tv_seller_withdraw_all, R.id.btn_seller_withdraw_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_seller_withdraw_record:
                enterActivity(WithdrawRecordActivity.class, null);
                break;
            case R.id.iv_seller_withdraw_back:
                removeCurrentActivity();
                break;
            case R.id.tv_seller_withdraw_all:
                // Fills in the balance only when it is positive. String.valueOf turns 50.0 into
                // "50.0", which parses back to 50.0, so checkInput accepts it.
                if (balance > 0) {
                    etSellerWithdrawAmount.setText(String.valueOf(balance));
                }
                break;
            case R.id.btn_seller_withdraw_confirm:
                withdraw();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: target, empty text, a number, balance, zero. The amount is parsed
     * once, after the empty check; parseDouble throws on "" and ".". An amount equal to the
     * balance passes. With a balance of 50, "50" is accepted and "50.01" is rejected.
     */
    private boolean checkInput() {
        // In mode 0 no message is shown, but the check still fails.
        if (bankId == 0) {
            if (withdraw_way == 1) {
                CustomToast.showToast(R.drawable.failure, "请添加银行卡");
            } else if (withdraw_way == 2) {
                CustomToast.showToast(R.drawable.failure, "请添加支付宝");
            }
            return false;
        }
        if (etSellerWithdrawAmount.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入提现金额");
            return false;
        }
        double amount;
        try {
            amount = Double.parseDouble(etSellerWithdrawAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的提现金额");
            return false;
        }
        if (amount > balance) {
            CustomToast.showToast(R.drawable.failure, "提现超过余额");
            return false;
        }
        // "0" and "0.00" both parse to 0.0 and are stopped here.
        if (amount == 0) {
            CustomToast.showToast(R.drawable.failure, "提现金额必须大于0");
            return false;
        }
        return true;
    }

    /**
     * Sends nothing unless checkInput passes. total_amount is the trimmed text as typed, not the
     * parsed double, so "50.0" is sent as "50.0".
     */
    private void withdraw() {
        if (checkInput()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            Map<String, Object> map = new HashMap<>();
            map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
            if (withdraw_way == 1) {
                map.put("withdrawal_type", "银行卡");
                map.put("bankid", bankId);
            } else if (withdraw_way == 2) {
                map.put("withdrawal_type", "支付宝");
                // In the account mode bankid is always sent as 0, whatever bankId holds.
                map.put("bankid", 0);
            }
            map.put("total_amount", etSellerWithdrawAmount.getText().toString().trim());
            // The callbacks run on an OkHttp thread, so the dialog and toast calls go through
            // runOnUiThread.
            OkHttpUtil.getInstance().post(Constants.withDrawUrl, new Gson().toJson(map)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WithdrawActivity.this.runOnUiThread(new Runnable() {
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
                        // A body that isn't valid JSON, or any other exception in this block, ends
                        // in the catch with the server-busy toast.
                        StatusBean statusBean = new Gson().fromJson(response.body().string(), StatusBean.class);
                        // Code 0 means success. The screen then closes itself. Any other code
                        // shows the server's message.
                        if (statusBean.getCode() == 0) {
                            WithdrawActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    CustomToast.showToast(R.drawable.success, "提现成功\n一到两个工作日到账");
                                    removeCurrentActivity();
                                }
                            });
                        } else {
                            WithdrawActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    CustomToast.showToast(R.drawable.failure, statusBean.getMessage());
                                }
                            });
                        }
                    } catch (Exception e) {
                        WithdrawActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                CustomToast.showToast(R.drawable.failure, "服务器繁忙\n请稍后再试");
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataForNet();
    }

    /**
     * Mode 1 loads the card list. Every other mode, 0 included, loads the bound account.
     */
    private void getDataForNet() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        if (withdraw_way == 1) {
            OkHttpUtil.getInstance().post(Constants.GetBankListUrl, new Gson().toJson(map)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WithdrawActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showToast(R.drawable.failure, "网络异常\n请检查网络设置");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    try {
                        bankCardListBean = new Gson().fromJson(res, BankCardListBean.class);
                        // Preselects the first card. If the list is empty, bankId keeps its
                        // earlier value (0 on the first load), so checkInput asks for a card.
                        if (bankCardListBean.getData().getBankList().size() > 0) {
                            bankId = bankCardListBean.getData().getBankList().get(0).getId();
                        }
                        // The list is taken out here, on the callback thread, before the UI
                        // Runnable uses it.
                        final List<BankCardListBean.DataBean.BankListBean> bankList = bankCardListBean.getData().getBankList();
                        WithdrawActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //更新适配器界面
                                loadingDialog.dismiss();
                                // The list the adapter shows is changed here on the UI thread, and
                                // rebuilt from the response rather than appended to.
                                data.clear();
                                data.addAll(bankList);
                                // The mark follows the card preselected above.
                                bankListAdapter.setCurrentPosition(0);
                                bankListAdapter.notifyDataSetChanged();
                                // For example, a balance of 120.5 shows as "¥120.5".
                                balance = bankCardListBean.getData().getDriverBlance();
                                tvSellerWithdrawAllMoney.setText("¥" + balance);
                            }
                        });
                    } catch (Exception e) {
                        WithdrawActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                CustomToast.showToast(R.drawable.failure, "服务器繁忙\n请稍后再试");
                            }
                        });
                    }
                }
            });
        } else {
            OkHttpUtil.getInstance().post(Constants.GetZFBListUrl, new Gson().toJson(map)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    WithdrawActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showToast(R.drawable.failure, "网络异常\n请检查网络设置");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.e("zfb", res);
                    try {
                        zfbListBean = new Gson().fromJson(res, ZfbListBean.class);
                        // An answer without its data object goes to the catch below.
                        if (zfbListBean.getData() == null) throw new IOException("no data");
                        WithdrawActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                // With no binding, the link becomes a prompt that opens
                                // BindZFBActivity, and bankId is left unchanged.
                                if (zfbListBean.getData().getDriverPayBind() == null) {
                                    tvSellerWithdrawAdd.setText("添加支付宝");
                                    tvSellerWithdrawAdd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            enterActivity(BindZFBActivity.class, null);
                                        }
                                    });
                                } else {
                                    // With a binding, the link shows the name and phone separated
                                    // by a space. The binding id goes into bankId so checkInput
                                    // passes, and the link is disabled.
                                    tvSellerWithdrawAdd.setText(String.format("%s %s", zfbListBean.getData().getDriverPayBind().getReal_name(), zfbListBean.getData().getDriverPayBind().getPhone()));
                                    bankId = zfbListBean.getData().getDriverPayBind().getId();
                                    tvSellerWithdrawAdd.setEnabled(false);
                                }
                                balance = zfbListBean.getData().getDriverBlance();
                                // Shown without the "¥" prefix that the card branch adds.
                                tvSellerWithdrawAllMoney.setText(String.valueOf(balance));
                            }
                        });
                    } catch (Exception e) {
                        WithdrawActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                CustomToast.showToast(R.drawable.failure, "服务器繁忙\n请稍后再试");
                            }
                        });
                    }
                }
            });
        }
    }

}
