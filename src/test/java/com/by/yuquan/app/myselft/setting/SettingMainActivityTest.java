/*
 * Covers the settings page: the user fields and cache size, clearing the cache, editing the real
 * name and WeChat number, the phone-code countdown, switching the server address, the update check
 * and logout. The edit pages return to settings through activity results. Each test hands those
 * results over itself with receiveResult and then checks the settings field.
 */
package com.by.yuquan.app.myselft.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class SettingMainActivityTest extends AppTestCase {
    private SettingMainActivity openSettings() throws Exception {
        MainActivity main = startMain();
        openEntry(main, "设置");
        return next(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheUserAndTheCacheSizeAndClearTheCache() throws Exception {
        // A 2048-byte file in the cache dir makes the page show 2048 / 1024 = 2.00K.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        // Without a real name, its field is empty, as the two adjacent bars in the expected string
        // show.
        server.data().getAsJsonObject("user").remove("realname");
        SettingMainActivity settings = openSettings();
        assertEquals("设置", text(settings, R.id.titleBar_title));
        assertEquals("10086|小鱼|yuquan_01||13800000000|zhangsan@example.com|1.0.0", text(settings, R.id.userid) + "|"
                + text(settings, R.id.nicheng_text) + "|" + text(settings, R.id.wxNumber_text) + "|" + text(settings, R.id.realname_text)
                + "|" + text(settings, R.id.bingding_mobile_txt) + "|" + text(settings, R.id.zfbNumber_text) + "|" + text(settings, R.id.versionName));
        assertEquals("2.00K", text(settings, R.id.totalcachesize));
        click(settings.findViewById(R.id.setting_clear));
        // Clearing empties the cache dir and resets the shown size to 0.00K.
        assertEquals("0.00K", text(settings, R.id.totalcachesize));
        assertEquals(0, context.getCacheDir().list().length);
    }

    @Test
    public void realNameIsRefusedEmptyAndSavedTrimmed() throws Exception {
        SettingMainActivity settings = openSettings();
        click(settings.findViewById(R.id.changeRealname));
        ChangeRealNameActivity change = next(settings);
        EditText name = change.findViewById(R.id.userRealName);
        assertEquals("张三", name.getText().toString());
        // The clear button empties the field, and submitting empty is refused with a toast.
        click(change.findViewById(R.id.clearEdit));
        click(change.findViewById(R.id.submit));
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed before saving, on the server and in the cached user
        // alike.
        name.setText("  李四 ");
        click(change.findViewById(R.id.submit));
        waitFor(change::isFinishing);
        assertEquals("李四", server.data().getAsJsonObject("user").get("realname").getAsString());
        assertEquals("李四", userInfo().get("realname"));
        Intent result = shadowOf(change).getResultIntent();
        // The page finishes with result code 3. receiveResult passes that result to settings,
        // which updates the name field.
        assertEquals(3, shadowOf(change).getResultCode());
        shadowOf(settings).receiveResult(change.getIntent(), 3, result);
        assertEquals("李四", text(settings, R.id.realname_text));
    }

    @Test
    public void wechatNumberIsRefusedBlankAndSentTrimmed() throws Exception {
        SettingMainActivity settings = openSettings();
        click(settings.findViewById(R.id.weixNumber_layout));
        WeixNumberActivity change = next(settings);
        EditText number = change.findViewById(R.id.weixNumber);
        // A value of only spaces counts as empty.
        number.setText("   ");
        click(change.findViewById(R.id.submit));
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        number.setText(" wx_new ");
        click(change.findViewById(R.id.submit));
        waitFor(change::isFinishing);
        assertEquals("wx_new", server.data().getAsJsonObject("user").get("wx_number").getAsString());
        assertEquals("wx_new", userInfo().get("wx_number"));
        // The WeChat page returns code 2, unlike the real-name page's 3.
        assertEquals(2, shadowOf(change).getResultCode());
        shadowOf(settings).receiveResult(change.getIntent(), 2, shadowOf(change).getResultIntent());
        assertEquals("wx_new", text(settings, R.id.wxNumber_text));
    }

    @Test
    public void nameAndWechatPagesWorkWithoutACachedUser() throws Exception {
        SettingMainActivity settings = openSettings();
        // The cached user is cleared after settings opened, so both edit pages must open with no
        // cached user. A successful save then writes the number back into the cache.
        SharedPreferencesUtils.put(context, "USERINFO", null);
        click(settings.findViewById(R.id.changeRealname));
        assertEquals("真实姓名", text(next(settings), R.id.titleBar_title));
        click(settings.findViewById(R.id.weixNumber_layout));
        WeixNumberActivity change = next(settings);
        assertEquals("微信号", text(change, R.id.titleBar_title));
        ((EditText) change.findViewById(R.id.weixNumber)).setText("wx_new");
        click(change.findViewById(R.id.submit));
        waitFor(change::isFinishing);
        assertEquals("wx_new", userInfo().get("wx_number"));
    }

    @Test
    public void phoneCodeButtonCountsDownOnceFromSixtySeconds() throws Exception {
        SettingMainActivity settings = openSettings();
        click(settings.findViewById(R.id.chagedPhone));
        ActivityController<ChangePhoneActivity> controller = Robolectric.buildActivity(ChangePhoneActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        ChangePhoneActivity phone = controller.get();
        TextView button = phone.findViewById(R.id.getYzmBtn);
        // The first tap starts the countdown at 60S.
        click(button);
        assertEquals("60S", button.getText().toString());
        // A second tap during the countdown does not restart it from 60.
        click(button);
        assertEquals("59S", button.getText().toString());
        // After 60 simulated seconds the button shows its original label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", button.getText().toString());
        // A new countdown is started and the activity destroyed while it runs, and then the looper
        // is advanced so any pending ticks run after destroy.
        click(button);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void serverAddressIsOneChoiceAndLaterRequestsGoToIt() throws Exception {
        SettingMainActivity settings = openSettings();
        click(settings.findViewById(R.id.setting_ip));
        SettingIpActivity ip = next(settings);
        // The saved service URL is the current server's, so the custom option starts checked with
        // that address filled in.
        assertTrue(ip.zidingyi.isChecked());
        assertEquals(server.url(), ip.serviceUrl.getText().toString());
        // Choosing the preset option unchecks the custom one and hides its fields.
        click(ip.ceshi);
        assertFalse(ip.zidingyi.isChecked());
        assertEquals(android.view.View.GONE, ip.zidingyi_layout.getVisibility());
        click(ip.zidingyi);
        // An empty custom address is refused with a toast, and the page stays open.
        ip.serviceUrl.setText("");
        click(ip.findViewById(R.id.submit));
        assertEquals("请输入自定义的H5地址和服务地址", ShadowToast.getTextOfLatestToast());
        StandInServer other = StandInServer.start();
        try {
            // A different nickname on the second server shows which server answered later.
            other.data().getAsJsonObject("user").addProperty("nickname", "另一台");
            // The address is entered minus its last character, yet the saved value must equal the
            // full url(), so the page adds that character back.
            ip.serviceUrl.setText(other.url().substring(0, other.url().length() - 1));
            click(ip.findViewById(R.id.submit));
            assertTrue(ip.isFinishing());
            assertEquals(other.url(), SharedPreferencesUtils.get(context, MySelfService.SERVICE_URL, ""));
            // Clearing the cached user makes startMain fetch it again, now from the newly saved
            // address.
            SharedPreferencesUtils.put(context, "USERINFO", null);
            startMain();
            assertEquals("另一台", userInfo().get("nickname"));
        } finally {
            // The second server is stopped even when an assert fails.
            other.stop();
        }
    }

    @Test
    public void checkForUpdateOffersTheNewerVersion() throws Exception {
        SettingMainActivity settings = openSettings();
        click(settings.findViewById(R.id.checkappupdate));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The offered version comes from the server and is newer than the 1.0.0 shown on the
        // settings page.
        assertEquals("版本更新|发现新版本1.1.0，是否下载更新？", dialogText());
    }

    @Test
    public void logoutRemovesTheUserAndReturnsToTheStart() throws Exception {
        SettingMainActivity settings = openSettings();
        click(settings.findViewById(R.id.exit_login));
        // The logout dialog acts only after its confirm button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        assertEquals(null, userInfo());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The restart clears the task, so no page of the old session stays behind it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        // Starting MainActivity from that intent loads a user into the cache again.
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> userInfo() != null);
    }
}
