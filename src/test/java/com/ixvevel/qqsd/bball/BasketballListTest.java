package com.ixvevel.qqsd.bball;

import android.app.Activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 赛事 tab's 篮球 page lists the day's matches and follows the basketball socket's live scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BasketballListTest extends MatchTesting {

    @Test
    public void basketballPageListsMatchesAndTakesLiveScores() {
        Activity main = order("mainscore://bball");
        waitForText(main, "湖人");
        StubServer.Request list = request("43000");
        assertEquals("1", list.param("t"));
        assertTrue(texts(main).contains("65\n63\n"));

        // the socket's score change for the match: quarters 28-25-15 / 24-30-9 make 68 : 63
        server.pushEvent("basketball", "change", JSON.parseArray("[[\"2001\",\"5\",\"28-25-15\",\"24-30-9\",\"05:40\",\"湖人得分\"]]"));
        waitForText(main, "68\n63\n");
    }

    @Test
    public void finishedPageAndItsDatePick() {
        Activity main = order("mainscore://bball");
        waitForText(main, "湖人");
        View basketball = fragment(main, BasketballFragment.class).getView();
        clickId(basketball, "rb_2002");
        waitForText(main, "凯尔特人");
        assertTrue(texts(main).contains("分差11 总分197"));
        // Checks that a 43000 request carried t=2 after the switch to the finished page.
        request("43000", "t", "2");

        // the date row above the finished list: the second day back asks for day 2
        api("43000", "{\"time\":\"1797164100\",\"list\":[]}");
        clickId(basketball, "tv_score_headdate");
        clickId(popup(), "rl_002");
        request("43000", "day", "2");
        waitForText(main, "暂无已结束的比赛");
    }

    @Test
    public void serverRefusalIsToldToTheUser() {
        // An error envelope with code -1; its msg is the text the toast must show.
        api("43000", "{\"$envelope\":{\"code\":-1,\"msg\":\"服务器繁忙\",\"data\":\"\"}}");
        order("mainscore://bball");
        waitUntil("toast", () -> "服务器繁忙".equals(latestToast()));
    }
}
