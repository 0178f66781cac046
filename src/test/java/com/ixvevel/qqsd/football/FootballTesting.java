package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.match.score.ScoreSocket;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Football tests: the main screen as the start leaves it, a match's detail, list rows, socket pushes. */
@Config(qualifiers = "w360dp-h1400dp")
abstract class FootballTesting extends AppTesting {

    /**
     * The app's score socket is one connection for the whole process: screens of earlier tests
     * would otherwise keep getting its pushes.
     */
    @Before
    @After
    public void releaseScoreSocket() {
        // Running before as well as after each test also clears what an earlier test left when it
        // failed before its own cleanup.
        ScoreSocket.getInstance().removeAllListener();
        ScoreSocket.getInstance().stopSocket();
    }

    /** Opens the main screen as the start does and taps its 赛事 tab (page 足球 first). */
    static Activity scoreTab() {
        MainEntryManager.launch(RuntimeEnvironment.getApplication(), new MainInfoItem());
        Activity main = next(null);
        click(main, "赛事");
        return main;
    }

    /** Opens a match's detail as the app's links do (ScoreDeatilActivity.launch from a screen). */
    static Activity detail(String fid) {
        MainEntryManager.launch(RuntimeEnvironment.getApplication(), new MainInfoItem());
        Activity main = next(null);
        // Launching from the main screen gives the detail the same task and back stack as when a
        // link opens it.
        ScoreDeatilActivity.launch(main, fid);
        return next(main);
    }

    /** The texts of the list row that shows the text, or "" when no row shows it. */
    static String rowTexts(ListView list, String text) {
        View row = rowView(list, text);
        return row == null ? "" : texts(row);
    }

    /** The list row that shows the text, or null. */
    static View rowView(ListView list, String text) {
        // Only the rows currently laid out are children, so a row scrolled out of view is not
        // found. The tall screen in the class's config keeps more rows laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** 40006 for match 1001 (阿森纳 v 切尔西, first half, 1-0) with the analysis and viewpoint tabs. */
    static void matchInfo() {
        // The payload's matchid is 36, while the tests open the detail by fid 1001. Status 1 with
        // isgoals 0 leaves the goal red packet off.
        api("40006", "{\"matchid\":\"36\",\"lname\":\"英超\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\","
                + "\"hteamname\":\"阿森纳\",\"ateamname\":\"切尔西\",\"hid\":\"19\",\"aid\":\"18\",\"status\":1,"
                + "\"hscore\":1,\"ascore\":0,\"halfstarttime\":\"2026-12-13 20:00:00\",\"vsdate\":\"2026-12-13 20:00:00\","
                + "\"isfollow\":0,\"seasonyear\":\"2026\",\"matchround\":\"16\",\"sid\":\"100\",\"isgoals\":0,"
                + "\"tags\":[{\"title\":\"分析\",\"url\":\"analyse\",\"subtags\":[{\"title\":\"基本面\",\"url\":\"fundamentals\"},"
                + "{\"title\":\"阵容\",\"url\":\"lineup\"},{\"title\":\"技术面\",\"url\":\"skill\"}]},"
                + "{\"title\":\"观点\",\"url\":\"viewpoint\",\"subtags\":[{\"title\":\"解读\",\"url\":\"normal\"},"
                + "{\"title\":\"球友\",\"url\":\"expert\"}]}]}");
    }

    /** Pushes a socket event with a JSON payload to the app's clients of the socket. */
    static void push(String socket, String event, String json) {
        // The payload is parsed first so the client receives a JSON structure rather than one
        // string.
        server.pushEvent(socket, event, JSON.parse(json));
    }
}
