/*
 * Hosts two document-upload fragments, ID card and vehicle, in one container and switches between
 * them with hide/show transactions. Both fragments get the same path list, the same two maps and
 * the same position list, so whatever one writes the other sees. On start it asks the
 * papers-detail endpoint about the user. Code 0 fills both fragments with the stored details and
 * sets status 2, code -1 sets status 1, and any other code shows a server error. When the ID card
 * fragment reports next, the activity moves to the vehicle fragment and passes it the name and
 * card number.
 */
package com.syvitec.logistics.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvitec.logistics.R;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.bean.PapersDetailBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.fragment.UploadCarFragment;
import com.syvitec.logistics.fragment.UploadIdCardFragment;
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

public class UploadPapersActivity extends BaseActivity {


    @BindView(R.id.iv_upload_papers_back)
    ImageView ivUploadPapersBack;
    @BindView(R.id.tv_upload_papers_id_card)
    TextView tvUploadPapersIdCard;
    @BindView(R.id.tv_upload_papers_car)
    TextView tvUploadPapersCar;
    @BindView(R.id.fl_upload_papers)
    FrameLayout flUploadPapers;

    /**
     * Holds the fragment now shown; switchFragment compares against it and hides it.
     */
    private Fragment currentFragment;
    private UploadIdCardFragment uploadIdCardFragment;
    private UploadCarFragment uploadCarFragment;
    private List<String> imagePathList;  //传给fragment的路径list

    private List<Fragment> fragmentList;

    private Map<Integer, String> map;
    private List<Integer> imagePositionList;
    private Map<Integer, String> imageUrlMap;
    private LoadingDialog loadingDialog;


    @Override
    protected void initData() {
        // The maps and the position list must exist before initFragment, because both fragments
        // are built with these same instances.
        map = new HashMap<>();
        imageUrlMap = new HashMap<>();
        loadingDialog = new LoadingDialog(this);
        imagePositionList = new ArrayList<>();
        // initFragment runs before the request, so both fragment fields are set by the time the
        // response calls setData and setStatus on them.
        initFragment();
        getDataForNet();


    }

    private void getDataForNet() {
        loadingDialog.show();
        // This local map shadows the field map and holds only the request body's user_id.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", UserInfoUtils.getUser(UploadPapersActivity.this).getUser_id());
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posting to the main looper's Handler moves the dialog and toast work from
                // OkHttp's background thread to the UI thread.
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
                try {
                    // The try covers reading and parsing on the background thread. Any failure
                    // there dismisses the dialog and shows the server error toast. The posted
                    // Runnable runs later and is outside this try.
                    String string = response.body().string();
                    PapersDetailBean papersDetailBean = new Gson().fromJson(string, PapersDetailBean.class);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // Each fragment gets its data before its status, 2 when papers are
                            // already uploaded and 1 when they are not.
                            if (papersDetailBean.getCode() == 0) { //已上传
                                uploadIdCardFragment.setData(papersDetailBean.getData().getRedierDetail());
                                uploadCarFragment.setData(papersDetailBean.getData().getCarDetail());

                                uploadCarFragment.setStatus(2);
                                uploadIdCardFragment.setStatus(2);
                            } else if (papersDetailBean.getCode() == -1) { //未上传
                                uploadCarFragment.setStatus(1);
                                uploadIdCardFragment.setStatus(1);
                            } else { //异常
                                CustomToast.showServeExceptionToast();
                            }
                        }
                    });

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            CustomToast.showServeExceptionToast();
                        }
                    });
                }
            }
        };
        // Unlike the logout call, this overload of post takes the callback directly.
        OkHttpUtil.getInstance().post(Constants.papersDetailUrl, new Gson().toJson(map), callback);
    }

    private void initFragment() {

        imagePathList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // Both fragments get the same imagePathList and the same maps and list from initData.
        uploadIdCardFragment = new UploadIdCardFragment(imagePathList, map, imageUrlMap, imagePositionList);
        uploadCarFragment = new UploadCarFragment(imagePathList, map, imageUrlMap, imagePositionList);


        fragmentList.add(uploadIdCardFragment);
        fragmentList.add(uploadCarFragment);

        uploadIdCardFragment.setOnNextListener(new UploadIdCardFragment.OnNextListener() {
            @Override
            public void onNext(String name, String card) {
                // Switches to the vehicle fragment first, then passes the name and card number
                // from the ID card step.
                switchFragment(fragmentList.get(1));
                uploadCarFragment.setIdCard(name,card);
            }
        });


        //默认显示身份证，隐藏车辆资质证书
        switchFragment(fragmentList.get(1));
        // Starting with currentFragment null, the first call adds the vehicle fragment. The second
        // hides it and adds the ID card fragment, so both are added and only the ID card is
        // visible.
        switchFragment(fragmentList.get(0));
        currentFragment = fragmentList.get(0);  //默认显示身份证

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_papers;
    }

    @OnClick(R.id.iv_upload_papers_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_upload_papers_back:   // 返回
                removeCurrentActivity();
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        // Does nothing when the requested fragment is already the current one.
        if (fragment != currentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A fragment that has not been added is added into fl_upload_papers; one already added
            // is shown. In both branches the current fragment is hidden first and the transaction
            // is committed.
            if (!fragment.isAdded()) {
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                ft.add(R.id.fl_upload_papers, fragment).commit();

            } else {
                if (currentFragment != null) {
                    ft.hide(currentFragment);
                }
                ft.show(fragment).commit();
            }
            // Updated only after a real switch, so the next call hides this fragment.
            currentFragment = fragment;
        }
    }
}
