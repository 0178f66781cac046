/*
 * Robolectric tests of the score tab's football lists, run against a stub HTTP server and its
 * score socket. Each test opens the tab and waits for a fixture team, then switches tabs (结束, 星标,
 * 即时, 赛程). It checks the 41000 and 41004 request parameters, the socket subscriptions and their
 * matchlist_type, and that pushed score changes reach the rows. ScoreSocket and MatchSettingConfig
 * are shared singletons, so state left by one test carries into the next. For that reason the
 * @After hook turns the in-play setting off, and the reconnect test ends back on 即时.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.score.ScoreItemNewFragment;
import com.ixvevel.qqsd.match.score.ScoreNewFragment_c;
import com.ixvevel.qqsd.match.score.ScoreNewRBFragment;
import com.ixvevel.qqsd.match.score.ScoreSocket;
import com.ixvevel.qqsd.match.score.ScoreViewFlipper;
import com.ixvevel.qqsd.match.score.setting.MatchSettingConfig;
import com.ixvevel.qqsd.match.score.setting.SettingSettingActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 赛事 tab's football list, its tabs, the score socket and the in-play list. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListTest extends FootballTesting {

    /**
     * MatchSettingConfig outlives each test; without this reset, the in-play setting switched on
     * by one test would change what 即时 shows in the next.
     */
    @After
    public void resetListSetting() {
        MatchSettingConfig.getInstance().setRBList(false);
    }

    @Test
    public void liveListShowsTheDaysMatchesAndScoreChangesReachTheRows() {
        // Sets the updateConfig fixture to an empty array before the tab opens.
        write("socket/score/updateConfig.json", "[]");
        Activity main = scoreTab();
        ScoreNewRBFragment live = waitForFragment(main, ScoreNewRBFragment.class);
        waitForText(live.getView(), "国际米兰");
        ListView list = live.getListView().getRefreshableView();
        // The 即时 list asks 41000 with t=1; a row's text starts with league and kick-off time, then
        // a middle marker, joined by newlines.
        assertEquals("1", server.lastRequest("41000").param("t"));
        assertTrue(rowTexts(list, "国际米兰").startsWith("意甲 19:30\n中\n"));

        waitUntil("score subscription", () -> !server.sockets().received("score", "updateConfig").isEmpty());
        // The first subscription carries matchlist_type 1, matching the list's t=1.
        assertEquals("1", server.sockets().received("score", "updateConfig").get(0).get("matchlist_type"));
        // Change push for match 1001: the third field 3,0,0 starts with the new home score, so the
        // row found by its home team must turn its score view to 3.
        push("score", "change", "{\"data\":[[\"1001\",\"1\",\"3,0,0\",\"0,0,0\",\"2026-12-13 20:00:00\",\"\",\"\",\"\",\"\",\"\",\"\"]]}");
        waitUntil("new score", () -> "3".equals(homeScore(list, "阿森纳")));
    }

    @Test
    public void finishedTabListsEndedMatchesAndAPickedDayAsksForThatDay() {
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        waitForText(score.getView(), "国际米兰");
        click(score.getView(), "结束");
        waitForText(score.getView(), "拜仁慕尼黑");
        // The 结束 tab asks 41000 with t=2 and no day parameter.
        assertNull(request("41000", "t", "2").param("day"));

        click(score.getView(), "选择日期");
        Dialog dates = ShadowDialog.getLatestDialog();
        ViewGroup days = dates.findViewById(R.id.ll_content);
        // The date dialog lists seven days; tapping index 2 (the third) must ask 41000 with day=3
        // and close the dialog.
        assertEquals(7, days.getChildCount());
        days.getChildAt(2).performClick();
        request("41000", "day", "3");
        assertFalse(dates.isShowing());
    }

    @Test
    public void starTabNeedsALoginThenListsTheFollowedMatches() {
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        waitForText(score.getView(), "国际米兰");
        click(score.getView(), "星标");
        // Without a login the 星标 tab opens the login screen and sends no 41004.
        assertEquals(LoginFragment.class, waitForFragment(next(main), LoginFragment.class).getClass());
        assertNull(server.lastRequest("41004"));

        loginAs("10001");
        click(score.getView(), "星标");
        request("41004", "t", "1");
        // The 星标 list is the score screen's fourth child fragment (index 3); after its 41004
        // reply, tv_match_attention reads 1.
        ScoreItemNewFragment star = (ScoreItemNewFragment) score.getChildFragmentManager().getFragments().get(3);
        waitForText(star.getView(), "阿森纳");
        assertEquals("1", ((TextView) score.getView().findViewById(R.id.tv_match_attention)).getText().toString());
    }

    /** A closed scores screen lets go of the score socket: its lists take no more live updates. */
    @Test
    public void aClosedScoresScreenLeavesTheScoreSocket() {
        loginAs("10001");
        MainEntryManager.launch(RuntimeEnvironment.getApplication(), new MainInfoItem());
        // The main screen is built through an ActivityController rather than scoreTab, so the test
        // can drive its lifecycle down to destroy.
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        click(main.get(), "赛事");
        ScoreNewFragment_c score = waitForFragment(main.get(), ScoreNewFragment_c.class);
        waitForText(score.getView(), "国际米兰");
        click(score.getView(), "星标");
        ScoreItemNewFragment star = (ScoreItemNewFragment) score.getChildFragmentManager().getFragments().get(3);
        waitForText(star.getView(), "阿森纳");
        assertFalse(ScoreSocket.getInstance().scoreNewCallBacks.isEmpty());
        // Destroying the screen must remove every list callback from the ScoreSocket singleton;
        // callbacks left behind would keep taking updates for views that are gone.
        main.pause().stop().destroy();
        assertTrue(ScoreSocket.getInstance().scoreNewCallBacks.isEmpty());
    }

    @Test
    public void liveTabSwitchesToTheInPlayListOnlyWhenTheSettingIsOn() {
        loginAs("10001");
        api("20040", "1");
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        waitForText(score.getView(), "国际米兰");
        click(score.getView(), "即时");
        // With the setting still off, 即时 stays the plain live list.
        assertTrue(texts(score.getView()).contains("即时"));

        score.getView().findViewById(R.id.tvRight).performClick();
        Activity settings = next(main);
        assertTrue(settings instanceof SettingSettingActivity);
        // Switching the in-play setting on updates the singleton at once, before the tab is tapped
        // again.
        settings.findViewById(R.id.cb_rb_list).performClick();
        settings.finish();
        assertTrue(MatchSettingConfig.getInstance().isRBList());

        click(score.getView(), "即时");
        waitForText(score.getView(), "滚球");
        // With the setting on, 即时 shows 滚球, asks 41000 with t=5 and subscribes through the
        // live-odds event with matchlist_type 3.
        request("41000", "t", "5");
        waitUntil("in-play subscription", () -> !server.sockets().received("score", "updateMatchListLiveOddsConfig").isEmpty());
        assertEquals("3", server.sockets().received("score", "updateMatchListLiveOddsConfig").get(0).get("matchlist_type"));
    }

    /** A reconnect of the score socket subscribes again to the list shown last (赛程), not to the first one. */
    @Test
    public void aReconnectSubscribesAgainToTheListShownLast() throws IOException {
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        waitForText(score.getView(), "国际米兰");
        // Waiting for the first subscription makes sure the 赛程 one is sent after it.
        waitUntil("score subscription", () -> !server.sockets().received("score", "updateConfig").isEmpty());
        click(score.getView(), "赛程");
        // the 赛程 list is shown, and has subscribed to its matches (matchlist_type 2) while connected
        waitForText(score.getView(), "巴黎圣日耳曼");
        // anyMatch is used because the received list also holds the earlier type-1 subscription.
        assertTrue(server.sockets().received("score", "updateConfig").stream().anyMatch(e -> "2".equals(e.get("matchlist_type"))));

        // the backend restarts: the app's socket.io client connects again by itself
        server.stop();
        server.start();
        // After the restart, get(0) must be the subscription sent on reconnect, and it has to name
        // type 2, the list shown last.
        waitUntil("subscription after the reconnect", () -> !server.sockets().received("score", "updateConfig").isEmpty());
        assertEquals("2", server.sockets().received("score", "updateConfig").get(0).get("matchlist_type"));
        // back on 即时: the shared socket keeps the last list for the next test's first connect
        click(score.getView(), "即时");
    }

    /**
     * Reads the home score from the flipper view in the row found by the home team's name.
     */
    private static String homeScore(ListView list, String home) {
        return ((ScoreViewFlipper) rowView(list, home).findViewById(R.id.fv_score_hscore)).getText();
    }
}
