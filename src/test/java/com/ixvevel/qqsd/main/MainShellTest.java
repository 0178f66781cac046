/*
 * Robolectric tests for the main shell, each starting the app through startApp after presetting
 * server answers with api(code, json), and checking the requests it sends with request(...). They
 * cover tab switching and the login gate on 我的, the 30009 start stats, the permission explainer,
 * forced and optional updates from 30005, invite dialogs and red points, the popup ad, the rating
 * dialog, back-to-exit and the emoji table. Several tests open a second main screen, through
 * MainEntryManager.launch or another startApp, to show that a prompt already handled is not shown
 * again. ShadowDialog.reset comes before those second starts, so only dialogs shown after it are
 * checked.
 */
package com.ixvevel.qqsd.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.util.db.SaveEmojiData;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** M1: the main shell — tabs, start stats, permission explainer, update prompts, red points, ads, rating, back. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends MainTesting {

    @Test
    public void tabsShowTheirScreensAndMineAsksForLogin() {
        Activity main = startApp();
        assertTrue(main instanceof MainNewActivity);
        // the start stats go out from a thread of their own
        request("30009", "t", "1");
        // The permission explainer shows on start and is passed with 下一步 before the tabs are used.
        click(dialog("需要获取以下权限"), "下一步");

        ViewPager pager = main.findViewById(R.id.viewPager);
        // The home feed text comes from the server, so it is waited for before the page index is
        // checked.
        waitForText(main, "英超第16轮前瞻：阿森纳主场能否拿下切尔西");
        assertEquals(0, pager.getCurrentItem());
        click(main, "赛事");
        assertEquals(1, pager.getCurrentItem());
        // 赛事 opens on the page last chosen (足球, 篮球 or 电竞); the user picks 足球
        click(main, "足球");
        waitForText(main, "国际米兰");
        click(main, "联赛库");
        assertEquals(2, pager.getCurrentItem());
        waitForText(main, "英格兰超级联赛");

        // 我的 needs a login: the login screen opens for result 888 and the page stays
        click(main, "我的");
        assertEquals(2, pager.getCurrentItem());
        // The tap on 我的 only records a start for result: the container intent names LoginFragment
        // and uses request code 888.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginFragment.class.getName(), login.intent.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
        assertEquals(888, login.requestCode);
        // a successful login comes back to 我的
        Shadows.shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals(3, pager.getCurrentItem());
    }

    /** Back from the background onto the main screen, the start stats go out with t=2. */
    @Test
    public void returningFromTheBackgroundIsReported() {
        Activity main = startApp();
        // The lifecycle is driven by hand through Instrumentation, so the pause, stops and restart
        // happen in a fixed order.
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(main);
        // the whole app leaves the front: the launcher's screens, which the tests leave started, too
        for (Activity a : created) {
            in.callActivityOnStop(a);
        }
        // The move to the background is reported as t=3, the return to the front below as t=2.
        request("30009", "t", "3");
        in.callActivityOnRestart(main);
        in.callActivityOnStart(main);
        in.callActivityOnResume(main);
        request("30009", "t", "2");
    }

    @Test
    public void permissionExplainerAsksForThePermissionsOnceADay() {
        Activity main = startApp();
        click(dialog("需要获取以下权限"), "下一步");
        // The system permission request is an activity start with the REQUEST_PERMISSIONS action,
        // and its names list has to include READ_PHONE_STATE.
        Intent ask = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.READ_PHONE_STATE));

        // A second main screen opened at the same clock time shows no dialog at all, which is the
        // once-a-day limit.
        ShadowDialog.reset();
        MainEntryManager.launch(main, new MainInfoItem());
        next(main);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateDownloadsTheNewVersion() {
        write("static/qqsd.apk", "apk");
        // forceversion is a comma-separated list that holds the installed version, so this answer
        // forces the update.
        api("30005", "{\"version\":\"9.0.0\",\"url\":\"" + server.getBaseUrl() + "/qqsd.apk\",\"info\":\"修复问题\","
                + "\"forceversion\":\"1.0.0," + currentVersion() + "\",\"forceversionsection\":\"\"}");
        Activity main = startApp();
        Dialog force = dialog("更新提示");
        assertTrue(texts(force).contains("返回桌面"));
        click(force, "立即更新");
        Dialog offer = dialog("发现新版本 V9.0.0");
        assertTrue(texts(offer).contains("修复问题"));
        click(offer, "更新");

        // The downloaded file is named "qqsd" + version + ".apk", here qqsd9.0.0.apk, in the app
        // update folder.
        File apk = new File(AppFilePathProvider.getAppUpdatePath(), "qqsd9.0.0.apk");
        waitUntil("apk downloaded", apk::exists);
        assertTrue(server.requests().stream().anyMatch(r -> "/qqsd.apk".equals(r.path)));
        // a forced update leaves the app once the download dialog closes
        waitUntil("main closes", main::isFinishing);
    }

    @Test
    public void forcedUpdateBackToDesktopLeavesTheApp() {
        // forceversion is empty, so the force comes from forceversionsection 99.0.0 alone.
        api("30005", "{\"version\":\"9.0.0\",\"url\":\"" + server.getBaseUrl() + "/qqsd.apk\","
                + "\"forceversion\":\"\",\"forceversionsection\":\"99.0.0\"}");
        Activity main = startApp();
        Dialog force = dialog("更新提示");
        // Not cancelable: the dialog cannot be dismissed by back or by a touch outside it, only
        // left through its buttons.
        assertFalse(Shadows.shadowOf(force).isCancelable());
        click(force, "返回桌面");
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionalUpdateMarksTheRedPointAndCanBeIgnored() {
        // No force fields are set and lastversion equals the installed version, so 9.0.0 is
        // offered as optional and the red point flag is set.
        api("30005", "{\"version\":\"9.0.0\",\"url\":\"" + server.getBaseUrl() + "/qqsd.apk\",\"info\":\"新功能\","
                + "\"forceversion\":\"\",\"forceversionsection\":\"\",\"lastversion\":\"" + currentVersion() + "\"}");
        Activity main = startApp();
        // isNeedUpdate is static, so it carries from one start to the next within the test; the
        // last start clears it.
        assertTrue(UserRedPoint.isNeedUpdate);
        Dialog offer = dialog("发现新版本 V9.0.0");
        click(offer, "忽略此版本");

        // the ignored version is not offered again
        ShadowDialog.reset();
        // Reopens main with the same "id1" entry item the first start got.
        MainEntryManager.launch(main, (MainInfoItem) main.getIntent().getSerializableExtra("id1"));
        next(main);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> texts(d).contains("发现新版本")));

        // the same version as the server's is no update
        api("30005", "{\"version\":\"" + currentVersion() + "\",\"url\":\"" + server.getBaseUrl() + "/qqsd.apk\","
                + "\"forceversion\":\"\",\"forceversionsection\":\"\"}");
        startApp();
        assertFalse(UserRedPoint.isNeedUpdate);
    }

    @Test
    public void redPointsOpenTheInviteDialogsAndMarkMine() {
        // Logged in as 10001, so the award answer (30007) and the user answer (20085) apply to
        // this user.
        loginAs("10001");
        api("30007", "{\"newaward\":{\"title\":\"新人礼包\",\"type\":\"VIP体验7天\",\"content\":\"已放入卡包\",\"ishow\":\"0\"},"
                + "\"oldaward\":{\"title\":\"邀请奖励\",\"coupon\":[{\"title\":\"观点券\",\"desc\":\"可看付费观点\",\"num\":\"2\"}]}}");
        // The ad entry with newpoint "1" is what should light the red point on 我的.
        api("20085", "{\"userid\":\"10001\",\"username\":\"球迷小明\",\"ad\":[{\"title\":\"新活动\",\"url\":\"point://\",\"newpoint\":\"1\"}]}");
        Activity main = startApp();
        // Both invite dialogs come from server answers, so they are waited for together before
        // their texts are checked.
        waitUntil("invite dialogs", () -> isShowing("新人礼包") && isShowing("邀请奖励"));
        assertTrue(texts(dialog("新人礼包")).contains("VIP体验7天"));
        assertTrue(texts(dialog("邀请奖励")).contains("观点券"));
        // Child 3 of the navigation bar is the 我的 tab, matching pager index 3.
        View mine = ((NavigationBarView) main.findViewById(R.id.rg_mainmemu)).getChildAt(3);
        waitUntil("red point on 我的", () -> mine.findViewById(R.id.v_nav_red_point).getVisibility() == View.VISIBLE);
    }

    @Test
    public void popupAdOpensOnceAndRunsItsOrder() {
        api("30005", "{\"popad\":[{\"tabid\":1,\"img\":\"/ad/1.png\",\"title\":\"焦点战\",\"url\":\"match://1001\",\"linktype\":1}]}");
        Activity main = startApp();
        Activity ad = next(main);
        assertTrue(ad instanceof ADWindowActivity);
        ad.findViewById(R.id.iv_adcontent).performClick();
        // Clicking the ad image starts the match detail screen and finishes the ad window.
        Intent match = Shadows.shadowOf(ad).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        assertTrue(ad.isFinishing());

        // seen: the same ad does not open again
        Activity again = startApp();
        // The second start starts no activity, so the ad already seen is not opened again.
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void ratingDialogOnTheScoreTabOncePerVersion() {
        // iscomment "1" turns on the rating prompt for version 9.0.0.
        api("30005", "{\"version\":\"9.0.0\",\"iscomment\":\"1\"}");
        Activity main = startApp();
        ShadowDialog.reset();
        click(main, "赛事");
        Dialog rating = dialog("鼓励一下");
        // 提意见 needs a login, so it starts the login screen instead of feedback.
        click(rating, "提意见");
        // feedback needs a login
        assertEquals(LoginFragment.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));

        ShadowDialog.reset();
        // A new main screen, again on 赛事, shows no rating dialog: the prompt is kept to once per
        // version.
        MainEntryManager.launch(main, (MainInfoItem) main.getIntent().getSerializableExtra("id1"));
        Activity again = next(main);
        click(again, "赛事");
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> texts(d).contains("鼓励一下")));
    }

    @Test
    public void backTwiceToExit() {
        Activity main = startApp();
        // The first back only shows the toast and keeps main open; the second back, with no clock
        // advance between them, finishes it.
        main.onBackPressed();
        assertTrue(toastShown("再按一次退出程序"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startBuildsTheEmojiTable() {
        startApp();
        Context app = RuntimeEnvironment.getApplication();
        // The preference flag is set once the table is built, so it is polled before the table is
        // queried.
        waitUntil("emoji table", () -> MySharepreferences.getBoolean(app, Constants.IFCREATE_EMOJI_FILENAME, Constants.IFCREATE_EMOJI_KEY, false));
        assertEquals("⚽", SaveEmojiData.querySystemCode(app, "[足球]"));
        // A code that is not in the table gives an empty string.
        assertEquals("", SaveEmojiData.querySystemCode(app, "[没有]"));
    }

    private static String currentVersion() {
        // The installed version, used to build server answers that match or force it.
        return AppSaveData.getAppIData().getVersion();
    }
}
