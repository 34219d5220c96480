package com.syvitec.logistics.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitec.logistics.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test (surefire skips it: the name does not end in Test). Boots the manifest's launcher
 * activity with the manifest's Application, lets the splash and its version check run, follows
 * the screens it starts, then prints the screen now showing with its texts and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String userInfo = System.getProperty("start.userInfo", "");
        if (!userInfo.isEmpty()) {
            // A user kept from an earlier sign-in (Robolectric starts each run with empty storage).
            SPUtils.putParam(app, "userInfo", userInfo);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        Dialog dialog = null;
        // The launcher, then each screen it starts (Robolectric records starts; it does not follow them).
        for (int hop = 0; intent != null && hop < 5; hop++) {
            activity = launch(intent);
            System.out.println("Started: " + activity.getClass().getName());
            intent = null;
            // The splash gets up to 10 s (its delay plus the version check); later screens 2 s.
            int rounds = hop == 0 ? 100 : 20;
            for (int i = 0; i < rounds && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(100); // OkHttp answers on its own threads
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    break;
                }
                dialog = null;
            }
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Started outside the app: " + intent);
                intent = null;
            }
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        save(root, activity.getClass().getSimpleName());
        if (dialog != null) {
            System.out.println("Dialog on top:");
            View dialogRoot = dialog.getWindow().getDecorView();
            printTexts(dialogRoot, "  ");
            save(dialogRoot, activity.getClass().getSimpleName() + "-dialog");
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println(indent + text.replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
