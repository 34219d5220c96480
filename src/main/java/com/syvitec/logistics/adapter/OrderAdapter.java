/*
 * Shows a rider's orders in a RecyclerView, one row per order, with a single action button whose
 * label and request depend on the status fixed when the adapter is built. Tapping the button posts
 * a JSON body through OkHttpUtil to the take-order, pick-up or complete endpoint while a shared
 * loading dialog is shown. The OkHttp callback reads the reply and posts to the main looper, which
 * closes the dialog, parses a StatusBean and shows a toast. On success, and on a take-order code
 * of -4, the registered OnOrderChangeListener is notified. Tapping a row opens OrderDetailActivity
 * unless the status is 3.
 */
package com.syvitec.logistics.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvitec.logistics.R;
import com.syvitec.logistics.activity.DepositActivity;
import com.syvitec.logistics.activity.GestureActivity;
import com.syvitec.logistics.activity.OrderDetailActivity;
import com.syvitec.logistics.activity.UploadPapersActivity;
import com.syvitec.logistics.bean.OrderListBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<OrderListBean.DataBean.ListBean> data;
    /**
     * Selects the row behaviour in onBindViewHolder: 0 takes the order, 1 picks it up, 2 completes
     * it, 3 shows it as finished with the button disabled. It is set only in the constructor, so
     * every row of one adapter gets the same kind of button.
     */
    private int status;
    /**
     * One dialog is shared by all three requests; each request shows it, and both the failure and
     * the response callback dismiss it on the main thread.
     */
    private LoadingDialog loadingDialog;

    public OrderAdapter(Context context, List<OrderListBean.DataBean.ListBean> data, int status) {
        this.context = context;
        this.data = data;
        this.status = status;
        loadingDialog = new LoadingDialog(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Price and the value of getYuyue_time are each shown with a fixed suffix appended after
        // the bean's value.
        holder.tvOrderPrice.setText(String.format("%s元", data.get(position).getExpress_price()));
        holder.tvOrderTime.setText(String.format("%s送达", data.get(position).getYuyue_time()));
        holder.tvOrderShipping.setText(data.get(position).getMarket_name());
        holder.tvOrderBuyerName.setText(data.get(position).getOrderUserAddress().getName());
        // The four address parts are joined with no separator, so province A, city B, region C and
        // detail D show as ABCD.
        holder.tvOrderBuyerAddress.setText(String.format("%s%s%s%s",
                data.get(position).getOrderUserAddress().getProvince(),
                data.get(position).getOrderUserAddress().getCity(),
                data.get(position).getOrderUserAddress().getRegion(),
                data.get(position).getOrderUserAddress().getDetail()));
        // A status outside 0 to 3 matches no case and leaves the button text and listener as the
        // layout or a recycled row left them.
        switch (status) {
            case 0:
//            接单按钮
                holder.btnOrderConfirm.setText("接单");
                // The listener keeps the position it was bound with, and the action reads
                // data.get(position) only when the button is tapped.
                holder.btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takeOrder(position);
                    }
                });
                break;
            case 1:
//             取货按钮
                holder.btnOrderConfirm.setText("取货");
                holder.btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(position);
                    }
                });
                break;
            case 2:
