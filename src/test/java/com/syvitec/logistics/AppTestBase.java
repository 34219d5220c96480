package com.syvitec.logistics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitec.logistics.bean.UserInfoBean;
import com.syvitec.logistics.dialog.CaptchaDialog;
import com.syvitec.logistics.dialog.LoadingDialog;
import com.syvitec.logistics.utils.SPUtils;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: the stand-in server on 127.0.0.1 with its seed state, the
 * app's own Application, and waits that let OkHttp's answers reach the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** What a failing backend's proxy answers (with StubServer.failNext). */
    protected static final String ERROR_PAGE = "<html><body><h1>502 Bad Gateway</h1></body></html>";

    protected Application app;

    @Before
    public void startServer() {
        enableClicks();
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Stores a signed-in driver of the seed data as LoginActivity stores it. */
    protected void signIn(int driverId, String mobile) {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(driverId);
        user.setMobile(mobile);
        user.setNickname("司机" + driverId);
        SPUtils.setObject(app, "userInfo", user);
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until a CustomToast with this text shows. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(toastText()));
    }

    /** The text of the latest CustomToast, or null. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected Intent waitForStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A user's tap: ButterKnife drops a click until a main-looper pass re-enables clicks. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns clicks back on: a test that ended before the re-enabling pass would leave them off. */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Completes the showing captcha the way a user does: a tap on the captcha view. */
    protected static void tapCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CaptchaDialog && dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** True while a LoadingDialog shows. */
    protected static boolean loadingShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The stand-in server's record of this driver, or null when there is none. */
    protected static JsonObject driver(int id) {
        for (JsonElement d : StubServer.state().getAsJsonArray("drivers")) {
            if (d.getAsJsonObject().get("id").getAsInt() == id) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
