/*
 * Drives the papers upload screen from end to end against the stub server, covering the ID card
 * step, the car step and the final commit. Each test signs in as a driver, opens the screen, then
 * waits for the loading dialog that covers the fetch of earlier papers to close. Photo slots are
 * filled by tapping them and handing PictureSelector's result listener a small PNG directly.
 * Outcomes are checked in two places: on screen through toasts, visible views and started intents,
 * and on the server through the driver's stored papers record.
 */
package com.syvitec.logistics.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import stubserver.StubServer;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Papers: ID card step, car step, OSS uploads, first submission and update. */
public class PapersTest extends AppTestBase {

    /**
     * The activity under test, set by open(); the other helpers read views from it, so open() must
     * run first.
     */
    private UploadPapersActivity papers;

    /**
     * The seven photo fields of a stored papers record; the first test expects each to hold its
     * own uploaded URL.
     */
    private static final String[] PHOTOS = {"id_card_ls", "id_card_rs", "drivers_license",
            "driving_license_positive", "driving_license_other", "car_positive", "car_other"};

    private static JsonObject papersOf(int id) {
        JsonElement p = driver(id).get("papers");
        // Returns null when the stored entry is JSON null, so a test can assert that nothing was
        // saved for a driver.
        return p.isJsonNull() ? null : p.getAsJsonObject();
    }

    /** Opens the screen and waits for the server's answer on earlier papers. */
    private void open() {
        papers = launch(UploadPapersActivity.class);
        // The dialog is fetched straight after launch, while the earlier-papers request is still
        // pending, so the wait below watches that same dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
    }

