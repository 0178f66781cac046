package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reading a thread and its replies; liking it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ThreadReadTest extends CommunityTesting {

    /**
     * The author is userid 10002, with 58 likes and type 0; the replace() calls elsewhere match
     * these exact substrings, so changing their spelling silently breaks those tests.
     */
    static final String THREAD = "{\"threadid\":\"50001\",\"userid\":\"10002\",\"username\":\"老张看球\",\"type\":0,"
            + "\"title\":\"英超第16轮前瞻\",\"content\":\"阿森纳近5个主场4胜1平\",\"groupid\":\"9\",\"groupname\":\"英超圈\","
            + "\"createtime\":\"2026-12-13 18:20:00\",\"viewcount\":\"1289\",\"supportcount\":58,\"issupport\":0,"
            + "\"priceid\":\"0\",\"source\":\"\",\"level\":\"LV12\",\"imglist\":\"\",\"rewardusers\":[],\"hotsurpport\":[]}";
    /**
     * A single reply on floor 2, whose content "主队稳了" the tests wait for.
     */
    static final String REPLIES = "[{\"postid\":701,\"floor\":\"2\",\"userid\":\"10003\",\"username\":\"路人甲\","
            + "\"content\":\"主队稳了\",\"createtime\":\"2026-12-13 18:30:00\",\"level\":\"LV3\",\"commentcache\":[]}]";

    static Activity openThread(String id) {
        AppGoManager.create(App.getContext()).setActionAsApp("thread://" + id).startAction();
        // next(null) returns the activity that the action started.
        return next(null);
    }

    @Test
    public void threadShowsItsHeaderAndReplies() {
        api("10056", THREAD);
        api("10058", REPLIES);
        Activity detail = openThread("50001");
        waitForText(detail, "主队稳了");
        waitForText(detail, "英超第16轮前瞻");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("阿森纳近5个主场4胜1平"));
        assertTrue(shown, shown.contains("路人甲"));
        assertTrue(shown, shown.contains("58人喜欢"));
        assertEquals("50001", server.lastRequest("10056").param("threadid"));
        assertEquals("50001", server.lastRequest("10058").param("threadid"));
    }

    @Test
    public void likingNeedsLoginThenSendsTheLike() {
        api("10056", THREAD);
        api("10058", REPLIES);
        Activity detail = openThread("50001");
        waitForText(detail, "58人喜欢");
        click(detail.getWindow().getDecorView(), R.id.im_inputgood);
        assertEquals("com.ixvevel.qqsd.usercenter.login.LoginFragment", startedFragment(detail));
        // Before login, the like sends no request with code 10029.
        assertTrue(server.requests().stream().noneMatch(r -> "10029".equals(r.api)));

        loginAs("10001");
        api("10029", "\"\"");
        click(detail.getWindow().getDecorView(), R.id.im_inputgood);
        // After login, the like goes out with t set to 1, and the count moves from 58 to 59.
        assertEquals("1", request("10029").param("t"));
        waitForText(detail, "59人喜欢");
    }

    @Test
    public void voteThreadTakesOneVote() {
        loginAs("10001");
        // Type 2 with two items backed by 3 and 2 voters, so the header shows 5 participants; one
        // more vote makes it 6.
        api("10056", THREAD.replace("\"type\":0", "\"type\":2").replace("\"rewardusers\"",
                "\"votes\":[{\"itemid\":\"81\",\"item\":\"主胜\",\"supportcount\":3,\"precent\":60,\"isvote\":\"0\"},"
                        + "{\"itemid\":\"82\",\"item\":\"客胜\",\"supportcount\":2,\"precent\":40,\"isvote\":\"0\"}],\"rewardusers\""));
        api("10058", "[]");
        api("10027", "\"1\"");
        Activity detail = openThread("50001");
        waitForText(detail, "5人参与投票");
        ViewGroup vote = detail.findViewById(R.id.vote_vote);
        // Child 1 of the vote list is the second item, 客胜, so the request must carry its itemid,
        // 82.
        vote.getChildAt(1).findViewById(R.id.imageViewGood).performClick();
        StubServer.Request sent = request("10027");
        assertEquals("82", sent.param("id"));
        assertEquals("50001", sent.param("threadid"));
        waitForText(detail, "6人参与投票");
        assertEquals("投票成功", latestToast());
    }

    @Test
    public void authorOnlyTabAsksForTheAuthorsReplies() {
        api("10056", THREAD);
        api("10058", REPLIES);
        Activity detail = openThread("50001");
        waitForText(detail, "主队稳了");
        // the author-only request names the author from the thread's header
        waitForText(detail, "英超第16轮前瞻");
        // The author-only answer is empty, so the screen shows "楼主没有盖楼".
        api("10058", "[]");
        click(detail.getWindow().getDecorView(), "只看楼主");
        // The uid 10002 comes from THREAD's userid, which is why the header is awaited before the
        // tab is clicked.
        request("10058", "uid", "10002");
        waitForText(detail, "楼主没有盖楼");
    }

    @Test
    public void missingThreadSaysSo() {
        // An empty-string answer for the header counts as a missing thread: the chat_post_empty
        // text shows both as a toast and on screen.
        api("10056", "\"\"");
        api("10058", "[]");
        Activity detail = openThread("59999");
        String empty = detail.getString(R.string.chat_post_empty);
        waitUntil("toast", () -> empty.equals(latestToast()));
        waitForText(detail, empty);
    }

    @Test
    public void debateSideIsTakenOnce() {
        loginAs("10001");
        // Type 1 with debate 91, 10 supporters on the left and 7 on the right, and no side taken
        // yet.
        api("10056", THREAD.replace("\"type\":0", "\"type\":1").replace("\"rewardusers\"",
                "\"isagree\":0,\"agrees\":{\"argueid\":\"91\",\"subject\":\"梅西和C罗谁更强\",\"item1\":\"梅西\",\"item2\":\"C罗\","
                        + "\"item1support\":10,\"item2support\":7},\"rewardusers\""));
        api("10058", "[]");
        api("10013", "\"\"");
        Activity detail = openThread("50001");
        waitForText(detail, "梅西和C罗谁更强");
        click(detail.getWindow().getDecorView(), R.id.iv_argueright);
        StubServer.Request sent = request("10013");
        // Taking the right side goes out as dealtype 2 for agreeid 91.
        assertEquals("2", sent.param("dealtype"));
        assertEquals("91", sent.param("agreeid"));
        // the counts alone ("8人" is also part of "58人喜欢")
        waitUntil("right side counted", () -> "8人".contentEquals(((TextView) detail.findViewById(R.id.tv_arguerightsum)).getText()));
        // The left count stays at 10 while the right one goes from 7 to 8.
        assertEquals("10人", ((TextView) detail.findViewById(R.id.tv_argueleftsum)).getText().toString());
        // Once one side is taken, both sides are disabled, so no second side can be sent.
        assertFalse(detail.findViewById(R.id.iv_argueleft).isEnabled());
        assertFalse(detail.findViewById(R.id.iv_argueright).isEnabled());
    }
}
