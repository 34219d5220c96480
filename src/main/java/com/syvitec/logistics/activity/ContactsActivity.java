/*
 * Shows and edits the stored user's emergency contact. On creation, initData fetches the saved
 * name and phone and fills the two fields. Tapping save validates them with checkInput, posts
 * them, and closes the screen when the server answers code 0. Network failures and non-zero or
 * unparseable replies each end in a toast, posted with runOnUiThread because the OkHttp callbacks
 * run off the main thread.
 */
package com.syvitec.logistics.activity;

import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.ContactsBean;
import com.syvitec.logistics.bean.StatusBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.custom.CustomerEditText;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ContactsActivity extends BaseActivity {
    @BindView(R.id.et_contacts_name)//紧急联系人姓名
            CustomerEditText etContactsName;
    @BindView(R.id.et_contacts_mobile)//紧急联系人手机号
            CustomerEditText etContactsMobile;
    @BindView(R.id.btn_contacts_save)//保存
            Button btnContactsSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initData() {
        getDataForNet();
    }

    /**
     * 获取紧急联系人信息
     */
    private void getDataForNet() {
        // The lookup sends the stored user's id under the key driver_id, while save sends the same
        // id under user_id.
        Map<String, Object> map = new HashMap<>();
        map.put("driver_id", UserInfoUtils.getUser(this).getUser_id());
        OkHttpUtil.getInstance().post(Constants.getContactsUrl, new Gson().toJson(map), new Callback() {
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
                String json = response.body().string();
                Log.e("json", json);
                try {
                    // Parsing happens off the main thread; a malformed reply is caught below and
                    // shown as a server error.
                    final ContactsBean contactsBean = new Gson().fromJson(json, ContactsBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contactsBean.getCode() == 0) {
                                // A successful reply without data leaves both fields unchanged.
                                if (contactsBean.getData() != null) {
                                    etContactsName.setText(contactsBean.getData().getUrgent_name());
                                    etContactsMobile.setText(contactsBean.getData().getUrgent_phone());
                                }
                            } else {
                                // Any non-zero code is treated as a server error, with no detail
                                // shown.
                                CustomToast.showServeExceptionToast();
                            }
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showServeExceptionToast();
                        }
                    });
                }
            }
        });
    }

    //点击事件 【保存】
    @OnClick(R.id.btn_contacts_save)
    public void onViewClicked() {
        save();
    }

    /**
     * 保存紧急联系人
     */
    private void save() {
        // Nothing is sent when validation fails; checkInput has already shown the reason.
        if (!checkInput()) return;
        Map<String, Object> map = new HashMap<>();
        // Values are trimmed, matching the lengths that checkInput checked.
        map.put("user_id", UserInfoUtils.getUser(this).getUser_id());
        map.put("urgent_name", etContactsName.getText().toString().trim());
        map.put("urgent_phone", etContactsMobile.getText().toString().trim());

        OkHttpUtil.getInstance().post(Constants.urgentContactsUrl, new Gson().toJson(map), new Callback() {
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
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Here the parse runs on the main thread inside the try, so bad JSON
                            // ends in the same server-error toast as a non-zero code.
                            StatusBean statusBean = new Gson().fromJson(json, StatusBean.class);
                            if (statusBean.getCode() == 0) {
                                CustomToast.showToast(R.drawable.success, "保存成功");
                                // The screen closes only after a confirmed save; on failure the
                                // user keeps the entered values.
                                removeCurrentActivity();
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

    //校验名称和电话号正确输入
    private boolean checkInput() {
        // Checks run in order and stop at the first failure, so only one toast appears: the
        // trimmed name must be 1 to 10 characters long and the trimmed mobile exactly 11.
        if (etContactsName.getText().toString().trim().length() == 0) {
            CustomToast.showToast(R.drawable.failure, "请输入名称");
            return false;
        }
        if (etContactsName.getText().toString().trim().length() > 10) {
            CustomToast.showToast(R.drawable.failure, "名称过长");
            return false;
        }
        // Only the length is tested, so any 11 characters pass after trimming. For example, "
        // 13800000000 " trims to 11 characters and is accepted, while "1380000000" has 10 and is
        // rejected.
        if (etContactsMobile.getText().toString().trim().length() != 11) {
            CustomToast.showToast(R.drawable.failure, "请输入正确的手机号");
            return false;
        }
        return true;
    }
}
