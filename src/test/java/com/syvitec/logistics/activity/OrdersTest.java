/*
 * Drives MainActivity, OrderDetailActivity and StatActivity under Robolectric against StubServer's
 * seed data: the four order tabs, paging and refresh, the location fix with its settings and
 * permission prompts, and taking, picking up and completing orders. Helpers find a tab's fragment
 * page by its tag, wait by pumping the main looper while its clock runs, and fake finger drags on
 * the refresh layout. Server-side effects are read back from StubServer.state(), and the location
 * system properties some tests set are cleared after each test.
 */
package com.syvitec.logistics.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;
import com.syvitec.logistics.bean.UserInfoBean;
import com.syvitec.logistics.constants.Constants;
import com.syvitec.logistics.utils.OkHttpUtil;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.UserInfoUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main's order tabs, location, order actions, order detail, StatActivity. */
public class OrdersTest extends AppTestBase {

    /**
     * System properties outlive a test, so without clearing them a city or fix type set by one
     * test would still apply in the next.
     */
    @After
    public void clearFix() {
        System.clearProperty("stub.location.city");
        System.clearProperty("stub.location.type");
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity main(int driverId) {
        // The mobile is built from the id, e.g. driver 1 gives 13800000001.
        signIn(driverId, "1380000000" + driverId);
        return launch(MainActivity.class);
    }

    private static View page(MainActivity main, int tab) {
        // A page is matched by a tag ending in ':' and the tab's position, and only once its
        // fragment has a view; until then this returns null, which count turns into -1.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().endsWith(":" + tab) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static RecyclerView list(MainActivity main, int tab) {
        // Throws NullPointerException while the page has no view, so code that may run before the
        // tab exists goes through count instead.
        return page(main, tab).findViewById(R.id.recyclerview_new_order);
    }

    private static int count(MainActivity main, int tab) {
        View page = page(main, tab);
        return page == null ? -1 : list(main, tab).getAdapter().getItemCount();
    }

    /** Shows the tab and waits until its list holds n rows. */
    private static void showTab(MainActivity main, int tab, int n) {
        // With smoothScroll false the pager switches at once, so no scroll animation has to finish
        // first.
        main.viewpagerMain.setCurrentItem(tab, false);
        waitFor(() -> count(main, tab) == n);
    }

    /** waitUntil, letting the looper's clock run too (animations, delayed posts). */
    private static void waitFor(BooleanSupplier c) {
        try {
            waitUntil(() -> {
                // Each pass moves the looper clock 50 ms, so posts and animations scheduled for
                // later run; a plain waitUntil only runs what is already due.
                advance(50);
                return c.getAsBoolean();
            });
        } catch (AssertionError e) {
            // A request that fails usually reports its reason only in a toast, so that text goes
            // into the timeout message.
            throw new AssertionError("timed out waiting; last toast: " + toastText(), e);
        }
    }

    private static View row(MainActivity main, int tab, int position) {
        RecyclerView rv = list(main, tab);
        // scrollToPosition only asks for a layout; the holder stays null until a looper pass has
        // laid the row out, hence the wait.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag over the tab's refresh layout: dy < 0 pulls up (load more), dy > 0 pulls down. */
    private static void pull(MainActivity main, int tab, int dy) {
        RecyclerView rv = list(main, tab);
        // The list is scrolled to its last row for a pull-up and to its first for a pull-down, so
        // it cannot scroll further that way and the drag goes to the refresh layout.
        rv.scrollToPosition(dy < 0 ? rv.getAdapter().getItemCount() - 1 : 0);
        SmartRefreshLayout v = page(main, tab).findViewById(R.id.rf_order);
        waitFor(() -> v.getState() == RefreshState.None);   // the last pull's animations ended
        long t0 = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth further, e.g. dy = -600 goes to y - 60, y - 120, up
        // to y - 600; the up event then releases at the full offset.
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + k * 16, MotionEvent.ACTION_MOVE, x, y + dy * k / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The next screen the app started, skipping Robolectric's permission-dialog intents; null if none. */
    private Intent nextStarted() {
        Intent i;
        // Each call takes intents off the queue, so one already skipped or returned is not seen
        // again; several component-less intents can sit ahead of a screen.
        do {
            i = shadowOf(app).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    private static JsonObject order(int id) {
        for (JsonElement e : StubServer.state().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String status(int id) {
        // Status and rider id, e.g. an untaken order reads "new/0" and one taken by driver 1 but
        // not yet picked up reads "wait/1".
        return order(id).get("status").getAsString() + "/" + order(id).get("rider_id").getAsInt();
    }

    // ------------------------------------------------------------------ Main

    @Test
    public void mainShowsTheFourTabsFromTheServerAndTheDrawer() {
        signIn(1, "13800000001");
        // The user is read back, changed and stored again before launch, so MainActivity starts
        // with this nickname and avatar URL.
        UserInfoBean user = UserInfoUtils.getUser(app);
        user.setNickname("张师傅");
        user.setAvatarUrl("http://127.0.0.1:8185/zeus-gateway-api/static/avatar-1.png");
        SPUtils.setObject(app, "userInfo", user);
        MainActivity main = launch(MainActivity.class);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.tabLayoutMain.getTabCount(); i++) titles.add(main.tabLayoutMain.getTabAt(i).getText().toString());
        assertEquals("[新任务, 待取货, 配送中, 已完成]", titles.toString());

        // 新任务: the 12 untaken orders of 杭州市, first page of 10
        waitFor(() -> count(main, 0) == 10);
        // Row 0 of the new tab is order 101, the order the take tests act on.
        View first = row(main, 0, 0);
        assertEquals("8.5元", text(first, R.id.tv_order_price));
        assertEquals("14:47送达", text(first, R.id.tv_order_time));
        assertEquals("物美超市(文三路店)", text(first, R.id.tv_order_shipping));
        assertEquals("刘先生", text(first, R.id.tv_order_buyer_name));
        assertEquals("浙江省杭州市拱墅区湖墅南路186号2单元501", text(first, R.id.tv_order_buyer_address));
        assertEquals("接单", text(first, R.id.btn_order_confirm));
        // driver 1's own orders: one waiting, one under way, 11 completed
        showTab(main, 1, 1);
        assertEquals("取货", text(row(main, 1, 0), R.id.btn_order_confirm));
        showTab(main, 2, 1);
        assertEquals("完成", text(row(main, 2, 0), R.id.btn_order_confirm));
        showTab(main, 3, 10);
        View done = row(main, 3, 0);
        assertEquals("已完成", text(done, R.id.btn_order_confirm));
        assertFalse(done.findViewById(R.id.btn_order_confirm).isEnabled());

        // drawer: opens from the menu icon, with the nickname and the avatar loaded from its URL
        main.ivMainMean.performClick();
        // A 1×1 bitmap is only something to draw on; its pixels are never read.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            main.getWindow().getDecorView().draw(frame);  // drawing frames run the slide
            return main.drawerLayoutMain.isDrawerOpen(Gravity.START);
        });
        assertEquals("张师傅", main.tvMainMeanNickname.getText().toString());
        waitFor(() -> main.ivMainMeanHeadPhoto.getDrawable() instanceof BitmapDrawable);   // not the bg_avatar shape
    }

    @Test
    public void newAndCompletedTabsPageOnPullUpAndReloadOnPullDown() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        pull(main, 0, -600);                       // page 2 appends the last 2
        waitFor(() -> count(main, 0) == 12);
        pull(main, 0, -600);                       // page 3 is empty: no more data
        SmartRefreshLayout rf0 = page(main, 0).findViewById(R.id.rf_order);
        // Waiting for the layout to settle makes sure the empty page's answer has been handled
        // before the count is read.
        waitFor(() -> rf0.getState() == RefreshState.None);
        assertEquals(12, count(main, 0));
        // autoLoadMore reports whether it started a load, so false shows load-more is off once an
        // empty page came back.
        assertFalse("no load-more after an empty page", rf0.autoLoadMore());
        pull(main, 0, 600);                        // refresh: page 1 replaces the list
        waitFor(() -> count(main, 0) == 10);

        showTab(main, 3, 10);
        pull(main, 3, -600);
        // The completed tab pages too: its first page held 10 rows and the second brings the 11th.
        waitFor(() -> count(main, 3) == 11);

        // 待取货 and 配送中 have no paging
        showTab(main, 1, 1);
        // The refresh layout of these tabs is disabled, so neither pull does anything there.
        assertFalse(page(main, 1).findViewById(R.id.rf_order).isEnabled());
    }

    @Test
    public void aLoadMoreThatFailedOnTheNetworkAsksForTheSamePageAgain() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        // Stopping the server makes the load-more fail on the network; the finally restarts it
        // even if the toast never came, since the test pulls again afterwards.
        StubServer.stop();
        try {
            pull(main, 0, -600);
            waitForToast("网络异常\n请检查网络设置");
        } finally {
            StubServer.start();
        }
        pull(main, 0, -600);                       // page 2 again, not page 3
        waitFor(() -> count(main, 0) == 12);
    }

    @Test
    public void badListAnswersKeepTheRowsEndTheSpinnerAndGiveThePageBack() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        // A well-formed answer with code 0 but no list in it, sent below with status 200.
        String noData = "{\"code\":0,\"message\":\"success\"}";
        StubServer.failNext("order/new/list", 200, noData);
        pull(main, 0, 600);                        // page 1 without its list
        waitForToast("服务器繁忙\n请稍后再试");
        // The failed refresh keeps the 10 rows already shown.
        assertEquals(10, count(main, 0));
        // The next expected toast has the same text, so the old one is cleared first or the wait
        // would pass at once.
        ShadowToast.reset();
        StubServer.failNext("order/new/list", 200, noData);
        pull(main, 0, -600);                       // page 2 without its list
        waitForToast("服务器繁忙\n请稍后再试");
        // The next answer to this path is broken off, which reaches onFailure and shows the
        // network toast.
        StubServer.cutNext("order/new/list");
        pull(main, 0, -600);                       // waits for the last spinner; page 2 broken off
        waitForToast("网络异常\n请检查网络设置");
        pull(main, 0, -600);
        // Twelve rows mean the last pull still asked for page 2: both failures gave the page
        // number back.
        waitFor(() -> count(main, 0) == 12);
    }

    @Test
    public void anEmptyListShowsTheEmptyState() {
        MainActivity main = main(2);               // driver 2 has no orders of his own
        // The new tab lists the city's untaken orders, so it fills even for a driver with none of
        // his own.
        waitFor(() -> count(main, 0) == 10);
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.ll_order_empty).getVisibility());
        for (int tab = 1; tab <= 3; tab++) {
            int t = tab;
            main.viewpagerMain.setCurrentItem(tab, false);
            // The page is checked for null first, as the tab's fragment may not be made yet.
            waitFor(() -> page(main, t) != null && page(main, t).findViewById(R.id.ll_order_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list(main, tab).getVisibility());
        }
    }

