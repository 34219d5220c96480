/*
 * Checks the app's custom widgets as they behave inside the screens that host them under
 * Robolectric: most tests sign in through AppTestBase's signIn, open a screen with launch and
 * inspect widgets found by id. The styleable test pins the attribute indices, so it fails if the
 * declared attribute order changes under the views that read them. CustomBar is also built
 * directly from a Robolectric AttributeSet, which reaches a case the settings layout does not use.
 * The toast test needs no screen and reads CustomToast's output from ShadowToast's record of shown
 * toasts.
 */
package com.syvitec.logistics.custom;

import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitec.logistics.AppTestBase;
import com.syvitec.logistics.R;
import com.syvitec.logistics.activity.ContactsActivity;
import com.syvitec.logistics.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** CustomBar, CustomTitleBar, CustomerEditText and CustomToast as the screens use them. */
public class CustomViewsTest extends AppTestBase {

    @Test
    public void styleableIndicesAreTheOnesTheViewsRead() {
        // CustomBar reads 0 content, 1 image, 2 visibility, 3 title
        assertEquals(0, R.styleable.CustomBar_barContent);
        assertEquals(1, R.styleable.CustomBar_barImage);
        assertEquals(2, R.styleable.CustomBar_barVisibility);
        assertEquals(3, R.styleable.CustomBar_barTitle);
        // CustomTitleBar reads 0 right text, 1 show left, 2 show right, 3 title, 4 background
        assertEquals(0, R.styleable.CustomTitleBar_titleBarRightText);
        assertEquals(1, R.styleable.CustomTitleBar_titleBarShowLeft);
        assertEquals(2, R.styleable.CustomTitleBar_titleBarShowRight);
        assertEquals(3, R.styleable.CustomTitleBar_titleBarTitle);
        assertEquals(4, R.styleable.CustomTitleBar_titleBarBackground);
    }

    @Test
    public void customBarShowsTheAttributesItsLayoutGives() {
        // Signing in gives the settings screen a user whose number the mobile bar shows masked:
        // 13800000001 keeps its first three and last four digits, giving 138****0001.
        signIn(1, "13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        CustomBar mobile = setting.findViewById(R.id.bar_setting_mobile);        // barVisibility invisible
        assertEquals("手机号", mobile.getTvCustomBarName().getText().toString());
        assertEquals(View.INVISIBLE, mobile.getIvCustomBarImage().getVisibility());
        assertEquals("138****0001", mobile.getTvCustomBarContent().getText().toString());
        CustomBar password = setting.findViewById(R.id.bar_setting_change_password); // barVisibility visible
        assertEquals("修改密码", password.getTvCustomBarName().getText().toString());
        assertEquals(View.VISIBLE, password.getIvCustomBarImage().getVisibility());
        // getCreatedFromResId reports which resource the drawable was made from, so this checks
        // that the bar shows the arrow, not just that some image is set.
        assertEquals(R.drawable.ic_arrow_right, shadowOf(password.getIvCustomBarImage().getDrawable()).getCreatedFromResId());

        // barContent, and no barVisibility: the image is gone
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.barTitle, "余额")
                .addAttribute(R.attr.barContent, "12.5元")
                .build();
        // Built outside any layout so that the case with barVisibility unset is reached, since
        // both settings bars above set it.
        CustomBar bar = new CustomBar(setting, attrs);
        assertEquals("余额", bar.getTvCustomBarName().getText().toString());
        assertEquals("12.5元", bar.getTvCustomBarContent().getText().toString());
        assertEquals(View.GONE, bar.getIvCustomBarImage().getVisibility());
    }

    @Test
    public void titleBarShowsItsTitleAndBackClosesTheScreen() {
        signIn(1, "13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals("设置", ((TextView) setting.findViewById(R.id.tv_title_bar_title)).getText().toString());
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.tv_title_bar_right).getVisibility()); // titleBarShowRight false
        View back = setting.findViewById(R.id.iv_title_bar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        // performClick runs the back button's listener before it returns, so isFinishing can be
        // checked on the next line without idling the looper.
        back.performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void customerEditTextRefusesEmoji() {
        signIn(1, "13800000001");
        ContactsActivity contacts = launch(ContactsActivity.class);
        EditText name = contacts.findViewById(R.id.et_contacts_name);
        // Waiting for the loaded name keeps a late load from writing over the field after it is
        // cleared.
        waitUntil(() -> "张丽".equals(name.getText().toString()));            // the saved contact loaded
        // Cleared first so the assertions see only what the field let in, not the loaded name.
        name.setText("");
        name.append("李四\uD83D\uDE00");                                      // 李四😀: the whole insertion refused
        assertEquals("", name.getText().toString());
        name.append("李四");
        // A single symbol outside the surrogate range is refused as well, so the field does not
        // only reject surrogate pairs.
        name.append("\u2600");                                               // ☀
        assertEquals("李四", name.getText().toString());
    }

    @Test
    public void customToastShowsItsTextAndIcon() {
        // showToast is static and takes no Context, so CustomToast reaches one on its own;
        // ShadowToast keeps the latest shown toast for the checks below.
        CustomToast.showToast(R.drawable.success, "接单成功");
        Toast first = ShadowToast.getLatestToast();
        assertEquals("接单成功", toastText());
        ImageView icon = first.getView().findViewById(R.id.iv_toast);
        assertEquals(R.drawable.success, shadowOf(icon.getDrawable()).getCreatedFromResId());

        CustomToast.showServeExceptionToast();                               // replaces the shown one
        assertEquals("服务器繁忙\n请稍后再试", toastText());
        ImageView failure = ShadowToast.getLatestToast().getView().findViewById(R.id.iv_toast);
        assertEquals(R.drawable.failure, shadowOf(failure.getDrawable()).getCreatedFromResId());
        // The first toast being cancelled shows that a new toast replaces the shown one rather
        // than queuing behind it.
        assertTrue(shadowOf(first).isCancelled());
    }
}
