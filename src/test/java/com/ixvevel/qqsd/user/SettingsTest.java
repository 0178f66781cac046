/*
 * Robolectric tests for the settings screens: the home list, message and push preferences, the
 * helper features, shielded users and the about page. Each test logs in through mineTab or
 * loginAs, or opens a screen directly, then clicks by visible text and checks views, toasts,
 * dialogs, stored preferences and the requests the stub server records. server.clearRequests() is
 * called before an action whose request is checked, so a request made while the screen loaded is
 * not mistaken for it. api(...) sets a stub answer before the screen that asks for it opens.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.setting.AboutFragment;
import com.ixvevel.qqsd.usercenter.setting.ForegroundService;
import com.ixvevel.qqsd.usercenter.setting.FuZhuFragment;
import com.ixvevel.qqsd.usercenter.setting.SettingMainFragment;
import com.ixvevel.qqsd.usercenter.setting.message.MsgSettingFragment;
import com.ixvevel.qqsd.usercenter.shielding.ShiledingFragment;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S1–S5: the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserTesting {

    /** S1: night mode, the version check (30005), the agreements, rating, and logging out (20005) back to the login screen. */
    @Test
    public void settingsHome() {
        Activity main = mineTab("10001");
        Activity settings = settings(main);
        assertEquals(SettingMainFragment.class.getName(), fragmentOf(settings.getIntent()));
        assertTrue(texts(settings).contains("关于体育比分"));
        // 用户屏蔽 is for VIPs and high levels only
        assertEquals(View.GONE, settings.findViewById(R.id.rel_pinbi).getVisibility());

        // Each click on the night checkbox flips NightModeManager's global state, and the second
        // click puts day mode back.
        CheckBox night = settings.findViewById(R.id.cb_brigth);
        night.performClick();
        assertTrue(NightModeManager.getInstance().isNightMode());
        night.performClick();
        assertFalse(NightModeManager.getInstance().isNightMode());

        // Requests are cleared first, so the 30005 read afterwards is the one from 版本更新, and its
        // query must carry datacount.
        server.clearRequests();
        click(settings, "版本更新");
        waitUntil("version checked", () -> "已经是最新版本".equals(latestToast()));
        assertTrue(server.lastRequest("30005").query.containsKey("datacount"));

        click(settings, "用户服务协议");
        // Each agreement opens a web page whose title and URL are checked together, with the URL
        // built on the stub server's base URL.
        assertTrue(webPage(next(settings).getIntent()).startsWith("用户服务协议 " + server.getBaseUrl() + "/acommon/helpagreement/"));
        click(settings, "用户隐私协议");
        assertTrue(webPage(next(settings).getIntent()).startsWith("用户隐私协议 " + server.getBaseUrl() + "/acommon/helppolicy/"));
        click(settings, "给我们评分");
        Intent market = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.ixvevel.qqsd", market.getDataString());

        click(settings, "退出登录");
        // Logging out needs the confirm dialog's 退出登录. The settings screen then finishes, and once
        // its result is passed back, the main activity opens the login screen and shows pager page
        // 0.
        click(waitForDialog("您是否要退出登录？"), "退出登录");
        waitUntil("logged out", settings::isFinishing);
        assertEquals("注销成功", latestToast());
        assertFalse(AppSaveData.getUserVInfo().isOnLine());
        returnResult(settings, main);
        Activity login = next(main);
        assertEquals(LoginFragment.class.getName(), fragmentOf(login.getIntent()));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** S1 rule: in review mode the version check answers at once, without asking the server. */
    @Test
    public void reviewModeIsAlwaysTheLatestVersion() {
        loginAs("10001");
        // The rev flag is set before the screen opens, and the toast is read without waiting
        // because no request is made.
        AppSaveData.getAppConst().setRev(true);
        Activity settings = open(SettingMainFragment.class);
        click(settings, "版本更新");
        assertEquals("已为最新版", latestToast());
        assertNull(server.lastRequest("30005"));
    }

    /** S2: the push settings (20035) are changed and saved when the screen closes; the resident notification asks first, then runs. */
    @Test
    public void messageAndPushPreferences() {
        // The stub answer fixes the starting flags. Loading is taken as done once iv_love is
        // hidden, and iv_ame must then be visible.
        api("20035", "{\"pushtime\":0,\"byreply\":1,\"byquote\":1,\"bysupport\":0,\"addfriend\":1,\"ispush\":1}");
        loginAs("10001");
        Activity settings = open(SettingMainFragment.class);
        click(settings, "消息通知");
        Activity msg = next(settings);
        assertEquals(MsgSettingFragment.class.getName(), fragmentOf(msg.getIntent()));
        waitUntil("settings loaded", () -> msg.findViewById(R.id.iv_love).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, msg.findViewById(R.id.iv_ame).getVisibility());

        // Clicking 回复我的 turns that kind off and hides iv_reply, and the save below sends byreply
        // 0.
        click(msg, "回复我的");
        assertEquals(View.GONE, msg.findViewById(R.id.iv_reply).getVisibility());
        click(msg, "推送时间");
        // Choosing 08:00 - 23:00 shows it in tv_time and is saved as pushtime 1 instead of the
        // stubbed 0.
        click(waitForDialog("08:00 - 23:00"), "08:00 - 23:00");
        assertEquals("08:00 - 23:00", text(msg, R.id.tv_time));

        msg.findViewById(R.id.cb_push_service).performClick();
        // Turning on the resident notification first shows a warning dialog. Only 开启 stores
        // push_service and starts ForegroundService.
        click(waitForDialog("开启后会消耗更多的电量以保障消息即时推送！"), "开启");
        assertTrue(MySharepreferences.getBoolean(msg, "user_config", "push_service", false));
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), service.getComponent().getClassName());
        // The started intent is used to build and run the service, so its foreground notification
        // text can be checked.
        ForegroundService running = Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1).get();
        Notification n = Shadows.shadowOf(running).getLastForegroundNotification();
        assertEquals("常驻通知栏已开启", Shadows.shadowOf(n).getContentText().toString());

        server.clearRequests();
        // Saving happens on destroy, so finish() is followed by an explicit destroy call. Only
        // then is 20035 read, carrying the changed byreply and pushtime and the unchanged byquote.
        msg.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(msg);
        StubServer.Request saved = request("20035");
        assertEquals("0", saved.param("byreply"));
        assertEquals("1", saved.param("byquote"));
        assertEquals("1", saved.param("pushtime"));
    }

    /** S2 rule: turning push off hides the kinds and stops the resident notification. */
    @Test
    public void pushOffStopsTheResidentNotification() {
        loginAs("10001");
        // push_service is stored as true before the screen opens so the checkbox starts checked.
        // Switching push off must hide llv_content, clear the flag and stop ForegroundService.
        MySharepreferences.putBoolean(RuntimeEnvironment.getApplication(), "user_config", "push_service", true);
        Activity msg = open(MsgSettingFragment.class);
        assertTrue(((CheckBox) msg.findViewById(R.id.cb_push_service)).isChecked());
        msg.findViewById(R.id.cb_push_switch).performClick();
        idle();
        assertEquals(View.GONE, msg.findViewById(R.id.llv_content).getVisibility());
        assertFalse(MySharepreferences.getBoolean(msg, "user_config", "push_service", true));
        assertEquals(ForegroundService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** S3: no-image mode on mobile data asks first; clearing the cache asks first. */
    @Test
    public void noImageModeAndCacheClearingAskFirst() {
        Activity settings = open(SettingMainFragment.class);
        click(settings, "辅助功能");
        Activity fuzhu = next(settings);
        assertEquals(FuZhuFragment.class.getName(), fragmentOf(fuzhu.getIntent()));
        // The no-image setting starts off. On this network the first click asks through the
        // non-WIFI dialog, and the second turns it off with no dialog.
        boolean before = AppSaveData.getUserSetting().isWifiPicture;
        assertFalse(before);
        fuzhu.findViewById(R.id.iv_img).performClick();
        click(waitForDialog("当前为非WIFI环境,是否开启无图模式?"), "开启");
        assertTrue(AppSaveData.getUserSetting().isWifiPicture);
        fuzhu.findViewById(R.id.iv_img).performClick();
        idle();
        assertFalse(AppSaveData.getUserSetting().isWifiPicture);

        java.io.File cached = new java.io.File(fuzhu.getCacheDir(), "img.tmp");
        // A 3000-byte file in the cache dir must be gone after confirming. The size label, with
        // spaces and ".0" removed, must read 0K.
        writeBytes(cached, 3000);
        click(fuzhu, "清除缓存");
        click(waitForDialog("清除缓存?"), "确定");
        assertFalse(cached.exists());
        assertEquals("0K", text(fuzhu, R.id.tv_size).replace(" ", "").replace(".0", ""));
    }

    /** S4: the shielded users (20066); 解除屏蔽 removes one (20067 t=2) once the server agrees. */
    @Test
    public void shieldedUsers() {
        // Two shielded users are listed. 20067 first answers with an error envelope, so the first
        // 解除屏蔽 keeps 喷子甲 and must not leave the 请稍后... dialog showing.
        api("20066", "[{\"id\":\"1\",\"forbiduserid\":\"20007\",\"nickname\":\"喷子甲\",\"headimg\":\"\"},"
                + "{\"id\":\"2\",\"forbiduserid\":\"20008\",\"nickname\":\"广告乙\",\"headimg\":\"\"}]");
        api("20067", "{\"$envelope\":{\"code\":-1,\"msg\":\"操作失败\",\"data\":\"\"}}");
        // Account 10002 is used because settingsHome shows 用户屏蔽 hidden for 10001.
        Activity main = mineTab("10002");
        Activity settings = settings(main);
        click(settings, "用户屏蔽");
        Activity shield = next(settings);
        assertEquals(ShiledingFragment.class.getName(), fragmentOf(shield.getIntent()));
        waitForText(shield, "广告乙");
        assertTrue(texts(shield).contains("喷子甲"));
        click(shield, "解除屏蔽");
        waitUntil("refused", () -> "操作失败".equals(latestToast()));
        assertTrue(texts(shield).contains("喷子甲"));
        assertFalse(isShowing("请稍后..."));

        server.clearRequests();
        // With 20067 now answering without an error, the removal goes through: the request sends
        // 喷子甲's forbiduserid 20007 as uid with t=2, and the name leaves the list.
        api("20067", "\"\"");
        click(shield, "解除屏蔽");
        StubServer.Request r = request("20067");
        assertEquals("20007", r.param("uid"));
        assertEquals("2", r.param("t"));
        waitUntil("removed", () -> !texts(shield).contains("喷子甲"));
    }

    /** S5: 关于 shows the app and its version. */
    @Test
    public void about() {
        Activity settings = open(SettingMainFragment.class);
        click(settings, "关于体育比分");
        Activity about = next(settings);
        assertEquals(AboutFragment.class.getName(), fragmentOf(about.getIntent()));
        assertTrue(texts(about).contains("关于我们"));
        assertTrue(texts(about).contains("体育比分是一款提供足球、篮球、电竞即时比分、赛事数据与球迷社区的应用。"));
        assertTrue(texts(about).contains("版本 3.0.0"));
    }

    /**
     * Writes n zero bytes to f, rethrowing IOException unchecked so a failed write fails the test.
     */
    private static void writeBytes(java.io.File f, int n) {
        try {
            java.nio.file.Files.write(f.toPath(), new byte[n]);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
