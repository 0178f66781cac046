/*
 * Robolectric tests for publishing a viewpoint from a match detail. `upcomingMatch` stubs a match
 * that has not started, whose tags include the viewpoint tab, and `sendButton` opens that tab and
 * waits for the send button. A tap on the button goes on only when the 20092 call returns a
 * playable match. The user then picks a result, writes the text and sends it as one 10007 call.
 * When 20092 returns nothing, the tap is refused with a toast.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdPreSendFragment;
import com.ixvevel.qqsd.chat.home.freerecd.RecdSendOpinionFragment;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointHolderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Publish a viewpoint on a football match from its detail. */
@RunWith(RobolectricTestRunner.class)
public class SendViewpointTest extends FootballTesting {

    /** A match that has not started (no live score pushes), with the viewpoint tab (球友 = the fans' viewpoints). */
    static void upcomingMatch() {
        write("socket/score/updateConfig.json", "[]");
        api("40006", "{\"matchid\":\"36\",\"lname\":\"英超\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"hteamname\":\"阿森纳\","
                + "\"ateamname\":\"切尔西\",\"status\":0,\"vsdate\":\"2026-12-13 22:00:00\",\"isfollow\":0,\"isgoals\":0,"
                + "\"tags\":[{\"title\":\"分析\",\"url\":\"analyse\",\"subtags\":[{\"title\":\"基本面\",\"url\":\"fundamentals\"}]},"
                + "{\"title\":\"观点\",\"url\":\"viewpoint\",\"subtags\":[{\"title\":\"球友\",\"url\":\"expert\"}]}]}");
        // An empty viewpoint list, so the tab shows only its send button and no rows.
        api("40053", "[]");
    }

    private static View sendButton(Activity detail) {
        waitForText(detail, "观点");
        click(detail, "观点");
        View send = waitForFragment(detail, ViewPointHolderFragment.class).getView().findViewById(R.id.btn_send);
        // The button may be laid out after the tab's data loads, so this waits until it is
        // actually shown.
        waitUntil("send button", send::isShown);
        return send;
    }

    @Test
    public void viewpointIsPublishedWithThePickedResult() {
        loginAs("10002");
        upcomingMatch();
        // One match with three `spf` odds (1.85/3.40/4.10) and no other plays. The 10007 stub
        // answers "发布成功", which is later expected as the toast.
        api("20092", "[{\"fid\":\"1001\",\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"lid\":\"36\",\"lname\":\"英超\","
                + "\"vsdate\":\"2026-12-13 22:00:00\",\"spf\":[\"1.85\",\"3.40\",\"4.10\"],\"rqspf\":[],\"asian\":[],\"bigsmall\":[]}]");
        api("20099", "[]");
        api("10007", "{\"code\":1,\"msg\":\"发布成功\"}");
        Activity detail = detail("1001");
        View send = sendButton(detail);
        // Opening the tab asks 20092 for the plays of match 1001.
        assertEquals("1001", request("20092").param("id"));
        send.performClick();

        Activity pick = next(detail);
        View picks = waitForFragment(pick, RecdPreSendFragment.class).getView();
        waitForText(picks, "阿森纳");
        picks.findViewById(R.id.rb_001).performClick();
        // Picking the first option (`rb_001`) is what enables `rl_001`, the step to the writing
        // screen.
        assertTrue(picks.findViewById(R.id.rl_001).isEnabled());
        picks.findViewById(R.id.rl_001).performClick();

        Activity write = next(pick);
        View form = waitForFragment(write, RecdSendOpinionFragment.class).getView();
        // This waits for the form's 20099 load before typing, so the text is not overwritten when
        // the form fills.
        request("20099");
        ((EditText) form.findViewById(R.id.editText_content)).setText("阿森纳主场拿下");
        write.findViewById(R.id.tvRight).performClick();
        assertEquals("阿森纳主场拿下", request("10007").param("thought"));
        // A football viewpoint is sent with `threadtype` "5", and `fstr` begins with the match id
        // followed by the pick.
        assertEquals("5", server.lastRequest("10007").param("threadtype"));
        assertTrue(server.lastRequest("10007").param("fstr").startsWith("1001,"));
        waitUntil("published", write::isFinishing);
        assertEquals("发布成功", latestToast());
    }

    @Test
    public void aMatchWithoutPlaysCannotTakeAViewpoint() {
        loginAs("10002");
        upcomingMatch();
        // With no playable matches returned, the send tap only shows a toast and opens nothing.
        api("20092", "[]");
        Activity detail = detail("1001");
        View send = sendButton(detail);
        send.performClick();
        assertEquals("本场比赛暂不支持发布观点", latestToast());
    }
}