    // ------------------------------------------------------------------ Location

    @Test
    public void theFixStoresTheCityAndReloadsNewOrdersForIt() {
        // Set before launch, so the fix the first MainActivity receives carries this city.
        System.setProperty("stub.location.city", "上海市");
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 2);
        assertEquals("上海市", SPUtils.getParam(app, "city", ""));
        assertTrue(text(row(main, 0, 0), R.id.tv_order_buyer_address).startsWith("上海市上海市"));

        // a failed fix (server error, no city) leaves the stored city
        System.setProperty("stub.location.city", "杭州市");
        System.setProperty("stub.location.type", "167");
        // A second launch with 上海市 already stored, whose new tab also shows that city's 2 orders.
        MainActivity again = launch(MainActivity.class);
        waitFor(() -> count(again, 0) == 2);
        // One more second of looper time lets the failed fix arrive before the stored city is
        // checked.
        advance(1000);
        assertEquals("上海市", SPUtils.getParam(app, "city", ""));
        assertEquals(2, count(again, 0));
    }

    @Test
    public void bothProvidersOffAskToOpenLocationSettings() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers are off before launch, so the dialog is up as soon as setup ends.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = main(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // 去开启 → the system's location settings, for a result
        dialog.findViewById(R.id.tv_dialog_is_open_location_confirm).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // The result code does not close the dialog: on return the providers are checked again,
        // and both are still off.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);     // came back, still off
        assertTrue(dialog.isShowing());
        // With only the network provider on, the next return closes the dialog, so one provider is
        // enough.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        dialog.findViewById(R.id.tv_dialog_is_open_location_confirm).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(dialog.isShowing());

        // 退出 closes the dialog and the app
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // A new activity shows its own dialog, which assertNotSame confirms.
        MainActivity other = launch(MainActivity.class);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        second.findViewById(R.id.tv_dialog_is_open_location_cancel).performClick();
        assertFalse(second.isShowing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void locationPermissionRefusedShowsAToastAndGrantedLocatesAgain() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        // Robolectric records the request made at launch; its code and permissions are what
        // onRequestPermissionsResult is called back with below.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        assertEquals("请授予定位权限", toastText());

        // Set before granting, so the fix that the grant starts carries this city and the new tab
        // reloads to 2 rows.
        System.setProperty("stub.location.city", "上海市");
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(1, asked.requestedPermissions, granted);
        waitFor(() -> count(main, 0) == 2);
        assertEquals("上海市", SPUtils.getParam(app, "city", ""));
    }

    // ------------------------------------------------------------------ Order actions

    @Test
    public void takePickAndCompleteMoveTheOrderThroughTheTabs() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        row(main, 0, 0).findViewById(R.id.btn_order_confirm).performClick();      // order 101
        waitForToast("接单成功");
        // The server now has 101 waiting with driver 1 as its rider.
        assertEquals("wait/1", status(101));
        waitFor(() -> "16:01送达".equals(text(row(main, 0, 1), R.id.tv_order_time)));  // 101 left 新任务

        showTab(main, 1, 2);
        row(main, 1, 0).findViewById(R.id.btn_order_confirm).performClick();      // 101
        waitForToast("取货成功");
        assertEquals("underway/1", status(101));
        waitFor(() -> count(main, 1) == 1);

        showTab(main, 2, 2);
        row(main, 2, 0).findViewById(R.id.btn_order_confirm).performClick();      // 101
        waitForToast("完成");
        assertEquals("complete/1", status(101));
        // The completion also credits a balance on the server, read here from the first driver
        // record.
        assertEquals(365.0, StubServer.state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        waitFor(() -> count(main, 2) == 1);
        main.viewpagerMain.setCurrentItem(3, false);
        // 14:47送达 is the time order 101 showed in the new tab, so 101 now heads the completed
        // tab's first page of 10.
        waitFor(() -> count(main, 3) == 10 && "14:47送达".equals(text(row(main, 3, 0), R.id.tv_order_time)));
    }

    @Test
    public void eachTakeRefusalShowsItsReasonAndLeadsOn() throws Exception {
        // Each case: the driver id, the toast his take gets, and the screen it then starts, or
        // null for none.
        Object[][] cases = {
                {2, "您尚未完善信息", UploadPapersActivity.class},
                {3, "您还未交押金", DepositActivity.class},
                {4, "您还未上传手势认证\n或者手势认证不通过", GestureActivity.class},
                {5, "您已超过最大接单量\n请配送完成在接单", null},
        };
        for (Object[] c : cases) {
            // Each pass signs in another driver, overwriting the stored user, and launches a fresh
            // MainActivity.
            MainActivity main = main((Integer) c[0]);
            waitFor(() -> count(main, 0) == 10);
            row(main, 0, 0).findViewById(R.id.btn_order_confirm).performClick();
            waitForToast((String) c[1]);
            Intent next = nextStarted();
            assertEquals(c[2] == null ? null : ((Class<?>) c[2]).getName(),
                    next == null ? null : next.getComponent().getClassName());
            // A refusal leaves order 101 untaken on the server.
            assertEquals("new/0", status(101));
        }

        // -4: the order was taken (from another device) while the list still showed it
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        // Driver 1 takes 101 through the shared client, synchronously on the test thread, so the
        // server has it taken before the row's button is tapped; close releases the response.
        OkHttpUtil.getInstance().post(Constants.takeOrderUrl, "{\"rider_id\":1,\"id\":101}").execute().close();
        row(main, 0, 0).findViewById(R.id.btn_order_confirm).performClick();
        waitForToast("订单已被抢");
        assertNull(nextStarted());
        waitFor(() -> "16:01送达".equals(text(row(main, 0, 1), R.id.tv_order_time)));   // the list reloaded without it
    }

    @Test
    public void aTakeAnswerBrokenOffClosesTheDialogWithANetworkToast() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        StubServer.cutNext("order/take");
        row(main, 0, 0).findViewById(R.id.btn_order_confirm).performClick();
        waitForToast("网络异常\n请检查网络设置");
        // The latest dialog is the one the take opened, and the broken-off answer closed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ Order detail, Stat

    @Test
    public void aRowOpensItsOrderDetailWithMerchantsAndGoods() {
        MainActivity main = main(1);
        waitFor(() -> count(main, 0) == 10);
        row(main, 0, 1).performClick();                                           // order 102
        Intent[] started = new Intent[1];
        // The wait pumps the looper until a screen with a component has been started.
        waitFor(() -> (started[0] = nextStarted()) != null);
        Intent intent = started[0];
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SO2024000102", intent.getStringExtra("order_no"));
        assertEquals(0, intent.getIntExtra("status", -1));
        assertEquals(102, intent.getIntExtra("id", 0));

        OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        assertEquals("订单号：SO2024000102", detail.tvOrderDetailOrderNo.getText().toString());
        // Five rows: two merchant groups and their three goods, so every group is shown expanded.
        waitFor(() -> detail.elvOrderDetail.getChildCount() == 5);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < detail.elvOrderDetail.getChildCount(); i++) {
            shown.add(texts(detail.elvOrderDetail.getChildAt(i)));
        }
        assertEquals("[联华果蔬, 红富士苹果 3斤, 香蕉 2把, 光明乳业专柜, 光明鲜牛奶 4瓶]", shown.toString());

        // completed rows open nothing
        showTab(main, 3, 10);
        row(main, 3, 0).performClick();
        assertNull(nextStarted());
    }

    /** The goods name and count of a child row, or the merchant name of a group row. */
    private static String texts(View row) {
        TextView name = row.findViewById(R.id.tv_item_order_detail_child_goods_name);
        // Only child rows have the goods name view, so a null there marks a group row.
        if (name == null) return ((TextView) row.findViewById(R.id.tv_order_detail_group_name)).getText().toString();
        return name.getText() + " " + ((TextView) row.findViewById(R.id.tv_item_order_detail_child_goods_count)).getText();
    }

    @Test
    public void statActivityOpensWithItsLayout() {
        StatActivity stat = launch(StatActivity.class);
        ViewGroup content = stat.findViewById(android.R.id.content);
        // The first child of the layout's root view, which shows the app name.
        TextView label = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(stat.getString(R.string.app_name), label.getText().toString());
    }
}