//             完成按钮
                holder.btnOrderConfirm.setText("完成");
                holder.btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        complete(position);
                    }
                });
                break;
            case 3:
                holder.btnOrderConfirm.setText("已完成");
                holder.btnOrderConfirm.setEnabled(false);
                break;
        }
        // Finished orders get no row click, so no detail screen opens for them; other rows pass
        // the order number, the adapter status and the order id to OrderDetailActivity.
        if (status != 3) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_no", data.get(position).getOrder_no());
                    intent.putExtra("status", status);
                    intent.putExtra("id", data.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Marks the order at position complete by posting its id under the key order_id to
     * Constants.completeUrl; a reply code of 0 gives the success toast and a listener call, while
     * any other code or a parse failure shows the server error toast.
     */
    private void complete(int position) {
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", data.get(position).getId());
        Callback completeCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure off the main thread, so the dialog and toast work is
                // posted to the main looper, where UI objects may be touched.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread.
                final String json = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // A parse failure or a missing body falls into the catch and shows the
                        // server error toast.
                        try {
                            StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "完成");
                                if (onOrderChangeListener != null) {
                                    onOrderChangeListener.onOrderChange();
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
        };
        // Gson turns the map into the JSON request body, and the outcome arrives only through
        // completeCallback.
        OkHttpUtil.getInstance().post(Constants.completeUrl,
                new Gson().toJson(map), completeCallback);
    }

    /**
     * Marks the order at position as picked up: sends the logged-in rider's user id from
     * UserInfoUtils together with the order id to Constants.pickUrl, and handles the reply the
     * same way complete does, with its own success toast.
     */
    private void pick(int position) {
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("rider_id", UserInfoUtils.getUser(context).getUser_id());
        map.put("order_id", data.get(position).getId());
        Callback pickCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        try {
                            StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "取货成功");
                                if (onOrderChangeListener != null) {
                                    onOrderChangeListener.onOrderChange();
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
        };
        OkHttpUtil.getInstance().post(Constants.pickUrl, new Gson().toJson(map), pickCallback);
    }

    /**
     * Claims the order at position for the logged-in rider. Unlike pick and complete, the order id
     * goes under the key id, and the reply code chooses among several outcomes, some of which open
     * another screen.
     */
    private void takeOrder(int position) {
        loadingDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("rider_id", UserInfoUtils.getUser(context).getUser_id());
        map.put("id", data.get(position).getId());
        Callback takeOrderCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        CustomToast.showNetExceptionToast();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("pick", json);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissing as the first step inside the try closes the dialog before
                            // parsing, whatever code comes back.
                            loadingDialog.dismiss();
                            StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            // Codes 0 and -4 both notify the change listener; -2, -3 and -6 show a
                            // toast and then open UploadPapersActivity, DepositActivity or
                            // GestureActivity; -1 and -5 only show a toast. Any other code matches
                            // no case, so nothing shows beyond the dialog closing.
                            switch (statusBean.getCode()) {
                                case 0:
                                    CustomToast.showToast(R.drawable.success, "接单成功");
                                    if (onOrderChangeListener != null) {
                                        onOrderChangeListener.onOrderChange();
                                    }
                                    break;
                                case -1:
                                    CustomToast.showServeExceptionToast();
                                    break;
                                case -2:
                                    CustomToast.showToast(R.drawable.failure, "您尚未完善信息");
                                    context.startActivity(new Intent(context, UploadPapersActivity.class));
                                    break;
                                case -3:
                                    CustomToast.showToast(R.drawable.failure, "您还未交押金");
                                    context.startActivity(new Intent(context, DepositActivity.class));
                                    break;
                                case -4:
                                    CustomToast.showToast(R.drawable.failure, "订单已被抢");
                                    if (onOrderChangeListener != null) {
                                        onOrderChangeListener.onOrderChange();
                                    }
                                    break;
                                case -5:
                                    CustomToast.showToast(R.drawable.failure, "您已超过最大接单量\n请配送完成在接单");
                                    break;
                                case -6:
                                    CustomToast.showToast(R.drawable.failure, "您还未上传手势认证\n或者手势认证不通过");
                                    context.startActivity(new Intent(context, GestureActivity.class));
                                    break;
                            }
                        } catch (Exception e) {
                            CustomToast.showServeExceptionToast();
                        }
                    }
                });
            }
        };
        OkHttpUtil.getInstance().post(Constants.takeOrderUrl,
                new Gson().toJson(map), takeOrderCallback);
    }

    @Override
    public int getItemCount() {
        Log.e("size", String.valueOf(data == null ? 0 : data.size()));
        // A null list yields zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields in the constructor
     * through OrderAdapter$ViewHolder_ViewBinding, and they are null before that.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_order_shipping)
        TextView tvOrderShipping;
        @BindView(R.id.tv_order_buyer_name)
        TextView tvOrderBuyerName;
        @BindView(R.id.tv_order_buyer_address)
        TextView tvOrderBuyerAddress;
        @BindView(R.id.btn_order_confirm)
        Button btnOrderConfirm;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; each use checks it for null, so with no listener set the successful actions only
     * show a toast.
     */
    private OnOrderChangeListener onOrderChangeListener;

    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }

    /**
     * Called with no arguments on the main thread after a successful take, pick-up or complete,
     * and after a take-order reply of -4.
     */
    public interface OnOrderChangeListener {
        void onOrderChange();
    }
}
