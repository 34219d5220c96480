/*
 * Reads the order extras, shows the order number at once, then posts id and order_no and fills an
 * expandable list from the reply. initData() builds the adapter and dialog before getDataForNet()
 * needs them. On a valid reply the adapter gets the data and every group is expanded; any other
 * reply gives a server-error toast.
 */
package com.syvitec.logistics.activity;

import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.adapter.OrderDetailAdapter;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.OrderDetailBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Opened from an order row with the extras order_no, status and id. Lists each merchant of the
 * order (a group, all expanded) with its goods (the children).
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_order_detail_order_no)
    TextView tvOrderDetailOrderNo;
    @BindView(R.id.elv_order_detail)
    ExpandableListView elvOrderDetail;
    /**
     * Attached to the list in initData() while still empty. It is filled only in the success
     * branch.
     */
    private OrderDetailAdapter orderDetailAdapter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        orderDetailAdapter = new OrderDetailAdapter(this);
        elvOrderDetail.setAdapter(orderDetailAdapter);
        loadingDialog = new LoadingDialog(this);
        getDataForNet();
    }

    /**
     * 获取订单详情
     */
    private void getDataForNet() {
        // A missing extra yields null, and the header then shows the text "null". A missing id is
        // sent as 0.
        String orderNo = getIntent().getStringExtra("order_no");
        tvOrderDetailOrderNo.setText(String.format("订单号：%s", orderNo));
        Map<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getIntExtra("id", 0));
        map.put("order_no", orderNo);
        loadingDialog.show();
        // Callbacks run off the UI thread, so each one re-posts its work with runOnUiThread.
        OkHttpUtil.getInstance().post(Constants.orderDetailUrl, new Gson().toJson(map), new Callback() {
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
                // string() performs I/O and consumes the body, so it is read once here before
                // switching threads.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            OrderDetailBean orderDetailBean = new Gson().fromJson(json, OrderDetailBean.class);
                            // All three checks must hold. A nonzero code, missing data or a null
                            // merchant list all give the same server-error toast, and the server's
                            // message is not shown.
                            if (orderDetailBean.getCode() == 0 && orderDetailBean.getData() != null
                                    && orderDetailBean.getData().getChildorder_info() != null) {
                                orderDetailAdapter.setData(orderDetailBean.getData());
                                //默认展开所有商家
                                for (int i = 0; i < orderDetailAdapter.getGroupCount(); i++) {
                                    elvOrderDetail.expandGroup(i);
                                }
                            } else {
                                CustomToast.showServeExceptionToast();
                            }
                        } catch (Exception e) {
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        });
    }
}
