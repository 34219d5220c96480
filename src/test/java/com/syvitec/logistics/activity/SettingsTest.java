/*
 * Drives the settings screens end to end through the AppTestBase helpers. Each test signs in a
 * seeded driver, launches a screen and clicks its views, then checks toasts, started intents and
 * the driver record held by StubServer. The password tests type the SMS code the stub issued, so
 * the get-code click and the captcha tap must come before the code is entered. Cancelling the
 * account and logging out are told apart by whether the driver record survives and whether the
 * local user info is cleared.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;

import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;
import com.syvitec.logistics.utils.SPUtils;
import com.syvitec.logistics.utils.UserInfoUtils;

import org.junit.Test;


import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, and the agreement and privacy pages opened from About. */
public class SettingsTest extends AppTestBase {

    @Test
    public void changePasswordBySmsCodeThenLogInWithIt() {
        signIn(2, "13800000002");
        SettingActivity setting = launch(SettingActivity.class);
        // The mobile bar masks the signed-in number, keeping the first three and last four digits
        // with four asterisks between them.
        assertEquals("138****0002", setting.barSettingMobile.getTvCustomBarContent().getText().toString());
        click(setting.barSettingChangePassword);
        // launch does not follow a started screen; waitForStarted hands back the intent and the
        // next screen is launched from it explicitly.
        Intent next = waitForStarted();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());

        ChangePasswordActivity change = launch(ChangePasswordActivity.class, next);
        click(change.btnChangePasswordGetCode);
        // Sending the code goes through a captcha first; only after tapCaptcha answers it does the
        // success toast appear.
        tapCaptcha();
        waitForToast("发送成功");
        assertFalse(change.btnChangePasswordGetCode.isEnabled());
        // One second into the countdown the label reads 59, so it starts at 60 and drops by one
        // each second.
        advance(1000);
        assertEquals("重新发送(59)", change.tvChangePasswordTime.getText().toString());

        change.etChangePasswordNewPassword.setText("654321");
        // StubServer remembers the last code it issued per phone, so the code typed here is the
        // one actually sent.
        change.etChangePasswordCode.setText(StubServer.lastSmsCode("13800000002"));
        click(change.btnChangePasswordNext);
        waitForToast("修改成功");
        assertTrue(change.isFinishing());

        // Logging in with the new password proves the stub stored it; the agreement box is checked
        // because login refuses without it.
        LoginActivity login = launch(LoginActivity.class);
        click(login.tvSwitchPasswordLogin);
        login.etPasswordLoginPhone.setText("13800000002");
        login.etPasswordLoginPassword.setText("654321");
        login.cbLoginAgreement.setChecked(true);
        click(login.btnPasswordLogin);
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksFieldsAndCode() {
        signIn(2, "13800000002");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        // The checks run in order, new password first and then code, and answer synchronously, so
        // toastText can be read without waiting.
        click(change.btnChangePasswordNext);
        assertEquals("请输入新密码", toastText());

        change.etChangePasswordNewPassword.setText("654321");
        click(change.btnChangePasswordNext);
        assertEquals("请输入验证码", toastText());

        // This code only fails on the server side, because no code was ever issued for this phone.
        change.etChangePasswordCode.setText("0000"); // no code was sent
        click(change.btnChangePasswordNext);
        waitForToast("验证码错误或已过期");
        assertFalse(change.isFinishing());
        // After the refusal the seeded password in the driver record is still unchanged.
        assertEquals("123456", driver(2).get("password").getAsString());
    }

    @Test
    public void aRefusedNewPasswordIsNotShownAsChanged() {
        signIn(9, "13900000009"); // an account the server no longer has
        ChangePasswordActivity change = launch(ChangePasswordActivity.class);
        click(change.btnChangePasswordGetCode);
        tapCaptcha();
        waitForToast("发送成功");
        change.etChangePasswordNewPassword.setText("654321");
        change.etChangePasswordCode.setText(StubServer.lastSmsCode("13900000009"));
        click(change.btnChangePasswordNext);
        // The server refuses the change for an unknown driver even with a valid code; the app
        // shows the generic busy toast and keeps the screen open.
        waitForToast("服务器繁忙\n请稍后再试");
        assertFalse(change.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndOpensAgreementAndPrivacy() {
        signIn(1, "13800000001");
        click(launch(SettingActivity.class).barSettingRelate);
        Intent about = waitForStarted();
        assertEquals(RelateActivity.class.getName(), about.getComponent().getClassName());

        RelateActivity relate = launch(RelateActivity.class, about);
        // The about page shows the app version with a V prefix.
        assertEquals("V1.0.0", relate.tvRelateVersion.getText().toString());
        click(relate.barRelateServiceAgreement);
        ServiceContractActivity contract = launch(ServiceContractActivity.class, waitForStarted());
        // Both pages load from the gateway base address the app talks to, so a changed base URL
        // would fail these checks.
        assertEquals("http://127.0.0.1:8185/zeus-gateway-api/driver/agreement",
                shadowOf(contract.webViewServiceContract).getLastLoadedUrl());
        click(relate.barRelatePrivacyPolicy);
        PrivacyPolicyActivity policy = launch(PrivacyPolicyActivity.class, waitForStarted());
        assertEquals("http://127.0.0.1:8185/zeus-gateway-api/driver/privacy",
                shadowOf(policy.webViewPrivacy).getLastLoadedUrl());
    }

    @Test
    public void cancelAccountAfterConfirmDeletesDriverAndReturnsToLogin() {
        signIn(2, "13800000002");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting.barSettingLogout);
        // getLatestDialog returns the confirmation dialog that the logout bar just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_logout_cancel));
        assertFalse(dialog.isShowing());
        // Cancelling only dismisses the dialog; the driver still exists on the server.
        assertNotNull(driver(2));

        click(setting.barSettingLogout);
        // A second click opens a fresh dialog, which getLatestDialog now returns.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("注销成功", toastText());
        // Confirming deletes the driver on the server, removes the stored userInfo and finishes
        // the settings screen.
        assertNull(driver(2));
        assertFalse(SPUtils.contains(app, "userInfo"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void logOutForgetsUserAndOpensLogin() {
        signIn(1, "13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting.tvSettingExit);
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // Logging out only clears the local user info.
        assertNull(UserInfoUtils.getUser(app));
        assertTrue(setting.isFinishing());
        assertNotNull(driver(1)); // logging out keeps the account
    }
}
