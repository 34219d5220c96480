/*
 * Shows a driver's deposit balance and lets the driver refund it to a chosen bank card or recharge
 * it through Alipay or WeChat Pay. On start it posts the driver id to the deposit endpoint and
 * sets the refund and recharge buttons from the response code. Refund loads the driver's cards
 * into a bottom sheet, and a confirm dialog then posts the shown balance and the chosen card id.
 * Recharge first creates an order on the server, then asks the server to sign it for the chosen
 * service and hands the signed data to that SDK; the Alipay result returns through MyHandler,
 * which closes the activity. OkHttp callbacks run off the main thread, and most UI changes inside
 * them are posted back with runOnUiThread.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.syvitec.logistics.R;
import com.syvitec.logistics.adapter.BankListAdapter;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.BankCardListBean;
import com.syvitec.logistics.bean.CreateOrderBean;
import com.syvitec.logistics.bean.DepositBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.bean.WXbean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.ActivityManager;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.syvitec.logistics.zfb.PayResult;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DepositActivity extends BaseActivity {

    /**
     * Balance as shown to the driver; refund later sends this same text as the amount, so it must
     * hold the server's value.
     */
    @BindView(R.id.tv_deposit_balance)
    TextView tvDepositBalance;
    @BindView(R.id.tv_deposit_equity)
    TextView tvDepositEquity;
    /**
     * Enabled and coloured, or greyed out, by getDataForNet according to whether a deposit exists.
     */
    @BindView(R.id.btn_deposit_refund)
    Button btnDepositRefund;
    @BindView(R.id.btn_deposit_recharge)
    Button btnDepositRecharge;
    /**
     * Shared by the recharge flows and reassigned each time refund runs; getDataForNet uses its
     * own local dialog instead.
     */
    private LoadingDialog loadingDialog;

    /**
     * Message.what code the Alipay worker thread uses to hand its result map to MyHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created while the activity is constructed on the main thread, so the Handler takes the main
     * looper and its handleMessage runs there.
     */
    MyHandler myHandler = new MyHandler(this);

    @Override
    protected void initData() {
        // Created here so the recharge click handlers, which call show() on this field, have a
        // dialog even if refund never ran.
        loadingDialog=new LoadingDialog(this);
        getDataForNet();

    }

    /**
     * Requests the driver's deposit and sets the screen from the code: 0 means a deposit exists,
     * so refund is enabled in the main colour, recharge is hidden and the balance shown; -1 means
     * none, so refund is greyed out, recharge shown and the balance set to 0; any other code,
     * unparsable JSON or a missing data object shows the server-error toast.
     */
    private void getDataForNet() {
        // Local dialog captured by the callback, so later reassignment of the field by refund
        // cannot change which dialog gets dismissed here.
        final LoadingDialog loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        okhttp3.Callback callback=new okhttp3.Callback() {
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
                // The body is read on the OkHttp thread and only the finished string is passed to
                // the UI runnable.
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            DepositBean depositBean = new Gson().fromJson(string, DepositBean.class);
                            // For example a reply of code -1 takes the second branch and never
                            // calls getData(), so data is only read when code is 0.
                            if (depositBean.getCode()==0){
                                tvDepositBalance.setText(String.valueOf(depositBean.getData().getDeposit()));
                                btnDepositRefund.setEnabled(true);
                                btnDepositRefund.setTextColor(getResources().getColor(R.color.mainColor));
                                btnDepositRecharge.setVisibility(View.GONE);
                                tvDepositBalance.setText(String.valueOf(depositBean.getData().getDeposit()));
                            }else if (depositBean.getCode()==-1){
                                btnDepositRefund.setEnabled(false);
                                btnDepositRefund.setTextColor(Color.parseColor("#dddddd"));
                                btnDepositRecharge.setVisibility(View.VISIBLE);
                                tvDepositBalance.setText("0");
                            }else {
                                CustomToast.showServeExceptionToast();
                            }
                        }catch (Exception e){
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        };

        // This overload takes the callback directly, while refund uses the overload that returns a
        // call it enqueues itself.
        OkHttpUtil.getInstance().post(Constants.depositUrl,new Gson().toJson(map),callback);
        
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }


    @OnClick({R.id.btn_deposit_refund, R.id.btn_deposit_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_deposit_refund:
                refund();
                break;
            case R.id.btn_deposit_recharge:
                recharge();
                break;
        }
    }

    /**
     * Opens a bottom sheet at once, then fills it with the driver's bank cards from GetBankListUrl
     * plus a footer that leads to AddBankActivity. Tapping a card marks it in the adapter and
     * opens a confirm dialog; confirming posts the driver id, the balance text and that card's id
     * to the refund endpoint, and code 0 closes the activity.
     */
    private void refund() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_refund_way, null);
        final ListView lv_select_refund_way = view.findViewById(R.id.lv_select_refund_way);
        final Dialog dialog = DialogUtil.showBottomDialog(this,view);
        // Replaces the shared field, so the recharge flows later show and dismiss this new dialog.
        loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
        // Filled on the OkHttp thread before the UI runnable is posted, then shared by the adapter
        // and the item click handler, which index it by position.
        final List<BankCardListBean.DataBean.BankListBean> data=new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id",UserInfoUtils.getUser(this).getUser_id());
        String jsonStr = new Gson().toJson(map);
        OkHttpUtil.getInstance().post(Constants.GetBankListUrl,jsonStr).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On network failure the sheet stays open with no list or footer.
                        loadingDialog.dismiss();
                        CustomToast.showToast(R.drawable.failure,"网络异常\n请检查网络设置");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    BankCardListBean bankCardListBean = new Gson().fromJson(string, BankCardListBean.class);
                    // An empty card list leaves data empty, so only the footer is shown; a missing
                    // data object throws and reaches the catch below.
                    if (bankCardListBean.getData().getBankList().size()>0){
                        data.addAll(bankCardListBean.getData().getBankList());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            final BankListAdapter bankListAdapter = new BankListAdapter(DepositActivity.this,data);
                            View root = LayoutInflater.from(DepositActivity.this).inflate(R.layout.select_refund_way_foot,null);
                            // addFooterView is called before setAdapter, which ListView required
                            // on platforms before KitKat.
                            lv_select_refund_way.addFooterView(root);
                            root.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The sheet is closed before AddBankActivity opens; the card
                                    // list is not reloaded when the driver comes back.
                                    dialog.dismiss();
                                    enterActivity(AddBankActivity.class,null);
                                }
                            });
                            lv_select_refund_way.setAdapter(bankListAdapter);
                            lv_select_refund_way.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Tells the adapter which row was picked so it can mark it.
                                    bankListAdapter.setCurrentPosition(position);
                                    // No header view is added, so position equals the card's index
                                    // in data; tapping the second card reads data.get(1).
                                    final int bankid = data.get(position).getId();
                                    View view1 = LayoutInflater.from(DepositActivity.this).inflate(R.layout.dialog_refund_confirm, null);
                                    final Dialog refundConfirmDialog = DialogUtil.showDialog(DepositActivity.this, view1);
                                    TextView tv_dialog_refund_confirm = view1.findViewById(R.id.tv_dialog_refund_confirm);
                                    TextView tv_dialog_refund_cancel = view1.findViewById(R.id.tv_dialog_refund_cancel);
                                    tv_dialog_refund_confirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("driver_id",UserInfoUtils.getUser(DepositActivity.this).getUser_id());
                                            // The amount is the balance text as displayed, which
                                            // getDataForNet set from the server's deposit or to 0.
                                            map.put("total_amount",tvDepositBalance.getText().toString());
                                            map.put("bankid",bankid);
                                            OkHttpUtil.getInstance().post(Constants.SERVER + "driver/reposit/refund",new Gson().toJson(map), new okhttp3.Callback() {
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CustomToast.showNetExceptionToast();
                                                        }
                                                    });
                                                }
                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    // read the body off the main thread
                                                    final String body = response.body().string();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                StatusBean statusBean = new Gson().fromJson(body, StatusBean.class);
                                                                // Only code 0 closes the confirm dialog and the
                                                                // activity; other codes leave the dialog open so the
                                                                // driver can retry or cancel.
                                                                if (statusBean.getCode()==0){
                                                                    CustomToast.showToast(R.drawable.success,"提交成功\n请耐心等待");
                                                                    refundConfirmDialog.dismiss();
                                                                    removeCurrentActivity();
                                                                }else {
                                                                    CustomToast.showServeExceptionToast();
                                                                }
                                                            }catch (Exception e){
                                                                CustomToast.showServeExceptionToast();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                    tv_dialog_refund_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Cancel closes only the confirm dialog; the card
                                            // sheet stays open for another choice.
                                            refundConfirmDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    });
                }catch (Exception e){
                    // Unparsable JSON or a missing data object lands here; the sheet was never
                    // filled and stays empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showToast(R.drawable.failure,"服务器繁忙\n请稍后再试");
                        }
                    });
                }
            }
        });
                                                                          
    }

    /**
     * Opens a sheet with two payment choices. Both first post the user id to createOrderUrl, and
     * on code 0 send the order number, plus price and name for Alipay, to a signing endpoint, then
     * pass the signed reply to the matching SDK. Any non-zero code, parse failure or network error
     * dismisses the loading dialog and shows a toast.
     */
    private void recharge() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_pay_way, null);
        TextView tv_dialog_select_pay_way_zfb = view.findViewById(R.id.tv_dialog_select_pay_way_zfb);
        TextView tv_dialog_select_pay_way_wx = view.findViewById(R.id.tv_dialog_select_pay_way_wx);
        final Dialog dialog = DialogUtil.showBottomDialog(this, view);
        tv_dialog_select_pay_way_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the field dialog that initData created or refund last replaced.
                loadingDialog.show();
                dialog.dismiss();
                okhttp3.Callback wxOrderCallBack = new okhttp3.Callback() {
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
                        // The body is read on the OkHttp thread and parsed later inside the UI
                        // runnable.
                        final String string = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CreateOrderBean createOrderBean = new Gson().fromJson(string, CreateOrderBean.class);
                                    // Only code 0 continues to signing; the loading dialog is
                                    // dismissed here, before the signing request is sent.
                                    if (createOrderBean.getCode()==0){
                                        loadingDialog.dismiss();
                                        String order_no = createOrderBean.getData().getOrder_no();
                                        Map<String,Object> map=new HashMap<>();
                                        map.put("order_no",order_no);
                                        okhttp3.Callback wxSignCallBack = new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        loadingDialog.dismiss();
                                                        CustomToast.showToast(R.drawable.failure,"网络异常\n请检查网络设置");
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                // This callback parses and calls the WeChat SDK on
                                                // the OkHttp thread, posting to the UI thread only
                                                // when parsing or building the request throws.
                                                String json = response.body().string();
                                                try {
                                                    WXbean wxBean = new Gson().fromJson(json, WXbean.class);
                                                    // The API object is created and registered with the
                                                    // app id from Constants on every payment, and the
                                                    // same id is set as the request's appId.
                                                    IWXAPI api = WXAPIFactory.createWXAPI(DepositActivity.this, Constants.WxPayAppId);
                                                    api.registerApp(Constants.WxPayAppId);
                                                    PayReq request = new PayReq();
                                                    request.appId = Constants.WxPayAppId;
                                                    request.partnerId = wxBean.getData().getPartnerid();
                                                    request.prepayId= wxBean.getData().getPrepayid();
                                                    // The package value is the fixed string the WeChat
                                                    // Pay SDK expects for app payments; the other fields
                                                    // come unchanged from the server's signed reply.
                                                    request.packageValue = "Sign=WXPay";
                                                    request.nonceStr= wxBean.getData().getNoncestr();
                                                    request.timeStamp= wxBean.getData().getTimestamp();
                                                    request.sign= wxBean.getData().getSign();
                                                    loadingDialog.dismiss();
                                                    //发送调起微信的请求
                                                    api.sendReq(request);
                                                    // The activity is removed from ActivityManager right
                                                    // after the request is sent; no WeChat payment
                                                    // result is handled in this class.
                                                    ActivityManager.getInstance().remove(DepositActivity.this);
                                                }catch (Exception e){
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
                                        //向服务器发起请求，获取微信支付签名参数
                                        OkHttpUtil.getInstance().post(Constants.WXSignUrl,new Gson().toJson(map),wxSignCallBack);
                                    }else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingDialog.dismiss();
                                                CustomToast.showServeExceptionToast();
                                            }
                                        });
                                    }
                                }catch (Exception e){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            CustomToast.showServeExceptionToast();
                                        }
                                    });
                                }
                            }
                        });
                    }
                };
                //向服务器发起请求，获取微信支付订单参数
                int user_id = UserInfoUtils.getUser(DepositActivity.this).getUser_id();
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", user_id);
                // The order request sends user_id from the stored user, the same id the deposit
                // query sends as driver_id.
                OkHttpUtil.getInstance().post(Constants.createOrderUrl, new Gson().toJson(map), wxOrderCallBack);
            }
        });
        tv_dialog_select_pay_way_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice sheet closes before the order request, and the loading dialog stays
                // up until signing finishes or an error toast shows.
                dialog.dismiss();
                loadingDialog.show();
                okhttp3.Callback orderCallBack = new okhttp3.Callback() {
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
                        // Unlike the WeChat path, the order reply is parsed on the OkHttp thread,
                        // and only the error toasts are posted to the UI thread.
                        String string = response.body().string();
                        try {
                            final CreateOrderBean createOrderBean = new Gson().fromJson(string, CreateOrderBean.class);
                            if (createOrderBean.getCode()==0){
                                String order_no = createOrderBean.getData().getOrder_no();
                                String order_price = createOrderBean.getData().getOrder_price();
                                String order_name = createOrderBean.getData().getOrder_name();
                                // The Alipay signing request carries the order's price and name as
                                // well as its number, whereas the WeChat one sends only the
                                // number.
                                Map<String,Object> map=new HashMap<>();
                                map.put("order_no",order_no);
                                map.put("order_price",order_price);
                                map.put("order_name",order_name);
                                //获取支付宝支付信息
                                okhttp3.Callback signCallback = new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingDialog.dismiss();
                                                CustomToast.showToast(R.drawable.failure,"网络异常\n请检查网络设置");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String json = response.body().string();
                                        Log.e("orderInfo" ,json);
                                        final StatusBean statusBean;
                                        // Only a parse failure is caught here; getData() of the
                                        // parsed reply becomes the order string passed to payV2.
                                        try {
                                            statusBean = new Gson().fromJson(json, StatusBean.class);
                                        }catch (Exception e){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    loadingDialog.dismiss();
                                                    CustomToast.showServeExceptionToast();
                                                }
                                            });
                                            return;
                                        }
                                        loadingDialog.dismiss();
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(DepositActivity.this);
                                                // payV2 returns the result map when the Alipay flow
                                                // ends; true asks the SDK to show its own loading
                                                // view while it works.
                                                Map<String, String> result = alipay.payV2(statusBean.getData(), true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                // The Message carries the result map to MyHandler,
                                                // which reads it on the main thread.
                                                myHandler.sendMessage(msg);
                                            }
                                        };
                                        loadingDialog.dismiss();

                                        // 必须异步调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                };
                                //向服务器请求支付宝支付信息
                                OkHttpUtil.getInstance().post(Constants.ZFBSignUrl,new Gson().toJson(map),signCallback);
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        CustomToast.showServeExceptionToast();
                                    }
                                });
                            }
                        }catch (Exception e){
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
                // Same user id source as the WeChat branch, so both payment choices create their
                // orders the same way.
                int user_id = UserInfoUtils.getUser(DepositActivity.this).getUser_id();
                //向服务器发起请求，获取支付宝订单参数
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", user_id);
                OkHttpUtil.getInstance().post(Constants.createOrderUrl, new Gson().toJson(map), orderCallBack);
            }
        });


    }

    /**
     * 支付宝回调
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly, so a queued payment result does not keep a finished activity reachable.
         */
        private WeakReference<DepositActivity> mActivity;

        public MyHandler(DepositActivity activity) {
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // PayResult wraps the map from payV2, and only resultStatus decides which
                    // toast is shown.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        CustomToast.showToast(R.drawable.success, "支付成功");
                    } else {
                        CustomToast.showToast(R.drawable.failure, "支付失败");
                    }
                    // Whether the payment succeeded or failed, the activity closes after the
                    // toast.
                    mActivity.get().removeCurrentActivity();
                    break;
                }

                // SDK_AUTH_FLAG and any other what value pass through with no action.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null as the token removes every queued callback and message, so a payment result
        // still waiting is dropped once the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }
}
