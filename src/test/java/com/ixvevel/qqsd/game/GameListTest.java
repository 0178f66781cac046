package com.ixvevel.qqsd.game;

import android.app.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.bball.MatchTesting;
import com.ixvevel.qqsd.match.game.GameFragment;

import org.junit.Test;
import stubserver.StubServer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 赛事 tab's 电竞 page: one tab per game from the server, each listing its matches by date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameListTest extends MatchTesting {

    /**
     * Two games, so two tabs come before 关注.
     */
    static final String GAMES = "[{\"gameid\":1,\"name\":\"英雄联盟\"},{\"gameid\":2,\"name\":\"DOTA2\"}]";

    static String matches(String fid, String home, String away) {
        return "{\"matchs\":[{\"date\":\"2026-12-13\",\"sdate\":\"12/13 周日\",\"list\":[{\"fixtureid\":\"" + fid + "\",\"gameid\":1,"
                + "\"vsdate\":\"2026-12-13 18:00:00\",\"seaname\":\"LPL春季赛\",\"stagename\":\"常规赛\",\"hname\":\"" + home + "\",\"aname\":\"" + away + "\","
                + "\"homescore\":\"1\",\"awayscore\":\"0\",\"statusid\":2,\"status\":2,\"innings\":\"BO3\",\"isfollow\":0,\"w\":\"1.50\",\"l\":\"2.40\",\"hicon\":[1],\"aicon\":[],\"hlineup\":[],\"alineup\":[],\"timeprogress\":\"12:30\"}]}]}";
    }

    @Test
    public void gamePageShowsGameTabsAndTheirMatches() {
        api("71001", GAMES);
        // 71000 answers by gid: game 1 lists EDG against RNG, and game 2 lists LGD against VG.
        api("71000", "{\"$by\":\"gid\",\"$entries\":{\"1\":" + matches("3001", "EDG", "RNG") + ",\"2\":" + matches("3101", "LGD", "VG") + "}}");
        Activity main = order("mainscore://game");
        waitForText(main, "EDG");
        assertTrue(server.requests("71000").stream().anyMatch(r -> "1".equals(r.param("gid"))));
        View game = fragment(main, GameFragment.class).getView();
        // The tabs in order: the two games from 71001, then 关注.
        assertTrue(texts(game).contains("英雄联盟\nDOTA2\n关注\n"));

        // Selecting DOTA2 moves the pager to page 1 and loads gid 2.
        click(game, "DOTA2");
        assertEquals(1, ((ViewPager) byId(game, "viewPager")).getCurrentItem());
        waitForText(main, "LGD");
        assertTrue(server.requests("71000").stream().anyMatch(r -> "2".equals(r.param("gid"))));
    }

    @Test
    public void followedTabAndStarNeedALogin() {
        api("71001", GAMES);
        api("71000", matches("3001", "EDG", "RNG"));
        Activity main = order("mainscore://game");
        waitForText(main, "EDG");
        View game = fragment(main, GameFragment.class).getView();
        // Without a login, 关注 starts the login screen and the pager stays on page 0.
        click(game, "关注");
        assertEquals("LoginFragment", started(main));
        assertEquals(0, ((ViewPager) byId(game, "viewPager")).getCurrentItem());
    }

    @Test
    public void starFollowsTheMatch() {
        loginAs("10001");
        api("71001", GAMES);
        api("71000", matches("3001", "EDG", "RNG"));
        api("71006", "0");
        api("71002", "\"\"");
        Activity main = order("mainscore://game");
        waitForText(main, "EDG");
        View game = fragment(main, GameFragment.class).getView();
        // The star sends 71002 with fid 3001 and t 1, after which the badge shows a count of 1.
        clickId(game, "iv_score_attention");
        StubServer.Request sent = request("71002");
        assertEquals("3001", sent.param("fid"));
        assertEquals("1", sent.param("t"));
        // the badge has no size while it has no count
        waitUntil("badge", () -> byId(game, "tv_match_attention") != null && "1".contentEquals(((TextView) byId(game, "tv_match_attention")).getText()));
    }
}
