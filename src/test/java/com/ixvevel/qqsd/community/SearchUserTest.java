/*
 * Exercises the user search screen opened from the community holder's right button. Typing a
 * keyword searches by nickname from page 1, and each row shows the nickname and fan count. The
 * follow button asks for a login before it sends a follow, then offers push. The tests also check
 * that only the newest keyword's answer is shown and that a blank keyword sends nothing.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Searching users by nickname from the 推荐 tab and following one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchUserTest extends CommunityTesting {

    /**
     * One user with 120 fans who is not followed yet; after following, the row is expected to read
     * 121.
     */
    static final String FOUND = "[{\"userid\":\"10002\",\"nickname\":\"老张看球\",\"headimg\":\"\",\"isvip\":\"1\",\"vipheadimg\":\"\","
            + "\"fans\":120,\"isexpert\":\"0\",\"isofficial\":\"0\",\"isfllowed\":\"0\"}]";

    static Activity openSearch() {
        Activity main = startApp();
        CommunityHolderFragment holder = fragment(main, CommunityHolderFragment.class);
        click(holder.getView(), R.id.tvRight);
        return next(main);
    }

    @Test
    public void searchByNicknameThenFollowAfterLogin() {
        api("20063", FOUND);
        api("20010", "\"\"");
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.et_searchcontent)).setText("老张");
        waitForText(search, "老张看球");
        assertTrue(texts(search).contains("粉丝 120"));
        assertEquals("老张", server.lastRequest("20063").param("kw"));
        assertEquals("1", server.lastRequest("20063").param("pageno"));

        // following needs a login
        click(search.getWindow().getDecorView(), R.id.textViewAtt1);
        // Without a login, the follow tap opens the login fragment and sends no follow request.
        assertEquals("com.ixvevel.qqsd.usercenter.login.LoginFragment", startedFragment(search));
        assertNull(server.lastRequest("20010"));

        loginAs("10001");
        click(search.getWindow().getDecorView(), R.id.textViewAtt1);
        // The follow goes out with othertype 1 for user 10002.
        assertEquals("1", request("20010").param("othertype"));
        assertEquals("10002", server.lastRequest("20010").param("uid"));
        waitUntil("push offer", () -> dialogTexts().contains("您已成功关注"));
        // Clearing the log here makes the next request call return the push request, not the
        // earlier follow.
        server.clearRequests();
        click(dialog(), "需要推送");
        // Taking the push offer sends the same code again, this time with othertype 3.
        assertEquals("3", request("20010").param("othertype"));
        waitForText(search, "粉丝 121");
        assertEquals(View.VISIBLE, search.findViewById(R.id.textViewAtt2).getVisibility());
    }

    /** Typing on before the answer came: only the latest search's answer shows, so each user shows once. */
    @Test
    public void onlyTheLatestSearchIsShown() {
        api("20063", FOUND);
        Activity search = openSearch();
        EditText input = search.findViewById(R.id.et_searchcontent);
        input.setText("老");
        input.setText("老张");
        // Both keywords, "老" and "老张", get an answer; waiting a further 300 ms lets a late answer
        // to the first keyword land before the rows are counted.
        long settled = System.currentTimeMillis() + 300;
        waitUntil("both answers", () -> server.requests("20063").stream().filter(r -> r.code != 0).count() == 2
                && System.currentTimeMillis() > settled);
        waitForText(search, "老张看球");
        // If the answer for "老" were added to the one for "老张", the nickname would appear twice in
        // the shown text, not once.
        assertEquals(texts(search), 1, java.util.Arrays.stream(texts(search).split("\n")).filter("老张看球"::equals).count());
    }

    @Test
    public void blankKeywordDoesNotSearchAndNoMatchIsSaid() {
        api("20063", "[]");
        Activity search = openSearch();
        EditText input = search.findViewById(R.id.et_searchcontent);
        TextView button = search.findViewById(R.id.tv_back);
        input.setText("   ");
        // A keyword of only spaces leaves the button reading "取消" and sends no search, even after
        // a wait.
        assertEquals("取消", button.getText().toString());
        later(100);
        assertNull(server.lastRequest("20063"));

        input.setText("无此人");
        waitForText(search, "暂无匹配的搜索结果");
        assertEquals("取消", button.getText().toString());
    }
}
