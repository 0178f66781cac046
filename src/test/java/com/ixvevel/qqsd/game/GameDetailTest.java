/*
 * Walks an e-sports match detail screen, opened through its scoregamedetail deep link, tab by tab
 * against stubbed API answers. detail stubs the header answer (71007) with a chosen game and
 * status, and the other game tests reuse it; each test then stubs only the endpoints its tabs
 * call. Several stubs are keyed ($by, $entries, $default), so the content that appears shows
 * whether the app sent the right parameter.
 */
package com.ixvevel.qqsd.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.ixvevel.qqsd.bball.MatchTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An e-sports match's detail: header, analysis (basics, players, hero bans and picks), data, odds, viewpoints, video, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GameDetailTest extends MatchTesting {

    /**
     * Writes statusid into both statusid and status. The tests use 3 for a finished match, 2 for
     * one in play and 1 for one not yet started.
     */
    static void detail(int gameid, int statusid) {
        api("71007", "{\"fixtureid\":\"${fid}\",\"gameid\":" + gameid + ",\"seaname\":\"LPL春季赛\",\"stagename\":\"常规赛\",\"hname\":\"EDG\",\"aname\":\"RNG\","
                + "\"homescore\":\"2\",\"awayscore\":\"1\",\"statusid\":" + statusid + ",\"status\":" + statusid + ",\"vsdate\":\"2026-12-13 18:00:00\",\"innings\":\"BO3\","
                + "\"isfollow\":0,\"videourl\":\"\",\"hicon\":[],\"aicon\":[],\"hlineup\":[],\"alineup\":[]}");
    }

    @Test
    public void headerAndAnalysisTabs() {
        detail(3, 3);
        api("71008", "{\"gameid\":3,\"counts\":{\"total\":\"3\",\"win\":\"2\",\"lost\":\"1\",\"winrate\":\"67\",\"lostrate\":\"33\",\"iwin\":\"\",\"ilost\":\"\"},"
                + "\"against\":[{\"fixtureid\":\"2901\",\"vsdate\":\"2026-11-02\",\"hname\":\"EDG\",\"aname\":\"RNG\",\"homescore\":\"2\",\"awayscore\":\"0\",\"result\":\"胜\"}],"
                + "\"hcom\":{},\"acom\":{},\"hcounts\":{},\"acounts\":{},\"hlist\":[],\"alist\":[]}");
        api("71009", "{\"ban\":[{\"hban\":{\"name\":\"亚索\",\"rate\":\"40\"},\"aban\":{\"name\":\"劫\",\"rate\":\"30\"}}],"
                + "\"pcik\":[{\"hpick\":{\"name\":\"盲僧\",\"rate\":\"55\"},\"apick\":{\"name\":\"瑞兹\",\"rate\":\"45\"}}]}");
        // The 71013 list is a JSON string nested inside the JSON and escaped twice; it holds the
        // players for the 上单 position.
        api("71013", "{\"menu\":[{\"num\":\"top\",\"name\":\"上单\"}],\"list\":\"{\\\"top\\\":{\\\"player\\\":{\\\"hname\\\":\\\"Flandre\\\",\\\"aname\\\":\\\"Breathe\\\",\\\"hwinrate\\\":\\\"60\\\",\\\"awinrate\\\":\\\"40\\\"},"
                + "\\\"list2\\\":[],\\\"hero\\\":{\\\"home\\\":[],\\\"away\\\":[]}}}\"}");
        Activity a = order("scoregamedetail://3001");
        waitForText(a, "EDG");
        assertEquals("3001", request("71007").param("fid"));
        // The vsdate 2026-12-13 18:00:00 is displayed as 2026/12/13 18:00, under the team name and
        // above the BO3 innings.
        waitForText(a, "EDG\n2026/12/13 18:00\nBO3\n");
        // a finished match opens on 数据
        click(a, "分析");
        // The total of 3 from 71008 is displayed as 3场.
        waitForText(a, "3场");
        click(a, "选手");
        waitForText(a, "Flandre");
        click(a, "英雄BP");
        waitForText(a, "盲僧");
    }

    @Test
    public void dataAndOddsTabs() {
        detail(3, 3);
        api("71016", "[{\"key\":\"1\",\"name\":\"第一局\",\"ing\":\"0\"},{\"key\":\"2\",\"name\":\"第二局\",\"ing\":\"0\"}]");
        // player leaves the name as %s, and the away side is filled with Breathe straight away.
        // That leaves inning with a single %s, the home player's name, which is filled per answer
        // below.
        String player = "{\"playername\":\"%s\",\"grade\":\"18\",\"k\":\"5\",\"d\":\"1\",\"a\":\"7\",\"spell\":[],\"fitout\":[]}";
        String inning = "{\"isover\":\"1\",\"innlist\":{\"result\":\"3\",\"heconomy\":\"60.1K\",\"aeconomy\":\"52.3K\",\"hkill\":\"20\",\"akill\":\"11\","
                + "\"timeprogress\":\"35:20\",\"hban\":[],\"hpick\":[],\"aban\":[],\"apick\":[]},"
                + "\"plist\":[{\"position\":\"上单\",\"home\":" + player + ",\"away\":" + String.format(player, "Breathe") + "}],"
                + "\"econom\":[],\"experien\":[],\"hplist\":[],\"aplist\":[]}";
        // 71017 answers inning 2 with Wayward and every other inning with the default, Flandre.
        api("71017", "{\"$by\":\"inning\",\"$entries\":{\"2\":" + String.format(inning, "Wayward") + "},\"$default\":" + String.format(inning, "Flandre") + "}");
        api("71010", "[{\"cid\":\"5\",\"name\":\"雷竞技\"}]");
        api("71011", "[{\"name\":\"全场独赢\",\"list\":[{\"tip\":\"初盘\",\"win\":\"1.55\",\"lost\":\"2.35\"}]}]");
        Activity a = order("scoregamedetail://3001");
        waitForText(a, "数据");
        click(a, "数据");
        waitForText(a, "Flandre");
        // The data tab loads the first inning, key 1, first.
        assertEquals("1", request("71017").param("inning"));
        // the second inning's rows take the place of the first's
        click(a, "第二局");
        waitForText(a, "Wayward");
        assertFalse(texts(a).contains("Flandre"));
        click(a, "指数");
        waitForText(a, "全场独赢");
        // The odds request carries the cid of the company that 71010 listed.
        assertEquals("5", request("71011").param("cid"));
        assertTrue(texts(a).contains("1.55"));
    }

    @Test
    public void viewpointsTab() {
        detail(3, 3);
        // 40042 answers isjx 0 with one viewpoint and any other value with an empty list.
        api("40042", "{\"$by\":\"isjx\",\"$entries\":{\"0\":[{\"threadid\":\"601\",\"title\":\"EDG状态正佳\",\"username\":\"老张看球\",\"userid\":\"10002\","
                + "\"createtime\":\"刚刚\",\"partcontent\":\"EDG下路优势明显\",\"tags\":[],\"recentten\":[]}]},\"$default\":[]}");
        Activity a = order("scoregamedetail://3001");
        waitForText(a, "观点");
        click(a, "观点");
        // The tab first shows the empty list, so its request was not isjx 0; 全部 asks with isjx 0
        // and shows the viewpoint.
        waitForText(a, "本场暂无精选观点");
        click(a, "全部");
        waitForText(a, "EDG状态正佳");
        assertEquals("3", request("40042").param("iszq"));
    }

    @Test
    public void videoAndChatNeedALoginThenOpen() {
        // Stubbed directly rather than through detail, because this match in play needs a
        // videourl.
        api("71007", "{\"fixtureid\":\"3001\",\"gameid\":3,\"seaname\":\"LPL春季赛\",\"hname\":\"EDG\",\"aname\":\"RNG\",\"homescore\":\"1\",\"awayscore\":\"0\","
                + "\"statusid\":2,\"status\":2,\"vsdate\":\"2026-12-13 18:00:00\",\"innings\":\"BO3\",\"isfollow\":0,\"videourl\":\"http://127.0.0.1/live/3001.m3u8\","
                + "\"hicon\":[],\"aicon\":[],\"hlineup\":[],\"alineup\":[]}");
        Activity a = order("scoregamedetail://3001");
        waitForText(a, "EDG");
        // Without a login, the chat button starts LoginFragment instead of opening chat.
        clickId(a, "btnChat");
        assertEquals("LoginFragment", started(a));
        next(a);

        loginAs("10001");
        clickId(a, "llVideo");
        // A warning dialog may appear before playback; when it is showing, 继续观看 is tapped to go
        // on.
        Dialog warn = ShadowDialog.getLatestDialog();
        if (warn != null && warn.isShowing()) {
            click(warn.getWindow().getDecorView(), "继续观看");
        }
        // Robolectric's WebView measures 0 x 0, so it is checked as shown rather than on screen
        waitUntil("video", () -> {
            View video = a.findViewById(com.ixvevel.qqsd.R.id.videoWebView);
            return video != null && video.isShown() && String.valueOf(Shadows.shadowOf((WebView) video).getLastLoadedUrl()).contains("/live/3001.m3u8");
        });

        clickId(a, "btnChat");
        // With a login, chat enters the room over the help socket by sending a fixtureRoom event
        // carrying the match id and roomtype 4.
        waitUntil("room entered", () -> server.sockets().received("help", "fixtureRoom").stream()
                .anyMatch(e -> "3001".equals(e.get("fixtureid")) && "4".equals(e.get("roomtype"))));
    }
}