    private View view(int id) {
        return papers.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Taps a photo slot and does the user's part in PictureSelector: picks (and crops) a PNG. */
    private void pick(int id) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Moves DoubleUtils' last click far into the past so its quick-repeat guard never swallows
        // back-to-back taps. Half of Long.MIN_VALUE keeps the gap from now positive; now minus
        // MIN_VALUE itself would overflow to a negative number.
        last.setLong(null, Long.MIN_VALUE / 2);
        click(view(id));
        Intent picker = waitForStarted();
        // The tap must have opened one of PictureSelector's own screens, or the slot is not wired
        // to the picker.
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File png = new File(app.getCacheDir(), "pick" + id + ".png");
        // A 4x3 RGB PNG is written into the app cache so the upload has a real, readable file.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The same file serves as the cropped result, so the path is valid whichever one the
        // screen reads.
        media.setCutPath(png.getPath());
        // Delivers the selection straight to the listener the screen registered, in place of the
        // user confirming in the picker UI.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** Taps a row of the bottom dialog the last tap opened. */
    private void choose(int rowId) {
        click(ShadowDialog.getLatestDialog().findViewById(rowId));
    }

    private void pickCarPhotos(int count) throws Exception {
        // Slot order matches the car step's five photos; a count below 5 leaves the last ones
        // empty.
        int[] slots = {R.id.iv_upload_car_driving_license, R.id.iv_upload_car_driving_front,
                R.id.iv_upload_car_driving_verso, R.id.iv_upload_car_front, R.id.iv_upload_car_verso};
        for (int i = 0; i < count; i++) {
            pick(slots[i]);
        }
    }

    @Test
    public void firstPapersUploadEachPhotoThenSubmitAndLeadToDeposit() throws Exception {
        signIn(2, "13800000002");
        open();
        pick(R.id.iv_upload_id_card_front);
        pick(R.id.iv_upload_id_card_verso);
        type(R.id.et_upload_id_card_name, "李明");
        type(R.id.et_upload_id_card_number, "330106199505056789");
        click(view(R.id.btn_upload_id_card_next));
        // The commit button only shows once the ID card step has accepted its input and moved on
        // to the car step.
        assertTrue(view(R.id.btn_upload_car_commit).isShown());

        pickCarPhotos(5);
        type(R.id.et_upload_car_number, "浙A8B888");
        click(view(R.id.tv_upload_car_color));
        choose(R.id.iv_select_color_blue);
        click(view(R.id.tv_upload_car_owner));
        choose(R.id.tv_select_owner_others);
        type(R.id.et_upload_car_owner, "李强");
        type(R.id.et_upload_car_owner_number, "11010519491231002X");
        click(view(R.id.btn_upload_car_commit));

        waitForToast("上传成功");
        // A first submission goes on to the deposit screen and closes itself.
        assertEquals(DepositActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(papers.isFinishing());
        JsonObject saved = papersOf(2);
        assertEquals("李明", saved.get("real_name").getAsString());
        assertEquals("330106199505056789", saved.get("id_card").getAsString());
        assertEquals("浙A8B888", saved.get("car_no").getAsString());
        assertEquals("蓝牌", saved.get("car_coloer").getAsString());
        assertEquals("他人", saved.get("owner_type").getAsString());
        assertEquals("李强", saved.get("driving_owner").getAsString());
        assertEquals("11010519491231002X", saved.get("driving_cardid").getAsString());
        Set<String> urls = new HashSet<>();
        for (String photo : PHOTOS) {
            String url = saved.get(photo).getAsString();
            // Every photo must have been uploaded to the stub's storage path for driver 2 and not
            // kept as a local path.
            assertTrue(photo + " " + url, url.startsWith("http://127.0.0.1:8185/zeus-cmm/cmm/2"));
            urls.add(url);
        }
        // Seven distinct URLs show that no two slots shared one upload.
        assertEquals(7, urls.size());
    }

    @Test
    public void uploadedPapersLoadBackAndCanBeUpdated() throws Exception {
        signIn(1, "13800000001");
        JsonObject before = papersOf(1);
        open();
        assertEquals("张伟", text(R.id.et_upload_id_card_name));
        assertEquals("330106199001011234", text(R.id.et_upload_id_card_number));
        click(view(R.id.btn_upload_id_card_next));
        assertEquals("浙A12345", text(R.id.et_upload_car_number));
        assertEquals("白色", text(R.id.tv_upload_car_color));
        assertEquals("本人", text(R.id.tv_upload_car_owner));
        // With the owner stored as the driver themselves, the other-owner fields stay hidden.
        assertFalse(view(R.id.ll_upload_car_others).isShown());

        // Two photos replaced, picked out of slot order: each must land in its own slot.
        pick(R.id.iv_upload_car_verso);
        // front is picked after verso, so a screen that filled slots in pick order would swap
        // them; the assertNotEquals below catches that.
        pick(R.id.iv_upload_car_front);
        type(R.id.et_upload_car_number, "浙B54321");
        click(view(R.id.btn_upload_car_commit));

        waitForToast("上传成功");
        assertTrue(papers.isFinishing());
        // Unlike a first submission, an update starts no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        JsonObject saved = papersOf(1);
        assertEquals("浙B54321", saved.get("car_no").getAsString());
        String front = saved.get("car_positive").getAsString();
        String back = saved.get("car_other").getAsString();
        assertTrue(front.startsWith("http://127.0.0.1:8185/zeus-cmm/cmm/1"));
        assertTrue(back.startsWith("http://127.0.0.1:8185/zeus-cmm/cmm/1"));
        assertNotEquals(front, back);
        // Fields left untouched in this edit must come back from the server exactly as stored
        // before.
        for (String kept : new String[]{"id_card_ls", "drivers_license", "real_name", "id_card", "owner_type"}) {
            assertEquals(kept, before.get(kept), saved.get(kept));
        }
    }

    @Test
    public void aFailedUploadOrPostSaysSoAndCommitCanBeTappedAgain() throws Exception {
        signIn(1, "13800000001");
        open();
        click(view(R.id.btn_upload_id_card_next));
        pick(R.id.iv_upload_car_front);
        pick(R.id.iv_upload_car_verso);
        // Stopping the stub makes the first photo upload fail; the finally block restarts it so
        // later steps and tests have a server again.
        StubServer.stop();
        try {
            click(view(R.id.btn_upload_car_commit));    // the first photo's upload fails
            waitForToast("网络异常\n请检查网络设置");
        } finally {
            StubServer.start();
        }
        // The failure must close the upload dialog, or the screen would stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StubServer.cutNext("driver/papers/update");
        click(view(R.id.btn_upload_car_commit));    // the photos upload, the post's answer breaks off
        Dialog uploading = ShadowDialog.getLatestDialog();
        // Clears earlier toasts, including the first failure, so the toast read after the dialog
        // closes can only come from this second attempt.
        ShadowToast.reset();
        waitUntil(() -> !uploading.isShowing());
        assertEquals("网络异常\n请检查网络设置", toastText());
        // A third tap must work again after both failures, which shows the commit button was not
        // left disabled.
        click(view(R.id.btn_upload_car_commit));
        waitForToast("上传成功");
        JsonObject saved = papersOf(1);
        assertTrue(saved.get("car_positive").getAsString().startsWith("http://127.0.0.1:8185/zeus-cmm/cmm/1"));
        assertTrue(saved.get("car_other").getAsString().startsWith("http://127.0.0.1:8185/zeus-cmm/cmm/1"));
        assertNotEquals(saved.get("car_positive"), saved.get("car_other"));
    }

    @Test
    public void idCardAndCarStepsRefuseIncompleteInput() throws Exception {
        signIn(2, "13800000002");
        open();
        View next = view(R.id.btn_upload_id_card_next);
        // With nothing picked, the photo check comes first, ahead of the name and number checks.
        click(next);
        assertEquals("请上传身份证正反面", toastText());
        pick(R.id.iv_upload_id_card_front);
        pick(R.id.iv_upload_id_card_verso);
        type(R.id.et_upload_id_card_number, "330106199505056789");
        click(next);
        assertEquals("请输入姓名", toastText());
        type(R.id.et_upload_id_card_name, "李明");
        // A 14-digit number is refused and so is the 19-digit one below; the 15-digit one at the
        // end passes, like the 18-digit number in the first test.
        type(R.id.et_upload_id_card_number, "33010619950505");
        click(next);
        assertEquals("请输入正确的身份证号", toastText());
        type(R.id.et_upload_id_card_number, "3301061995050567890");
        click(next);
        assertEquals("请输入正确的身份证号", toastText());
        assertFalse(view(R.id.btn_upload_car_commit).isShown());
        type(R.id.et_upload_id_card_number, "330106199505056");
        click(next);
        assertTrue(view(R.id.btn_upload_car_commit).isShown());

        View commit = view(R.id.btn_upload_car_commit);
        // Four of five car photos: the verso slot stays empty, so the photo check fails before the
        // plate is looked at.
        pickCarPhotos(4);
        type(R.id.et_upload_car_number, "浙A8B888");
        click(commit);
        assertEquals("请上传相关证件", toastText());
        pick(R.id.iv_upload_car_verso);
        // A plate with the letter O is refused where the same plate with B passes on the next try.
        type(R.id.et_upload_car_number, "浙A8O888");
        click(commit);
        assertEquals("请输入车牌号", toastText());
        type(R.id.et_upload_car_number, "浙A8B888");
        click(commit);
        assertEquals("请选择车牌颜色", toastText());
        click(view(R.id.tv_upload_car_color));
        choose(R.id.iv_select_color_green);
        click(commit);
        assertEquals("请选择行驶证所有人", toastText());

        click(view(R.id.tv_upload_car_owner));
        choose(R.id.tv_select_owner_firm);
        assertTrue(view(R.id.ll_upload_car_others).isShown());
        // Choosing a firm as owner shows the owner name row but not the owner ID row; choosing
        // another person shows both.
        assertFalse(view(R.id.ll_upload_car_others_number).isShown());
        click(commit);
        assertEquals("请填写行驶证所有人", toastText());
        click(view(R.id.tv_upload_car_owner));
        choose(R.id.tv_select_owner_others);
        assertTrue(view(R.id.ll_upload_car_others_number).isShown());
        type(R.id.et_upload_car_owner, "李强");
        // This 18-digit owner ID is refused, while the X-ending one in the first test is accepted.
        type(R.id.et_upload_car_owner_number, "110105194912310021");
        click(commit);
        assertEquals("请填写所有人身份证号", toastText());

        // None of the refused commits reached the server.
        assertNull(papersOf(2));
    }

    @Test
    public void anUnreadablePapersAnswerClosesTheLoadingAndShowsTheBusyToast() {
        signIn(1, "13800000001");
        // A 502 with an error page in place of JSON must still close the loading dialog inside
        // open() and lead to the busy toast.
        StubServer.failNext("driver/papers/detail", 502, ERROR_PAGE);
        open();
        assertEquals("服务器繁忙\n请稍后再试", toastText());
    }
}
