package com.ixvevel.qqsd.league;

import android.app.Activity;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bball.MatchTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A football team's page: 首页 (season stats, ranks, recent results), 阵容 (squad, transfers) and 百科. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TeamPageTest extends MatchTesting {

    @Test
    public void teamPageShowsHomeSquadAndEncyclopedia() {
        // Season reply: total 16 shows as 已赛16场, and sprate 56 is the figure the 亚盘 stat shows as
        // 56% 赢盘.
        api("50019", "{\"sid\":\"9001\",\"iscup\":\"0\",\"seasons\":[{\"sid\":\"9001\",\"seasonname\":\"2026-2027 英超\"}],"
                + "\"stat\":{\"total\":\"16\",\"winrate\":\"75\",\"drawrate\":\"12\",\"lostrate\":\"13\",\"sprate\":\"56\",\"pprate\":\"13\",\"xprate\":\"31\"},"
                + "\"ranks\":{\"standing\":\"1\",\"total\":\"16\",\"win\":\"12\",\"draw\":\"2\",\"lost\":\"2\",\"score\":\"38\"},"
                + "\"results\":[\"3\",\"3\",\"1\"],\"tech\":[]}");
        // Empty replies for two further requests the page makes.
        api("50020", "[]");
        api("50028", "{}");
        api("50021", "{\"coach\":\"阿尔特塔\",\"worth\":\"10.5亿\",\"players\":{\"前锋\":[{\"name\":\"萨卡\",\"playerid\":\"701\",\"teamnum\":\"7\",\"country\":\"英格兰\",\"worth\":\"1.2亿\"}],"
                + "\"中场\":[],\"后卫\":[],\"守门员\":[]}}");
        api("50007", "{\"city\":\"伦敦\",\"homefield\":\"酋长球场\",\"homefieldcapacity\":\"60704\",\"teamcreatedate\":\"1886\",\"teaminfo\":\"阿森纳足球俱乐部成立于1886年。\"}");
        api("50026", "[{\"playerid\":\"702\",\"playername\":\"赖斯\",\"fteamname\":\"西汉姆联\",\"teamname\":\"阿森纳\",\"money\":\"1.05亿\",\"date\":\"2023-07-15\"}]");
        // The link holds team id 19 and season id 9001; 19 is what 50019 receives as teamid.
        Activity team = order("scorefballteam://19/9001");
        waitForText(team, "已赛16场");
        assertEquals("19", request("50019").param("teamid"));
        assertTrue(texts(team).contains("2026-2027 英超"));
        click(team, "亚盘");
        assertEquals("56%\n赢盘", ((TextView) team.findViewById(R.id.tv_stat001)).getText().toString());

        click(team, "阵容");
        waitForText(team, "萨卡");
        assertTrue(texts(team).contains("阿尔特塔"));
        click(team, "转会");
        // 转会 opens its list on a new screen, which asks 50026 with t=1 and the team id 19 as id.
        Activity transfers = next(team);
        waitForText(transfers, "赖斯");
        assertEquals("1", request("50026").param("t"));
        assertEquals("19", server.lastRequest("50026").param("id"));
        // Back on the team screen, 百科 shows the 50007 reply, including the home ground and the
        // club text.
        click(team, "百科");
        waitForText(team, "酋长球场");
        assertTrue(texts(team).contains("阿森纳足球俱乐部成立于1886年。"));
    }
}
