/*
 * Main screen after login: a four-tab order list in a ViewPager, a side drawer of navigation
 * entries, and city lookup through the Baidu location service. initData builds the tabs, then
 * checks the system location providers and permissions, then registers a listener and starts the
 * location client. When a location with a city arrives, the city is saved in preferences and the
 * first tab's fragment is asked to reload. Returning from system settings or a permission prompt
 * re-runs the checks and starts location; onDestroy unregisters the listener and stops the client.
 */
package com.syvitec.logistics.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.syvitec.logistics.R;
import com.syvitec.logistics.adapter.MainViewPagerAdapter;
import com.syvitec.logistics.base.BaseActivity;
import com.syvitec.logistics.constants.MyApplication;
import com.syvitec.logistics.custom.CustomToast;
import com.syvitec.logistics.fragment.OrderFragment;
import com.syvitec.logistics.service.LocationService;
import com.syvitec.logistics.utils.DialogUtil;
import com.syvitec.logistics.utils.GlideUtils;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Callback for location results; it runs on every fix, not only the first, so each city update
     * rewrites the saved value and reloads the first tab again.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e("onReceiveLocation", "onReceiveLocation");
            // Results that are null or report a server-error type are ignored, and nothing is
            // saved for them.
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                Log.e("city", String.valueOf(bdLocation.getCity()));
                String city = bdLocation.getCity();
                if (city != null) {
                    //存入
                    SPUtils.putParam(MainActivity.this, "city", city);
                    // Index 0 is the first tab fragment built in initViewPager, so that list must
                    // exist before any location result arrives.
                    orderFragmentList.get(0).getDataForNet(1);
                }
            }

        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
            super.onConnectHotSpotMessage(connectWifiMac, hotSpotState);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    @BindView(R.id.iv_main_mean)
    ImageView ivMainMean;
    @BindView(R.id.tab_layout_main)
    TabLayout tabLayoutMain;
    @BindView(R.id.viewpager_main)
    ViewPager viewpagerMain;
    @BindView(R.id.iv_main_mean_head_photo)
    ImageView ivMainMeanHeadPhoto;
    @BindView(R.id.tv_main_mean_nickname)
    TextView tvMainMeanNickname;
    @BindView(R.id.iv_main_mean_my_center)
    TextView ivMainMeanMyCenter;
    @BindView(R.id.iv_main_mean_wallet)
    TextView ivMainMeanWallet;
    @BindView(R.id.iv_main_mean_customer_service)
    TextView ivMainMeanCustomerService;
    @BindView(R.id.iv_main_mean_setting)
    TextView ivMainMeanSetting;
    @BindView(R.id.drawer_layout_main)
    DrawerLayout drawerLayoutMain;
    @BindView(R.id.iv_main_mean_gesture)
    TextView ivMainMeanGesture;

    /**
     * Tab titles, kept in the same order as orderFragmentList because the adapter pairs them by
     * index.
     */
    private List<String> title;
    private List<OrderFragment> orderFragmentList;
    private LocationService locationService;
    private Dialog dialog;
    private LocationManager locationManager;
    /**
     * Request codes: LOCATION_REQUEST is matched in onRequestPermissionsResult and OPEN_LOCATION
     * in onActivityResult.
     */
    private static final int LOCATION_REQUEST = 1;
    private static final int OPEN_LOCATION = 2;
    private static final int CITY_SELECT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The order matters: the fragment list must exist before the listener can call into it, and
     * selectLocation assigns locationManager used by the provider checks.
     */
    @Override
    protected void initData() {
        //1.初始化ViewPager
        initViewPager();
        //2.开启定位
        selectLocation();
        //3.设置定位监听器
        setLocation();
    }

    private void initViewPager() {
        orderFragmentList = new ArrayList<>();
        // Builds four fragments with positions 0 to 3, matching the four titles added below.
        for (int i = 0; i < 4; i++) {
            orderFragmentList.add(new OrderFragment(i));
        }
        title = new ArrayList<>();
        title.add("新任务");
        title.add("待取货");
        title.add("配送中");
        title.add("已完成");
        viewpagerMain.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), orderFragmentList, title));
        //绑定到一起
        tabLayoutMain.setupWithViewPager(viewpagerMain);
    }

    /**
     * Takes the shared location service from MyApplication, attaches mListener, applies its
     * default options and starts it, whatever selectLocation decided.
     */
    private void setLocation() {
        //获取LocationService
        locationService = MyApplication.locationService;
        //注册监听
        locationService.registerListener(mListener);

        //获取默认定位参数配置
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        //设置定位参数
        LocationService.setLocationOption(mOption);
        //开始定位
        locationService.start();
    }

    // GPS 状态判断
    private boolean gpsEnabled() {
        // Depends on locationManager, which is assigned only in selectLocation, so selectLocation
        // must run before either provider check.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // 网络 状态判断
    private boolean netWorkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Location counts as on if either the GPS or the network provider is enabled; only when both
     * are off is the prompt dialog shown.
     */
    private void selectLocation() {
        //1.判断手机定位是否开启
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!gpsEnabled() && !netWorkEnabled()) {
            //未开启
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_is_open_location, null);
            dialog = DialogUtil.showDialog(this, view);
            // Touching outside will not close the dialog, so the user has to pick confirm or
            // cancel.
            dialog.setCanceledOnTouchOutside(false);
            TextView tvConfirm = view.findViewById(R.id.tv_dialog_is_open_location_confirm);
            TextView tvCancel = view.findViewById(R.id.tv_dialog_is_open_location_cancel);

            //确认开启
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //打开手机设置界面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // When the user comes back from the settings screen, onActivityResult handles
                    // this request code.
                    startActivityForResult(intent, OPEN_LOCATION);//返回值在onActivityResult
                }
            });

            //取消开启
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    removeAll();
                }
            });
        } else {
            //手机版本判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果是6.0以上，那么启用动态权限申请
                // From Android 6.0 on, permissions are requested at runtime here, and location
                // starts from onRequestPermissionsResult once they are granted.
                checkLocationPermission();
            } else if (locationService != null) {
                //开始定位
                locationService.start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request is handled; if both providers are still off on return, nothing
        // happens and the dialog stays open for another try.
        switch (requestCode) {
            case OPEN_LOCATION:
                //判断是否开启获取位置
                if (gpsEnabled() || netWorkEnabled()) {
                    dialog.dismiss();
                    //手机版本判断
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果是6.0以上，那么启用动态权限申请
                        checkLocationPermission();
                    } else {
                        //开始定位
                        locationService.start();
                    }

                    dialog.dismiss();

                }
                break;

        }
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back, so a nickname or avatar changed on another screen
        // is shown here again.
        super.onResume();
        //设置昵称
        tvMainMeanNickname.setText(UserInfoUtils.getUser(this).getNickname());
        //设置头像
        GlideUtils.loadCircleCropImage(UserInfoUtils.getUser(this).getAvatarUrl(), ivMainMeanHeadPhoto);
    }

    @Override
    public void onDestroy() {
        // Unregistering the listener stops further callbacks into this activity and its fragments
        // once it is gone.
        super.onDestroy();
        //注销监听
        locationService.unregisterListener(mListener);
        locationService.stop();
    }

    /**
     * 动态权限申请
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkLocationPermission() {

        // 检查权限
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //请求权限
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        }
    }

    /**
     * 是否拥有权限
     */
    public boolean hasPermission(String... permissions) {
        // Returns false at the first permission that is not granted; for example, if fine location
        // is granted but coarse is not, the loop ends on the second entry.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // On KitKat and later, a fully granted pair still fails if the fine-location app op is set
        // to anything other than allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 检查精确定位的应用操作是否被允许
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int opsMode = appOpsManager.checkOp(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), getPackageName());

            return opsMode == AppOpsManager.MODE_ALLOWED;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_REQUEST:

                // Only the first result, fine location, is checked; the coarse-location result is
                // ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //开始定位
                    locationService.start();
                } else {
                    CustomToast.showToast(R.drawable.failure, "请授予定位权限");
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_main_mean, R.id.iv_main_mean_customer_service, R.id.iv_main_mean_my_center, R.id.iv_main_mean_setting, R.id.iv_main_mean_gesture, R.id.iv_main_mean_wallet})
    public void onViewClicked(View view) {
        // The @OnClick ids listed above all land here, and the view's id selects the action.
        switch (view.getId()) {
            case R.id.iv_main_mean:
                //打开侧滑栏
                //展开start
                drawerLayoutMain.openDrawer(Gravity.START);
                break;
            case R.id.iv_main_mean_customer_service:
                //客服
                enterActivity(CustomerServiceActivity.class, null);
                break;
            case R.id.iv_main_mean_gesture:
                //手势密码设置
                enterActivity(GestureActivity.class, null);
                break;
            case R.id.iv_main_mean_my_center:
                //个人中心
                enterActivity(MyCenterActivity.class, null);
                break;
            case R.id.iv_main_mean_setting:
                //设置
                enterActivity(SettingActivity.class, null);
                break;
            case R.id.iv_main_mean_wallet:
                //我的钱包
                enterActivity(WalletActivity.class, null);
                break;
            default:
                break;
        }
    }
}
