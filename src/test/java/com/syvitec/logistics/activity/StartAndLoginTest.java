/*
 * Covers the splash, login and agreement screens. The splash acts after a one-second delay and
 * checks the app version with the server. If the versions match it opens Login or Main, depending
 * on whether a user is stored. If the check fails it shows a network toast and closes, and if the
 * server reports another version it shows an update dialog. The login tests fill the SMS or
 * password form, taking the SMS code from StubServer, and assert on toasts, stored userInfo and
 * the next started activity. Tests that stop the server or change its version restore it in
 * finally blocks.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;
import com.syvitec.logistics.bean.UserInfoBean;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.UserInfoUtils;

import org.junit.Test;


import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, SMS login, password login, and the agreement and privacy pages from Login. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void splashChecksVersionThenOpensLoginOrMain() {
        // The package's launcher intent must point at the splash screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

        WelcomeActivity splash = launch(WelcomeActivity.class, launcher);
        // Advancing the clock by one second lets the splash's timed step run, which triggers the
        // version check and the next screen.
        advance(1000);
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        signIn(1, "13800000001");
        // With a user now stored, the same launcher intent leads to Main instead of Login.
        launch(WelcomeActivity.class, launcher);
        advance(1000);
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsNetworkToastAndCloses() {
        // With the server stopped, every request fails to connect, and the splash treats that as a
        // network error.
        StubServer.stop();
        try {
            WelcomeActivity splash = launch(WelcomeActivity.class);
            advance(1000);
            waitForToast("网络异常\n请退出重试");
            assertTrue(splash.isFinishing());
        } finally {
            // Restarting in finally keeps later tests from running against a stopped server.
            StubServer.start();
        }
    }

    @Test
    public void versionErrorPageShowsTheToastAndCloses() {
        // failNext makes only the next version request answer 502 with an HTML error page, which
        // the app handles like no network.
        StubServer.failNext("driver/version", 502, ERROR_PAGE);
        WelcomeActivity splash = launch(WelcomeActivity.class);
        advance(1000);
        waitForToast("网络异常\n请退出重试");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void otherServerVersionAsksToUpdateOrQuit() {
        // The stand-in reads stub.version when it reseeds, so set it, then reset.
        System.setProperty("stub.version", "9.9.9");
        try {
            // Reseeding picks up the property, so the version check from here on sees a server
            // version different from the app's.
            StubServer.reset();
            signIn(1, "13800000001");

            WelcomeActivity splash = launch(WelcomeActivity.class);
            Dialog dialog = waitForUpdateDialog();
            // Confirming opens the store page for the package through ACTION_VIEW, dismisses the
            // dialog and finishes the splash.
            click(dialog.findViewById(R.id.tv_dialog_update_confirm));
            Intent market = waitForStarted();
            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertEquals(Uri.parse("market://details?id=com.syvitec.logistics"), market.getData());
            assertFalse(dialog.isShowing());
            assertTrue(splash.isFinishing());

            // A second launch exercises cancel: the dialog closes, the splash finishes and nothing
            // is started, so the app quits.
            splash = launch(WelcomeActivity.class);
            dialog = waitForUpdateDialog();
            click(dialog.findViewById(R.id.tv_dialog_update_cancel));
            assertFalse(dialog.isShowing());
            assertTrue(splash.isFinishing());
            // The confirm intent was already taken by waitForStarted, so any intent left here
            // could only come from cancel.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            System.clearProperty("stub.version");
            // Reseeding after the property is cleared returns the server to the app's own version
            // for later tests.
            StubServer.reset();
        }
    }

    @Test
    public void smsLoginSendsCodeCountsDownAndSignsIn() {
        LoginActivity login = launch(LoginActivity.class);
        login.etLoginPhone.setText("13800000001");
        click(login.btnLoginGetVerificationCode);
        tapCaptcha();
        waitForToast("发送成功");
        // While the countdown runs, the get-code button is disabled and the resend label is
        // visible.
        assertFalse(login.btnLoginGetVerificationCode.isEnabled());
        assertEquals(View.VISIBLE, login.tvLoginResend.getVisibility());
        advance(1000);
        assertEquals("重新发送(59)", login.tvLoginResend.getText().toString());

        String code = StubServer.lastSmsCode("13800000001");
        login.etLoginVerificationCode.setText(code);
        // Clicking toggles the agreement box, which starts unchecked, to on.
        click(login.cbLoginAgreement);
        click(login.btnLogin);
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // The login reply is stored as the user, so its id and nickname come from the seeded
        // driver.
        UserInfoBean user = UserInfoUtils.getUser(app);
        assertEquals(1, user.getUser_id());
        assertEquals("张师傅", user.getNickname());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginChecksInputAndShowsServerRefusal() {
        LoginActivity login = launch(LoginActivity.class);
        // A ten-digit phone is refused locally, and no captcha dialog is shown.
        login.etLoginPhone.setText("1380000000");
        click(login.btnLoginGetVerificationCode);
        assertEquals("请输入正确的手机号", toastText());
        assertNull(ShadowDialog.getLatestDialog());

        login.etLoginPhone.setText("13800000001");
        // Three digits are refused, while four digits pass the local check and move on to the
        // agreement check.
        login.etLoginVerificationCode.setText("123");
        click(login.btnLogin);
        assertEquals("请输入正确的验证码", toastText());

        login.etLoginVerificationCode.setText("1234");
        click(login.btnLogin);
        assertEquals("请勾选用户协议", toastText());

        login.cbLoginAgreement.setChecked(true);
        // All local checks pass here, so the request reaches the server, which refuses it because
        // no code was issued.
        click(login.btnLogin); // no code was sent: the server refuses
        waitForToast("验证码错误或已过期");
        // A refused login stores no user and starts no screen.
        assertFalse(SPUtils.contains(app, "userInfo"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passwordLoginSignsIn() {
        LoginActivity login = launch(LoginActivity.class);
        // Switching hides the SMS form and shows the password form.
        click(login.tvSwitchPasswordLogin);
        assertEquals(View.VISIBLE, login.rlPasswordLogin.getVisibility());
        assertEquals(View.GONE, login.rlLogin.getVisibility());

        login.etPasswordLoginPhone.setText("13800000002");
        login.etPasswordLoginPassword.setText("123456");
        login.cbLoginAgreement.setChecked(true);
        click(login.btnPasswordLogin);
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(2, UserInfoUtils.getUser(app).getUser_id());
    }

    @Test
    public void passwordLoginRefusesEmptyOrWrongPassword() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.tvSwitchPasswordLogin);
        login.etPasswordLoginPhone.setText("13800000002");
        login.cbLoginAgreement.setChecked(true);
        // The phone and agreement are filled in, so an empty password is the only failing check.
        click(login.btnPasswordLogin);
        assertEquals("请输入密码", toastText());

        login.etPasswordLoginPassword.setText("000000");
        click(login.btnPasswordLogin);
        // A wrong password passes the local checks and is refused by the server.
        waitForToast("密码错误");
        assertFalse(SPUtils.contains(app, "userInfo"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyOpenFromLoginWithServerPages() {
        LoginActivity login = launch(LoginActivity.class);
        // Both agreement links on the login screen start their pages directly, and the page URLs
        // match the ones opened from About.
        click(login.tvLoginAgreement1);
        Intent agreement = waitForStarted();
        assertEquals(ServiceContractActivity.class.getName(), agreement.getComponent().getClassName());
        ServiceContractActivity contract = launch(ServiceContractActivity.class, agreement);
        assertEquals("http://127.0.0.1:8185/zeus-gateway-api/driver/agreement",
                shadowOf(contract.webViewServiceContract).getLastLoadedUrl());

        click(login.tvLoginAgreement2);
        Intent privacy = waitForStarted();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity policy = launch(PrivacyPolicyActivity.class, privacy);
        assertEquals("http://127.0.0.1:8185/zeus-gateway-api/driver/privacy",
                shadowOf(policy.webViewPrivacy).getLastLoadedUrl());
    }

    /**
     * Advances past the splash delay, then waits until a dialog is showing. Checking the confirm
     * label makes sure it is the update dialog, not some other dialog.
     */
    private static Dialog waitForUpdateDialog() {
        advance(1000);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新", ((TextView) dialog.findViewById(R.id.tv_dialog_update_confirm)).getText().toString());
        return dialog;
    }
}
