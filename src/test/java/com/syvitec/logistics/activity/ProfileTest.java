/*
 * Covers the driver profile screens against the stub server: the my-center page reached from the
 * main drawer, the emergency contact form, and the monthly gesture check that uploads two car
 * photos. Photos are supplied by resetting PictureSelector's double-tap guard, tapping a slot,
 * then handing the library's result listener a PNG written to the app cache. Results are checked
 * on screen through toasts and started intents, and on the server through the stored driver
 * record, where the uploaded gesture images are also fetched back and compared byte for byte.
 */
package com.syvitec.logistics.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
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
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.StubServer;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My center, emergency contact and the monthly gesture check. */
public class ProfileTest extends AppTestBase {

    private Intent startedOf(Class<?> type) {
        // A one-element array lets the lambda below store the match, since lambdas cannot assign
        // to a captured local.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            // Drains every queued started intent and keeps the last one for the wanted class, so
            // unrelated screens started before it do not cause a miss.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void myCenterFromDrawerShowsUserAndLeadsToContactsAndPapers() {
        signIn(1, "13800000001");
        // Location permissions are granted before the main screen launches.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.iv_main_mean_my_center));
        // The center is launched from the intent the drawer tap produced, not from a fresh one.
        MyCenterActivity center = launch(MyCenterActivity.class, startedOf(MyCenterActivity.class));

        assertEquals("司机1", ((TextView) center.findViewById(R.id.tv_my_center_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) center.findViewById(R.id.tv_my_center_mobile)).getText().toString());
        click(center.findViewById(R.id.tv_my_center_contacts));
        assertEquals(ContactsActivity.class.getName(), waitForStarted().getComponent().getClassName());
        click(center.findViewById(R.id.tv_my_center_papers));
        assertEquals(UploadPapersActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void contactsLoadsAndSaves() {
        signIn(1, "13800000001");
        ContactsActivity contacts = launch(ContactsActivity.class);
        waitUntil(() -> contacts.etContactsName.getText().toString().equals("张丽"));
        assertEquals("13900000001", contacts.etContactsMobile.getText().toString());

        contacts.etContactsName.setText("王小二");
        contacts.etContactsMobile.setText("13912345678");
        click(contacts.btnContactsSave);
        waitForToast("保存成功");
        assertTrue(contacts.isFinishing());
        JsonObject saved = driver(1).getAsJsonObject("contacts");
        assertEquals("王小二", saved.get("urgent_name").getAsString());
        assertEquals("13912345678", saved.get("urgent_phone").getAsString());
    }

    @Test
    public void contactsRefusesEmptyNameLongNameAndBadPhone() {
        signIn(2, "13800000002");
        ContactsActivity contacts = launch(ContactsActivity.class);
        // Lets the contact load finish for driver 2, who has no stored contact, so the form starts
        // empty.
        advance(500);
        EditText name = contacts.etContactsName;
        EditText phone = contacts.etContactsMobile;

        phone.setText("13912345678");
        click(contacts.btnContactsSave);
        assertEquals("请输入名称", toastText());

        // Eleven characters are refused as too long, while the ten below pass the name check and
        // the flow moves on to the phone check.
        name.setText("一二三四五六七八九十一");
        click(contacts.btnContactsSave);
        assertEquals("名称过长", toastText());

        name.setText("一二三四五六七八九十");
        // Ten digits are refused as a phone number; the eleven used in the earlier line pass.
        phone.setText("1391234567");
        click(contacts.btnContactsSave);
        assertEquals("请输入正确的手机号", toastText());

        advance(500);
        assertFalse(contacts.isFinishing());
        // Nothing was saved, so the driver's contacts entry is still JSON null.
        assertTrue(driver(2).get("contacts").isJsonNull());
    }

    private void takePhoto(View view, File file) throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE keeps now minus the last click time from overflowing, so
        // DoubleUtils never treats this tap as a repeat.
        last.setLong(null, Long.MIN_VALUE / 2);
        click(view);
        assertTrue(waitForStarted().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The same file doubles as the compressed result, so the upload has a real file whichever
        // path is read.
        media.setCompressPath(file.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    private File png(String name, int size) throws Exception {
        File f = new File(app.getCacheDir(), name);
        // A square RGB PNG with the given side length; different sizes give files with different
        // bytes.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void gestureShowsThisMonthAndSubmitsTwoCameraPhotos() throws Exception {
        signIn(2, "13800000002");
        GestureActivity gesture = launch(GestureActivity.class);
        ImageView month = gesture.ivGestureMonthGesture;
        waitUntil(() -> month.getDrawable() != null);
        // Glide stores its request on the view under this tag; the request's text names the image
        // being loaded, so the URL can be checked to be this month's gesture image.
        Request shown = (Request) month.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(shown.toString(), shown.toString().contains("static/gesture-" + YearMonth.now() + ".png"));

        File side = png("side.png", 3);
        File verso = png("verso.png", 5);
        takePhoto(gesture.ivGestureCarSide, side);
        takePhoto(gesture.ivGestureCarVerso, verso);
        click(gesture.btnGestureCarCommit);
        waitForToast("上传成功");
        assertTrue(gesture.isFinishing());

        JsonObject saved = driver(2).getAsJsonObject("gesture");
        assertEquals(YearMonth.now().toString(), saved.get("month").getAsString());
        String positive = saved.get("positive_url").getAsString();
        String sid = saved.get("sid_url").getAsString();
        assertTrue(positive, positive.startsWith("http://127.0.0.1:8185/zeus-cmm/cmm/2"));
        assertNotEquals(positive, sid);
        // The 3- and 5-pixel PNGs differ, so the byte comparison shows which photo went where:
        // verso to positive_url and side to sid_url.
        assertArrayEquals(Files.readAllBytes(verso.toPath()), fetch(positive));
        assertArrayEquals(Files.readAllBytes(side.toPath()), fetch(sid));
    }

    @Test
    public void gestureUploadFailureClosesTheDialogAndShowsIt() throws Exception {
        signIn(2, "13800000002");
        GestureActivity gesture = launch(GestureActivity.class);
        // Waits for the initial load to finish so the failure below is not confused with it.
        waitUntil(() -> !loadingShown());
        takePhoto(gesture.ivGestureCarSide, png("side.png", 3));
        takePhoto(gesture.ivGestureCarVerso, png("verso.png", 5));
        StubServer.stop();
        try {
            // Clears toasts already shown so only a toast raised by this commit can satisfy the
            // wait.
            ShadowToast.reset();
            click(gesture.btnGestureCarCommit);
            waitForToast("网络异常\n请检查网络设置");
            // The upload dialog must close after the failure; the finally block restarts the stub
            // for later tests.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StubServer.start();
        }
        assertFalse(gesture.isFinishing());
    }

    @Test
    public void gestureRefusesFewerThanTwoPhotos() throws Exception {
        signIn(2, "13800000002");
        GestureActivity gesture = launch(GestureActivity.class);
        click(gesture.btnGestureCarCommit);
        assertEquals("请上传车辆侧面和反面", toastText());

        takePhoto(gesture.ivGestureCarSide, png("side.png", 3));
        ShadowToast.reset();
        click(gesture.btnGestureCarCommit);
        // One photo is still refused with the same message as none.
        assertEquals("请上传车辆侧面和反面", toastText());
        advance(500);
        assertFalse(gesture.isFinishing());
        // The refusals saved no gesture record for driver 2.
        assertTrue(driver(2).get("gesture").isJsonNull());
    }
}
