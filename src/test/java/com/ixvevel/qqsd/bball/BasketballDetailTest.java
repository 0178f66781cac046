/*
 * Opens a basketball match through the scorebballdetail link and checks each part of its detail
 * screen against backend answers: 43004 for the header and tab list, 43005 for analysis, 43006 for
 * player statistics, 40053 for viewpoints, and the help socket for the chat room. Each test
 * registers its answers first, then opens the link and waits for the text they should produce.
 * Where it matters, it also checks that the request carried fid 2001 from the link.
 */
package com.ixvevel.qqsd.bball;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.match.basketball.info.count.CountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A basketball match's detail: header, analysis, statistics, viewpoints and the chat room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BasketballDetailTest extends MatchTesting {

    /**
     * The tab list goes into the 43004 answer as the string value of tags, so its quotes are
     * escaped for JSON inside that string; in the Java source each one becomes three backslashes
     * and a quote. Only the viewpoint tab has subtags, 全部 and 专家.
     */
    static final String TAGS = "[{\\\"title\\\":\\\"分析\\\",\\\"url\\\":\\\"analyse\\\",\\\"subtags\\\":[]},"
            + "{\\\"title\\\":\\\"统计\\\",\\\"url\\\":\\\"statistics\\\",\\\"subtags\\\":[]},"
            + "{\\\"title\\\":\\\"赔率\\\",\\\"url\\\":\\\"odd\\\",\\\"subtags\\\":[]},"
            + "{\\\"title\\\":\\\"观点\\\",\\\"url\\\":\\\"viewpoint\\\",\\\"subtags\\\":[{\\\"title\\\":\\\"全部\\\",\\\"url\\\":\\\"normal\\\"},{\\\"title\\\":\\\"专家\\\",\\\"url\\\":\\\"expert\\\"}]}]";

    /**
     * Every test here uses this header. The quarter scores add up to the totals the header shows:
     * 28+25+12 = 65 and 24+30+9 = 63.
     */
    static void detailData() {
        api("43004", "{\"fid\":\"${fid}\",\"lid\":\"1\",\"lname\":\"NBA\",\"hid\":\"11\",\"hname\":\"湖人\",\"aid\":\"12\",\"aname\":\"勇士\","
                + "\"status\":\"5\",\"vsdate\":\"2026-12-13 19:00:00\",\"time\":\"06:12\",\"isfollow\":\"0\",\"jcordernum\":\"301\","
                + "\"hscore\":\"65\",\"ascore\":\"63\",\"hscore1\":\"28\",\"hscore2\":\"25\",\"hscore3\":\"12\",\"ascore1\":\"24\",\"ascore2\":\"30\",\"ascore3\":\"9\","
                + "\"videourl\":\"\",\"tags\":\"" + TAGS + "\"}");
    }

    @Test
    public void detailShowsHeaderAndAnalysis() {
        detailData();
        api("43005", "{\"hname\":\"湖人\",\"aname\":\"勇士\",\"tidian\":[\"湖人近5场4胜\"],\"historys\":[],\"homes\":[],\"aways\":[],\"ranks\":[],\"hinjurys\":[],\"ainjurys\":[]}");
        Activity detail = order("scorebballdetail://2001");
        waitForText(detail, "湖人近5场4胜");
        assertEquals("2001", request("43004").param("fid"));
        // The header is read as one block of texts in order: the home name with its mark, the
        // period and clock, then the two scores around the colon.
        waitForText(detail, "湖人 [主]\n3th 06:12\n65\n:\n63\n");
        assertTrue(texts(detail).contains("勇士"));
    }

    /** The analysis standings: a row per team under the column heads; 主客 switches a league table to home/away figures. */
    @Test
    public void analysisStandingsSwitchToHomeAndAway() {
        detailData();
        api("43005", "{\"type\":1,\"title\":\"西部排名\",\"hname\":\"湖人\",\"aname\":\"勇士\",\"tidian\":[\"湖人近5场4胜\"],\"historys\":[],\"homes\":[],\"aways\":[],"
                + "\"ranks\":[{\"standing\":\"3\",\"name\":\"湖人\",\"win\":\"15\",\"lost\":\"8\",\"innum\":\"115.2\",\"lostnum\":\"110.4\",\"jsnum\":\"4.8\",\"winrate\":\"65%\","
                + "\"standing_zk\":\"2\",\"win_zk\":\"9\",\"lost_zk\":\"3\",\"innum_zk\":\"117.0\",\"lostnum_zk\":\"108.1\",\"jsnum_zk\":\"8.9\",\"winrate_zk\":\"75%\"}],"
                + "\"hinjurys\":[],\"ainjurys\":[]}");
        Activity detail = order("scorebballdetail://2001");
        waitForText(detail, "西部排名");
        // Before the switch, the row uses the plain fields: standing 3, 15 wins, 8 losses, 115.2
        // scored.
        assertTrue(texts(detail).contains("排名\n球队\n胜\n负\n得\n失\n净\n胜率\n3\n湖人\n15\n8\n115.2\n"));
        click(detail, "主客");
        // After 主客, the same row shows the _zk fields instead: standing 2, 9 wins, 3 losses, 117.0
        // scored.
        waitForText(detail, "2\n湖人\n9\n3\n117.0\n");
    }

    @Test
    public void statisticsAndViewpointTabs() {
        detailData();
        api("43006", "{\"homesf\":[{\"playername\":\"詹姆斯\",\"time\":\"30\",\"score\":\"25\"}],\"hometb\":[],"
                + "\"awaysf\":[{\"playername\":\"库里\",\"time\":\"32\",\"score\":\"28\"}],\"awaytb\":[]}");
        api("40053", "[{\"threadid\":\"501\",\"title\":\"湖人主场赢球\",\"username\":\"老张看球\",\"userid\":\"10002\",\"createtime\":\"刚刚\",\"partcontent\":\"湖人内线优势明显\",\"tags\":[],\"recentten\":[]}]");
        Activity detail = order("scorebballdetail://2001");
        waitForText(detail, "统计");
        click(detail, "统计");
        // The statistics page shows the away side's players first; 库里 comes from awaysf.
        waitForText(detail, "库里");
        // The click is confined to the CountFragment's tab strip because 湖人 also appears in the
        // header; clicking there switches the page to homesf.
        click(byId(fragment(detail, CountFragment.class).getView(), "pst_tabstrip"), "湖人");
        waitForText(detail, "詹姆斯");
        click(detail, "观点");
        waitForText(detail, "湖人主场赢球");
        assertEquals("2001", request("40053").param("fid"));
    }

    /** A link naming a tab (scorebballdetail://fid/statistics) opens the match on that tab. */
    @Test
    public void aLinkOpensTheNamedTab() {
        detailData();
        api("43006", "{\"homesf\":[],\"hometb\":[],\"awaysf\":[{\"playername\":\"库里\",\"time\":\"32\",\"score\":\"28\"}],\"awaytb\":[]}");
        Activity detail = order("scorebballdetail://2001/statistics");
        waitForText(detail, "库里");
        assertEquals("2001", request("43006").param("fid"));
    }

    @Test
    public void chatRoomOfTheMatch() {
        loginAs("10001");
        detailData();
        Activity detail = order("scorebballdetail://2001");
        waitForText(detail, "赛况");
        click(detail, "赛况");
        waitUntil("room entered", () -> server.sockets().received("help", "enterRoom").stream()
                .anyMatch(e -> "fixture_2001".equals(e.get("roomId"))));
        server.sockets().postMessage("help", "fixture_2001", JSON.parseObject(
                "{\"userId\":\"10002\",\"type\":1,\"content\":\"湖人第三节打得好\",\"seq\":\"1797163800000\"}"));
        waitForText(detail, "湖人第三节打得好");
    }
}
