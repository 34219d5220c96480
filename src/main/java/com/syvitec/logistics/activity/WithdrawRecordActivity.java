/*
 * Shows the driver's withdrawal history in a list. initData first attaches the adapter over an
 * empty list, then posts the driver id, page_no and a page_size of 10 to the record endpoint. The
 * callback parses the rows on the OkHttp thread and adds them to the adapter's list on the UI
 * thread. Network and parse failures only show a toast and leave the list as it is.
 */
package com.syvitec.logistics.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.adapter.WithdrawRecordAdapter;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.WithdrawRecordBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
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

public class WithdrawRecordActivity extends BaseActivity {
    @BindView(R.id.lv_withdraw_record)
    ListView lvWithdrawRecord;
    /**
     * The same instance the adapter holds; the callback adds to it in place.
     */
    List<WithdrawRecordBean.DataBean.ListBean> data;
    private WithdrawRecordAdapter adapter;
    /**
     * initData requests page 1 with this value.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initData() {
        // The adapter and list must exist before the request, because the callback writes into
        // data.
        setAdapter();
        getDataForNet(pageNo);
    }

    /**
     * The parameter shadows the pageNo field, so the page sent is the argument.
     */
    private void getDataForNet(int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id", UserInfoUtils.getUser(WithdrawRecordActivity.this).getUser_id());
        map.put("page_no", pageNo);
        map.put("page_size", 10);
        OkHttpUtil.getInstance().post(Constants.WithDrawRecordUrl, new Gson().toJson(map)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WithdrawRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String res = response.body().string();
                    WithdrawRecordBean withdrawRecordBean = new Gson().fromJson(res, WithdrawRecordBean.class);
                    // An answer without data or without its list throws here and goes to the catch
                    // with the server-busy toast.
                    final List<WithdrawRecordBean.DataBean.ListBean> list = withdrawRecordBean.getData().getList();
                    WithdrawRecordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends rather than replaces, so repeated loads would accumulate rows.
                            // The list is changed on the UI thread, where the ListView reads it.
                            data.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    WithdrawRecordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showToast(R.drawable.failure, "服务器繁忙\n请稍后再试");
                        }
                    });
                }

            }
        });
    }

    private void setAdapter() {
        data = new ArrayList<>();
        adapter = new WithdrawRecordAdapter(this, data);
        lvWithdrawRecord.setAdapter(adapter);
    }
}
