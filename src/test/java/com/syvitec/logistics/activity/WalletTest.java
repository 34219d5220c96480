/*
 * Tests the wallet, deposit and customer-service screens against the drivers seeded in StubServer.
 * Driver 1 has a paid deposit and one bank card, and driver 2 has no deposit. The screens load
 * asynchronously, so tests poll with waitUntil on labels, adapters or the loading dialog before
 * acting. Dialog content is reached through dialogView, which returns null once a dialog is
 * dismissed, and that lets a test check that a dialog closed. Server effects are read from
 * driver(id) and StubServer.state().
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Wallet (balance, deposit / withdraw entries), Deposit (paid, recharge, refund) and customer service. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsServerBalanceAndOpensDepositAndBothWithdrawWays() {
        signIn(1, "13800000001");
        WalletActivity wallet = launch(WalletActivity.class);
        // The balance arrives asynchronously, so the test waits for the label to show the server
        // value.
        waitUntil(() -> "356.5".equals(wallet.tvWalletBalance.getText().toString()));

        wallet.barWalletDeposit.performClick();
        assertEquals(DepositActivity.class.getName(), waitForStarted().getComponent().getClassName());

        wallet.barWalletWithdraw.performClick();
        // The Alipay option starts withdraw with way 2; the option below starts it with way 1,
        // which WithdrawTest opens as the bank-card way.
        dialogView(R.id.tv_dialog_select_withdraw_way_zfb).performClick();
        Intent zfb = waitForStarted();
        assertEquals(WithdrawActivity.class.getName(), zfb.getComponent().getClassName());
        assertEquals(2, zfb.getIntExtra("withdraw_way", 0));

        wallet.barWalletWithdraw.performClick();
        dialogView(R.id.tv_dialog_select_withdraw_way_wx).performClick();
        Intent bank = waitForStarted();
        assertEquals(WithdrawActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(1, bank.getIntExtra("withdraw_way", 0));
    }

    @Test
    public void paidDepositRefundsToChosenCardAfterConfirmAndFootOpensAddBank() {
        signIn(1, "13800000001");
        DepositActivity deposit = launch(DepositActivity.class);
        // With a deposit of 200 paid, refund is enabled and recharge is hidden.
        waitUntil(() -> "200.0".equals(deposit.tvDepositBalance.getText().toString()));
        assertTrue(deposit.btnDepositRefund.isEnabled());
        assertEquals(View.GONE, deposit.btnDepositRecharge.getVisibility());

        // the list's foot: + 添加银行卡
        ListView list = openRefundList(deposit);
        ListAdapter adapter = list.getAdapter();
        // One row is the seeded card and the second is the add-card foot.
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_item_bank_list_name)).getText().toString());
        assertEquals("尾号4567", ((TextView) row.findViewById(R.id.tv_item_bank_list_number)).getText().toString());
        // Clicking the foot row opens the add-bank screen and closes the refund dialog.
        adapter.getView(1, null, list).performClick();
        assertEquals(AddBankActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(dialogView(R.id.lv_select_refund_way));

        // choose the card, cancel: nothing is sent
        list = openRefundList(deposit);
        // Picking the card row opens a confirmation dialog; nothing is sent yet.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialogView(R.id.tv_dialog_refund_cancel).performClick();
        // Cancel dismisses the confirmation, and the deposit on the server stays 200.
        assertNull(dialogView(R.id.tv_dialog_refund_confirm));
        assertEquals(200, driver(1).get("deposit").getAsInt());

        // choose it again and confirm
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Confirming sends the refund: the deposit drops to 0 and a refund entry records the
        // chosen card and the full amount.
        dialogView(R.id.tv_dialog_refund_confirm).performClick();
        waitForToast("提交成功\n请耐心等待");
        assertTrue(deposit.isFinishing());
        JsonObject d = driver(1);
        assertEquals(0, d.get("deposit").getAsInt());
        JsonObject refund = d.getAsJsonArray("refunds").get(0).getAsJsonObject();
        assertEquals(11, refund.get("bankid").getAsInt());
        assertEquals(200, refund.get("total_amount").getAsInt());
    }

    @Test
    public void unpaidDepositRechargeByAlipayFailsAndByWeChatLeaves() {
        signIn(2, "13800000002");
        DepositActivity deposit = launch(DepositActivity.class);
        // Waiting for the loading dialog to close ensures the deposit reply has been applied
        // before the label is read.
        waitUntil(() -> !loadingShown()); // the deposit answer has been shown
        assertEquals("0", deposit.tvDepositBalance.getText().toString());
        assertFalse(deposit.btnDepositRefund.isEnabled());

        // Alipay: order created, signed, PayTask answers 6001 → 支付失败 and the screen closes
        deposit.btnDepositRecharge.performClick();
        dialogView(R.id.tv_dialog_select_pay_way_zfb).performClick();
        waitForToast("支付失败");
        assertTrue(deposit.isFinishing());
        // The order was created on the server even though the payment failed.
        assertEquals(1, StubServer.state().getAsJsonArray("payOrders").size());

        // WeChat: order created, signed, sendReq goes nowhere (no WeChat app) and the screen closes
        DepositActivity second = launch(DepositActivity.class);
        waitUntil(() -> !loadingShown()); // the deposit answer has been shown
        second.btnDepositRecharge.performClick();
        dialogView(R.id.tv_dialog_select_pay_way_wx).performClick();
        // The screen closes only after the signing reply, so the test polls instead of asserting
        // at once.
        waitUntil(second::isFinishing);
        JsonObject state = StubServer.state();
        assertEquals(2, state.getAsJsonArray("payOrders").size());
        // Both orders belong to driver 2 and stay unpaid, which is why the deposit is still 0.
        for (JsonElement po : state.getAsJsonArray("payOrders")) {
            assertEquals(2, po.getAsJsonObject().get("driver_id").getAsInt());
            assertFalse(po.getAsJsonObject().get("paid").getAsBoolean());
        }
        assertEquals(0, driver(2).get("deposit").getAsInt());
    }

    @Test
    public void depositErrorAnswersCloseTheLoadingAndShowTheBusyToast() {
        signIn(2, "13800000002");
        // Only the first deposit load fails; it shows the busy toast and must close its loading
        // dialog.
        StubServer.failNext("driver/deposit", 502, ERROR_PAGE);
        launch(DepositActivity.class);
        waitForToast("服务器繁忙\n请稍后再试");
        assertFalse(loadingShown());

        DepositActivity deposit = launch(DepositActivity.class);
        waitUntil(() -> !loadingShown()); // the deposit answer has been shown
        // the pay way, the step that fails and how: an error page, a refusal, a reply without data
        Object[][] cases = {{R.id.tv_dialog_select_pay_way_zfb, "driver/reposit/order", ERROR_PAGE},
                {R.id.tv_dialog_select_pay_way_zfb, "driver/reposit/order", "{\"code\":-1,\"message\":\"押金已缴纳\"}"},
                {R.id.tv_dialog_select_pay_way_zfb, "pay/alipay/sign", ERROR_PAGE},
                {R.id.tv_dialog_select_pay_way_wx, "driver/reposit/order", ERROR_PAGE},
                {R.id.tv_dialog_select_pay_way_wx, "pay/wx/sign", "{\"code\":-1,\"message\":\"签名失败\"}"}};
        for (Object[] c : cases) {
            // Each case fails one step with status 200 and the given body. The toast is reset so
            // that waitForToast matches this case's toast rather than the previous one.
            StubServer.failNext((String) c[1], 200, (String) c[2]);
            ShadowToast.reset();
            deposit.btnDepositRecharge.performClick();
            dialogView((Integer) c[0]).performClick();
            waitForToast("服务器繁忙\n请稍后再试");
            // The message names the path and body, so a failing case can be identified.
            assertFalse(c[1] + " " + c[2], loadingShown());
        }
        // None of the five failures closes the screen.
        assertFalse(deposit.isFinishing());
    }

    @Test
    public void customerServiceNumberOpensTheDialer() {
        signIn(1, "13800000001");
        CustomerServiceActivity service = launch(CustomerServiceActivity.class);
        service.tvCustomerServicePhone.performClick();
        Intent dial = waitForStarted();
        // Either dialing intent is accepted, as long as it carries the service number.
        assertTrue(Intent.ACTION_DIAL.equals(dial.getAction()) || Intent.ACTION_CALL.equals(dial.getAction()));
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * Opens the refund dialog and waits for its adapter, which is set only after the card list has
     * loaded.
     */
    private ListView openRefundList(DepositActivity deposit) {
        deposit.btnDepositRefund.performClick();
        ListView list = dialogView(R.id.lv_select_refund_way);
        assertNotNull(list);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The view with this id in the newest showing dialog that holds one, or null. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T dialogView(int id) {
        // Dismissed dialogs stay in the shown list, so each one is checked with isShowing.
        // Searching from the end finds the newest match first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (v != null) {
                // The cast is unchecked, so a wrong T fails with ClassCastException at the caller.
                return (T) v;
            }
        }
        return null;
    }
}
