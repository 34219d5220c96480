/*
 * Tests withdrawing by bank card or Alipay, the amount rules, the records list, adding a card and
 * binding Alipay. open builds WithdrawActivity through a Robolectric controller with the way
 * extra. Keeping the controller lets a test call pause().resume() so the screen reloads after a
 * child screen changed the server data. waitLoaded treats the newest dialog closing as the end of
 * a load. Local checks answer synchronously through toastText, with advance(100) between clicks
 * for the click debounce, and server effects are read from the driver records.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Withdraw by bank card or Alipay, its amount rules, the records list, adding a card, binding Alipay. */
public class WithdrawTest extends AppTestBase {

    @Test
    public void addedCardIsListedChosenAndWithdrawnToAndRecordShows() {
        signIn(1, "13800000001");
        ActivityController<WithdrawActivity> controller = open(1);
        WithdrawActivity withdraw = controller.get();
        // The card way shows the balance with a ¥ prefix, while the Alipay way later shows the
        // plain number.
        assertEquals("¥356.5", withdraw.tvSellerWithdrawAllMoney.getText().toString());
        // Driver 1 starts with one seeded card.
        assertEquals(1, withdraw.lvSellerWithdraw.getAdapter().getCount());

        withdraw.tvSellerWithdrawAdd.performClick();
        Intent add = waitForStarted();
        assertEquals(AddBankActivity.class.getName(), add.getComponent().getClassName());
        AddBankActivity addBank = launch(AddBankActivity.class, add);
        addBank.etAddBankName.setText("张伟");
        addBank.etAddBankBankName.setText("招商银行");
        addBank.etAddBankCardNo.setText("6214830000009876");
        addBank.btnAddBankCommit.performClick();
        waitForToast("添加成功");
        assertTrue(addBank.isFinishing());
        JsonArray banks = driver(1).getAsJsonArray("banks");
        assertEquals(2, banks.size());
        // The new card's server id is kept to check that the withdrawal goes to it.
        int newCard = banks.get(1).getAsJsonObject().get("id").getAsInt();

        // back on the withdraw screen: the list shows the new card; choose it
        controller.pause().resume();
        waitUntil(() -> withdraw.lvSellerWithdraw.getAdapter().getCount() == 2);
        // The count can change before the reload ends, so the test also waits for the loading
        // dialog to close before reading rows.
        waitLoaded();
        ListAdapter adapter = withdraw.lvSellerWithdraw.getAdapter();
        View row = adapter.getView(1, null, withdraw.lvSellerWithdraw);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_item_bank_list_name)).getText().toString());
        assertEquals("尾号9876", ((TextView) row.findViewById(R.id.tv_item_bank_list_number)).getText().toString());
        withdraw.lvSellerWithdraw.performItemClick(row, 1, 1);
        // getView with no recycled view builds a fresh row, so the check mark reflects the
        // adapter's current selection.
        View checked = adapter.getView(1, null, withdraw.lvSellerWithdraw).findViewById(R.id.iv_item_bank_list_check);
        assertEquals(View.VISIBLE, checked.getVisibility());
        // a reload preselects the first card again, and the mark must show that card
        controller.pause().resume();
        waitLoaded();
        assertEquals(View.VISIBLE, adapter.getView(0, null, withdraw.lvSellerWithdraw).findViewById(R.id.iv_item_bank_list_check).getVisibility());
        // The reload moved the selection back to the first card, so the new card is chosen again
        // before withdrawing.
        withdraw.lvSellerWithdraw.performItemClick(row, 1, 1);

        withdraw.etSellerWithdrawAmount.setText("100");
        withdraw.btnSellerWithdrawConfirm.performClick();
        waitForToast("提现成功\n一到两个工作日到账");
        assertTrue(withdraw.isFinishing());
        JsonObject d = driver(1);
        // 356.5 minus the 100 withdrawn leaves 256.5.
        assertEquals(256.5, d.get("balance").getAsDouble(), 0.001);
        JsonArray records = d.getAsJsonArray("withdrawals");
        JsonObject last = records.get(records.size() - 1).getAsJsonObject();
        assertEquals(newCard, last.get("bankid").getAsInt());
        assertEquals("银行卡", last.get("withdrawal_type").getAsString());

        // the records screen lists it first, above the two seeded ones
        withdraw.tvSellerWithdrawRecord.performClick();
        Intent recordsIntent = waitForStarted();
        assertEquals(WithdrawRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());
        WithdrawRecordActivity recordList = launch(WithdrawRecordActivity.class, recordsIntent);
        // The two seeded records plus the new one make three, with the newest listed first.
        waitUntil(() -> recordList.lvWithdrawRecord.getAdapter().getCount() == 3);
        View first = recordList.lvWithdrawRecord.getAdapter().getView(0, null, recordList.lvWithdrawRecord);
        assertEquals("银行卡", text(first, R.id.tv_item_withdraw_record_type));
        assertEquals("100元", text(first, R.id.tv_item_withdraw_record_amount));
        // A new withdrawal is listed as pending review.
        assertEquals("审核中", text(first, R.id.tv_item_withdraw_record_status));
    }

    @Test
    public void alipayBoundFromWithdrawIsShownAndAllOfTheBalanceWithdrawn() {
        signIn(3, "13800000003");
        ActivityController<WithdrawActivity> controller = open(2);
        WithdrawActivity withdraw = controller.get();
        assertEquals("添加支付宝", withdraw.tvSellerWithdrawAdd.getText().toString());
        withdraw.btnSellerWithdrawConfirm.performClick();
        // Without a bound Alipay account, confirm is refused before any amount check.
        assertEquals("请添加支付宝", toastText());

        withdraw.tvSellerWithdrawAdd.performClick();
        Intent bind = waitForStarted();
        assertEquals(BindZFBActivity.class.getName(), bind.getComponent().getClassName());
        BindZFBActivity bindZfb = launch(BindZFBActivity.class, bind);
        bindZfb.etBindZfbName.setText("王强");
        bindZfb.etBindZfbAccount.setText("13800000003");
        bindZfb.btnBindZfbCommit.performClick();
        waitForToast("绑定成功");
        assertTrue(bindZfb.isFinishing());
        assertEquals("王强", driver(3).getAsJsonObject("alipay").get("real_name").getAsString());

        controller.pause().resume();
        // After binding and reloading, the label shows the name and account and can no longer be
        // clicked.
        waitUntil(() -> "王强 13800000003".equals(withdraw.tvSellerWithdrawAdd.getText().toString()));
        assertFalse(withdraw.tvSellerWithdrawAdd.isEnabled());
        assertEquals("20.0", withdraw.tvSellerWithdrawAllMoney.getText().toString());

        withdraw.tvSellerWithdrawAll.performClick();
        // Withdraw-all copies the whole balance into the amount field.
        assertEquals("20.0", withdraw.etSellerWithdrawAmount.getText().toString());
        advance(100); // ButterKnife's click debounce
        withdraw.btnSellerWithdrawConfirm.performClick();
        waitForToast("提现成功\n一到两个工作日到账");
        JsonObject d = driver(3);
        // Withdrawing all 20.0 leaves a balance of 0.
        assertEquals(0, d.get("balance").getAsDouble(), 0.001);
        // The stored account carries a label before the bound account.
        assertEquals("支付宝 13800000003", d.getAsJsonArray("withdrawals").get(0).getAsJsonObject().get("account").getAsString());
    }

    @Test
    public void alipayReplyWithoutDataShowsTheBusyToast() {
        signIn(3, "13800000003");
        StubServer.failNext("driver/alipay/list", 200, "{\"code\":-1,\"message\":\"系统异常\"}");
        open(2);
        // A -1 reply without data counts as a failure, and the busy toast is already showing once
        // the first load is done.
        assertEquals("服务器繁忙\n请稍后再试", toastText());
    }

    @Test
    public void amountRulesRefuseBeforeAnythingIsSent() {
        signIn(2, "13800000002");
        WithdrawActivity noCard = open(1).get();
        assertEquals(0, noCard.lvSellerWithdraw.getAdapter().getCount());
        noCard.etSellerWithdrawAmount.setText("1");
        noCard.btnSellerWithdrawConfirm.performClick();
        // Driver 2 has no card, so the missing-card check fires even with a valid amount.
        assertEquals("请添加银行卡", toastText());

        signIn(1, "13800000001");
        WithdrawActivity withdraw = open(1).get();
        // An empty field, a lone dot that parses to no number, 356.51 (0.01 over the 356.5
        // balance) and 0 are each refused locally.
        String[][] cases = {{"", "请输入提现金额"}, {".", "请输入正确的提现金额"}, {"356.51", "提现超过余额"}, {"0", "提现金额必须大于0"}};
        for (String[] c : cases) {
            withdraw.etSellerWithdrawAmount.setText(c[0]);
            withdraw.btnSellerWithdrawConfirm.performClick();
            // The input is the assertion message, so a failing case is named.
            assertEquals(c[0], c[1], toastText());
            advance(100);
        }
        withdraw.tvSellerWithdrawAll.performClick();
        assertEquals("356.5", withdraw.etSellerWithdrawAmount.getText().toString());
        assertFalse(withdraw.isFinishing());
        // Nothing was sent: the balance and the two seeded withdrawals are unchanged.
        assertEquals(356.5, driver(1).get("balance").getAsDouble(), 0.001);
        assertEquals(2, driver(1).getAsJsonArray("withdrawals").size());
    }

    @Test
    public void addBankAndBindAlipayRefuseIncompleteInput() {
        signIn(2, "13800000002");
        AddBankActivity addBank = launch(AddBankActivity.class);
        // A 16-digit number is accepted (first test), while 8 digits, or 16 digits plus a letter,
        // are refused.
        String[][] bankCases = {{"", "招商银行", "6214830000009876", "请输入持卡人姓名"},
                {"李明", "", "6214830000009876", "请输入开户银行"},
                {"李明", "招商银行", "62148300", "请输入正确的银行卡号"},
                {"李明", "招商银行", "6214830000009876x", "请输入正确的银行卡号"}};
        for (String[] c : bankCases) {
            addBank.etAddBankName.setText(c[0]);
            addBank.etAddBankBankName.setText(c[1]);
            addBank.etAddBankCardNo.setText(c[2]);
            addBank.btnAddBankCommit.performClick();
            assertEquals(c[3], toastText());
            advance(100);
        }
        assertFalse(addBank.isFinishing());

        BindZFBActivity bind = launch(BindZFBActivity.class);
        // An account of only a space counts as empty, so the account is trimmed before the check.
        String[][] zfbCases = {{"", "13800000002", "请输入真实姓名"}, {"李明", " ", "请输入支付宝账号"}};
        for (String[] c : zfbCases) {
            bind.etBindZfbName.setText(c[0]);
            bind.etBindZfbAccount.setText(c[1]);
            bind.btnBindZfbCommit.performClick();
            assertEquals(c[2], toastText());
            advance(100);
        }
        assertFalse(bind.isFinishing());
        // Nothing was saved: the driver still has no cards and a JSON null Alipay entry.
        JsonObject d = driver(2);
        assertEquals(0, d.getAsJsonArray("banks").size());
        assertTrue(d.get("alipay").isJsonNull());
    }

    /** Opens the withdraw screen for a way (1 bank card, 2 Alipay) and waits for its first load. */
    private ActivityController<WithdrawActivity> open(int way) {
        // setup runs create, start and resume, so the first load starts before waitLoaded.
        Intent intent = new Intent(app, WithdrawActivity.class).putExtra("withdraw_way", way);
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
        waitLoaded();
        return controller;
    }

    /** Waits until the newest loading dialog is gone: the answer has been shown. */
    private static void waitLoaded() {
        // This waits while no dialog exists yet, and it assumes the newest dialog is the loading
        // one.
        waitUntil(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && !latest.isShowing();
        });
    }

    private static String text(View row, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
