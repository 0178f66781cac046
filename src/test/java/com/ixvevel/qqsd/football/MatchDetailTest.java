/*
 * Follows a match from the score list into its detail screen. Replies are stubbed for the match
 * and for each tab's data. scoreTab opens the list, and tapping 阿森纳 opens ScoreDeatilActivity for
 * fid 1001, whose header and tab strip are checked in the collected texts. The tabs are then
 * tapped in turn and each is checked in its own fragment: analysis, lineup (with a tap through to
 * a player's detail), tech stats, and both viewpoint subtabs.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.widget.ListView;

import com.ixvevel.qqsd.match.score.ScoreNewRBFragment;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.match.score.info.analyse_1.AnalyseFramment;
import com.ixvevel.qqsd.match.score.info.analyse_1.skill.SkillFragment;
import com.ixvevel.qqsd.match.score.info.lineup_1.LineupFragment;
import com.ixvevel.qqsd.match.score.info.lineup_1.detail.LineupdetailActivty;
import com.ixvevel.qqsd.match.score.info.opinion.ExpertItemFragment;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A football match's detail screen (header, analysis, lineups, tech stats, viewpoints). */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest extends FootballTesting {

    @Test
    public void tappingAMatchOpensItsDetailWithHeaderAndAnalysis() {
        // Season 2026, league 英超 and round 16 from this reply make up the header 2026英超 第16轮.
        matchInfo();
        // The <red> markup in content does not reach the screen; the analysis text is waited for
        // without it.
        api("41101", "{\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"lid\":\"36\",\"sid\":\"100\",\"ranks\":[],"
                + "\"fuck_datadetail\":[],\"home_datadetail\":[],\"away_datadetail\":[],"
                + "\"fuck_datatotal\":{\"win\":\"0\",\"draw\":\"0\",\"lost\":\"0\"},"
                + "\"home_datatotal\":{\"win\":\"0\",\"draw\":\"0\",\"lost\":\"0\"},"
                + "\"away_datatotal\":{\"win\":\"0\",\"draw\":\"0\",\"lost\":\"0\"},"
                + "\"content\":[\"阿森纳近5个主场<red>4胜1平</red>\"]}");
        // 萨卡's value 1.2亿 comes back on the player's detail as € 1.2亿.
        api("41106", "{\"home\":{\"name\":\"阿森纳\",\"value\":\"10亿\",\"numberone\":{\"role\":\"前锋\",\"player\":\"萨卡\","
                + "\"value\":\"1.2亿\",\"key1\":\"进球\",\"val1\":\"8次\"},\"shoufa\":[{\"number\":\"7\",\"role\":\"前锋\","
                + "\"player\":\"萨卡\",\"value\":\"1.2亿\",\"sfrate\":\"100\",\"playerid\":\"9001\"}],\"substitute\":[]},"
                + "\"away\":{\"name\":\"切尔西\",\"value\":\"9亿\",\"numberone\":{\"role\":\"中场\",\"player\":\"帕尔默\","
                + "\"value\":\"1亿\"},\"shoufa\":[],\"substitute\":[]}}");
        // hcavg 55% and hcavgrate 60 are the two numbers in the tech sentence checked on the 技术面
        // tab.
        api("41103", "{\"tech\":{\"hcontrol_rate\":\"55\",\"acontrol_rate\":\"45\",\"hcavg\":\"55%\",\"hcavgrate\":\"60\","
                + "\"acavg\":\"45%\",\"acavgrate\":\"40\"}}");
        api("41111", "{\"type\":\"4\",\"home\":{\"zhenxing\":\"4-3-3\",\"shangbing\":[],\"jiaodian\":[],"
                + "\"shoufa\":[{\"name\":\"萨卡\",\"teamnum\":\"7\",\"role\":\"前锋\"}]},"
                + "\"away\":{\"zhenxing\":\"4-2-3-1\",\"shangbing\":[],\"jiaodian\":[],"
                + "\"shoufa\":[{\"name\":\"帕尔默\",\"teamnum\":\"20\",\"role\":\"中场\"}]}}");
        // The 解读 subtab's thread, whose title 名宿看阿森纳 is waited for after tapping 观点.
        api("40054", "[{\"threadid\":\"501\",\"userid\":\"10002\",\"username\":\"老张看球\",\"title\":\"名宿看阿森纳\","
                + "\"partcontent\":\"主场优势明显\",\"createtime\":\"2026-12-13 18:00:00\",\"tags\":[],\"recentten\":[],"
                + "\"fixtures\":{\"fid\":\"1001\",\"price\":\"18\",\"ispay\":\"0\",\"isrefund\":\"0\",\"result\":\"\"}}]");
        // The 球友 subtab's thread, whose title 阿森纳主场稳了 is waited for after tapping 球友.
        api("40053", "[{\"threadid\":\"601\",\"userid\":\"10002\",\"username\":\"老张看球\",\"title\":\"阿森纳主场稳了\","
                + "\"partcontent\":\"看好主胜\",\"tags\":[\"英超\"],\"recentten\":[\"1\",\"2\"],\"rate\":\"80%\",\"ratestr\":\"近10中8\"}]");
        Activity main = scoreTab();
        // The fragment's list sits in a pull-to-refresh wrapper; getRefreshableView returns the
        // ListView inside it.
        ListView list = waitForFragment(main, ScoreNewRBFragment.class).getListView().getRefreshableView();
        // The list fills after its reply arrives, so the row is waited for before it is tapped.
        waitForText(list, "阿森纳");
        click(list, "阿森纳");
        Activity detail = next(main);
        assertTrue(detail instanceof ScoreDeatilActivity);
        // The detail asks for 40006 with the list row's fid 1001, not the reply's matchid 36.
        assertEquals("1001", request("40006").param("fid"));
        waitForText(detail, "2026英超 第16轮");
        assertTrue(texts(detail).contains("阿森纳\n"));
        // The collected texts are joined with newlines, so this checks that the away team is
        // followed by the tab strip in this order.
        assertTrue(texts(detail).contains("切尔西\n分析\n观点\n基本面\n阵容\n技术面\n"));
        waitForText(waitForFragment(detail, AnalyseFramment.class).getView(), "阿森纳近5个主场4胜1平");

        click(detail, "阵容");
        waitForText(waitForFragment(detail, LineupFragment.class).getView(), "萨卡");
        // Tapping a starter in the lineup opens that player's detail as a new activity.
        click(waitForFragment(detail, LineupFragment.class).getView(), "萨卡");
        Activity lineup = next(detail);
        assertTrue(lineup instanceof LineupdetailActivty);
        waitForText(lineup, "€ 1.2亿");
        // Finished so the taps that follow reach the detail screen again.
        lineup.finish();

        click(detail, "技术面");
        waitForText(waitForFragment(detail, SkillFragment.class).getView(), "主队对阵场均控球率 55% 的球队，胜率约为 60%");

        // 观点 opens on its first subtag, 解读, shown by ExpertItemFragment; 球友 switches to
        // ViewPointItemFragment.
        click(detail, "观点");
        waitForText(waitForFragment(detail, ExpertItemFragment.class).getView(), "名宿看阿森纳");
        click(detail, "球友");
        waitForText(waitForFragment(detail, ViewPointItemFragment.class).getView(), "阿森纳主场稳了");
    }
}
