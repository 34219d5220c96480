/*
 * Validates three text fields, sends them as one JSON post, then closes the screen or shows a
 * toast with the result. commit() runs checkInput() first, shows loadingDialog and posts. Both
 * network callbacks hop back to the UI thread to dismiss the dialog before they touch any view.
 * The only state shared across these steps is the dialog and the bound fields.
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
 * Adds a bank card (holder name, bank name, card number) for the driver. On success the screen
 * closes; WithdrawActivity reloads its list in onResume, and Deposit's refund list is fetched
 * anew each time it opens.
 */
public class AddBankActivity extends BaseActivity {
    @BindView(R.id.et_add_bank_name)//持卡人姓名
            EditText etAddBankName;
    @BindView(R.id.et_add_bank_bank_name)//开户银行
            EditText etAddBankBankName;
    @BindView(R.id.et_add_bank_card_no)//银行卡号
            EditText etAddBankCardNo;
    @BindView(R.id.btn_add_bank_commit)//提交
            Button btnAddBankCommit;
    /**
     * Created in initData(). It is shown just before the post and dismissed on the UI thread in
     * every callback path, so any new exit path must dismiss it too.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initData() {
        loadingDialog = new LoadingDialog(this);
    }

    //点击事件 【提交】
    @OnClick(R.id.btn_add_bank_commit)
    public void onViewClicked() {
        commit();
    }

    /**
     * 添加银行卡
     */
    private void commit() {
        // When any field fails, nothing is sent and the dialog never appears, so the user can
        // correct the input and tap again.
        if (!checkInput()) return;
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        // driver_id comes from the locally stored user. The three text values are trimmed, so
        // leading and trailing spaces never reach the server.
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        map.put("real_name", etAddBankName.getText().toString().trim());
        map.put("bank_name", etAddBankBankName.getText().toString().trim());
        map.put("card_no", etAddBankCardNo.getText().toString().trim());
        // OkHttp calls back on a background thread, which is why both callbacks wrap their work in
        // runOnUiThread.
        OkHttpUtil.getInstance().post(Constants.addBankUrl, new Gson().toJson(map), new Callback() {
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
                // The body is read here, still off the UI thread, because string() does network
                // I/O and can be consumed only once. The copy is captured as a final String for
                // the Runnable.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            // Only code 0 counts as success. In that case the screen finishes
                            // itself; any other code shows the server's message and keeps the form
                            // filled.
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "添加成功");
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

    //校验姓名、银行和卡号（12到19位数字）
    private boolean checkInput() {
        if (etAddBankName.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入持卡人姓名");
            return false;
        }
        if (etAddBankBankName.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入开户银行");
            return false;
        }
        // Trim only removes spaces at the ends, so the whole remainder must be 12 to 19 ASCII
        // digits. "6216600000001234" (16 digits) passes; "6216 6000 0000 1234" or an 11-digit
        // number fails.
        if (!etAddBankCardNo.getText().toString().trim().matches("\\d{12,19}")) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的银行卡号");
            return false;
        }
        return true;
    }
}
