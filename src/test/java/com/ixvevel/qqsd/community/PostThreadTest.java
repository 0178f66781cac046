/*
 * Robolectric tests for posting a thread in a circle through SendTopicFragment. They cover the
 * gates before the send screen (circle rules shown once, a minimum level, the 20089 check) and the
 * checks inside it (text length, send spacing). They also cover the extras whose results come back
 * through receiveResult: votes, drafts, mentions, matches and images. Each test then checks the
 * fields of the 10007 post request.
 */
package com.ixvevel.qqsd.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.ATFragment;
import com.ixvevel.qqsd.chat.send.RichTextEditor;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a thread in a circle, and the gates before it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PostThreadTest extends CommunityTesting {

    static android.view.View postButton(Activity circle) {
        // The post button is the right view of ChatListFragment's title bar inside the circle
        // screen.
        return fragment(circle, com.ixvevel.qqsd.chat.main.ChatListFragment.class).getTitleBar().getTvRight();
    }

    static void write(Activity send, String title, String body) {
        ((EditText) send.findViewById(R.id.edit_title)).setText(title);
        ((RichTextEditor) send.findViewById(R.id.aedt_content)).getCurrentEditText().setText(body);
    }

    @Test
    public void postFromCircleAfterRulesAndCertification() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("10026", CircleTest.CIRCLE);
        api("10042", CircleTest.THREADS);
        api("10044", "{\"title\":\"圈子规则\",\"content\":\"文明发言，禁止广告\"}");
        api("20089", "{\"num\":1,\"tips\":\"\"}");
        api("10007", "\"\"");
        Activity circle = CircleTest.openCircle("12");
        waitForText(circle, "英超圈");
        // the circle rules show first, once
        postButton(circle).performClick();
        waitUntil("rules", () -> dialogTexts().contains("文明发言，禁止广告"));
        click(dialog(), "我知道了");
        postButton(circle).performClick();
        Activity send = nextWhenStarted(circle);
        assertEquals("10001", server.lastRequest("20089").param("quid"));
        // Lets the send screen's delayed setup run before fields are typed into.
        later(300);
        write(send, "曼城客场能赢吗", "哈兰德状态回来了，看好客胜");
        click(send.getWindow().getDecorView(), R.id.tvRight);

        StubServer.Request sent = request("10007");
        assertEquals("12", sent.param("groupid"));
        assertEquals("曼城客场能赢吗", sent.param("title"));
        assertEquals("哈兰德状态回来了，看好客胜", sent.param("content"));
        // A plain post sends no threadtype. The vote test below expects 2.
        assertNull(sent.param("threadtype"));
        waitUntil("send screen closes", send::isFinishing);
    }

    @Test
    public void lowLevelUserMayNotPost() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV3\"}");
        api("10026", CircleTest.CIRCLE);
        api("10042", CircleTest.THREADS);
        api("10044", "{\"title\":\"圈子规则\",\"content\":\"文明发言\"}");
        Activity circle = CircleTest.openCircle("12");
        waitForText(circle, "英超圈");
        postButton(circle).performClick();
        waitUntil("rules", () -> dialogTexts().contains("文明发言"));
        click(dialog(), "我知道了");
        postButton(circle).performClick();
        // LV3 is refused with a dialog. No send screen starts and 20089 is never called.
        assertTrue(dialogTexts().contains("很遗憾您等级还未达到发帖资格"));
        assertNull(startedFragment(circle));
        assertNull(server.lastRequest("20089"));
    }

    @Test
    public void tooShortTextIsRefusedAndSendsAreSpacedOut() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("10007", "\"\"");
        Activity send = open(SendTopicFragment.class, "12", 0);
        later(300);
        write(send, "好", "顶");
        click(send.getWindow().getDecorView(), R.id.tvRight);
        // A one-character title and a one-character body are refused with a toast, and nothing is
        // sent.
        assertEquals("至少输入5个字", latestToast());
        assertNull(server.lastRequest("10007"));

        // A seven-character title with an empty body is enough to post.
        write(send, "曼城客场能赢吗", "");
        click(send.getWindow().getDecorView(), R.id.tvRight);
        request("10007");
        waitUntil("send screen closes", send::isFinishing);

        // a second thread within 25 s
        Activity again = open(SendTopicFragment.class, "12", 0);
        later(300);
        write(again, "阿森纳主场必胜", "");
        click(again.getWindow().getDecorView(), R.id.tvRight);
        // The second post is refused by a toast before any request. The test assumes the send
        // screen does not wait 25 s.
        assertEquals("您操作太频繁，歇会再来吧", latestToast());
    }

    @Test
    public void voteNeedsTwoOptionsAndTurnsThePostIntoAVote() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("10007", "\"\"");
        Activity send = open(SendTopicFragment.class, "12", 0);
        later(300);
        click(send.getWindow().getDecorView(), R.id.iv_vote);
        Activity vote = next(send);
        ViewGroup options = vote.findViewById(R.id.ll_content);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_votecontent)).setText("主胜");
        click(vote.getWindow().getDecorView(), R.id.tvRight);
        // One filled option is refused. With two, the vote screen finishes and its result is
        // passed back by hand.
        assertEquals("至少输入两个选项", latestToast());
        ((EditText) options.getChildAt(1).findViewById(R.id.et_votecontent)).setText("客胜");
        click(vote.getWindow().getDecorView(), R.id.tvRight);
        assertTrue(vote.isFinishing());
        shadowOf(send).receiveResult(vote.getIntent(), Activity.RESULT_OK, shadowOf(vote).getResultIntent());
        // The vote dot shows that the post now carries a vote.
        assertEquals(View.VISIBLE, send.findViewById(R.id.iv_vote_dot).getVisibility());

        write(send, "周末焦点战谁能赢", "");
        click(send.getWindow().getDecorView(), R.id.tvRight);
        StubServer.Request sent = request("10007");
        assertEquals("2", sent.param("threadtype"));
        // A vote post sends threadtype 2, and the options joined by tabs in itemstr.
        assertEquals("主胜\t客胜", sent.param("itemstr"));
    }

    /** Deleting a vote option that is not the last drops that option's text, not the last one's. */
    @Test
    public void deletingAVoteOptionDropsItsOwnText() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("10007", "\"\"");
        Activity send = open(SendTopicFragment.class, "12", 0);
        later(300);
        click(send.getWindow().getDecorView(), R.id.iv_vote);
        Activity vote = next(send);
        // Adds a third option row, so there are three to fill and one to delete.
        click(vote.getWindow().getDecorView(), R.id.ll_addmorevote);
        ViewGroup options = vote.findViewById(R.id.ll_content);
        String[] typed = {"主胜", "平局", "客胜"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) options.getChildAt(i).findViewById(R.id.et_votecontent)).setText(typed[i]);
        }
        options.getChildAt(0).findViewById(R.id.iv_cancle).performClick();
        click(vote.getWindow().getDecorView(), R.id.tvRight);
        shadowOf(send).receiveResult(vote.getIntent(), Activity.RESULT_OK, shadowOf(vote).getResultIntent());

        write(send, "周末焦点战谁能赢", "");
        click(send.getWindow().getDecorView(), R.id.tvRight);
        // Deleting the first of three options leaves the second and third, in order.
        assertEquals("平局\t客胜", request("10007").param("itemstr"));
    }

    @Test
    public void leavingWithTextOffersADraftThatComesBack() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        Activity send = open(SendTopicFragment.class, "12", 0);
        later(300);
        write(send, "草稿标题还没写完", "正文写了一半");
        send.onBackPressed();
        // Back with text typed offers save or discard. Saving closes the screen.
        assertTrue(dialogTexts().contains("保存草稿") && dialogTexts().contains("不保存"));
        click(dialog(), "保存草稿");
        assertTrue(send.isFinishing());

        Activity again = open(SendTopicFragment.class, "12", 0);
        later(300);
        // A new send screen for the same circle restores the draft's title and body.
        assertEquals("草稿标题还没写完", ((EditText) again.findViewById(R.id.edit_title)).getText().toString());
        assertTrue(texts(again).contains("正文写了一半"));
    }

    /** A friend unchecked on the search screen is no longer checked on the picker. */
    @Test
    public void aFriendUncheckedInTheSearchIsNoLongerPicked() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("20003", "{\"L\":[{\"userid\":\"10002\",\"nickname\":\"老张看球\",\"headimg\":\"\"}]}");
        Activity at = open(ATFragment.class);
        waitForText(at, "老张看球");
        click(at.getWindow().getDecorView(), R.id.re_frame);
        // The friend is checked on the picker first, then unchecked on the search screen.
        assertTrue(rowChecked(at));
        click(at, "搜索球友");
        Activity find = next(at);
        ((EditText) find.findViewById(R.id.et_searchcontent)).setText("老张");
        waitUntil("found", () -> find.findViewById(R.id.re_frame) != null && find.findViewById(R.id.re_frame).isShown());
        click(find.getWindow().getDecorView(), R.id.re_frame);
        click(find, "完成");
        // The search screen's result code and intent are passed back to the picker as the
        // framework would.
        shadowOf(at).receiveResult(find.getIntent(), shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        assertFalse(rowChecked(at));
    }

    /** Whether the first row's box shows checked, once the list has drawn its change. */
    private static boolean rowChecked(Activity a) {
        // Runs the main looper 20 ms so the list has redrawn the change before the box is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((CheckBox) a.findViewById(R.id.cb_check)).isChecked();
    }

    @Test
    public void mentionedUsersGoOutAsTheirIds() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("20003", "{\"L\":[{\"userid\":\"10002\",\"nickname\":\"老张看球\",\"headimg\":\"\"}]}");
        api("10007", "\"\"");
        Activity send = open(SendTopicFragment.class, "12", 0);
        later(300);
        click(send.getWindow().getDecorView(), R.id.iv_callbt);
        Activity at = next(send);
        waitForText(at, "老张看球");
        // The friend list request carries the logged-in user's id as uid.
        assertEquals("10001", server.lastRequest("20003").param("uid"));
        click(at.getWindow().getDecorView(), "老张看球");
        click(at.getWindow().getDecorView(), R.id.tvRight);
        shadowOf(send).receiveResult(at.getIntent(), Activity.RESULT_OK, shadowOf(at).getResultIntent());
        String body = ((RichTextEditor) send.findViewById(R.id.aedt_content)).getCurrentEditText().getText().toString();
        // Picking a friend inserts "@nickname, " into the body.
        assertTrue(body, body.contains("@老张看球, "));

        ((EditText) send.findViewById(R.id.edit_title)).setText("一起来聊聊周末的比赛");
        click(send.getWindow().getDecorView(), R.id.tvRight);
        // In the sent content the mention becomes {userid|nickname}, here {10002|nickname}.
        assertTrue(request("10007").param("content").contains("{10002|老张看球}"));
    }

    @Test
    public void matchesArePickedFromTheListAndGoOutWithThePost() {
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("20091", "[{\"date\":\"2026-12-13\",\"arr\":[{\"lid\":\"36\",\"fid\":\"1001\",\"lname\":\"英超\","
                + "\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"matchtime\":\"20:00\",\"ordernum\":\"周日001\"}]}]");
        api("10007", "\"\"");
        // The last argument here is 1 rather than 0.
        Activity send = open(SendTopicFragment.class, "12", 1);
        later(300);
        // the tool bar shows once the body has the focus
        ((RichTextEditor) send.findViewById(R.id.aedt_content)).getCurrentEditText().performClick();
        clickId(send, "iv_add_match");
        Activity pick = next(send);
        waitForText(pick, "阿森纳 - 切尔西");
        assertTrue(texts(pick).contains("筛选"));
        // the rows came: the list no longer shows its loading state over them
        assertFalse(texts(pick), texts(pick).contains("加载中"));
        // Confirm stays disabled until a match is picked. Picking one updates the count to one.
        assertFalse(byId(pick, "tv_confirm").isEnabled());
        clickRow(pick, "阿森纳 - 切尔西");
        assertTrue(texts(pick), texts(pick).contains("已选 1 场"));
        click(pick, "确定");
        shadowOf(send).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        ((EditText) send.findViewById(R.id.edit_title)).setText("今晚伦敦德比");
        click(send.getWindow().getDecorView(), R.id.tvRight);
        // The picked match goes out as its fid in fixtures.
        assertEquals("1001", request("10007").param("fixtures"));
    }

    @Test
    public void pickedImageIsUploadedAndPlacedInTheContent() throws Exception {
        // Storage permissions are granted so the photo button opens the album instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        api("30010", "\"/upload/post/p1.gif\"");
        api("10007", "\"\"");
        Activity send = open(SendTopicFragment.class, "12", 0);
        later(300);
        write(send, "现场图来了大家看看", "");
        click(send.getWindow().getDecorView(), R.id.iv_photobt);
        Intent album = shadowOf(send).getNextStartedActivity();
        assertEquals(ImageChooseActivity.class.getName(), album.getComponent().getClassName());
        // The album is opened with a limit of 9 images.
        assertEquals(9, album.getIntExtra("can_add_image_size", 0));
        File gif = tinyGif("post");
        ImageItem picked = new ImageItem();
        picked.sourcePath = gif.getPath();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(picked);
        // A fake album result with one tiny GIF stands in for the user's choice.
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("image_list", images));
        later(300);

        click(send.getWindow().getDecorView(), R.id.tvRight);
        // the upload starts from delayed posts, so the clock has to run
        waitUntil("upload", () -> {
            later(50);
            return server.lastRequest("30010") != null;
        });
        // The upload sends the file's name. The post content then holds an img tag built from the
        // returned path with _580.jpg appended.
        assertEquals(gif.getName(), request("30010").param("filename"));
        assertTrue(request("10007").param("content").contains("<img src=\"/upload/post/p1.gif_580.jpg\" />"));
    }
}
