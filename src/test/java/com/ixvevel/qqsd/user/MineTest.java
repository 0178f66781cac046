/*
 * Covers the 我的 tab and the user-center screens reached from it or from app actions: sign-in, the
 * to-do banner, messages and notices, feedback, and the lists of follows, fans, collections,
 * purchases and posts. Each test primes answers with api by request code, opens a screen with
 * mineTab or AppGoManager, follows new activities with next, and checks both the shown text and
 * the requests the server recorded. Where a request is asserted after earlier loads of the same
 * code, the test clears the server's requests first so that only the later one is seen.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.usercenter.attention.UserAttMainFragment;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.usercenter.message.detail.NoticeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ReplyFragment;
import com.ixvevel.qqsd.usercenter.points.PointMainFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The mine tab and sign-in, messages, my lists, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends UserTesting {

    /** The mine tab shows the profile, wallet menus and the server's menus (20085); 签到 signs in (20048 t=2). */
    @Test
    public void mineTabAndDailySignIn() {
        Activity main = mineTab("10001");
        // shown is passed as the first assertion's message so that a failure prints the whole tab
        // text.
        View mine = mine(main);
        String shown = texts(mine);
        assertTrue(shown, shown.contains("球票\n0张"));
        assertTrue(shown.contains("优惠券\n0张"));
        assertTrue(shown.contains("已购推荐\n1篇"));
        assertTrue(shown.contains("我的关注"));
        // The sign state comes from a separate 20048 request that answers after the tab is drawn,
        // so the test waits for 签到 before clicking it.
        waitUntil("sign state", () -> texts(mine).contains("签到"));

        click(mine, "签到");
        waitUntil("signed", () -> "签到成功!".equals(latestToast()));
        // The sign action must have been sent as 20048 with t=2, unlike the t=1 state query
        // checked after login in a later test.
        request("20048", "t", "2");
        assertEquals("已签到", ((TextView) mine.findViewById(R.id.tv_sign)).getText().toString());
        assertFalse(mine.findViewById(R.id.tv_sign).isEnabled());

        click(mine, "我的关注");
        assertEquals(UserAttMainFragment.class.getName(), fragmentOf(next(main).getIntent()));
    }

    /** Sign-in rules: a day already signed shows 已签到; the to-do banner opens its order and hides for the day when closed. */
    @Test
    public void signedDayAndTodoBanner() {
        // issign 1 marks today as already signed, so the button starts as 已签到 and disabled.
        api("20048", "{\"issign\":1}");
        api("20085", "{\"userid\":\"10001\",\"nickname\":\"球迷小明\",\"money\":\"3\",\"coupon\":\"1\",\"paynum\":\"2\","
                + "\"todo\":{\"title\":\"做任务领积分\",\"img\":\"/img/todo.png\",\"url\":\"point://\",\"type\":\"app\"},\"tab\":[]}");
        Activity main = mineTab("10001");
        View mine = mine(main);
        waitUntil("sign state", () -> texts(mine).contains("已签到"));
        assertFalse(mine.findViewById(R.id.tv_sign).isEnabled());
        assertTrue(texts(mine).contains("球票\n3张"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_todo).getVisibility());

        mine.findViewById(R.id.rl_todo).performClick();
        assertEquals(PointMainFragment.class.getName(), fragmentOf(next(main).getIntent()));
        // Closing the banner hides it with GONE, not INVISIBLE, which the assertion checks
        // exactly.
        mine.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, mine.findViewById(R.id.rl_todo).getVisibility());
    }

    /** After a logout and a new login on the 我的 tab the sign state is asked again (20048 t=1), so 签到 comes back. */
    @Test
    public void theSignStateIsAskedAgainAfterALogin() {
        // The first load reports signed. The answer is switched to unsigned before the second
        // login, so seeing 签到 again proves the state was asked for again.
        api("20048", "{\"issign\":1}");
        Activity main = mineTab("10001");
        View mine = mine(main);
        waitUntil("sign state", () -> texts(mine).contains("已签到"));
        Activity settings = settings(main);
        click(settings, "退出登录");
        click(waitForDialog("您是否要退出登录？"), "退出登录");
        waitUntil("logged out", settings::isFinishing);
        // The finished settings screen's result is handed back to main, which is how the tab
        // learns of the logout and opens the login screen.
        returnResult(settings, main);
        Activity login = next(main);

        api("20048", "{\"issign\":0}");
        // Clearing here means the 20048 checked below is the one sent after the new login, not the
        // one from the first load.
        server.clearRequests();
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "123456");
        click(login, "登录");
        captchaAnswers("100");
        waitUntil("login done", login::isFinishing);
        returnResult(login, main);
        assertEquals("1", request("20048").param("t"));
        // This is the same view read before the logout, so the tab is expected to update in place
        // rather than be rebuilt.
        TextView sign = mine.findViewById(R.id.tv_sign);
        waitUntil("签到", () -> "签到".equals(sign.getText().toString()) && sign.isEnabled());
    }

    /** account:// opens my messages; 回复我的 lists replies (20023 t=2); a deleted one says so and is reported (20042). */
    @Test
    public void myMessages() {
        // Two replies: id 1 with status 1 is live, and id 2 with status 0 is deleted. Rows read
        // "username : posts.content", which is the text the test clicks and waits for.
        api("20023", "[{\"id\":\"1\",\"username\":\"老张看球\",\"threadid\":\"501\",\"postid\":\"9\",\"status\":\"1\","
                + "\"createtime\":\"12-13 20:10\",\"partcontent\":\"阿森纳这球进得漂亮！\",\"posts\":{\"postid\":\"9\",\"status\":\"1\",\"fatherid\":\"0\",\"content\":\"同意你的看法\"}},"
                + "{\"id\":\"2\",\"username\":\"路人甲\",\"threadid\":\"502\",\"postid\":\"10\",\"status\":\"0\","
                + "\"createtime\":\"12-12 09:00\",\"partcontent\":\"已删除的帖子\",\"posts\":{\"postid\":\"10\",\"status\":\"0\",\"fatherid\":\"0\",\"content\":\"被删了\"}}]");
        loginAs("10001");
        AppGoManager.create(org.robolectric.RuntimeEnvironment.getApplication()).setActionAsApp("account://").startAction();
        Activity msg = next(null);
        assertEquals(UserMsgFragment.class.getName(), fragmentOf(msg.getIntent()));
        click(msg, "回复我的");
        Activity replies = next(msg);
        assertEquals(ReplyFragment.class.getName(), fragmentOf(replies.getIntent()));
        waitForText(replies, "老张看球 : 同意你的看法");
        assertEquals("2", request("20023").param("t"));

        // Clicking the deleted reply shows a toast and reports its threadid 502 with 20042. It
        // also drops the row, so 路人甲 no longer appears.
        click(replies, "路人甲 : 被删了");
        assertEquals("该消息已删除", latestToast());
        StubServer.Request r = request("20042");
        assertEquals("502", r.param("threadid"));
        assertFalse(texts(replies).contains("路人甲"));
    }

    /** System notices (20024 t=1); a notice's link runs its order; 意见反馈 sends the text (20034), refusing an empty one. */
    @Test
    public void noticesAndFeedback() {
        api("20024", "[{\"messageid\":\"7\",\"title\":\"系统通知\",\"content\":\"您的帖子被删除，如有疑问请反馈\",\"createtime\":\"12-13\","
                + "\"link\":\"feedback://\",\"contenttype\":2}]");
        api("20034", "\"\"");
        loginAs("10001");
        AppGoManager.create(org.robolectric.RuntimeEnvironment.getApplication()).setActionAsApp("account://4").startAction();
        Activity notices = next(null);
        assertEquals(NoticeFragment.class.getName(), fragmentOf(notices.getIntent()));
        waitForText(notices, "您的帖子被删除，如有疑问请反馈");
        assertTrue(texts(notices).contains("我要申诉"));
        click(notices, "【系统通知】");
        Activity feedback = next(notices);
        assertEquals(SuggestionFragment.class.getName(), fragmentOf(feedback.getIntent()));

        // An empty submit is refused locally. The null from lastRequest shows that no 20034 left
        // the app.
        click(feedback, "提交");
        assertEquals("很抱歉,内容不能为空!", latestToast());
        assertNull(server.lastRequest("20034"));
        type(feedback, R.id.et_content, "比分刷新太慢");
        // The counter shows typed characters over the limit: "比分刷新太慢" is 6 characters, which gives
        // 6/200.
        assertEquals("6/200", text(feedback, R.id.tv_text));
        click(feedback, "提交");
        waitUntil("sent", feedback::isFinishing);
        assertEquals("反馈成功", latestToast());
        assertEquals("比分刷新太慢", server.lastRequest("20034").param("content"));
    }

    /** My follows (20003), fans (20014), collections (20019), purchased articles (20071) and posts (20022; long-press deletes, 10009). */
    @Test
    public void myLists() {
        // The follow list is wrapped in an object under key L, while the other lists are plain
        // arrays.
        api("20003", "{\"L\":[{\"userid\":\"10002\",\"nickname\":\"老张看球\",\"headimg\":\"\"}]}");
        api("20014", "[{\"userid\":\"10009\",\"username\":\"小球迷\",\"headimg\":\"\",\"eachother\":\"1\"}]");
        api("20019", "[{\"collectid\":\"3\",\"threadid\":\"501\",\"title\":\"英超第16轮前瞻\",\"createtime\":\"1797164100\",\"userid\":\"10002\",\"nickname\":\"老张看球\"}]");
        api("20071", "[{\"threadid\":\"601\",\"title\":\"周末竞彩推荐\",\"userid\":\"10002\",\"nickname\":\"老张看球\",\"createtime\":\"1797164100\"}]");
        // The answer is chosen by the request's t value: t=1 gets the one post, and any other
        // value gets the empty $default list.
        api("20022", "{\"$by\":\"t\",\"$entries\":{\"1\":[{\"threadid\":\"501\",\"userid\":\"10001\",\"title\":\"我的第一帖\",\"createtime\":\"12-13\",\"commentcount\":\"3\",\"type\":1}]},\"$default\":[]}");
        api("10009", "\"\"");
        loginAs("10001");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();

        AppGoManager.create(app).setActionAsApp("myattention://").startAction();
        waitForText(next(null), "老张看球");
        AppGoManager.create(app).setActionAsApp("myfans://").startAction();
        waitForText(next(null), "小球迷");
        AppGoManager.create(app).setActionAsApp("myfavorite://").startAction();
        waitForText(next(null), "英超第16轮前瞻");
        AppGoManager.create(app).setActionAsApp("threadbuy://1").startAction();
        Activity bought = next(null);
        waitForText(bought, "周末竞彩推荐");
        assertEquals("1", request("20071").param("tt"));

        AppGoManager.create(app).setActionAsApp("mythread://").startAction();
        Activity posts = next(null);
        assertEquals(UserPostFragment.class.getName(), fragmentOf(posts.getIntent()));
        waitForText(posts, "我的第一帖");
        // Same climb as in HelpTest to find the post's row and its position, so the list's
        // long-click listener can be called directly.
        View row = find(posts.getWindow().getDecorView(), "我的第一帖");
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        click(waitForDialog("删除帖子"), "确定");
        assertEquals("501", request("10009").param("threadid"));
        assertFalse(texts(posts).contains("我的第一帖"));
    }
}
