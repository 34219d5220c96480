/*
 * Shows one tab of a rider's order list, fetched from the server ten orders a page into a
 * RecyclerView, with an empty-state layout when nothing comes back. The status given to the
 * constructor picks which of four list endpoints is queried and whether pull-to-refresh and
 * load-more are on. Every load goes through getDataForNet. Refresh, becoming visible, resuming and
 * the adapter's change callback all restart at page 1, while load-more asks for the next page.
 * Replies are handled on the main thread, where page 1 replaces the list and later pages are
 * appended before the adapter redraws.
 */
package com.syvitec.logistics.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvitec.logistics.R;
import com.syvitec.logistics.adapter.OrderAdapter;
import com.syvitec.logistics.base.BaseFragment;
import com.syvitec.logistics.bean.OrderListBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.constants.MyApplication;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.recyclerview_new_order)
    RecyclerView recyclerviewNewOrder;
    /**
     * Rows shown by the adapter. They are created in setAdapter and changed only inside the
     * main-thread reply handling.
     */
    private List<OrderListBean.DataBean.ListBean> data;
    private OrderAdapter adapter;
    /**
     * Fixed at construction. Values 0 to 3 each pick an endpoint in getDataForNet, and only 0 and
     * 3 enable paging.
     */
    private int status;
    @BindView(R.id.rf_order)
    SmartRefreshLayout rfOrder;
    //页码
    private int pageNo = 1;
    @BindView(R.id.iv_order_empty)
    ImageView ivOrderEmpty;
    @BindView(R.id.ll_order_empty)
    LinearLayout llOrderEmpty;

    public OrderFragment(int status) {
        this.status = status;
    }

    /**
     * 初始化View
     *
     */
    @Override
    public View initView() {
        // Inflated without a parent view, so the root's layout_ attributes are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.fragment_order, null);
    }

    /**
     * 初始化数据
     *
     */
    @Override
    public void initData() {
        super.initData();
        // The adapter and its list must exist before setRefresh wires up listeners whose loads
        // fill them.
        setAdapter();
        setRefresh();
    }

    private void setRefresh() {
        // Tabs 1 and 2 load a single page and have the whole refresh layout switched off.
        if(status == 0 || status == 3){
            //SmartRefreshLayout
            rfOrder.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(final RefreshLayout refreshLayout) {
                    // Starting again at page 1 makes the reply clear the list instead of appending
                    // to it.
                    pageNo = 1;
                    getDataForNet(pageNo);
                }

                @Override
                public void onLoadMore(final RefreshLayout refreshLayout) {
                    // The page number is raised before the request is sent, and a failed
                    // request gives it back.
                    pageNo++;
                    getDataForNet(pageNo);
                }
            });
        }else{
            rfOrder.setEnabled(false);
        }
    }

    /**
     * Sends a JSON body holding the city saved in preferences (empty string if unset), the page, a
     * fixed page size of 10 and the logged-in rider's id.
     */
    public void getDataForNet(final int pageNo) {
        Map map = new HashMap();
        map.put("city", SPUtils.getParam(MyApplication.getContext(), "city", ""));
        map.put("page_no", pageNo);
        map.put("page_size",10);
        map.put("rider_id", UserInfoUtils.getUser(MyApplication.getContext()).getUser_id());
        // Inside these callbacks, the name pageNo is the parameter, the page this request asked
        // for. The field is reached through OrderFragment.this, so a rollback is based on the
        // requested page, not on the field's value when the reply lands.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Both finish calls are made because this failure path serves a refresh
                        // and a load-more alike.
                        rfOrder.finishLoadMore(false);
                        rfOrder.finishRefresh(false);
                        // For example, a failed load of page 3 sets the field to 2, so the next
                        // load-more asks for page 3 again. A failed page 1 stays at 1.
                        OrderFragment.this.pageNo = Math.max(1, pageNo - 1);
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread before posting, so only the finished
                // string passes to the main thread.
                final String json = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Refresh is closed before parsing, so the catch below only has to
                            // close load-more.
                            rfOrder.finishRefresh(true);
                            OrderListBean orderListBean = new Gson().fromJson(json, OrderListBean.class);
                            // An empty page puts the layout into its no-more-data state.
                            if(orderListBean.getData().getList().size() == 0){
                                rfOrder.finishLoadMoreWithNoMoreData();
                            }else{
                                rfOrder.finishLoadMore(true);
                            }
                            // Page 1 replaces the list, once it has come whole; later pages append
                            // to it.
                            if(pageNo == 1){
                                data.clear();
                            }
                            data.addAll(orderListBean.getData().getList());
                            // Emptiness is judged on the merged list. An empty later page keeps
                            // the existing rows on screen; only an empty page 1 shows the empty
                            // layout.
                            if(data.size() == 0){
                                llOrderEmpty.setVisibility(View.VISIBLE);
                                recyclerviewNewOrder.setVisibility(View.GONE);
                            }else{
                                llOrderEmpty.setVisibility(View.GONE);
                                recyclerviewNewOrder.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Bad JSON or a missing data or list object ends up here, leaving the
                            // list as it was.
                            rfOrder.finishLoadMore(false);
                            OrderFragment.this.pageNo = Math.max(1, pageNo - 1);
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        };
        // A status outside 0 to 3 matches no case, so no request is sent.
        switch (status) {
            case 0:
                OkHttpUtil.getInstance().post(Constants.newOrderListUrl, new Gson().toJson(map), callback);
                break;
            case 1:
                OkHttpUtil.getInstance().post(Constants.waitOrderListUrl, new Gson().toJson(map), callback);
                break;
            case 2:
                OkHttpUtil.getInstance().post(Constants.underwayOrderListUrl, new Gson().toJson(map), callback);
                break;
            case 3:
                OkHttpUtil.getInstance().post(Constants.completeOrderListUrl, new Gson().toJson(map), callback);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, it reloads from page 1.
        if(isVisibleToUser){
            pageNo = 1;
            getDataForNet(pageNo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        getDataForNet(pageNo);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // This list is handed to the adapter. Replies change it in place and then call
        // notifyDataSetChanged.
        data = new ArrayList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerviewNewOrder.setLayoutManager(linearLayoutManager);
        adapter = new OrderAdapter(context, data, status);
        recyclerviewNewOrder.setAdapter(adapter);
        /**
         * 重新获取数据，刷新页面回调，在OrderAdapter设置
         */
        adapter.setOnOrderChangeListener(new OrderAdapter.OnOrderChangeListener() {
            @Override
            public void onOrderChange() {
                // When the adapter reports a changed order, the tab is rebuilt from page 1 of the
                // server's list.
                pageNo = 1;
                getDataForNet(pageNo);
            }
        });
    }
}
